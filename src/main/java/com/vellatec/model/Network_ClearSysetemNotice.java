/*
 * Notice clearing request holding the account from the app config, a pushid that starts empty, and
 * type defaulting to "msg".
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ClearSysetemNotice extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String pushid="";
	public String type="msg";
}
