/*
 * Bill detail entry whose id, title and pts_num have no initializer and start null.
 */
package com.vellatec.model;

public class MyBillModel_Detail extends BaseModel {
    public String id;
    public String title;
    public String pts_num;
}
