/*
 * Version check request whose single field, way, defaults to "apk".
 */
package com.vellatec.model;

public class Network_UpdateVersion extends BaseModel {
	public String way = "apk";
}
