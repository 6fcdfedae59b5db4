/*
 * Finds the product detail screen's views under a root view, assigns 25 of them to the activity's
 * fields, and attaches click listeners to eight views, all of which call the activity's single
 * onViewClicked method. The constructor runs every lookup in order, and the first missing or
 * wrongly typed view aborts binding with an exception. unbind later nulls the same 25 fields and
 * removes all eight listeners. It throws if called a second time. The private View fields hold the
 * click targets between those two calls.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.ShowAllGridViewNodivider;
import com.vellatec.view.banner.Banner;

import im.delight.android.webview.AdvancedWebView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ProductDetailActivity target;

  /**
   * Click targets kept only for unbind; five of them, such as the add and reduce controls, have no
   * field on the activity, so these are the only references to them.
   */
  private View btnBuyView;
  private View btnLookAllEvalutionView;
  private View addToShoppingCarView;
  private View reduceView;
  private View addView;
  private View actionbarRightContainerView;
  private View btnContactBusinessView;
  private View btnShoppingCarView;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view is set
   * or the required lookups throw.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: an id missing from the layout, or a view that cannot be cast to
    // the stated class, throws an exception whose message includes the quoted field description.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.mProductName, "field 'mProductName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.mOldPrice, "field 'mOldPrice'", TextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.mIntegral, "field 'mIntegral'", TextView.class);
    target.mSaleNum = Utils.findRequiredViewAsType(source, R.id.mSaleNum, "field 'mSaleNum'", TextView.class);
    target.mConsignmentPlace = Utils.findRequiredViewAsType(source, R.id.mConsignmentPlace, "field 'mConsignmentPlace'", TextView.class);
    target.mEvalutionNum = Utils.findRequiredViewAsType(source, R.id.mEvalutionNum, "field 'mEvalutionNum'", TextView.class);
    target.mPraiseDegree = Utils.findRequiredViewAsType(source, R.id.mPraiseDegree, "field 'mPraiseDegree'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mEvalutionType = Utils.findRequiredViewAsType(source, R.id.mEvalutionType, "field 'mEvalutionType'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    target.sgShowall = Utils.findRequiredViewAsType(source, R.id.sg_showall, "field 'sgShowall'", ShowAllGridViewNodivider.class);
    // Custom widget types are checked the same way as platform ones, so the layout must declare
    // these classes or subclasses of them for the cast to succeed.
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", CustomSwipeToRefresh.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", AdvancedWebView.class);
    // The id name and the field name differ here; the lookup uses the id and the error message
    // names the field.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    // The buy button's view is found once and used twice, first cast into the mBuyNum field and
    // then given the click listener, so text shown on it and taps on it refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBuyNum' and method 'onViewClicked'");
    target.mBuyNum = Utils.castView(view, R.id.btn_buy, "field 'mBuyNum'", TextView.class);
    btnBuyView = view;
    // The debouncing base class ignores a repeat click that arrives before the previous one has
    // been handled, which keeps a double tap on buy from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShopNum = Utils.findRequiredViewAsType(source, R.id.mShopNum, "field 'mShopNum'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.mType, "field 'mType'", TextView.class);
    target.mReturnType = Utils.findRequiredViewAsType(source, R.id.mReturnType, "field 'mReturnType'", TextView.class);
    // Container layouts are bound with their exact layout classes; changing the container type in
    // the layout means changing the class here.
    target.mLayout_Num = Utils.findRequiredViewAsType(source, R.id.mLayout_Num, "field 'mLayout_Num'", LinearLayout.class);
    target.mLayout_Evalution = Utils.findRequiredViewAsType(source, R.id.mLayout_Evalution, "field 'mLayout_Evalution'", RelativeLayout.class);
    target.mLayout_LookAllEvalution = Utils.findRequiredViewAsType(source, R.id.mLayout_LookAllEvalution, "field 'mLayout_LookAllEvalution'", RelativeLayout.class);
    // From here on only listeners are bound; the activity keeps no fields for these views.
    view = Utils.findRequiredView(source, R.id.btn_LookAllEvalution, "method 'onViewClicked'");
    btnLookAllEvalutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout_AddToShoppingCar, "method 'onViewClicked'");
    addToShoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reduce and add go to the same handler as every other view, so onViewClicked has to branch on
    // the clicked view, such as its id, to change the quantity in the right direction.
    view = Utils.findRequiredView(source, R.id.mLayout_Reduce, "method 'onViewClicked'");
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout_Add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is also used on the personal-info screen, but lookups search only under this
    // screen's source view, so the two screens do not conflict.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    actionbarRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ContactBusiness, "method 'onViewClicked'");
    btnContactBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ShoppingCar, "method 'onViewClicked'");
    btnShoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing this.target before anything else means a second call throws at once and
    // touches no fields.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field releases the activity's references to the view hierarchy; any code
    // that reads these fields after unbind gets null.
    target.mBanner = null;
    target.mProductName = null;
    target.mPrice = null;
    target.mOldPrice = null;
    target.mIntegral = null;
    target.mSaleNum = null;
    target.mConsignmentPlace = null;
    target.mEvalutionNum = null;
    target.mPraiseDegree = null;
    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.mEvalutionType = null;
    target.mContent = null;
    target.sgShowall = null;
    target.mSwipeContainer = null;
    target.mWebView = null;
    target.mProgressbar = null;
    target.mBuyNum = null;
    target.mShopNum = null;
    target.mType = null;
    target.mReturnType = null;
    target.mLayout_Num = null;
    target.mLayout_Evalution = null;
    target.mLayout_LookAllEvalution = null;

    // Each listener is removed before its reference is dropped, so no view keeps a listener that
    // points back to the activity.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnLookAllEvalutionView.setOnClickListener(null);
    btnLookAllEvalutionView = null;
    addToShoppingCarView.setOnClickListener(null);
    addToShoppingCarView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    actionbarRightContainerView.setOnClickListener(null);
    actionbarRightContainerView = null;
    btnContactBusinessView.setOnClickListener(null);
    btnContactBusinessView = null;
    btnShoppingCarView.setOnClickListener(null);
    btnShoppingCarView = null;
  }
}
