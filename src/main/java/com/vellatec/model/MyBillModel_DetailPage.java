/*
 * Bill detail page data: opid, money, total, pts_num, id, title, price, and ord_time, paytime and
 * signtime, all starting as empty strings.
 */
package com.vellatec.model;

public class MyBillModel_DetailPage extends BaseModel {
	public String opid="";
	public String money="";
	public String total="";
	public String pts_num="";
	public String id="";
	public String title="";
	public String price="";
	public String ord_time="";
	public String paytime="";
	public String signtime="";
	
	
}
