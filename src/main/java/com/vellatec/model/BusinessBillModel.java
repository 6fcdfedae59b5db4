/*
 * Bill list entry with id, title and dates text, plus an integer chk starting at 0.
 */
package com.vellatec.model;

public class BusinessBillModel extends BaseModel {
    public String id = "";
    public String title = "";
    public int chk = 0;
    public String dates = "";
}
