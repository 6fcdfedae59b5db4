/*
 * Connects an IdentityAuthenticationActivity to its layout with ButterKnife. The constructor looks
 * up each required view by id and casts it into the matching activity field. For the three
 * pickers, the resident field and the upload button, it also attaches a debounced listener that
 * forwards the tap to the activity's onViewClicked. It then copies two string arrays from
 * resources into the activity. The clickable views are kept so that unbind can later detach their
 * listeners and null every view field it set, and unbind may run only once.
 */
package com.vellatec.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private IdentityAuthenticationActivity target;

  /**
   * The clickable views are held here, apart from the activity fields, so unbind can still remove
   * their listeners after those fields are cleared.
   */
  private View mIDTypeView;

  private View mSexView;

  private View mDomicileView;

  private View mResidentView;

  private View btnUploadCredentialsView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups throw.
   */
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentityAuthenticationActivity_ViewBinding(final IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    target.etIDNumber = Utils.findRequiredViewAsType(source, R.id.et_IDNumber, "field 'etIDNumber'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'etRealName'", EditText.class);
    View view;
    // Each clickable view is fetched once as a plain View, so the same object serves the typed
    // field, the stored reference and the listener. All five clickable views share one handler,
    // which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.mIDType, "field 'mIDType' and method 'onViewClicked'");
    target.mIDType = Utils.castView(view, R.id.mIDType, "field 'mIDType'", TextView.class);
    mIDTypeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSex, "field 'mSex' and method 'onViewClicked'");
    target.mSex = Utils.castView(view, R.id.mSex, "field 'mSex'", TextView.class);
    mSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDomicile, "field 'mDomicile' and method 'onViewClicked'");
    target.mDomicile = Utils.castView(view, R.id.mDomicile, "field 'mDomicile'", TextView.class);
    mDomicileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDomicileDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_DomicileDetailAddress, "field 'etDomicileDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mResident, "field 'mResident' and method 'onViewClicked'");
    target.mResident = Utils.castView(view, R.id.mResident, "field 'mResident'", TextView.class);
    mResidentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_credentials, "field 'btnUploadCredentials' and method 'onViewClicked'");
    target.btnUploadCredentials = Utils.castView(view, R.id.btn_upload_credentials, "field 'btnUploadCredentials'", Button.class);
    btnUploadCredentialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Resources come from the source view's context. Unlike the view fields, the two arrays stored
    // on the activity are not cleared by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIdentifyTypes = res.getStringArray(R.array.identifytypes);
    target.mSexArray = res.getStringArray(R.array.sex);
  }

  @Override
  public void unbind() {
    IdentityAuthenticationActivity target = this.target;
    // A second call throws rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIDNumber = null;
    target.etRealName = null;
    target.mIDType = null;
    target.mSex = null;
    target.mDomicile = null;
    target.etDomicileDetailAddress = null;
    target.mResident = null;
    target.btnUploadCredentials = null;

    // Listeners are removed through the held views because the activity fields above are already
    // null; this drops each listener's reference to the activity.
    mIDTypeView.setOnClickListener(null);
    mIDTypeView = null;
    mSexView.setOnClickListener(null);
    mSexView = null;
    mDomicileView.setOnClickListener(null);
    mDomicileView = null;
    mResidentView.setOnClickListener(null);
    mResidentView = null;
    btnUploadCredentialsView.setOnClickListener(null);
    btnUploadCredentialsView = null;
  }
}
