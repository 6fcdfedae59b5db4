/*
 * Product detail request that pairs a product no with the account from the app config.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ProductDetail extends BaseModel {
	public String no = "";
	public String account = AppConfigManager.getInitedAppConfig().getAccount();
}
