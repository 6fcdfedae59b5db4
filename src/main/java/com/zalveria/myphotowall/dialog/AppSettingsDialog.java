package com.zalveria.myphotowall.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user why a permission is needed and offers to open this app's system settings page to
 * switch it on: new AppSettingsDialog.Builder(activity, rationale).setTitle(..)
 * .setPositiveButton(..).setNegativeButton(.., listener).setRequestCode(..).build().show().
 * The settings page is opened for a result with the request code given.
 */
public class AppSettingsDialog {

    private final AlertDialog mDialog;

    private AppSettingsDialog(AlertDialog dialog) {
        this.mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {

        private final Activity mActivity;
        private final String mRationale;
        private String mTitle;
        private String mPositiveButton = "确定";
        private String mNegativeButton;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnCancelListener mCancelListener;
        private int mRequestCode;

        public Builder(Activity activity, String rationale) {
            this.mActivity = activity;
            this.mRationale = rationale;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The button that opens the settings page.
         */
        public Builder setPositiveButton(String text) {
            this.mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeButton = text;
            this.mNegativeListener = listener;
            return this;
        }

        /**
         * The request code the settings page is opened with; onActivityResult receives it when
         * the user comes back.
         */
        public Builder setRequestCode(int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener listener) {
            this.mCancelListener = listener;
            return this;
        }

        public AppSettingsDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle(mTitle)
                    .setMessage(mRationale)
                    .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            mActivity.startActivityForResult(intent, mRequestCode);
                        }
                    })
                    .setOnCancelListener(mCancelListener);
            if (mNegativeButton != null) {
                builder.setNegativeButton(mNegativeButton, mNegativeListener);
            }
            return new AppSettingsDialog(builder.create());
        }
    }
}
