/*
 * Fills one installment-bill row. inflate caches four text views, and bind writes the model's
 * pts_num and money as they are, then prefixes the date and price with fixed labels. inflate must
 * run before bind.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.PeriodizationBillModel;

import java.util.ArrayList;
import java.util.List;

public class PeriodizationBillHolder
		implements SingleWonder<PeriodizationBillModel, PeriodizationBillHolder> {
	TextView mNum;
	TextView mMoney;
	TextView mTime;
	TextView mReturnMoney;
	private Context mContext;
	private List<PeriodizationBillModel> mList = new ArrayList<PeriodizationBillModel>();

	@Override
	public PeriodizationBillHolder newInstance() {
		return new PeriodizationBillHolder();
	}

	@Override
	public void bind(Context mContext, int position, List<PeriodizationBillModel> list) {
		// Keeps the first context this holder sees; later binds with a different context do not
		// replace it.
		if (this.mContext == null) {
			this.mContext = mContext;
		}
		PeriodizationBillModel mPeriodizationBillModel = list.get(position);
		mNum.setText(mPeriodizationBillModel.getPts_num());
		mMoney.setText(mPeriodizationBillModel.getMoney());
		// The label text is prepended to whatever getDate and getPrice return, converted by string
		// concatenation.
		mTime.setText("返还日：" + mPeriodizationBillModel.getDate());
		mReturnMoney.setText("返还金额：" + mPeriodizationBillModel.getPrice());
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_periodziationbill, parent, false);
		mNum = (TextView) view.findViewById(R.id.mNum);
		mMoney = (TextView) view.findViewById(R.id.mMoney);
		mTime = (TextView) view.findViewById(R.id.mTime);
		mReturnMoney = (TextView) view.findViewById(R.id.mReturnMoney);
		return view;
	}

}
