package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One province of assets/citylist.json with its cities (each with its districts).
 */
public class ProvinceModel extends BaseModel {
    public int id;
    public String province = "";
    public List<CityModel> city = new ArrayList<CityModel>();
}
