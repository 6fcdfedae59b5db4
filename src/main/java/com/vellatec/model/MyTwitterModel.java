package com.vellatec.model;

/**
 * One member referred by the current account.
 */
public class MyTwitterModel extends BaseModel {
    public String account = "";
    public String name = "";
    public String phone = "";
    public String photo = "";
}
