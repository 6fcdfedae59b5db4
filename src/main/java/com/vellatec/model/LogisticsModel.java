/*
 * Logistics details: lgsType starting at "0", lgsCompany and lgsCode, integer state and status at
 * 0, and data plus name, phone and addr strings.
 */
package com.vellatec.model;

public class LogisticsModel extends BaseModel {
    public String lgsType = "0";

    public String lgsCompany = "";
    public String lgsCode = "";
    public int state = 0;
    public int status = 0;
    public String data = "";
    public String addr = "";
    public String name = "";
    public String phone = "";
}
