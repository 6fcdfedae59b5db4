/*
 * Address list request holding the account from the app config, copied at construction, plus chk,
 * which starts empty.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_AddressList extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String chk="";
}
