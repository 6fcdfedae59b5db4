/*
 * Fills one line of the nested customer-service list: inflate inflates the text row and caches its
 * single TextView, and bind writes the detail item's title into it. MyCustomerServiceHolder passes
 * an instance of this class to the WArrayAdapter it builds for each category, and inflate must
 * precede bind on an instance.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.MyCustomerServiceModel_Detail;

import java.util.List;

public class MyCustomerServiceHolder_Cont implements
		SingleWonder<MyCustomerServiceModel_Detail, MyCustomerServiceHolder_Cont> {

	private TextView mCont;
	@Override
	public MyCustomerServiceHolder_Cont newInstance() {
		return new MyCustomerServiceHolder_Cont();
	}

	@Override
	public void bind(Context context, int position,
			List<MyCustomerServiceModel_Detail> list) {
		MyCustomerServiceModel_Detail  item=list.get(position);
		mCont.setText(item.title);
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_text_mycustomerservice, parent,false);
		mCont = (TextView) view.findViewById(R.id.mCont);
		return view;
	}

}
