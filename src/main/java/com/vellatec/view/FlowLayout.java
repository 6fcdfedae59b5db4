package com.vellatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flow layout of the tag library (rows left to right, wrapping), where a tap on any child goes to the
 * ChildOnClickListener.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public interface ChildOnClickListener {
        void ChildOnClickListener(View child);
    }

    private ChildOnClickListener mChildOnClickListener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildOnClickListener(ChildOnClickListener listener) {
        mChildOnClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildOnClickListener != null) {
                    mChildOnClickListener.ChildOnClickListener(v);
                }
            }
        });
    }
}
