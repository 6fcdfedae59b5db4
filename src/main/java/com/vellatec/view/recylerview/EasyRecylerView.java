package com.vellatec.view.recylerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows footer views after the adapter's items and can show one view in
 * place of the list while it has nothing to show. The list comes back by itself once its adapter
 * reports items again.
 */
public class EasyRecylerView extends RecyclerView {

    private final List<View> mFootViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private View mEmptyView;

    public EasyRecylerView(Context context) {
        super(context);
    }

    public EasyRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        if (getAdapter() instanceof WrapAdapter) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Shows only the given view, filling the list's area, until the adapter reports items again
     * or setAdapter is called.
     */
    public void showEmptyView(View emptyView) {
        mEmptyView = emptyView;
        super.setAdapter(new SingleViewAdapter(emptyView));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.inner.unregisterAdapterDataObserver(mWrapAdapter.observer);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private static ViewHolder holderOf(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(params);
        return new ViewHolder(view) {
        };
    }

    /**
     * The caller's adapter followed by the footer views; the caller's changes pass through, and
     * an adapter that fills again while the empty view shows brings the list back.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOT = Integer.MIN_VALUE;
        private final Adapter inner;
        private final AdapterDataObserver observer;

        WrapAdapter(Adapter adapter) {
            inner = adapter;
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (mEmptyView != null && mWrapAdapter == WrapAdapter.this && inner.getItemCount() > 0) {
                        mEmptyView = null;
                        EasyRecylerView.super.setAdapter(WrapAdapter.this);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + mFootViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = inner.getItemCount();
            return position < count ? inner.getItemViewType(position) : TYPE_FOOT + position - count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_FOOT && viewType < TYPE_FOOT + mFootViews.size()) {
                return holderOf(mFootViews.get(viewType - TYPE_FOOT), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }

    private static class SingleViewAdapter extends Adapter<ViewHolder> {
        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return holderOf(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }
    }
}
