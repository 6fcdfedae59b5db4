/*
 * Fills one step of a logistics timeline row. inflate caches the text views, the marker image and
 * two connector views. bind uses the row's position in the list to pick the marker and decide
 * which connectors show, then writes the time and text. inflate must run before bind, since bind
 * uses only the cached fields.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.LogisticsListModel;

import java.util.List;

public class LogisticsListHolder implements
		SingleWonder<LogisticsListModel, LogisticsListHolder> {

	private TextView mCont, mTime;
	private View mView1, mView2;
	private ImageView mImage;

	@Override
	public LogisticsListHolder newInstance() {
		return new LogisticsListHolder();
	}

	@Override
	public void bind(Context context, int position, List<LogisticsListModel> list) {
		// The first row gets the ic_logistic_p marker and hides view_1, and the last row hides
		// view_2. For example, with three rows, row 0 shows only view_2, row 1 shows both and row
		// 2 shows only view_1, while a single-row list hides both.
		if (position == 0) {
			mImage.setImageResource(R.drawable.ic_logistic_p);
			if (position == list.size() - 1) {
				// INVISIBLE, unlike GONE, keeps the connector's space in the layout.
				mView1.setVisibility(View.INVISIBLE);
				mView2.setVisibility(View.INVISIBLE);
			} else {
				mView1.setVisibility(View.INVISIBLE);
				mView2.setVisibility(View.VISIBLE);
			}
		} else {
			mImage.setImageResource(R.drawable.ic_logistic_n);
			if (position == list.size() - 1) {
				mView1.setVisibility(View.VISIBLE);
				mView2.setVisibility(View.INVISIBLE);
			} else {
				mView1.setVisibility(View.VISIBLE);
				mView2.setVisibility(View.VISIBLE);
			}
		}
		LogisticsListModel mListModel = list.get(position);
		mTime.setText(mListModel.time);
		mCont.setText(mListModel.text);
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_logisticslist, parent,
				false);

		mCont = (TextView) view.findViewById(R.id.mCont);
		mTime = (TextView) view.findViewById(R.id.mTime);
		mView1 = view.findViewById(R.id.view_1);
		mImage = (ImageView) view.findViewById(R.id.mImage);
		mView2 = view.findViewById(R.id.view_2);

		return view;
	}

}
