/*
 * SMS request with phone, action and pdata strings, plus the account read from the app config.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Sms extends BaseModel {
	public String phone = "";
	public String action = "";
	public String pdata = "";
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
}
