package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One top-level category of the category screen's left list, with its sub-categories in item.
 * check is local selection state only; the server does not send it.
 */
public class AreaClassificationModel_Right extends BaseModel {
    public String title = "";
    public List<AreaClassificationModel_Left> item = new ArrayList<AreaClassificationModel_Left>();
    public boolean check = false;

    public String getTitle() {
        return title;
    }

    public List<AreaClassificationModel_Left> getItem() {
        return item;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
