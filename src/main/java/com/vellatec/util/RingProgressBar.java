/*
 * Draws a centred circular progress ring sized to the smaller side of the view. It paints a faint
 * full circle as the track, then a white arc over it for the progress. setProgress stores the
 * value and invalidates, so onDraw recomputes the geometry from the current size on every pass.
 */
package com.vellatec.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress over a picture: a ring that fills clockwise from the top as progress goes
 * from 0 to 100, with the percentage in its middle.
 */
public class RingProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted to pixels, e.g. 12 px at density 3.
        mRingPaint.setStrokeWidth(4 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on their path, so the oval is inset by half the stroke; without
        // this, half the ring would be clipped at the edges. For a 100×60 view with a 12 px
        // stroke: size 60, left 20, top 0, oval (26, 6, 74, 54).
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        mRingPaint.setColor(0x55FFFFFF);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.WHITE);
        // Angle -90 starts the arc at the top, and the sweep is the share of 360 degrees, e.g.
        // progress 25 sweeps 90 degrees clockwise; progress is used as given, with no clamp.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mRingPaint);
        // ascent is negative and descent positive, so subtracting their mean from the vertical
        // centre puts the middle of the glyphs on the middle of the view.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
