/*
 * Builds and fills one row of an information list: inflate inflates the row layout and caches its
 * divider, title, content, image container, image and play-icon views in fields, and bind writes
 * one InformationModel into those cached views. Because bind reads only the fields set by inflate,
 * inflate must run on an instance before bind, and newInstance returns a fresh holder so each row
 * view gets its own set of fields.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.InformationModel;
import com.vellatec.util.Common;

import java.util.List;

public class InformationFragmentHolder implements SingleWonder<InformationModel, InformationFragmentHolder> {

	private TextView mTitle, mContent;
	private SimpleDraweeView mImage;
	private View mLineView;
	private RelativeLayout mLayout_Image;
	private ImageView mPlay;

	@Override
	public InformationFragmentHolder newInstance() {
		return new InformationFragmentHolder();
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_information_informationfragment, parent, false);

		mLineView = view.findViewById(R.id.mLineView);
		mTitle = (TextView) view.findViewById(R.id.mTitle);
		mContent = (TextView) view.findViewById(R.id.mContent);
		mImage = (SimpleDraweeView) view.findViewById(R.id.mImage);
		mLayout_Image = (RelativeLayout) view.findViewById(R.id.mLayout_Image);
		mPlay=(ImageView)view.findViewById(R.id.mPlay);
		return view;
	}

	@Override
	public void bind(Context context, int position, List<InformationModel> list) {
		InformationModel mInfo = list.get(position);
		// Only the first row shows the divider and every later row hides it; both branches set the
		// visibility, so the result never depends on an earlier bind of the same view.
		if (position == 0) {
			mLineView.setVisibility(View.VISIBLE);
		} else {
			mLineView.setVisibility(View.GONE);
		}
		mTitle.setText(mInfo.title);
		mContent.setText(mInfo.cont);
		// A video takes precedence over a picture. With a video, the image area shows the play
		// icon and the image is cleared, with the cast selecting the Uri overload of setImageURI.
		// With only a picture, the play icon is hidden and the picture is loaded. With neither,
		// the whole image area is removed from layout.
		if(Common.empty(mInfo.getVideo())){
			if(Common.empty(mInfo.getPic())){
				mLayout_Image.setVisibility(View.GONE);
			}else{
				mLayout_Image.setVisibility(View.VISIBLE);
				mPlay.setVisibility(View.GONE);
				FrescoUtil.display(mImage, mInfo.getPic());
			}
		}else{
			mLayout_Image.setVisibility(View.VISIBLE);
			mPlay.setVisibility(View.VISIBLE);
			mImage.setImageURI((Uri) null);
		}
	}

}
