package com.vellatec.model;

/**
 * One instalment option of a product: num instalments at zhekou discount, returning points.
 * check is local selection state only.
 */
public class PtsNumModel extends BaseModel {
    public String num = "";
    public String points = "";
    public String zhekou = "";
    public boolean check = false;

    public String getNum() {
        return num;
    }

    public String getPoints() {
        return points;
    }

    public String getZhekou() {
        return zhekou;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
