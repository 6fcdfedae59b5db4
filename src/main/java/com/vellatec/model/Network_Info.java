/*
 * Paged request for a pid, which starts null, with page 1, psize 10 and demo 1.
 */
package com.vellatec.model;

public class Network_Info extends BaseModel {
	public String pid;
	
	public int psize = 10;
	public int page = 1;
	public int demo = 1;

}
