package com.vellatec.model;

/**
 * One article or notice: a video takes precedence over pic in the list; url is the page opened on tap.
 */
public class InformationModel extends BaseModel {
    public String title = "";
    public String cont = "";
    public String pic = "";
    public String video = "";
    public String url = "";

    public String getPic() {
        return pic;
    }

    public String getVideo() {
        return video;
    }
}
