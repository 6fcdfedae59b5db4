/*
 * Order detail request for a business, keyed by ord_no and caccount.
 */
package com.vellatec.model;

public class Network_OrderDetail_Business extends BaseModel {
  public String ord_no="";
  public String caccount="";
	
}
