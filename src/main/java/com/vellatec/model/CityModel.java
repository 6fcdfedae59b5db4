/*
 * City entry holding its id, its name and a list of DistrictModel entries that starts empty.
 */
package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel extends BaseModel {
	public int id;
	public String city="";
	public List<DistrictModel> district=new ArrayList<DistrictModel>();
}
