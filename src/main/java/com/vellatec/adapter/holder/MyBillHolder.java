/*
 * Fills one bill-detail row: inflate caches the row's text views, and bind writes a
 * MyBillModel_Detail's pts_num and title into them, so inflate must be called on the same instance
 * first.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.MyBillModel_Detail;

import java.util.List;

public class MyBillHolder implements SingleWonder<MyBillModel_Detail, MyBillHolder>{
	private View mLineView;
	private TextView mReturnNum, mName;
	@Override
	public MyBillHolder newInstance() {
		return new MyBillHolder();
	}

	@Override
	public void bind(Context context, int position,
			List<MyBillModel_Detail> list) {
		// Indexes the list directly, so position must lie within the list's bounds or get throws
		// IndexOutOfBoundsException.
		MyBillModel_Detail  mDetail =list.get(position);
		
		mReturnNum.setText(mDetail.pts_num);
		mName.setText(mDetail.title);
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_my_bill, parent,
				false);
		mLineView=view.findViewById(R.id.mLineView);
		mReturnNum=(TextView)view.findViewById(R.id.mReturnNum);
		mName=(TextView)view.findViewById(R.id.mProductNmae);
		return view;
	}

}
