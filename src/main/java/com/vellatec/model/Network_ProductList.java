/*
 * Product list query holding pid, caccount, wd and the prices and pricen strings. It sorts by
 * ordName "visit" with ordType "desc" and is paged from page 1 with psize 10.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ProductList extends BaseModel {
	public String pid = "";
	public String caccount = "";
	public String wd = "";
	public String ordName = "visit";
	public String ordType = "desc";
	public String prices = "";
	public String pricen = "";
	public int psize = 10;
	public int page = 1;
	public String account = AppConfigManager.getInitedAppConfig().getAccount();
}
