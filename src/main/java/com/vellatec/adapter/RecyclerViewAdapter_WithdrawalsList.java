/*
 * Renders withdrawal records from item_withdrawalslist. Each row shows a date converted from
 * seconds, the status from getChk, the total formatted according to its source, and the money
 * value with a ¥ prefix.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;
import com.vellatec.model.WithdraealsListModel;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;

import java.util.List;

public class RecyclerViewAdapter_WithdrawalsList extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;

    private List<WithdraealsListModel> datas;

    public RecyclerViewAdapter_WithdrawalsList(Context context, List<WithdraealsListModel> datas){
        this.datas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_withdrawalslist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        WithdraealsListModel model = datas.get(position);

        // 时间以秒为单位
        if (!Common.empty(model.getDates())){
            // getDates holds seconds, so it is multiplied by 1000 into milliseconds before
            // formatting as yyyy/MM/dd; 1700000000, for example, becomes 1700000000000. A
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            holder.mTime.setText(TimeUtil.longToString(Long.parseLong(model.getDates())*1000, "yyyy/MM/dd"));
        }else {
            // The text is cleared explicitly because the holder may be reused from a row that had
            // a date.
            holder.mTime.setText("");
        }
        holder.mStatus.setText(model.getChk());

        // redIntegral shows the total as is, and ventureAccount prefixes it with ¥. Any other
        // source clears this text.
        if (model.getSource().equals("redIntegral")){
            //消费积分提现
            holder.mCashWithdrawal.setText(model.getTotal());
        }else if (model.getSource().equals("ventureAccount")){
            // 兑换成现金提现
            holder.mCashWithdrawal.setText("¥"+ model.getTotal());
        }else {
            holder.mCashWithdrawal.setText("");
        }
        // Money always gets the ¥ prefix, whatever the source.
        holder.mArrivalAmount.setText("¥"+model.getMoney());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
