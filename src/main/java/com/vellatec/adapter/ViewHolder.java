/*
 * Holds four TextViews of one RecyclerView row, found by id once in the constructor; the fields
 * are package-private, so an adapter in this package can set their text on every bind without
 * searching the row again.
 */
package com.vellatec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;

class ViewHolder extends RecyclerView.ViewHolder {
    TextView mTime;
    TextView mStatus;
    TextView mCashWithdrawal;
    TextView mArrivalAmount;

    public ViewHolder(View itemView) {
        super(itemView);
        mTime = (TextView) itemView.findViewById(R.id.mTime);
        mStatus = (TextView) itemView.findViewById(R.id.mStatus);
        mCashWithdrawal = (TextView) itemView.findViewById(R.id.mCashWithdrawal);
        mArrivalAmount = (TextView) itemView.findViewById(R.id.mArrivalAmount);
    }
}
