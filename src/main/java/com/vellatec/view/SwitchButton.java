/*
 * Draws an on/off switch itself rather than using images: onMeasure picks a default size, onDraw
 * paints a pill-shaped track and a circular knob from the checked state, and setChecked redraws. A
 * tap goes through CompoundButton's own toggle, which calls setChecked.
 */
package com.vellatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track (green when checked, grey when not) with a white knob at the
 * right or left end. A tap toggles it and tells the checked-change listener.
 */
public class SwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Asks for 48 by 28 dp; resolveSize keeps that unless the parent's spec forces or caps another
     * size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The knob is smaller than the track by inset on every side; at a height of 28 px, inset
        // is 2 and the knob radius 14 - 2 = 12.
        float inset = getHeight() / 14f;
        mTrack.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        mPaint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the right end when checked, or from the left
        // end when not, so it fills that rounded end.
        float knobX = isChecked() ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - inset, mPaint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}
