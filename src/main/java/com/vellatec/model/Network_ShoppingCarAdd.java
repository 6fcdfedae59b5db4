/*
 * Cart add request holding the account from the app config, pno, attr, price, pts_num, num
 * starting at 1, and order, which starts null.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ShoppingCarAdd extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String order;
	public String pno="";
	public String attr="";
	public String price="";
	public int num=1;
	public String pts_num="";
}
