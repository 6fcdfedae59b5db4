/*
 * Review draft for one product pno, holding num from 1, its text in conts, and two PicModel lists
 * that both start empty.
 */
package com.vellatec.model;

import java.util.ArrayList;
import java.util.List;

public class EvalutionProductModel extends BaseModel {
	public String pno = "";
	public int num = 1;
	public String img = "";
	public String conts = "";
	public String title = "";

	public String getConts() {
		return conts;
	}

	public void setConts(String conts) {
		this.conts = conts;
	}

	public List<PicModel> pics = new ArrayList<PicModel>();
	public List<PicModel> mCashpics = new ArrayList<PicModel>();
}
