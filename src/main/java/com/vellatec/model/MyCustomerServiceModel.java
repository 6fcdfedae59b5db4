package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of customer-service questions: type is the group title, item its questions.
 */
public class MyCustomerServiceModel extends BaseModel {
    public String type = "";
    public List<MyCustomerServiceModel_Detail> item = new ArrayList<MyCustomerServiceModel_Detail>();

    public List<MyCustomerServiceModel_Detail> getItem() {
        return item;
    }
}
