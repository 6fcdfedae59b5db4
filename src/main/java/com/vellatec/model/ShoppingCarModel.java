package com.vellatec.model;

/**
 * One cart line (also the single line of a buy-now order). pdata is the product; price, point
 * and attr are this line's own choice. ischeck is local selection state only.
 */
public class ShoppingCarModel extends BaseModel {
    public String id = "";
    public String account = "";
    public String pno = "";
    public String caccount = "";
    public String price = "";
    public String point = "";
    public String money = "";
    public int num;
    public float weight;
    public String unit = "";
    public String attr = "";
    public ProductModel pdata = new ProductModel();
    public boolean ischeck = false;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPoint() {
        return point;
    }

    public ProductModel getPdata() {
        return pdata;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
