/*
 * Order detail request that pairs an ord_no with the account read from the app config.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_OrderDetail extends BaseModel {
	public String ord_no = "";
	public String account = AppConfigManager.getInitedAppConfig().getAccount();
	
}
