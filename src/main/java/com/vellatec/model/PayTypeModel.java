package com.vellatec.model;

/**
 * One row of the cashier's pay-type list, built locally.
 */
public class PayTypeModel extends BaseModel {
    public boolean isChecked = false;
    public String paytype = "";
    public String paytypeintro = "";
}
