/*
 * Butter Knife view binding for ImageBrowserActivity: the constructor looks up the pager, the
 * indicator and the save TextView by id in the given root, by default the window's decor view, and
 * assigns them to the activity's fields, failing if one is missing or of the wrong type. unbind
 * sets those fields back to null and throws IllegalStateException if it is called a second time.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CircleIndicator;
import com.vellatec.view.JazzyViewPager;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
    private ImageBrowserActivity target;

    public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.jvp_images, "field 'mViewPager'", JazzyViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_browser, "field 'mIndicator'", CircleIndicator.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSave'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageBrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.mSave = null;
    }
}
