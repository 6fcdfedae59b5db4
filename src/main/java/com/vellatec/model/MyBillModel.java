package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill list reply: the instalment bills in item, plus the returned and the total points.
 */
public class MyBillModel extends BaseModel {
    public List<MyBillModel_Detail> item = new ArrayList<MyBillModel_Detail>();
    public String ptsed_total = "";
    public String pts_total = "";
}
