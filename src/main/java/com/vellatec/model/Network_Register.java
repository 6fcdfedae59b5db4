/*
 * Registration request with phone, passwd, yaccount, daccount, openway and openid fields, plus
 * rplatform and a position read from the app config when the object is built.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Register extends BaseModel {
	public String phone = "";
	
	public String passwd = "";
	
	public String yaccount = "";
	
	/**
	 * daccount is the only account field in this class with a preset, non-empty default.
	 */
	public String daccount = "10000";
	public String rplatform = AppConfigManager.getInitedAppConfig().getRplatform();
	
	public String lplatformid = "";
	
	public String openway = "";
	
	public String openid = "";
	public String longitude = AppConfigManager.getInitedAppConfig().getMapx();
	public String latitude = AppConfigManager.getInitedAppConfig().getMapy();
	public String soure = "";

}
