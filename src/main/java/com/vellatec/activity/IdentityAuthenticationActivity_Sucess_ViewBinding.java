/*
 * Finds the eight views of IdentityAuthenticationActivity_Sucess by id and assigns them to its
 * fields, and unbind sets those fields back to null.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;

public class IdentityAuthenticationActivity_Sucess_ViewBinding implements Unbinder {
    private IdentityAuthenticationActivity_Sucess target;

    public IdentityAuthenticationActivity_Sucess_ViewBinding(IdentityAuthenticationActivity_Sucess target) {
        // Uses the window's decor view as the root, so every id must be inside the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public IdentityAuthenticationActivity_Sucess_ViewBinding(IdentityAuthenticationActivity_Sucess target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // naming the field in the error.
        target.etIDNumber = Utils.findRequiredViewAsType(source, R.id.et_IDNumber, "field 'etIDNumber'", TextView.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'etRealName'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.mSex, "field 'mSex'", TextView.class);
        target.mDomicile = Utils.findRequiredViewAsType(source, R.id.mDomicile, "field 'mDomicile'", TextView.class);
        target.etDomicileDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_DomicileDetailAddress, "field 'etDomicileDetailAddress'", TextView.class);
        target.mResident = Utils.findRequiredViewAsType(source, R.id.mResident, "field 'mResident'", TextView.class);
        target.mIdentifying = Utils.findRequiredViewAsType(source, R.id.mIdentifying, "field 'mIdentifying'", ImageView.class);
        target.mIdentifyed = Utils.findRequiredViewAsType(source, R.id.mIdentifyed, "field 'mIdentifyed'", ImageView.class);
    }

    @Override
    public void unbind() {
        IdentityAuthenticationActivity_Sucess target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etIDNumber = null;
        target.etRealName = null;
        target.mSex = null;
        target.mDomicile = null;
        target.etDomicileDetailAddress = null;
        target.mResident = null;
        target.mIdentifying = null;
        target.mIdentifyed = null;
    }
}
