package com.vellatec.model;

/**
 * One picture: a web URL, a local path, or "drawable://<id>" for the add-photo tile. Two pictures
 * with the same url are equal, so a list holds each picture once.
 */
public class PicModel extends BaseModel {
    public String url = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PicModel)) return false;
        String other = ((PicModel) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
