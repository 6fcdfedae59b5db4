package com.vellatec.model;

/**
 * What a share shows: title, link and image.
 */
public class ShareDetailBean extends BaseModel {
    public String title = "";
    public String url = "";
    public String img = "";
}
