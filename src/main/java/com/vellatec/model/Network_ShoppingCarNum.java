/*
 * Cart quantity request holding an entry id and num, which starts at 1.
 */
package com.vellatec.model;

public class Network_ShoppingCarNum extends BaseModel {
	public String id = "";
	public int num = 1;

}
