/*
 * Business withdrawal request holding caccount, money, type and the four bak fields, all empty at
 * first.
 */
package com.vellatec.model;

public class Network_WithdrawalsApply_Business extends BaseModel {
	public String caccount="";
	public String money = "";
	public String type = "";
	public String bakName = "";
	public String bakNameCity = "";
	public String bakCode = "";
	public String bakMan = "";
}
