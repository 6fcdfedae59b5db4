/*
 * Request body carrying a sign string and a data string, both empty at first.
 */
package com.vellatec.model;

public class Network_VerifySign extends BaseModel {
	public String sign = "";
	public String data = "";

	
}
