// Stand-in for the pattern lock view (the package name is andrognito's, but the API the app calls, setCallBack and
// passwordError, is not that library's, and no registry serves it): a 3x3 grid of dots, numbered 0 to 8 row by row.
// A finger draws a pattern by touching dots (a dot passed over on a straight line between two chosen dots is
// chosen too); on lifting it the callback gets the chosen dots' numbers in order, e.g. "0125".
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private static final int ERROR_SHOW_MS = 1000;
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#3F8EF8");
    private static final int COLOR_ERROR = Color.parseColor("#F23030");

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private CallBack mCallBack;
    private boolean mError;
    private boolean mDrawing;
    private float mTouchX;
    private float mTouchY;

    private final Runnable mClear = new Runnable() {
        @Override
        public void run() {
            mSelected.clear();
            mError = false;
            invalidate();
        }
    };

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * true shows the drawn pattern in red for a moment and then clears it; false clears it at
     * once, ready for the next pattern.
     */
    public void passwordError(boolean error) {
        removeCallbacks(mClear);
        if (error) {
            mError = true;
            invalidate();
            postDelayed(mClear, ERROR_SHOW_MS);
        } else {
            mClear.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int dot) {
        return (getWidth() - cell() * 3) / 2 + cell() * (dot % 3 + 0.5f);
    }

    private float centerY(int dot) {
        return (getHeight() - cell() * 3) / 2 + cell() * (dot / 3 + 0.5f);
    }

    /**
     * The dot within a third of a cell of (x, y), or -1.
     */
    private int dotAt(float x, float y) {
        for (int dot = 0; dot < 9; dot++) {
            if (Math.hypot(x - centerX(dot), y - centerY(dot)) <= cell() / 3) {
                return dot;
            }
        }
        return -1;
    }

    private void choose(int dot) {
        if (dot < 0 || mSelected.contains(dot)) {
            return;
        }
        if (!mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            int row = last / 3 + dot / 3;
            int col = last % 3 + dot % 3;
            int middle = row / 2 * 3 + col / 2;
            if (row % 2 == 0 && col % 2 == 0 && !mSelected.contains(middle)) {
                mSelected.add(middle);
            }
        }
        mSelected.add(dot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mClear);
                mSelected.clear();
                mError = false;
                mDrawing = true;
                choose(dotAt(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_MOVE:
                choose(dotAt(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_UP:
                mDrawing = false;
                choose(dotAt(mTouchX, mTouchY));
                if (!mSelected.isEmpty() && mCallBack != null) {
                    StringBuilder password = new StringBuilder();
                    for (int dot : mSelected) {
                        password.append(dot);
                    }
                    mCallBack.onFinish(password.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                mSelected.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int activeColor = mError ? COLOR_ERROR : COLOR_SELECTED;
        mLinePaint.setColor(activeColor);
        for (int i = 1; i < mSelected.size(); i++) {
            canvas.drawLine(centerX(mSelected.get(i - 1)), centerY(mSelected.get(i - 1)),
                    centerX(mSelected.get(i)), centerY(mSelected.get(i)), mLinePaint);
        }
        if (mDrawing && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mLinePaint);
        }
        for (int dot = 0; dot < 9; dot++) {
            mDotPaint.setColor(mSelected.contains(dot) ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(dot), centerY(dot), cell() / 8, mDotPaint);
        }
    }
}
