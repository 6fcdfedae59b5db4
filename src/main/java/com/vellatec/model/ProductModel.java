package com.vellatec.model;

/**
 * A product as an order or cart line carries it (the decoded pdata), and the product detail
 * snapshot handed on to the cart and the order. attr is the chosen specs, URL-encoded DES3 text;
 * pic may be several image URLs joined with commas. ord_no is set locally on an order's products.
 */
public class ProductModel extends BaseModel {
    public String no = "";
    public String title = "";
    public String pic = "";
    public String money = "";
    public String price = "";
    public String point = "";
    public String num = "";
    public float weight;
    public String unit = "";
    public String visit = "";
    public String sell = "";
    public String url = "";
    public int shopnum;
    public String shopid = "";
    public String comments_num = "";
    public String comments_haoping = "";
    public String tel = "";
    public String ord_no = "";
    public String type = "";
    public String returntype = "";
    public String attr = "";

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getPoint() {
        return point;
    }

    public String getOrd_no() {
        return ord_no;
    }

    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
    }
}
