/*
 * Shows a list of MyTwitterModel entries as one item_my_twitter row each, with avatar, name,
 * account and phone, and reuses recycled rows through a ViewHolder kept in the view tag.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.MyTwitterModel;

import java.util.ArrayList;
import java.util.List;

public class MyTwitterAdapter extends BaseAdapter {
	private List<MyTwitterModel> mList = new ArrayList<MyTwitterModel>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	public MyTwitterAdapter(Context context,List<MyTwitterModel> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means the root layout params in the XML are not applied,
			// so the list gives the row its default sizing.
			convertView = mInflater.inflate(R.layout.item_my_twitter, null);
			holder.mAvatar = (SimpleDraweeView) convertView.findViewById(R.id.mAvatar);
			holder.mName = (TextView) convertView.findViewById(R.id.mName);
			holder.mMemberID = (TextView) convertView.findViewById(R.id.mMemberID);
			holder.mTelephone = (TextView) convertView.findViewById(R.id.mTelephone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyTwitterModel info = mList.get(position);
		// Every bind reloads the avatar and overwrites all three texts, so no value from a
		// recycled row survives into the new one.
		FrescoUtil.display(holder.mAvatar, info.photo, 250, 250, true);
		holder.mName.setText(info.name);
		holder.mMemberID.setText(info.account);
		holder.mTelephone.setText(info.phone);
		return convertView;
	}
	
	/**
	 * Caches the four child views that are looked up once per inflated row.
	 */
	private class ViewHolder {
		SimpleDraweeView mAvatar;
		TextView mName,mMemberID,mTelephone;
	}
}
