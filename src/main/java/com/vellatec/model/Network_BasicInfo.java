/*
 * Profile update request holding the account from the app config, plus yaccount, contact and
 * address strings, and sex as an integer starting at 0.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_BasicInfo extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String yaccount = "";
	public String city = "";
	public String addr = "";
	public String email = "";
	public String name = "";
	public String uname = "";
	public String zipcode = "";
	public String qq = "";
	public int sex = 0;
}
