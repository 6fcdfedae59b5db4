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
import com.vellatec.model.SystemMessageModel;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;

import java.util.List;

/**
 *消息中心页面--系统消息 adapter
 */

public class SystemMessageHolder implements SingleWonder<SystemMessageModel, SystemMessageHolder> {
    private Context mContext;
    SimpleDraweeView mAvatar;

    TextView mTitle;

    TextView mTime;

    TextView mNum;

    TextView mDesc;


    @Override
    public SystemMessageHolder newInstance() {
        return new SystemMessageHolder();
    }

    @Override
    public void bind(Context context, int position, List<SystemMessageModel> list) {
        if (mContext == null) {
            mContext = context;
        }
        SystemMessageModel item = list.get(position);

        //设置标题
        mTitle.setText(item.getTitle());
        //描述
        if (Common.empty(item.getDescript())){
            mDesc.setText("暂时没有最新消息");
        }else{
            mDesc.setText(item.getDescript());
        }
        //时间
        if (!Common.empty(item.getDate())){
           //设置时间
            mTime.setText(TimeUtil.getFormatTime(Long.parseLong(item.getDate())*1000,"yyyy-MM-dd HH:mm"));
        }

        if (Common.empty(item.getLengeth())){
            mNum.setVisibility(View.GONE);
        }else{
            mNum.setVisibility(View.VISIBLE);
            if (Integer.parseInt(item.getLengeth())>=100){
                mNum.setText("99+");
            }else{
                mNum.setText(item.getLengeth()+"");
            }
        }
        FrescoUtil.display(mAvatar,item.getIco());
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_system_message, parent, false);
        mTitle = (TextView) itemView.findViewById(R.id.mTitle);
        mTime = (TextView) itemView.findViewById(R.id.mTime);
        mNum = (TextView) itemView.findViewById(R.id.tv_message_unread);
        mDesc = (TextView) itemView.findViewById(R.id.mDesc);
        mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.mAvatar);
        return itemView;
    }
}
