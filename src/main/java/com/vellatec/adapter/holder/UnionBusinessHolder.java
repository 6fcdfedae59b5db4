/*
 * Shows one merchant row in a list. inflate looks up the child views of item_union_business once
 * per holder. bind then fills the logo, title, location, listed-product count and business type
 * for the item at the given position. newInstance returns a fresh holder for each row.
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
import com.vellatec.model.UnionBusinessModel;

import java.util.List;

//联盟商家
public class UnionBusinessHolder implements SingleWonder<UnionBusinessModel, UnionBusinessHolder> {
    private SimpleDraweeView mAvatar;
    private TextView mTitle;
    private TextView mAddress;
    private TextView mNum;
    private TextView mStatus;
    private TextView mKind;
    private View mLineView;

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_union_business,parent,false);
        mAvatar = (SimpleDraweeView) rootView.findViewById(R.id.mAvatar);
        mTitle = (TextView) rootView.findViewById(R.id.mTitle);
        mAddress = (TextView) rootView.findViewById(R.id.mAddress);
        mNum = (TextView) rootView.findViewById(R.id.mNum);
        mStatus = (TextView) rootView.findViewById(R.id.mStatus);
        mKind = (TextView) rootView.findViewById(R.id.mKind);
        mLineView = rootView.findViewById(R.id.mLineView);
        return rootView;
    }

    @Override
    public void bind(Context context, int position, List<UnionBusinessModel> list) {
        UnionBusinessModel item = list.get(position);
        FrescoUtil.display(mAvatar,item.getLogo());
        mTitle.setText(item.getTitle());
        // Province and city are joined directly, with no separator between them.
        mAddress.setText(item.getProv()+ (item.getCity()));
        // Wraps the product count in fixed text, for example 12 becomes "上架商品12件".
        mNum.setText("上架商品"+item.getProNum()+"件");
        mKind.setText(item.getBusiness());
        // The divider line is shown only on the first row.
        if (position == 0) {
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }

    }

    @Override
    public UnionBusinessHolder newInstance() {
        return new UnionBusinessHolder();
    }
}
