/*
 * Level change request holding the account from the app config, with pay_type empty and level
 * defaulting to "1".
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_MemberLevelUpdate extends BaseModel {
	public String account = AppConfigManager.getInitedAppConfig().getAccount();
	public String pay_type = "";
	public String level = "1";

}
