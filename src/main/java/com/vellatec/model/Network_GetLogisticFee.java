/*
 * Fee request with a preset lgs_cmp, plus lgs_id and a weight string.
 */
package com.vellatec.model;

public class Network_GetLogisticFee extends BaseModel {
	public String lgs_cmp="shunfeng";
	public String lgs_id="";
	 public String weight="";
	
}
