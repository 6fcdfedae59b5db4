/*
 * Request body whose only field, demo, defaults to 1.
 */
package com.vellatec.model;

public class Network_AreaClassification extends BaseModel {
	public int demo = 1;
}
