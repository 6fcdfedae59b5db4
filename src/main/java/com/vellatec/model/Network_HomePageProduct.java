/*
 * Home page product request holding page 1, psize 10, demo 1 and the account from the app config.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_HomePageProduct extends BaseModel {

	public int psize = 10;

	public int page = 1;

	public int demo = 1;

	public String account = AppConfigManager.getInitedAppConfig().getAccount();
}
