/*
 * Points summary made of a list of IntegralDetailModel items, a monthTotal string, and a today
 * value kept as the text "false" by default.
 */
package com.vellatec.model;

import com.vellatec.util.Common;

import java.util.ArrayList;
import java.util.List;

public class IntegralModel extends BaseModel {
    public List<IntegralDetailModel> item = new ArrayList<IntegralDetailModel>();
    public String monthTotal = "";
    public String today = "false";

    /**
     * When Common.empty(models) is true the field gets a new ArrayList instead; otherwise the
     * caller's list itself is stored, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setItem(List<IntegralDetailModel> models) {
        item = Common.empty(models) ? new ArrayList<IntegralDetailModel>() : models;
    }

    public List<IntegralDetailModel> getItem() {
        return item;
    }

    public String getMonthTotal() {
        return monthTotal;
    }

    public void setMonthTotal(String monthTotal) {
        this.monthTotal = monthTotal;
    }


    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
