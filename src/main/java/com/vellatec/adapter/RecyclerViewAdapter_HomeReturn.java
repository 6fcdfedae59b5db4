/*
 * Shows one row per PtsNumModel from item_homereturn, filling a title, a discount and a points
 * text from each model.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;
import com.vellatec.model.PtsNumModel;

import java.util.List;

public class RecyclerViewAdapter_HomeReturn extends RecyclerView.Adapter<ViewHolder_Return> {

    private Context mContext;

    private List<PtsNumModel> datas;

    public RecyclerViewAdapter_HomeReturn(Context context, List<PtsNumModel> datas){
        // Holds the caller's list, not a copy; the row count and the bound values always come from
        // it.
        this.datas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder_Return onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_homereturn, parent, false);
        return new ViewHolder_Return(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Return holder, int position) {

        PtsNumModel model = datas.get(position);

        // Each value gets a fixed suffix or prefix. For example, num 3, zhekou 9.5 and points 200
        // give "3期", "9.5折" and "返200积分".
        holder.mTitle.setText(model.getNum() + "期");
        holder.mDiscount.setText(model.getZhekou() + "折");
        holder.mIntegral.setText("返" + model.getPoints() + "积分");

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
