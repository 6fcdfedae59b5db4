package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The local photo paths chosen for one product's review, uploaded together before CommentsAdd.
 */
public class EvalutionModel_Real extends BaseModel {
    public String pno = "";
    public List<String> pics = new ArrayList<String>();

    public String getPno() {
        return pno;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
