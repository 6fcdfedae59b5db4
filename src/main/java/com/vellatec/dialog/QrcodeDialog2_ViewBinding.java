/*
 * Fills QrcodeDialog2's two view fields from the dialog's decor view, or from a given root, and
 * clears them again in unbind. unbind may run only once: a second call finds target already null
 * and throws IllegalStateException.
 */
package com.vellatec.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class QrcodeDialog2_ViewBinding implements Unbinder {
    private QrcodeDialog2 target;

    public QrcodeDialog2_ViewBinding(QrcodeDialog2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public QrcodeDialog2_ViewBinding(QrcodeDialog2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain both views.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", SimpleDraweeView.class);
    }


    @Override
    public void unbind() {
        QrcodeDialog2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mImage = null;
    }
}
