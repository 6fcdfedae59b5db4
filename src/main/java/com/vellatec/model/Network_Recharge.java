/*
 * Recharge request holding the account from the app config, a pay_type and a pay_price string.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Recharge extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String pay_type="";
	public String pay_price="";

}
