/*
 * Data holder for one union merchant with fields defaulting to empty strings. caccount has no
 * getter and is read as a field, while the other six fields have getters.
 */
package com.vellatec.model;

/**
 * One union merchant; caccount opens its product list.
 */
public class UnionBusinessModel extends BaseModel {
    public String caccount = "";
    public String logo = "";
    public String title = "";
    public String prov = "";
    public String city = "";
    public String proNum = "";
    public String business = "";

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getProv() {
        return prov;
    }

    public String getCity() {
        return city;
    }

    public String getProNum() {
        return proNum;
    }

    public String getBusiness() {
        return business;
    }
}
