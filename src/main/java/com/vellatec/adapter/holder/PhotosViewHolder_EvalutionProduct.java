package com.vellatec.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.activity.EvalutionProductActivity;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.PicModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosViewHolder_EvalutionProduct extends BaseAdapter {

	private int mCount = 0;
	private Context mContext;
	private List<PicModel> mList = new ArrayList<PicModel>();
	private int curPosition;

	class ViewHolder {
		SimpleDraweeView mImageView;
		TextView mDelete;
	}

	public PhotosViewHolder_EvalutionProduct(Context mContext, List<PicModel> list, int position) {
		this.mContext = mContext;
		this.mList = list;
		this.curPosition = position;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// Standard convertView reuse: the ViewHolder is stored as the view's tag on first
		// inflation and read back later, which avoids repeating findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_picmodel, null);
			holder.mImageView = (SimpleDraweeView) view.findViewById(R.id.mImage);
			holder.mDelete = (TextView) view.findViewById(R.id.btn_delete);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		if (position == 0 && mCount > position) {
			mCount = mCount + 1;
		} else {
			mCount = 0;
			String url = mList.get(position).url;
			if (!url.startsWith("drawable://")) {
				holder.mDelete.setVisibility(View.VISIBLE);
				FrescoUtil.display(holder.mImageView, Uri.fromFile(new File(url)), 250, 250, false);
			} else {
				holder.mDelete.setVisibility(View.GONE);
				holder.mImageView.setImageResource(R.drawable.ic_add_img);
			}
			holder.mDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// position is captured when the row is bound, so this check skips a tap that
					// arrives after the list has shrunk below that index.
					if (position < mList.size()) {
						((EvalutionProductActivity) mContext).notifyData(curPosition, position);
					}
				}
			});
		}

		if (mCount > 1) {

		}
		return view;
	}

}
