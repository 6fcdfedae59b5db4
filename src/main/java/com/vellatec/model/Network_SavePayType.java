/*
 * Pay type request holding the account from the app config, ord_no, pay_type, and integer yuepay
 * and ptspay values that both start at 0.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_SavePayType extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String ord_no = "";
	public String pay_type = "";
	public int yuepay = 0;
	public int ptspay = 0;

}
