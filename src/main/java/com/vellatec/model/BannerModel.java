package com.vellatec.model;

/**
 * One advert (home banner, home pop-up, guide page). pic is the image; type and link are where
 * Common.jumpAdverUrl leads when it is tapped ("1" product number, "2" category id, "3" web page),
 * title the page title.
 */
public class BannerModel extends BaseModel {
    public String pic = "";
    public String title = "";
    public String type = "";
    public String link = "";

    public String getPic() {
        return pic;
    }
}
