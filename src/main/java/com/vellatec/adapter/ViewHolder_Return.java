/*
 * Caches the three TextViews of one RecyclerView row, found by id once in the constructor, as
 * package-private fields that an adapter in the same package fills on each bind.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;

/**
 * 商家的账单详情
 */
class ViewHolder_Return extends RecyclerView.ViewHolder {
    TextView mTitle;
    TextView mIntegral;
    TextView mDiscount;

    public ViewHolder_Return(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.mTitle);
        mIntegral = (TextView) itemView.findViewById(R.id.mIntegral);
        mDiscount = (TextView) itemView.findViewById(R.id.mDiscount);
    }
}
