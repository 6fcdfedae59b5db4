/*
 * Review list request for one pno, asking for page 1 with psize 10 by default.
 */
package com.vellatec.model;

public class Network_EvalutionList extends BaseModel {

	public String pno = "";

	public int psize = 10;

	public int page = 1;
}
