package com.vellatec.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The count badge on an order-status button ("7", "99+"). Its look, a small red round
 * background with white centred text, comes from its layout.
 */
public class NumTextView extends AppCompatTextView {

    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
