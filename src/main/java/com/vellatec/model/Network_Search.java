/*
 * Request body carrying only a words string, which is empty by default.
 */
package com.vellatec.model;

public class Network_Search extends BaseModel {
	public String words = "";
}
