/*
 * District entry with an integer id and a district name that starts empty.
 */
package com.vellatec.model;

public class DistrictModel extends BaseModel {
	public int id;
	public String district="";
}
