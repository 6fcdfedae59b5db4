/*
 * Connects a QRcodeDialog to its layout by looking up its four bound views by id under the
 * window's decor view and assigning them to the dialog's fields; unbind clears them and works only
 * once.
 */
package com.vellatec.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class QRcodeDialog_ViewBinding implements Unbinder {
    private QRcodeDialog target;

    public QRcodeDialog_ViewBinding(QRcodeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public QRcodeDialog_ViewBinding(QRcodeDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.mSimpleDraweeView, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        target.mMyID = Utils.findRequiredViewAsType(source, R.id.mMyID, "field 'mMyID'", TextView.class);
        target.mRecommandID = Utils.findRequiredViewAsType(source, R.id.mRecommandID, "field 'mRecommandID'", TextView.class);
    }

    @Override
    public void unbind() {
        QRcodeDialog target = this.target;
        // Fails on a second call, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mSimpleDraweeView = null;
        target.mMyID = null;
        target.mRecommandID = null;
    }
}
