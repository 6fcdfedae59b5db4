/*
 * Fields start as empty strings and chk as 0, so an unset field never reads as null; the setters
 * and direct field access change the same public fields.
 */
package com.vellatec.model;

/**
 * The header row of one order in a flattened order list.
 */
public class OrderHeadModel extends BaseModel {
    public String ord_no = "";
    public String ord_time = "";
    public int chk;
    public String lgs_type = "";
    public String pts_price = "";
    public String yue_price = "";

    /**
     * Only ord_no has a getter; the other fields are read directly.
     */
    public String getOrd_no() {
        return ord_no;
    }

    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
    }

    public void setOrd_time(String ord_time) {
        this.ord_time = ord_time;
    }

    public void setChk(int chk) {
        this.chk = chk;
    }

    public void setLgs_type(String lgs_type) {
        this.lgs_type = lgs_type;
    }

    public void setPts_price(String pts_price) {
        this.pts_price = pts_price;
    }

    public void setYue_price(String yue_price) {
        this.yue_price = yue_price;
    }
}
