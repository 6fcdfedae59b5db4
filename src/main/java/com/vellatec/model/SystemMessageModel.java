/*
 * Data holder for one message category row: all six fields are strings defaulting to empty and
 * have getters only, so numeric values such as date and lengeth must be parsed by the reader.
 */
package com.vellatec.model;

/**
 * One message category: date is unix seconds; lengeth is the unread count.
 */
public class SystemMessageModel extends BaseModel {
    public String type = "";
    public String title = "";
    public String descript = "";
    public String date = "";
    public String lengeth = "";
    public String ico = "";

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getDate() {
        return date;
    }

    public String getLengeth() {
        return lengeth;
    }

    public String getIco() {
        return ico;
    }
}
