/*
 * Ties IdentityAuthenticationTwoActivity to its layout. The constructor fills three view fields by
 * id and routes taps on the video preview, the confirm-upload button and the record image through
 * debounced listeners to the activity's single onClick, which switches on the view id. The three
 * clickable views are kept so that unbind can detach their listeners after the fields are nulled.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class IdentityAuthenticationTwoActivity_ViewBinding implements Unbinder {
    private IdentityAuthenticationTwoActivity target;

    private View mVideoView;

    private View btnConformUploadView;

    private View mImageView;

    /**
     * Uses the decor view, so the content view must already be set; a missing required id throws
     * during binding.
     */
    public IdentityAuthenticationTwoActivity_ViewBinding(IdentityAuthenticationTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentityAuthenticationTwoActivity_ViewBinding(final IdentityAuthenticationTwoActivity target,
                                                         View source) {
        this.target = target;

        target.mLayoutUpload = Utils.findRequiredViewAsType(source, R.id.mLayout_Upload, "field 'mLayoutUpload'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mVideo, "field 'mVideo' and method 'onClick'");
        target.mVideo = Utils.castView(view, R.id.mVideo, "field 'mVideo'", ImageView.class);
        mVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_Conform_Upload, "field 'btnConformUpload' and method 'onClick'");
        target.btnConformUpload = Utils.castView(view, R.id.btn_Conform_Upload, "field 'btnConformUpload'", Button.class);
        btnConformUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The record image has no field on the activity and is looked up only to receive the
        // click, so this stored reference is the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.mImage, "method 'onClick'");
        mImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IdentityAuthenticationTwoActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutUpload = null;
        target.mVideo = null;
        target.btnConformUpload = null;

        mVideoView.setOnClickListener(null);
        mVideoView = null;
        btnConformUploadView.setOnClickListener(null);
        btnConformUploadView = null;
        mImageView.setOnClickListener(null);
        mImageView = null;
    }
}
