/*
 * Payment request holding the account from the app config, ord_no, pay_type and an integer yuepay
 * starting at 0.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Pay extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String ord_no="";
	public String pay_type="";
	public int yuepay = 0;
}
