/*
 * Shows one review in a list: reviewer name, text, time, avatar, a grid of attached pictures and a
 * rating label. bind splits the comma-separated pic string into PicModel entries and gives them to
 * a nested WArrayAdapter whose rows use PhotosViewHolder_ProductEvalution. Tapping a picture opens
 * ImageBrowserActivity at that index with all the paths. The holder is made by newInstance and its
 * views are found in inflate, which must run before bind.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.activity.ImageBrowserActivity;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.EvalutionModel;
import com.vellatec.model.PicModel;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;
import com.vellatec.view.ShowAllGridViewNodivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvalutionListHolder implements SingleWonder<EvalutionModel, EvalutionListHolder> {
    private View mLineView;
    private SimpleDraweeView mAvatar;
    private ShowAllGridViewNodivider sgShowall;
    private boolean isnoadd = true;
    private int PHOTONUM = 5;
    private TextView mName;
    private TextView mContent;
    private TextView mTime;
    private TextView mEvalutionType;  // 评价类型


    public EvalutionListHolder() {

    }

    @Override
    public EvalutionListHolder newInstance() {
        return new EvalutionListHolder();
    }

    @Override
    public void bind(final Context context, final int position, final List<EvalutionModel> mList) {
        final EvalutionModel mEvalution = mList.get(position);
        // mLineView is hidden on every bind, so no row shows it.
        mLineView.setVisibility(View.GONE);
        // Name and time are set only when present. Otherwise they are cleared so the recycled view
        // does not keep its earlier text.
        if (!Common.empty(mEvalution.uname)) {
            mName.setText(mEvalution.uname);
        } else {
            mName.setText("");
        }

        mContent.setText(mEvalution.cont);

        if (!Common.empty(mEvalution.dates)) {
            mTime.setText(TimeUtil.getTime(Long.parseLong(mEvalution.dates)));
        } else {
            mTime.setText("");
        }

        FrescoUtil.display(mAvatar, mEvalution.photo, true);

        if (!Common.empty(mEvalution.pic)) {
            final List<String> mPaths;
            // A string without commas is wrapped in a one-element list; e.g. "a.jpg,b.jpg" gives
            // two entries and "a.jpg" gives one.
            if (mEvalution.pic.contains(",")) {
                mPaths = Arrays.asList(mEvalution.pic
                        .split(","));
            } else {
                mPaths = new ArrayList<>();
                mPaths.add(mEvalution.pic);
            }
            int count = mPaths.size();
            List<PicModel> mTempList = new ArrayList<PicModel>();
            for (int i = 0; i < count; i++) {
                PicModel mPicModel = new PicModel();
                mPicModel.url = mPaths.get(i);
                mTempList.add(mPicModel);
            }
            // A new adapter is built on every bind, so the grid always shows only this review's
            // pictures, never those of the review the row showed before.
            WArrayAdapter<PicModel, PhotosViewHolder_ProductEvalution> mAdapter = new WArrayAdapter<>(context,
                    mTempList, new PhotosViewHolder_ProductEvalution());
            sgShowall.setAdapter(mAdapter);
            sgShowall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    // The cast works because both list kinds used here, the one from Arrays.asList
                    // and ArrayList, implement Serializable.
                    b.putSerializable("images", (Serializable) mPaths);
                    Common.openActivity(context, ImageBrowserActivity.class, b);
                }
            });
        } else {
           // With no pictures, an empty adapter is still set so a recycled row drops the earlier
           // review's pictures. The click listener from an earlier bind stays in place, but with
           // no items nothing can trigger it.
           final ArrayList<PicModel> mPaths = new ArrayList<PicModel>();
            WArrayAdapter<PicModel, PhotosViewHolder_ProductEvalution> mAdapter = new WArrayAdapter<>(context,
                    mPaths, new PhotosViewHolder_ProductEvalution());
            sgShowall.setAdapter(mAdapter);
        }

        // num 1 gets the 好评 text, color and background, and 2 gets the 中评 style. Every other
        // value, including 0 or 3, falls into the 差评 style.
        if (mEvalution.num == 1) {
            mEvalutionType.setText("好评");
            mEvalutionType.setTextColor(ContextCompat.getColor(context,R.color.color_red_text));
            mEvalutionType.setBackgroundResource(R.drawable.shape_gradient_goodpraise_n);
        } else if (mEvalution.num == 2) {
            mEvalutionType.setText("中评");
            mEvalutionType.setTextColor(ContextCompat.getColor(context,R.color.color_orange_text));
            mEvalutionType.setBackgroundResource(R.drawable.shape_gradient_middlepraise_n);
        } else {
            mEvalutionType.setText("差评");
            mEvalutionType.setTextColor(ContextCompat.getColor(context,R.color.color_gray_text));
            mEvalutionType.setBackgroundResource(R.drawable.shape_gradient_badpraise_n);
        }
    }

    /**
     * Finds every view that bind uses, from item_evalution; bind depends on all of them existing.
     */
    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_evalution, parent, false);
        mAvatar = (SimpleDraweeView)mView.findViewById(R.id.mAvatar);
        sgShowall = (ShowAllGridViewNodivider) mView.findViewById(R.id.sg_showall);
        mName = (TextView)mView.findViewById(R.id.mName);
        mContent = (TextView) mView.findViewById(R.id.mContent);
        mTime = (TextView) mView.findViewById(R.id.mTime);
        mEvalutionType = (TextView)mView.findViewById(R.id.mEvalutionType);

        mLineView = mView.findViewById(R.id.mLineView);
        return mView;
    }
}
