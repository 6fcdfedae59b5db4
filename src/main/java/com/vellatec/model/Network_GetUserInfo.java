/*
 * User info request: account and lplatform are both read from the app config at construction, and
 * lplatformid starts empty.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_GetUserInfo extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String lplatform=AppConfigManager.getInitedAppConfig().getLplatform();
	public String lplatformid="";
	
}
