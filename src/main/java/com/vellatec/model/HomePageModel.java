package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product, and also every row of the home page list. The home page keeps its header rows in it
 * (banners, a shortcut with its icon and title, infos) and marks product rows with showtype
 * ("cover", "product", "more"). A ProductHome group carries its products in item; a product's
 * attr holds its spec groups, each a title with its choices in item (title, pic, price, point).
 * pic may be several image URLs joined with commas.
 */
public class HomePageModel extends BaseModel {
    public String id = "";
    public String no = "";
    public String title = "";
    public String pic = "";
    public String money = "";
    public String price = "";
    public String point = "";
    public String num = "";
    public float weight;
    public String unit = "";
    public String visit = "";
    public String sell = "";
    public String url = "";
    public int shopnum;
    public String shopid = "";
    public String comments_num = "";
    public String comments_haoping = "";
    public String tel = "";
    public String ord_no = "";
    public String type = "";
    public String returntype = "";
    public List<HomePageModel> attr = new ArrayList<HomePageModel>();
    public List<PtsNumModel> pts_num = new ArrayList<PtsNumModel>();
    public List<HomePageModel> item = new ArrayList<HomePageModel>();

    public String showtype = "";
    public int res;
    public List<BannerModel> banners = new ArrayList<BannerModel>();
    public List<InformationModel> infos = new ArrayList<InformationModel>();

    public HomePageModel() {
    }

    /**
     * A home page shortcut: its icon resource and its title.
     */
    public HomePageModel(int res, String title) {
        this.res = res;
        this.title = title;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getPoint() {
        return point;
    }

    public String getSell() {
        return sell;
    }

    public String getUrl() {
        return url;
    }

    public int getShopnum() {
        return shopnum;
    }

    public String getShopid() {
        return shopid;
    }

    public String getComments_num() {
        return comments_num;
    }

    public String getComments_haoping() {
        return comments_haoping;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getReturntype() {
        return returntype;
    }

    public List<PtsNumModel> getPts_num() {
        return pts_num;
    }

    public List<HomePageModel> getItem() {
        return item;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public void setInfos(List<InformationModel> infos) {
        this.infos = infos;
    }
}
