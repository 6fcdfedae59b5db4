/*
 * Business order list request holding caccount and check, paged from page 1 with psize 10.
 */
package com.vellatec.model;

public class Network_OrderList_Business extends BaseModel {
	public String caccount = "";
	public int psize = 10;
	public int page = 1;
	public String check = "";
}
