/*
 * Read-only text holder for one instalment: each field defaults to an empty string and has a
 * getter but no setter.
 */
package com.vellatec.model;

/**
 * One instalment of a bill's rebate schedule.
 */
public class PeriodizationBillModel extends BaseModel {
    public String pts_num = "";
    public String money = "";
    public String date = "";
    public String price = "";

    public String getPts_num() {
        return pts_num;
    }

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }
}
