/*
 * Password change request with phone, passwd and repasswd strings, all empty at first.
 */
package com.vellatec.model;

public class Network_ModifyPassword extends BaseModel {
	public String phone = "";
	public String passwd = "";
	public String repasswd = "";
}
