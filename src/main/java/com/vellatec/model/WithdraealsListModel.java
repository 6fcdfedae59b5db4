package com.vellatec.model;

/**
 * One withdrawal record: dates is unix seconds; chk is the status text shown; source is
 * redIntegral or ventureAccount.
 */
public class WithdraealsListModel extends BaseModel {
    public String dates = "";
    public String chk = "";
    public String source = "";
    public String total = "";
    public String money = "";

    public String getDates() {
        return dates;
    }

    public String getChk() {
        return chk;
    }

    public String getSource() {
        return source;
    }

    public String getTotal() {
        return total;
    }

    public String getMoney() {
        return money;
    }
}
