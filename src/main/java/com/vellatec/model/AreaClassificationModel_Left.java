package com.vellatec.model;

/**
 * One sub-category tile of the category screen's right grid; id is the pid handed to the product list.
 */
public class AreaClassificationModel_Left extends BaseModel {
    public String id = "";
    public String title = "";
    public String pic = "";
}
