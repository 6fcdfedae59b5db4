/*
 * Identity check request holding the account from the app config, idcardCode and name, integer
 * idcardType and sex starting at 0, and idcardCity, idcardAddr and liveAddr strings.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_IdentityAuthentication extends BaseModel {
	public String account = AppConfigManager.getInitedAppConfig().getAccount();
	public String idcardCode = "";
	public String name = "";
	public int idcardType = 0;
	public int sex = 0;
	public String idcardCity = "";
	public String idcardAddr = "";
	public String liveAddr = "";
}
