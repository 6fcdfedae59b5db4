/*
 * Finds the personal-info screen's views under a root view, stores them in the activity's fields,
 * and sends taps on five of them to the activity's single onViewClicked handler. The constructor
 * must finish before the activity uses those fields. unbind undoes it by nulling the fields and
 * removing the listeners, and it may run only once. The private View fields exist so that unbind
 * can reach the clickable views again.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; for the avatar row and the
   * action bar container these are the only references held.
   */
  private View mSexView;
  private View mMemberLevelView;
  private View mLocationView;
  private View layoutAvatarView;
  private View actionbarRightContainerView;

  /**
   * Searches the activity's window decor view, so the content view must already be set, or the
   * required lookups fail.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent under source or the
    // view has another type, so a layout mismatch fails here instead of leaving a null field.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mMemberId = Utils.findRequiredViewAsType(source, R.id.mMemberId, "field 'mMemberId'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText.class);
    target.mUname = Utils.findRequiredViewAsType(source, R.id.mUname, "field 'mUname'", EditText.class);
    // Looked up once as a plain View, so the same instance is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.mSex, "field 'mSex' and method 'onViewClicked'");
    target.mSex = Utils.castView(view, R.id.mSex, "field 'mSex'", TextView.class);
    mSexView = view;
    // Every listener calls the same onViewClicked, which must tell the views apart from the view
    // it receives, for example by its id; the debouncing base class drops a repeat click that
    // comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMemberLevel, "field 'mMemberLevel' and method 'onViewClicked'");
    target.mMemberLevel = Utils.castView(view, R.id.mMemberLevel, "field 'mMemberLevel'", TextView.class);
    mMemberLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMemberType = Utils.findRequiredViewAsType(source, R.id.mMemberType, "field 'mMemberType'", TextView.class);
    target.mRegisterTime = Utils.findRequiredViewAsType(source, R.id.mRegisterTime, "field 'mRegisterTime'", TextView.class);
    target.mMyRecommandPerson = Utils.findRequiredViewAsType(source, R.id.mMyRecommandPerson, "field 'mMyRecommandPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLocation, "field 'mLocation' and method 'onViewClicked'");
    target.mLocation = Utils.castView(view, R.id.mLocation, "field 'mLocation'", TextView.class);
    mLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.mDetailAddress, "field 'mDetailAddress'", EditText.class);
    target.mTelephone = Utils.findRequiredViewAsType(source, R.id.mTelephone, "field 'mTelephone'", TextView.class);
    target.mPostBox = Utils.findRequiredViewAsType(source, R.id.mPostBox, "field 'mPostBox'", EditText.class);
    target.mPostCode = Utils.findRequiredViewAsType(source, R.id.mPostCode, "field 'mPostCode'", EditText.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.mQQ, "field 'mQQ'", EditText.class);
    // Only a listener is bound here; the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onViewClicked'");
    layoutAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    actionbarRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reads the sex labels through the source view's context; this is an array, not a view, so
    // unbind leaves it in place.
    target.mSexArray = source.getContext().getResources().getStringArray(R.array.sex);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so a second call throws
    // instead of passing unnoticed.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mMemberId = null;
    target.mName = null;
    target.mUname = null;
    target.mSex = null;
    target.mMemberLevel = null;
    target.mMemberType = null;
    target.mRegisterTime = null;
    target.mMyRecommandPerson = null;
    target.mLocation = null;
    target.mDetailAddress = null;
    target.mTelephone = null;
    target.mPostBox = null;
    target.mPostCode = null;
    target.mQQ = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    mSexView.setOnClickListener(null);
    mSexView = null;
    mMemberLevelView.setOnClickListener(null);
    mMemberLevelView = null;
    mLocationView.setOnClickListener(null);
    mLocationView = null;
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    actionbarRightContainerView.setOnClickListener(null);
    actionbarRightContainerView = null;
  }
}
