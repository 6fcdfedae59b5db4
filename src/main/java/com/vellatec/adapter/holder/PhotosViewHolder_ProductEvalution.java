/*
 * Shows one read-only review photo. inflate caches the image, view_layout and the delete button
 * from the same item_picmodel layout the editable grid uses. bind hides view_layout and the delete
 * button and loads the photo url at 250 by 250, and inflate must run before bind.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.PicModel;

import java.util.List;

public class PhotosViewHolder_ProductEvalution implements SingleWonder<PicModel, PhotosViewHolder_ProductEvalution> {

	private SimpleDraweeView mImageView;
	private View view_Layout;
	private TextView mDelete;

	@Override
	public PhotosViewHolder_ProductEvalution newInstance() {
		return new PhotosViewHolder_ProductEvalution();
	}

	@Override
	public void bind(Context context, int position, List<PicModel> list) {
		String url = list.get(position).url;
		view_Layout.setVisibility(View.GONE);
		mDelete.setVisibility(View.GONE);
		FrescoUtil.display(mImageView, url, 250, 250, false);
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		// With a null parent, the inflater does not generate layout parameters from the row root's
		// XML attributes.
		View view = inflater.inflate(R.layout.item_picmodel, null);
		mImageView = (SimpleDraweeView) view.findViewById(R.id.mImage);
		view_Layout = view.findViewById(R.id.view_layout);
		mDelete = (TextView) view.findViewById(R.id.btn_delete);
		return view;
	}

}
