/*
 * Adapts a list of CashierDetailModel items to rows inflated from item_cashier_detail, one row per
 * list entry.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;
import com.vellatec.model.CashierDetailModel;

import java.util.List;

public class RecyclerViewAdapter_CashierDetail extends RecyclerView.Adapter<ViewHolder_CashierDetail> {

    private Context mContext;

    private List<CashierDetailModel> datas;

    public RecyclerViewAdapter_CashierDetail(Context context, List<CashierDetailModel> datas){
        // Keeps the caller's list itself, so the caller's later edits are what the adapter reads.
        this.datas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder_CashierDetail onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cashier_detail, parent, false);
        return new ViewHolder_CashierDetail(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_CashierDetail holder, int position) {

        CashierDetailModel model = datas.get(position);

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so the adapter must be notified whenever
        // that list changes.
        return datas.size();
    }

}
