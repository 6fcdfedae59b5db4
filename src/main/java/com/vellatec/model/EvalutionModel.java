/*
 * Review entry with uname, dates, photo, cont, pic and num, which starts at 1.
 */
package com.vellatec.model;

public class EvalutionModel extends BaseModel {

    public String uname = "";
    public String dates = "";
    public String photo = "";
    public int num = 1;
    public String cont = "";
    public String pic = "";
}
