/*
 * Shows a column of title rows, drawing a title red when its model reports isCheck() and black
 * otherwise. The highlight lives in each AreaClassificationModel_Right, so moving it means
 * changing those flags and calling notifyDataSetChanged. getCount treats a null or empty list as
 * zero rows.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vellatec.R;
import com.vellatec.model.AreaClassificationModel_Right;

import java.util.List;

public class AreaClassificationAdapter_Left extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AreaClassificationModel_Right> list;
    private Context context;
    /**
     * This field is overwritten on every getView call, so it holds only the row bound most
     * recently.
     */
    private AreaClassificationModel_Right model;

    public AreaClassificationAdapter_Left(Context context, List<AreaClassificationModel_Right> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyView holder = null;
        if (convertView == null) {
            holder = new MyView();
            convertView = mInflater.inflate(R.layout.item_areaclassfication_left_title, null);
            holder.mTitle = convertView.findViewById(R.id.mTitle);
            convertView.setTag(holder);
        } else {
            holder = (MyView) convertView.getTag();
        }
        // When the list is null or empty, the row is returned with whatever text it had before.
        if (list != null && list.size() > 0) {
            model = list.get(position);
            holder.mTitle.setText(model.getTitle());
            // Both branches set a color, because a recycled row may still show the red of an
            // earlier checked row.
            if (model.isCheck()) {
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.color_red_text));
            } else {
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.color_black_text));
            }
        }
        return convertView;
    }

    private class MyView {
        private TextView mTitle;
    }
}
