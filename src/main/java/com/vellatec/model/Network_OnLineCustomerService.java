/*
 * Request body carrying only a wd string, which is empty by default.
 */
package com.vellatec.model;

public class Network_OnLineCustomerService extends BaseModel {
	
	public String wd="";

}
