package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vellatec.R;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.SystemNoticeModel;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *消息中心页面--系统公告 adapter
 */

public class SystemNoticeHolder implements SingleWonder<SystemNoticeModel, SystemNoticeHolder> {
    private Context mContext;

    TextView mCont;

    TextView mStatus;


    TextView mTime;

    private List<SystemNoticeModel> mList=new ArrayList<>();


    @Override
    public SystemNoticeHolder newInstance() {
        return new SystemNoticeHolder();
    }

    @Override
    public void bind(Context context, int position, List<SystemNoticeModel> list) {
        if (mContext == null) {
            mContext = context;
        }
        SystemNoticeModel item = list.get(position);
        //设置内容
        mCont.setText(item.getCont());

        //时间
        if (!Common.empty(item.getDates())){
            //设置时间
            mTime.setText(TimeUtil.getFormatTime(Long.parseLong(item.getDates())*1000,"yyyy-MM-dd HH:mm"));
        }

        if (!Common.empty(item.getChk())){
            mStatus.setText("[已读]");
            mStatus.setTextColor(ContextCompat.getColor(context,R.color.color_gray2_text));
        }else{
            mStatus.setText("[未读]");
            mStatus.setTextColor(ContextCompat.getColor(context,R.color.color_red_text));
        }




    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_systemnotice, parent, false);
        mCont = (TextView) itemView.findViewById(R.id.mCont);
        mStatus = (TextView) itemView.findViewById(R.id.mStatus);
        mTime = (TextView)itemView.findViewById(R.id.mTime);
        return itemView;
    }



}
