package com.vellatec.model;

/**
 * One signed-in day; dates is a unix time in seconds, as text.
 */
public class IntegralDetailModel extends BaseModel {
    public String dates = "";

    public String getDates() {
        return dates;
    }
}
