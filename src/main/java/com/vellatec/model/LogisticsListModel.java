/*
 * One logistics list entry: a time string and a text string, both empty at first.
 */
package com.vellatec.model;

public class LogisticsListModel extends BaseModel {
    public String time = "";
    public String text = "";
}
