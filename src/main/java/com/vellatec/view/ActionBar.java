/*
 * Custom title bar view that inflates its own layout into itself. It has a left container for text
 * and/or an image, a centred title for text or an image, and a right container for text and/or an
 * image. The child views are bound by ButterKnife in init, through ActionBar_ViewBinding, so every
 * setter relies on the constructor having run init first. Each setter returns this, and the
 * setters that fill a part also make its container visible, so a caller can configure the bar in
 * one chain.
 */
package com.vellatec.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellatec.R;

/**
 * 自定义 title
 */
public class ActionBar extends RelativeLayout {

    /**
     * The fields are not private so the binding class in this package can assign them directly.
     */
    @BindView(R.id.layout_actionbar)
    RelativeLayout mBarView;

    @BindView(R.id.commonui_actionbar_title)
    TextView mTitle;

    @BindView(R.id.commonui_actionbar_title_image)
    ImageView mTitleImage;

    @BindView(R.id.commonui_actionbar_left_image)
    ImageView mLeftImage;

    @BindView(R.id.commonui_actionbar_right_image)
    ImageView mRightImage;

    @BindView(R.id.commonui_actionbar_left_text)
    public TextView mLeftText;

    @BindView(R.id.commonui_actionbar_right_text)
    TextView mRightText;

    @BindView(R.id.commonui_actionbar_left_container)
    public LinearLayout mLeftContainer;

    @BindView(R.id.commonui_actionbar_title_container)
    RelativeLayout mTitleContainer;

    @BindView(R.id.commonui_actionbar_right_container)
    LinearLayout mRightContainer;

    private Context mContext;
    private boolean isShowStatusBar = true;

    /**
     * Only the (Context, AttributeSet) constructor is defined, so the bar is created through
     * layout inflation or with an AttributeSet in hand.
     */
    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches widget_actionbar's children to this view, and
        // ButterKnife.bind then searches them for the annotated ids.
        inflate(mContext, R.layout.widget_actionbar, this);
        ButterKnife.bind(this);
    }

    /**
     * resID is a color resource resolved through ContextCompat; setRightTextColor instead takes a
     * color int that is already resolved.
     */
    public ActionBar setTiltColor(int resID) {
        mTitle.setTextColor(ContextCompat.getColor(mContext, resID));
        return this;
    }

    public ActionBar setLeftColor(int resID) {
        mLeftText.setTextColor(ContextCompat.getColor(mContext, resID));
        return this;
    }

    public ImageView getLeftImage() {
        return mLeftImage;
    }

    /**
     * Applies one resolved color to both the left and the right text views.
     */
    public ActionBar setArrowColor(int resID) {
        int color = ContextCompat.getColor(mContext, resID);
        mLeftText.setTextColor(color);
        mRightText.setTextColor(color);
        return this;
    }

    /**
     * With no text (leftResId 0 and strLeft empty), only the image is shown, or the whole
     * container is hidden if leftImgId is also 0. With text, the image view is hidden, the
     * resource id wins over the string, and a nonzero leftImgId is drawn as a left compound
     * drawable beside the text. Example: ("Back", 0, icon) shows "Back" with the icon at its
     * start.
     */
    public ActionBar setLeftContainer(String strLeft, int leftResId, int leftImgId) {
        if ((leftResId == 0) && TextUtils.isEmpty(strLeft)) {
            mLeftText.setVisibility(GONE);
            if (leftImgId != 0) {
                mLeftContainer.setVisibility(VISIBLE);
                mLeftImage.setVisibility(VISIBLE);
                mLeftImage.setImageResource(leftImgId);
            } else {
                mLeftContainer.setVisibility(GONE);
            }
        } else {
            mLeftContainer.setVisibility(VISIBLE);
            mLeftImage.setVisibility(GONE);
            if (leftResId != 0) {
                mLeftText.setText(leftResId);
            } else if (!TextUtils.isEmpty(strLeft)) {
                mLeftText.setText(strLeft);
            }
            mLeftText.setVisibility(VISIBLE);

            if (leftImgId != 0) {
                Drawable leftImageDrawble = ContextCompat.getDrawable(mContext, leftImgId);
                mLeftText.setCompoundDrawablesWithIntrinsicBounds(leftImageDrawble, null, null, null);
            }
        }
        return this;
    }

    public void cancelStatusBar() {
        isShowStatusBar = false;
    }

    /**
     * Switches the left side to image only by hiding the text.
     */
    public ActionBar setLeftImage(int resImage) {
        mLeftContainer.setVisibility(VISIBLE);
        mLeftImage.setVisibility(VISIBLE);
        mLeftImage.setImageResource(resImage);
        mLeftText.setVisibility(GONE);
        return this;
    }

    public ActionBar hideLeftContainer() {
        mLeftContainer.setVisibility(View.GONE);
        return this;
    }

    public ActionBar showLeftContainer() {
        mLeftContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBar hideRightContainer() {
        mRightContainer.setVisibility(View.GONE);
        return this;
    }

    public ActionBar showRightContainer() {
        mRightContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBar setRightImage(int resImage) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(resImage);
        return this;
    }

    public ActionBar setRightText(String strText) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(strText);
        return this;
    }

    /**
     * Unlike setLeftText(int), this leaves mLeftImage's visibility unchanged.
     */
    public ActionBar setLeftText(String strText) {
        mLeftContainer.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mLeftText.setText(strText);
        return this;
    }

    public ActionBar setLeftText(int textResId) {
        mLeftContainer.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mLeftImage.setVisibility(View.GONE);
        mLeftText.setText(textResId);
        return this;
    }

    public ActionBar setRightText(int resText) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(resText);
        return this;
    }

    public ActionBar setRightTextEnable(boolean isEnable) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setEnabled(isEnable);
        return this;
    }

    public ActionBar setRightTextColor(int color) {
        mRightText.setTextColor(color);
        return this;
    }
    /**
     * size is in pixels, not sp, so callers pass a dimension that is already converted for screen
     * density.
     */
    public ActionBar setRightTextSize(float size) {
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        return this;
    }

    public ActionBar setRightTextBg(int resId) {
        mRightText.setBackgroundResource(resId);
        // Set after the background because setBackgroundResource can apply the drawable's own
        // padding; these values are raw pixels.
        mRightText.setPadding(40, 10, 40, 10);
        return this;
    }

    /**
     * The title setters only show their own view, so the title text and image can be visible
     * together and neither hides the other.
     */
    public ActionBar setTitle(CharSequence strText) {
        mTitleContainer.setVisibility(View.VISIBLE);
        mTitle.setText(strText);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBar setTitleImage(int resId) {
        mTitleContainer.setVisibility(View.VISIBLE);
        mTitleImage.setImageResource(resId);
        mTitleImage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Colors mBarView, the inflated layout root, from a color resource id, while this outer view's
     * own background stays untouched.
     */
    public ActionBar setBackgroundColor2(int resID) {
        mBarView.setBackgroundColor(ContextCompat.getColor(mContext, resID));
        return this;
    }

    public ActionBar setTitle(int resText) {
        mTitleContainer.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(resText);
        return this;
    }

    /**
     * A null listener is ignored, so any listener already set stays in place; clicks go to the
     * whole container, not just to its text or image.
     */
    public ActionBar setOnLeftClickListener(View.OnClickListener listener) {
        if (null == listener) {
            return this;
        }
        mLeftContainer.setOnClickListener(listener);
        return this;
    }

    public ActionBar setOnRightClickListener(View.OnClickListener listener) {
        if (null == listener) {
            return this;
        }
        mRightContainer.setOnClickListener(listener);
        return this;
    }

    /**
     * Exposes the right container so callers can add or change its children directly.
     */
    public LinearLayout getRightView(){
        return mRightContainer;
    }
}
