/*
 * start() saves the label, disables the button and posts mTick on a main-looper Handler. Each tick
 * decrements the count and reposts itself a second later until the count reaches zero, when the
 * label and the enabled state return. Detaching removes any pending tick.
 */
package com.vellatec.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "get code" button: start() disables it and shows the seconds left, counting down once a
 * second from COUNT_SECONDS; at zero it shows its own text again and can be tapped again.
 */
public class CountDownButton extends AppCompatButton {

    private static final int COUNT_SECONDS = 60;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mNormalText;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The first tick, a second after start, shows 59s; the sixtieth tick reaches 0 and
            // restores the button.
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                setText(mSecondsLeft + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                setText(mNormalText);
                setEnabled(true);
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // The text is saved only while enabled; a restart during a countdown would otherwise save
        // "42s" as the normal label.
        if (isEnabled()) {
            mNormalText = getText();
        }
        // Clearing a pending tick first keeps a restart from running two chains, which would count
        // twice as fast.
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = COUNT_SECONDS;
        setEnabled(false);
        setText(mSecondsLeft + "s");
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No tick runs after the view has left the window.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
