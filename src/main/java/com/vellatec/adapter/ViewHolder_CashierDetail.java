/*
 * Caches four TextViews of one RecyclerView row, found by id once in the constructor, as
 * package-private fields that an adapter in this package fills on each bind.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;

/**
 * 用户的提现明细。
 */
class ViewHolder_CashierDetail extends RecyclerView.ViewHolder {
    TextView mTime;
    TextView mStatus;
    TextView mCashWithdrawal;
    TextView mSellerID;

    public ViewHolder_CashierDetail(View itemView) {
        super(itemView);
        mTime = (TextView) itemView.findViewById(R.id.mTime);
        mStatus = (TextView) itemView.findViewById(R.id.mStatus);
        mCashWithdrawal = (TextView) itemView.findViewById(R.id.mCashWithdrawal);
        // mSellerID takes the place of the mArrivalAmount view that ViewHolder looks up; the other
        // three ids are the same ones ViewHolder uses.
        mSellerID = (TextView) itemView.findViewById(R.id.mSellerID);
    }
}
