/*
 * Order confirmation request holding the account from the app config, plus shopid, lgs_type,
 * lgs_id, lgs_cmp with a preset default, ziti and cont.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ConfirmOrder extends BaseModel {
	public String account=AppConfigManager.getInitedAppConfig().getAccount();
	public String shopid="";
	public String lgs_type="";
	public String lgs_id="";
	public String lgs_cmp="shunfeng";
	public String ziti="";
	
	public String cont="";

}
