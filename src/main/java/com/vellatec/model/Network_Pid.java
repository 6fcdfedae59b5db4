/*
 * Request carrying a pid; the only constructor always overwrites the initial -1.
 */
package com.vellatec.model;

public class Network_Pid extends BaseModel{
	public int pid=-1;
	public Network_Pid(int pid) {
		this.pid=pid;
	}
}
