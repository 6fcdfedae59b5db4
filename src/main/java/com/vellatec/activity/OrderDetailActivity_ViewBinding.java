/*
 * Binds the order-detail screen's views into an OrderDetailActivity and wires its three action
 * buttons. The constructor looks up each required view by id, stores it in the activity's field,
 * and for each button also keeps the view here and attaches a click listener that forwards to the
 * activity's onClick. unbind() reverses this once: it clears the activity's view fields, then
 * detaches and drops the button listeners.
 */
package com.vellatec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.ShowAllListView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); setting it to null is how a second unbind() is detected and rejected.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind() can remove the listener set on this button; the other two view fields
   * play the same role for the other buttons.
   */
  private View view2131296766;

  private View view2131296767;

  private View view2131296768;

  /**
   * Searches from the window's decor view, so every id is looked up across the whole window; the
   * activity's content must already be set when this runs.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given type, and the
    // quoted text names the field in that error, so a layout change fails here rather than later
    // on a null field.
    target.mDividerType = Utils.findRequiredViewAsType(source, R.id.mDividerType, "field 'mDividerType'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.mArrow, "field 'mArrow'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.mIdCardNumber, "field 'mContactPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.mLayout_Address, "field 'mLayoutAddress'", RelativeLayout.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.mOrderNumber, "field 'mOrderNumber'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.mReceiveTime, "field 'mReceiveTime'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.mPayType, "field 'mPayType'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ShowAllListView.class);
    // Buttons are fetched untyped first so the same view can be both stored in the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btn_refundrequest, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_refundrequest, "field 'mLeftBtn'", TextView.class);
    view2131296766 = view;
    // The debouncing listener drops rapid repeat taps; all three buttons call the same
    // target.onClick, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contactsellers, "field 'mMiddleBtn' and method 'onClick'");
    target.mMiddleBtn = Utils.castView(view, R.id.btn_contactsellers, "field 'mMiddleBtn'", TextView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirmreceive, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = Utils.castView(view, R.id.btn_confirmreceive, "field 'mRightBtn'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutOrderStatus = Utils.findRequiredViewAsType(source, R.id.mLayout_OrderStatus, "field 'mLayoutOrderStatus'", RelativeLayout.class);
    target.mLofisticFee = Utils.findRequiredViewAsType(source, R.id.mLofisticFee, "field 'mLofisticFee'", TextView.class);
    target.mUseIntegral = Utils.findRequiredViewAsType(source, R.id.mUseIntegral, "field 'mUseIntegral'", TextView.class);
    target.mUseYuE = Utils.findRequiredViewAsType(source, R.id.mUseYuE, "field 'mUseYuE'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a second call throw instead of clearing fields twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerType = null;
    target.mArrow = null;
    target.mName = null;
    target.mContactPhone = null;
    target.mAddress = null;
    target.mLayoutAddress = null;
    target.mOrderNumber = null;
    target.mTime = null;
    target.mReceiveTime = null;
    target.mPayType = null;
    target.mListView = null;
    target.mLeftBtn = null;
    target.mMiddleBtn = null;
    target.mRightBtn = null;
    target.mLayoutOrderStatus = null;
    target.mLofisticFee = null;
    target.mUseIntegral = null;
    target.mUseYuE = null;
    target.mPrice = null;

    // Removing the listeners breaks the path from the views back to the activity through the
    // anonymous listener classes.
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
