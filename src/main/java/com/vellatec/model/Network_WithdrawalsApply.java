/*
 * Withdrawal request holding the account from the app config, source, money, type, the four bak
 * fields, and an integer ratio starting at 1.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_WithdrawalsApply extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String source = "";
	public String money = "";
	public String type = "";
	public String bakName = "";
	public String bakNameCity = "";
	public String bakCode = "";
	public String bakMan = "";
	public int ratio=1;
}
