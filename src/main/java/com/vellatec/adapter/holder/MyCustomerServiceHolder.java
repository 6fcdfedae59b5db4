/*
 * Fills one customer-service category row that holds its own nested list. inflate caches the title
 * and an inner ShowAllListView. bind writes the category type and gives the inner list a new
 * WArrayAdapter over the category's detail items, with a MyCustomerServiceHolder_Cont as the
 * per-item holder. Tapping an inner item opens WebViewActivity for that item's page, and inflate
 * must run before bind.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.activity.WebViewActivity;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.model.MyCustomerServiceModel;
import com.vellatec.model.MyCustomerServiceModel_Detail;
import com.vellatec.util.Common;
import com.vellatec.view.ShowAllListView;

import java.util.List;

public class MyCustomerServiceHolder implements
		SingleWonder<MyCustomerServiceModel, MyCustomerServiceHolder> {

	private WArrayAdapter<MyCustomerServiceModel_Detail, MyCustomerServiceHolder_Cont> mAdapter;
	private TextView mTitle;
	private ShowAllListView mListView;

	@Override
	public MyCustomerServiceHolder newInstance() {
		return new MyCustomerServiceHolder();
	}

	@Override
	public void bind(final Context context, int position,
			List<MyCustomerServiceModel> list) {
		final MyCustomerServiceModel item = list.get(position);

		mTitle.setText(item.type);
		// A fresh adapter is built on every bind, so the inner list shows the items of whichever
		// category was bound last.
		mAdapter = new WArrayAdapter<MyCustomerServiceModel_Detail, MyCustomerServiceHolder_Cont>(
				context, item.getItem(), new MyCustomerServiceHolder_Cont());
		mListView.setAdapter(mAdapter);

		// The listener closes over item, so the click position indexes item.getItem() again. It
		// appends "/android" to that entry's url and passes it under the "url" key, with a fixed
		// "title", to WebViewActivity using the push animations.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "问题详情");
				bundle.putString("url", item.getItem().get(position).url
						+ "/android");
				Common.openActivity(context, WebViewActivity.class, bundle,
						R.anim.push_right_in, R.anim.push_left_out);
			}
		});

	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_my_customer_service, parent,
				false);

		mTitle = (TextView) view.findViewById(R.id.mTitle);
		mListView = (ShowAllListView) view.findViewById(R.id.mListView);

		return view;
	}

}
