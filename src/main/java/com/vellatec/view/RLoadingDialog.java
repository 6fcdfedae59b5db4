/*
 * Shows a titleless dialog that holds only a spinning ProgressBar built in code; whether it can be
 * cancelled comes from the constructor flag.
 */
package com.vellatec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载对话框
 * 
 */
public class RLoadingDialog extends Dialog {

	public RLoadingDialog(Context context, boolean cancelabled) {
		super(context);
		this.setCancelable(cancelabled);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the window requires for feature requests.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 125 by 125 raw pixels with 20-pixel margins, not scaled by density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25 * 5,25 * 5);
		LinearLayout linear = new LinearLayout(this.getContext());
		ProgressBar proBar = new ProgressBar(this.getContext());
		params.setMargins(20, 20, 20, 20);
		proBar.setLayoutParams(params);
		linear.addView(proBar);
		this.setContentView(linear);
	}

}
