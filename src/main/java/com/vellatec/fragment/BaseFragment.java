/*
 * Base for the app's fragments: onCreateView inflates the layout a subclass names through
 * getContentViewLayoutID, and onViewCreated binds annotated fields with ButterKnife, fits a title
 * bar with ImmersionBar, then calls the subclass's initView. Because of this order, subclasses can
 * use bound views inside initView, and the binding is released again in onDestroyView. The two
 * isTransparentStatusAndTextColor overloads set the status bar colour and text darkness for the
 * fragment.
 */
package com.vellatec.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.vellatec.R;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and used as the ImmersionBar target for the title bar and status bar view.
     */
    protected Activity mActivity;
    private ViewGroup rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the context passed to onAttach to be an Activity, otherwise a
        // ClassCastException is thrown.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the cast needs the layout's root element to be a ViewGroup.
        this.rootView = (ViewGroup) inflater.inflate(getContentViewLayoutID(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that annotated fields are filled before initView runs at the end
        // of this method.
        unbinder = ButterKnife.bind(this, view);

        if (view != null) {

            // Only layouts holding a view with id actionbar get it adjusted for the immersive
            // status bar; other layouts skip this step.
            View mTitleBar = view.findViewById(R.id.actionbar);
            if (mTitleBar != null) {
                ImmersionBar.setTitleBar(mActivity, mTitleBar);
            }

            View mStatusBarView = view.findViewById(0);
            if (mStatusBarView != null) {
                ImmersionBar.setStatusBarView(mActivity, mStatusBarView);
            }
        }

        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onViewCreated, so bound fields must not be used again
        // until the view is recreated.
        unbinder.unbind();
    }

    /**
     * 沉浸式状态栏字是否反色显示
     *
     * @param fontIcon 字是否要反色
     */
    public void isTransparentStatusAndTextColor(boolean fontIcon) {
        // Uses the app's primary colour as the status bar background; the overload below takes the
        // colour from the caller instead.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)//设置状态栏颜色
                .statusBarDarkFont(fontIcon)//字体反色
                .flymeOSStatusBarFontColor(R.color.black)  //修改flyme OS状态栏字体颜色
                .init();
    }

    /**
     * 沉浸式状态栏字是否反色显示
     *
     * @param fontIcon 字是否要反色
     * @param bgColor  状态栏背景色
     */
    public void isTransparentStatusAndTextColor(boolean fontIcon, int bgColor) {
        ImmersionBar.with(this)
                .statusBarColor(bgColor)//设置状态栏颜色
                .statusBarDarkFont(fontIcon)//字体反色
                .flymeOSStatusBarFontColor(R.color.black)  //修改flyme OS状态栏字体颜色
                .init();
    }

    protected abstract void initView();

    /**
     * 获取布局Id
     */
    protected abstract int getContentViewLayoutID();
}
