/*
 * Flat record of a user's profile, login, points, identity card and bank fields, all kept as
 * strings. Every field starts empty except chk, and the record is rendered through
 * BaseModel.toJson like the other models.
 */
package com.vellatec.model;

public class BaseInfo extends BaseModel{
	/**
	 * Unlike the request models, account starts empty here instead of being read from the app
	 * config.
	 */
	public String account="";
	public String yaccount = "";
	public String daccount = "";
	public String dphone = "";
	public String dname = "";
	public String passwd="";
	public String lockpwd = "";
	public String phone="";
	/**
	 * Starts as "1", the only field in this class with a non-empty default.
	 */
	public String chk="1";
	
	public String rplatform="";
	public String rtime="";
	
	public String lplatform = "";
	public String lplatformid = "";
	
	public String openway = "";
	public String openid = "";
	
	public String mapx = "";
	public String mapy = "";
	public String soure = "";
	
	public String wpoints = "";
	public String rpoints = "";
	public String ipoints = "";
	
	public String level="";
	public String type="";
	
	public String uname="";
	public String name="";
	public String sex="";
	public String photo="";
	public String city="";
	public String addr="";
	public String email="";
	public String zipcode="";
	public String qq="";
	
	public String idcard="";
	public String idcardPic="";
	public String ypoints="";
	
	public String idcardAuth = "";
	public String idcardCode = "";
	public String idcardCity = "";
	public String idcardAddr = "";
	public String liveAddr = "";
	
	public String bankHead = "";
	public String bankBranch = "";
	public String bankCode = "";
	public String bankName = "";
	public String company = "";
	
}
