/*
 * Binds one bill row from a BusinessBillModel. A row whose chk field is non-empty shows the
 * returned block with an optional return date and hides the not-returned label; any other row
 * shows only that label. The adapter makes the holder through newInstance, inflate looks up the
 * views from item_business_bill, and bind then fills them for each position, so inflate must run
 * first.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.BusinessBillModel;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;

import java.util.List;

public class BusinessBillHolder implements SingleWonder<BusinessBillModel, BusinessBillHolder> {
    private View mLineView;
    private TextView mName; // 产品或者积分名或者优惠项目名
    private TextView mUnReturn;
    private LinearLayout mLayout_Returned;
    private TextView mReturnTime; // 返款时间

    @Override
    public BusinessBillHolder newInstance() {
        return new BusinessBillHolder();
    }

    @Override
    public void bind(Context context, int position, List<BusinessBillModel> mList) {
        final BusinessBillModel model = mList.get(position);
        if (!Common.empty(model.chk)) { // 已返款。
            mLayout_Returned.setVisibility(View.VISIBLE);
            if (!Common.empty(model.dates)) {
                // dates is read as seconds and multiplied by 1000 to get the milliseconds the
                // formatter takes, e.g. "86400" becomes 86400000 ms before being formatted as
                // year-month-day.
                mReturnTime.setText("返还日期：" + TimeUtil.longToString(Long.parseLong(model.dates) * 1000, "yyyy-MM-dd"));
            } else {
                // Cleared so a recycled row does not keep the previous bill's return date.
                mReturnTime.setText("");
            }
            mUnReturn.setVisibility(View.GONE);
        } else {
            mLayout_Returned.setVisibility(View.GONE);
            mUnReturn.setVisibility(View.VISIBLE);
        }
        // The title is set in both branches; mName is the view found under the id mProductNmae.
        mName.setText(model.title);
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_business_bill, parent, false);
        mLineView = view.findViewById(R.id.mLineView);
        mUnReturn = (TextView) view.findViewById(R.id.mUnReturn);
        mLayout_Returned = (LinearLayout) view.findViewById(R.id.mLayout_Returned);
        mReturnTime = (TextView) view.findViewById(R.id.mReturnTime);
        mName = (TextView) view.findViewById(R.id.mProductNmae);
        return view;
    }
}
