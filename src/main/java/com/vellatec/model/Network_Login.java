/*
 * Login request with phone, passwd, lplatform, openway and openid fields, plus a position read
 * from the app config when the object is built.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Login extends BaseModel {
	public String phone = "";

	public String passwd = "";

	public String lplatform = AppConfigManager.getInitedAppConfig().getLplatform();

	public String lplatformid = "";
	public String openway = "";
	public String openid = "";
	/**
	 * longitude is taken from getMapx and latitude from getMapy.
	 */
	public String longitude = AppConfigManager.getInitedAppConfig().getMapx();
	public String latitude = AppConfigManager.getInitedAppConfig().getMapy();
	public String soure = "";

}
