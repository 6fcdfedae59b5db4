/*
 * Bill detail request that pairs the account from the app config with an opid that starts empty.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_BillDetail extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String opid = "";
}
