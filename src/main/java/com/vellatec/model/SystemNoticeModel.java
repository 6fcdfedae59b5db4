package com.vellatec.model;

/**
 * One message: dates is unix seconds; chk 0 is unread, 1 read.
 */
public class SystemNoticeModel extends BaseModel {
    public String id = "";
    public String cont = "";
    public String dates = "";
    public int chk;

    public String getId() {
        return id;
    }

    public String getCont() {
        return cont;
    }

    public String getDates() {
        return dates;
    }

    public int getChk() {
        return chk;
    }

    public void setChk(int chk) {
        this.chk = chk;
    }
}
