/*
 * Bill detail request for a business, keyed by caccount and opid.
 */
package com.vellatec.model;

public class Network_CompanyBillDetail extends BaseModel {
	public String caccount="";
    public String opid="";

}
