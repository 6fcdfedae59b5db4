/*
 * Business withdrawal list request by caccount, paged from page 1 with psize 10.
 */
package com.vellatec.model;

public class Network_WithdrawalsList_Business extends BaseModel {
	public String caccount="";
	public int psize=10;
	public int page=1;
}
