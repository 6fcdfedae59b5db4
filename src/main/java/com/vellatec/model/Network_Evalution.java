package com.vellatec.model;

/**
 * One product's review in a CommentsAdd list: num is the star grade, pic the uploaded paths
 * joined with commas.
 */
public class Network_Evalution extends BaseModel {
    public String pno = "";
    public String ord_no = "";
    public int num;
    public String cont = "";
    public String pic = "";
}
