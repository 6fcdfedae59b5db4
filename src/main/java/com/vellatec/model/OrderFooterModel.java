package com.vellatec.model;

/**
 * The footer row of one order in a flattened order list (totals and action buttons); also what the
 * review screen receives. num is the product count; pdata stays encoded as the server sent it.
 */
public class OrderFooterModel extends BaseModel {
    public String ord_no = "";
    public int chk;
    public String num = "";
    public String pno = "";
    public String pdata = "";
    public String lgs_type = "";
    public String lgs_price = "";
    public String pts_price = "";
    public String yue_price = "";
    public String pay_price = "";
    public String total_price = "";
    public String total_money = "";
    public String refund = "";

    public String getOrd_no() {
        return ord_no;
    }

    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
    }

    public void setChk(int chk) {
        this.chk = chk;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }

    public void setLgs_type(String lgs_type) {
        this.lgs_type = lgs_type;
    }

    public void setLgs_price(String lgs_price) {
        this.lgs_price = lgs_price;
    }

    public void setPts_price(String pts_price) {
        this.pts_price = pts_price;
    }

    public void setYue_price(String yue_price) {
        this.yue_price = yue_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }
}
