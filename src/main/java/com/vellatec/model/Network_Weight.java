/*
 * Request body with a caccount and a weight string, both empty at first.
 */
package com.vellatec.model;

public class Network_Weight extends BaseModel {

	public String caccount = "";
	public String weight = "";
}
