/*
 * Shows a list of AreaClassificationModel_Left items as clickable tiles, each with a title and an
 * image. Every position is created and bound as a ViewHolder_Kind. A click on a tile is handed to
 * the OnItemClickListener with the position the tile had when it was bound. The adapter keeps the
 * caller's list itself, so its size is the item count.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.AreaClassificationModel_Left;
import com.vellatec.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaClassificationAdapter_Right extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<AreaClassificationModel_Left> mList=new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public AreaClassificationAdapter_Right(Context context, List<AreaClassificationModel_Left> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so each row uses the kind layout.
        return new ViewHolder_Kind(LayoutInflater.from(context).inflate(R.layout.item_areaclassfication_right_kind, parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolder_Kind.
        bindTypeKind((ViewHolder_Kind)holder,position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindTypeKind(final ViewHolder_Kind holder, final int position) {
        holder.mTitle.setText(mList.get(position).title);
        FrescoUtil.display(holder.mImage,mList.get(position).pic,400,400,false);
        // NoDoubleClickListener filters repeated taps before onNoDoubleClick runs.
        holder.mRootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // position is the one captured at bind time. setOnItemClickListener must have been
                // called before any click, since this call is not null-checked.
                mOnItemClickListener.onItemClick(v,position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder_Kind extends RecyclerView.ViewHolder {
        @BindView(R.id.mImage)
        SimpleDraweeView mImage;
        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        ViewHolder_Kind(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class ViewHolder_Header extends RecyclerView.ViewHolder {
        @BindView(R.id.mTitle)
        TextView mTitle;

        /**
         * The title is hidden as soon as the views are bound, so this holder shows no text unless
         * a caller makes it visible again.
         */
        ViewHolder_Header(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTitle.setVisibility(View.GONE);
        }
    }
}
