/*
 * Request body carrying a single id string, empty until set, with an explicit no-argument
 * constructor.
 */
package com.vellatec.model;

public class Network_RemoveId extends BaseModel {
	public Network_RemoveId() {
	}

	public String id = "";
}
