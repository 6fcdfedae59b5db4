/*
 * Base activity that wraps each subclass layout in a shared header with an action bar and a
 * divider line, and keeps the activity on ActivityStackManager from creation until destruction.
 * onCreate sets the wrapped content, binds views and calls initBundleData, then configures the
 * status bar and finally calls init. Because mImmersionBar is only assigned after initBundleData
 * returns, the status-bar setters below rely on being called from init or later. Lifecycle
 * callbacks are forwarded to at most one LifeCycleListener, and permission results are routed
 * through EasyPermissions.
 */
package com.vellatec.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.configparams.AppConfigPB;
import com.vellatec.listener.LifeCycleListener;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.view.ActionBar;
import com.vellatec.view.NoDoubleClickListener;

import java.lang.reflect.Field;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class HeaderActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected Context mContext;
    /**
     * Read once when the activity object is constructed; subclasses read the user's profile fields
     * from this instance.
     */
    public AppConfigPB appConfigPB = AppConfigManager.getInitedAppConfig();
    /**
     * Only one listener is held; setOnLifeCycleListener replaces any earlier one.
     */
    public LifeCycleListener mListener;
    protected Unbinder unBinder;
    protected ActionBar mActionBar;
    protected FrameLayout mContent;
    protected ImmersionBar mImmersionBar;
    /**
     * Divider under the action bar, found in the wrapper layout and hidden by hideLine.
     */
    private View mLineView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before the content is built and removed at the end of onDestroy.
        ActivityStackManager.getManager().push(this);
        // A zero layout id skips the wrapper entirely, so mActionBar, mContent and mLineView stay
        // null.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        mContext = this;
        // Binding after setContentView lets ButterKnife resolve ids inside the wrapped tree,
        // including the subclass layout.
        unBinder = ButterKnife.bind(this);
        initBundleData();

        // 初始化状态栏
        mImmersionBar = ImmersionBar.with(this);
        // Uses the action bar as the title bar, with the primary colour behind the status bar,
        // dark status icons and a black font colour on Flyme.
        mImmersionBar.titleBar(mActionBar).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();

        init();
    }


    @Override
    public void setContentView(int layoutResID) {
        // The layoutResID argument is not used; the child layout always comes from
        // getContentViewId, so the subclass id is what gets wrapped.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_base_header, null);
        mActionBar = view.findViewById(R.id.actionbar);
        mLineView = view.findViewById(R.id.mLineView);
        mActionBar.mLeftContainer.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // Back navigation runs only while the left text is not visible, so showing a left
                // text label turns the left area's tap into a no-op here.
                if (mActionBar.mLeftText.getVisibility() != View.VISIBLE){
                    onBackPressed();
                }
            }
        });

        mContent = (FrameLayout) view.findViewById(R.id.content);
        View child = LayoutInflater.from(this).inflate(getContentViewId(), null);
        mContent.addView(child);
        // The whole wrapper, not the child, becomes the window content.
        super.setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mListener != null)
            mListener.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mListener != null)
            mListener.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListener != null)
            mListener.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mListener != null)
            mListener.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListener != null)
            mListener.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListener != null)
            mListener.onDestroy();
        // Clears the ButterKnife bindings before the static helper clears input-method references
        // to this context.
        if (unBinder != null)
            unBinder.unbind();
        fixInputMethodManagerLeak(mContext);
        ActivityStackManager.getManager().remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches the outcome to onPermissionsGranted or onPermissionsDenied,
        // which do nothing here unless a subclass overrides them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        this.mListener = listener;
    }

    /**
     * 修复键盘内存泄漏
     * @param destContext context
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        // Runs only on API 19 through 22 inclusive; other versions return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each named private field of InputMethodManager is read by reflection; a View whose
        // context is destContext is nulled, the first View from another context stops the loop,
        // and any exception is printed before the next name is tried.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f == null) {
                    return;
                }
                f.setAccessible(true);
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the keyboard is hidden and the custom slide
        // transition is applied.
        super.onBackPressed();
        hideKeyBoard();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBoard() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置ActionBar颜色为白色
     */
    public void setActionBarColor(){
        // White background with a primary-coloured title, a left arrow image, and a white status
        // bar with dark icons.
        mActionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mActionBar.setTiltColor(R.color.colorPrimary).setLeftImage(R.drawable.ic_arrow_left_white);
        mImmersionBar.titleBar(mActionBar).statusBarColor(R.color.white).statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }


    /**
     * 设置ActionBar颜色
     * @param id 颜色id
     */
    public void setActionBarColor(int id){
        mActionBar.setBackgroundColor(ContextCompat.getColor(this, id));
        mActionBar.setTiltColor(R.color.white);
        // Light status icons (dark font off) suit the coloured bar; the title turns white.
        mImmersionBar.titleBar(mActionBar).statusBarColor(id).statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }


    /**
     * 设置是否为透明状态栏
     * @param isTrans true:是 false:否
     */
    public void isTransparentStatusColor(boolean isTrans){
        // Changes only the status bar colour; the action bar is left untouched.
        if (isTrans){
            mImmersionBar.statusBarColor(R.color.transparent).statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(R.color.black) .init();
        }else {
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(R.color.black).init();
        }
    }

    /**
     * 隐藏分割线
     */
    public void hideLine(){
        // Needs the wrapper from setContentView, otherwise mLineView is null.
        mLineView.setVisibility(View.GONE);
    }


    /**
     * 设置内容页面
     */
    protected abstract int getContentViewId();

    /**
     * 初始化bundle数据
     */
    protected abstract void initBundleData();

    /**
     * 初始化视图
     */
    protected abstract void init();

}
