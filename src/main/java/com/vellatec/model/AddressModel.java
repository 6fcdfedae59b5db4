/*
 * Address record with plain and ziti_ prefixed location and contact fields, all starting empty.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class AddressModel extends BaseModel {
	/**
	 * Copied from the app config when the object is constructed, so an existing instance keeps the
	 * account it was built with.
	 */
	public String account = AppConfigManager.getInitedAppConfig().getAccount();
	
	public String name="";
	public String phone="";
	public String prov="";
	public String city="";
	public String area="";
	public String addr="";
	
	public String chk="";
	public String cont="";
	public String id="";
	
	public String ziti_prov="";
	public String ziti_city="";
	public String ziti_area="";
	public String ziti_addr="";
	
	public String ziti_name="";
	public String ziti_phone="";
	
	
	
}
