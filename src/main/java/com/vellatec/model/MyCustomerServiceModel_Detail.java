/*
 * Customer service entry with a title, id and url, all starting empty.
 */
package com.vellatec.model;

public class MyCustomerServiceModel_Detail extends BaseModel {


    public String title = "";
    public String id = "";
    public String url = "";
}
