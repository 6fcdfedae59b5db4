/*
 * Shows a loading dialog with an animated image and an optional message line; touching outside it
 * does not dismiss it.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private SimpleDraweeView mLoading;
    private TextView mTextView;
    private String msg = "";

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        init();
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.AlertDialogStyle);
        this.msg = msg;
        mContext = context;
        init();
        // Must follow init(), which is where mTextView is looked up.
        setTitle(msg);
    }

    private void init() {
        setContentView(R.layout.dialog_loading);
        mLoading = (SimpleDraweeView) findViewById(R.id.ic_loading);
        mTextView = (TextView) findViewById(R.id.mTextView);

        setCanceledOnTouchOutside(false);

    }


    @Override
    public void show() {
        // A fresh controller is built on every show, with auto-play on so the animated image
        // starts as soon as it loads.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + mContext.getPackageName() + "/2131230976"))
                .setAutoPlayAnimations(true)
                .build();

        mLoading.setController(controller);

        super.show();
    }

    public void setTitle(String title) {
        // Makes the message line visible before filling it in, so any title set through this
        // method appears.
        if (mTextView.getVisibility() != View.VISIBLE) {
            mTextView.setVisibility(View.VISIBLE);
        }
        mTextView.setText(title);
    }
}
