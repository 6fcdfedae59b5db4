/*
 * Request body carrying only the account, read from the app config at construction.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Account extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
}
