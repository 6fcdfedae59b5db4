/*
 * Binds a list of ProductModel entries to the item_allorder_content row, one row per product, and
 * reuses recycled rows through a ViewHolder kept as the view tag. getView fills in the title, the
 * decoded attr text, the price or points, the quantity and the first image of each product.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.Network_Attr;
import com.vellatec.model.ProductModel;
import com.vellatec.util.Common;
import com.vellatec.util.DES3;
import com.vellatec.util.TextViewUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter_Product extends BaseAdapter {
	private List<ProductModel> mList = new ArrayList<ProductModel>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	public MyOrderListAdapter_Product(Context context,List<ProductModel> list) {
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
		// mList is read by position, so the list passed to the constructor should only change
		// before a notifyDataSetChanged call.
		final ProductModel mResponseModel = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_allorder_content, parent,false);
			holder.mImage = (SimpleDraweeView) convertView.findViewById(R.id.mImage);
			holder.mTitle = (TextView) convertView.findViewById(R.id.mTitle);
			holder.mDesc = (TextView) convertView.findViewById(R.id.mDesc);
			holder.mPrice = (TextView) convertView.findViewById(R.id.mPrice);
			holder.mIntegral = (TextView) convertView.findViewById(R.id.mIntegral);
			holder.mOldPrice = (TextView) convertView.findViewById(R.id.mOldPrice);
			holder.mNum = (TextView) convertView.findViewById(R.id.mNum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTitle.setText(mResponseModel.title);
		// Decodes attr the same way as the order list: URL-decode as UTF-8, run DES3.decode, parse
		// as a Network_Attr array and join each t:s with two spaces. A failure is only logged.
		if(Common.empty(mResponseModel.attr)){
			holder.mDesc.setVisibility(View.GONE);
		} else {
			holder.mDesc.setVisibility(View.VISIBLE);
			try {
				String deCode = DES3.decode(URLDecoder.decode(mResponseModel.attr, "utf-8"));
				List<Network_Attr> list = JSON.parseArray(deCode, Network_Attr.class);
				int count = list.size();
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < count; i++) {
					buffer.append(list.get(i).t+":"+list.get(i).s+"  ");
				}
				holder.mDesc.setText(buffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Covers three cases. With no points, only the price is shown. With points but no price,
		// the points go into mPrice through setIntegralText and mIntegral is hidden. With both,
		// the price is shown plus an extra line; for example, point 100 gives "+100积分".
		if(Common.empty(mResponseModel.getPoint())){
			holder.mIntegral.setVisibility(View.GONE);
			new TextViewUtil(mContext).setPriceText(holder.mPrice,mResponseModel.price);
		} else {
			if(Common.empty(mResponseModel.getPrice())){
				holder.mIntegral.setVisibility(View.GONE);
				new TextViewUtil(mContext).setIntegralText(holder.mPrice,mResponseModel.getPoint());
			}else {
				holder.mIntegral.setVisibility(View.VISIBLE);
				new TextViewUtil(mContext).setPriceText(holder.mPrice,mResponseModel.price);
				holder.mIntegral.setText("+" + mResponseModel.getPoint() + "积分");
			}
		}
		holder.mNum.setText("x" + mResponseModel.num);

		// Only the first entry of a comma-separated pic list is loaded, for example a.jpg out of
		// "a.jpg,b.jpg".
		if (mResponseModel.pic.contains(","))
			FrescoUtil.display(holder.mImage,
					mResponseModel.pic.split(",")[0], 250, 250, false);
		else
			FrescoUtil.display(holder.mImage,
					mResponseModel.pic, 250, 250, false);
		return convertView;
	}
	
	/**
	 * Holds the child views found once per inflated row, so a recycled row is bound without
	 * findViewById.
	 */
	private class ViewHolder {
		SimpleDraweeView mImage;
		TextView mTitle,mDesc,mPrice,mOldPrice,mNum,mIntegral;
	}
}
