/*
 * Binds MemberUpdateOneActivity's mPayType field, sends clicks on mPayType and btn_UpdateAtOnce to
 * onViewClicked, and loads the paytype string array into payTypes from the root view's resources.
 * The constructor must run after the content view is set, because a missing id makes the lookup
 * throw. unbind() clears the field and both listeners and throws on a second call.
 */
package com.vellatec.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class MemberUpdateOneActivity_ViewBinding implements Unbinder {
  private MemberUpdateOneActivity target;

  private View mPayTypeView;

  private View btnUpdateAtOnceView;

  public MemberUpdateOneActivity_ViewBinding(MemberUpdateOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberUpdateOneActivity_ViewBinding(final MemberUpdateOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mPayType, "field 'mPayType' and method 'onViewClicked'");
    target.mPayType = Utils.castView(view, R.id.mPayType, "field 'mPayType'", TextView.class);
    mPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_UpdateAtOnce has no field on the activity, so this View reference is the only way
    // unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.btn_UpdateAtOnce, "method 'onViewClicked'");
    btnUpdateAtOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // payTypes is read once at bind time, and unbind() leaves it in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.payTypes = res.getStringArray(R.array.paytype);
  }

  @Override
  public void unbind() {
    MemberUpdateOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayType = null;

    // Detaching the listeners drops their reference to the activity.
    mPayTypeView.setOnClickListener(null);
    mPayTypeView = null;
    btnUpdateAtOnceView.setOnClickListener(null);
    btnUpdateAtOnceView = null;
  }
}
