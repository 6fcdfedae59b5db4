/*
 * Builds one TextView per text inside a ViewFlipper and lets the flipper's timer step through them
 * with the slide animations set in the constructor. startWithList replaces any earlier lines and
 * stops any earlier flipping, and startWithText is its one-item case. The click listener is read
 * at tap time, so it can be set before or after the lines are added.
 */
package com.vellatec.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.List;

/**
 * A one-line notice board: a single text stands still; a list of texts rolls up, one every
 * FLIP_INTERVAL ms, round and round. A tap on a line tells the listener its position.
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming line starts one own height below and slides into place, while the outgoing
        // one slides from place to one height above, so the lines roll upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        // Each 500 ms slide runs inside the 3000 ms between flips.
        in.setDuration(ANIM_DURATION);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startWithText(String text) {
        startWithList(Collections.singletonList(text));
    }

    public void startWithList(List<String> texts) {
        // Stopping and clearing first keeps a second call from flipping old lines or appending to
        // them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // Each listener captures its own final copy of the index, so a tap reports the
            // position of that line.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(14);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single text stays still; an empty list leaves no child and nothing flips.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
