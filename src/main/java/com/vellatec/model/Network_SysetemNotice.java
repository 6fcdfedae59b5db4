/*
 * Notice list request holding the account from the app config, page 1, psize 10 and type
 * defaulting to "msg".
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_SysetemNotice extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public int psize = 10;

	public int page = 1;

	public String type = "msg";

}
