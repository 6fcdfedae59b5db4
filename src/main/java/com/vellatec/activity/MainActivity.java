/*
 * Hosts the app's four bottom tabs and runs its start-up work. In init and initBundleData it
 * styles the system bars, prompts to enable notifications, registers with EventBus, adds the home
 * fragment, and sends a version check and a config request; both replies come back through
 * showResult. Tab clicks, a delayed "index" extra from onNewIntent and EventBus messages all go
 * through setFragmentTab. setFragmentTab creates each fragment once, keeps it in a field, swaps it
 * in through FragmentManagerOperator, and sends users with no account to login for the cart and
 * mine tabs. onDestroy undoes the EventBus and settings-observer registrations.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.manager.DownloadManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.tencent.bugly.beta.Beta;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.fragment.FragmentManagerOperator;
import com.vellatec.fragment.HomePageFragment;
import com.vellatec.fragment.InformationFragment;
import com.vellatec.fragment.MineFragment;
import com.vellatec.fragment.ShoppingCarFragment;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_UpdateVersion;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_selectcarcenter)
    LinearLayout llSelectcarcenter;
    @BindView(R.id.ll_calculator)
    LinearLayout llCalculator;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    /**
     * Swaps fragments inside R.id.maincontent; it is created in initBundleData, so setFragmentTab
     * must not run before that.
     */
    private FragmentManagerOperator mFragmentManagerOperator;
    /**
     * Tab fragments are created on first use and kept here, so later switches show the same
     * instance again.
     */
    private HomePageFragment mHomePageFragment;
    private InformationFragment mInformationFragment;
    private ShoppingCarFragment mShoppingCarFragment;
    private MineFragment mMineFragment;
    private ImmersionBar mImmersionBar;
    /**
     * Settings.System key read by mNavigationStatusObserver; a value of 1 is treated as the
     * on-screen keys being hidden.
     */
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
    /**
     * Tab index taken from the last intent's extra; 0 means no tab switch is requested.
     */
    private int index = 0;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // The same ImmersionBar instance is reused by the navigation observer, which calls init
        // again to apply each style change.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // Only on EMUI 3.1 does it watch navigationbar_is_min, so the bar style follows the user
        // showing or hiding the keys; passing true also reports changes on descendant URIs.
        if (OSUtils.isEMUI3_1()) {
            getContentResolver().registerContentObserver
                    (Settings.System.getUriFor(NAVIGATIONBAR_IS_MIN), true, mNavigationStatusObserver);
        }
        // Shows a prompt only when notifications are switched off for the app.
        checkNotification();
    }

    @Override
    protected void initBundleData() {
        // Registered here and unregistered in onDestroy; onEvent receives MessageEvent posts only
        // while registered.
        EventBus.getDefault().register(this);

        // Resets the cached uploadApk flag to the string "false" on start; onDestroy writes the
        // same value.
        CacheDataUtil.saveObject("false", "uploadApk");

        // Only the home fragment is added now; the other tabs are created on their first visit in
        // setFragmentTab.
        mFragmentManagerOperator = new FragmentManagerOperator(getSupportFragmentManager(), R.id.maincontent);
        mHomePageFragment = HomePageFragment.newInstance();
        mFragmentManagerOperator.add(mHomePageFragment);

        // Home starts highlighted to match the fragment just added.
        llHome.setSelected(true);

        // Version check: the request model is serialized to JSON and passed through
        // Common.encryptMode, and showResult recognises the reply by the "VS" tag.
        Network_UpdateVersion network = new Network_UpdateVersion();
        String encryptparams = Common.encryptMode(JSON.toJSONString(network));
        HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
        httpsPresenter.request(encryptparams, "VS", false);

        // A second presenter fetches config with empty params under the "Config" tag; showResult
        // caches that reply as configParams, which MemberRightsActivity reads later.
        HttpsPresenter appConfigPresenter = new HttpsPresenter(this, this);
        appConfigPresenter.request("", "Config", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so processExtraData reads the fresh
        // index and not the one the activity was started with.
        setIntent(intent);
        processExtraData();
    }

    /**
     * 处理传递过来的参数
     */
    private void processExtraData() {
        // A missing extra gives 0, which leaves the current tab unchanged; for example index 3
        // switches to the mine tab after a 100 ms delay.
        index = getIntent().getIntExtra("index", 0);
        if (index != 0) {
            // The switch is posted 100 ms later through a Handler on the calling thread's looper
            // instead of running inside onNewIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFragmentTab(index);
                }
            }, 100);
        }
    }

    /**
     * Shows tab 0 to 3 and highlights the matching bar item; any other index does nothing. Tabs 2
     * and 3 need a non-empty account: without one it opens LoginActivity with
     * isFromMainActivity=true and returns.
     */
    public void setFragmentTab(int index) {
        switch (index) {
            case 0://首页
                if (mHomePageFragment == null) {
                    mHomePageFragment = HomePageFragment.newInstance();
                }
                // After changeFragment, the four setSelected calls keep exactly one bar item
                // highlighted.
                mFragmentManagerOperator.changeFragment(mHomePageFragment);
                llHome.setSelected(true);
                llSelectcarcenter.setSelected(false);
                llCalculator.setSelected(false);
                llMine.setSelected(false);
                break;
            case 1://资讯
                if (mInformationFragment == null) {
                    mInformationFragment = InformationFragment.newInstance();
                }
                mFragmentManagerOperator.changeFragment(mInformationFragment);
                llHome.setSelected(false);
                llSelectcarcenter.setSelected(true);
                llCalculator.setSelected(false);
                llMine.setSelected(false);
                break;
            case 2://购物车
                if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromMainActivity", true);
                    // The return skips the fragment swap and the highlight update, so the previous
                    // tab stays selected while login opens.
                    Common.openActivity(this, LoginActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                    return;
                }
                if (mShoppingCarFragment == null) {
                    mShoppingCarFragment = ShoppingCarFragment.newInstance();
                }
                mFragmentManagerOperator.changeFragment(mShoppingCarFragment);
                llHome.setSelected(false);
                llSelectcarcenter.setSelected(false);
                llCalculator.setSelected(true);
                llMine.setSelected(false);
                break;
            case 3://个人中心
                if (Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromMainActivity", true);
                    Common.openActivity(this, LoginActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                    return;
                }
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance();
                }
                mFragmentManagerOperator.changeFragment(mMineFragment);
                llHome.setSelected(false);
                llSelectcarcenter.setSelected(false);
                llCalculator.setSelected(false);
                llMine.setSelected(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms of the last toast. Example: a press at 10000
        // with mExitTime 0 gives 10000 > 2000, so it toasts and stores 10000. A press at 11500
        // gives 1500 and exits. A press at 12500 gives 2500 and toasts again. Exactly 2000 also
        // exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showShort(R.string.toexit_tip);
            mExitTime = System.currentTimeMillis();
        } else {
            // Beta is shut down before every activity tracked by ActivityStackManager is finished.
            Beta.unInit();
            ActivityStackManager.getManager().finishAllActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheDataUtil.saveObject("false", "uploadApk");
        // Matches the register call in initBundleData, so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Dispatches on the event's type string and ignores unknown types; the cart events create
        // the shopping-car fragment first if it does not exist yet.
        if (event.type.equals("refreshshoppingcar")) {//刷新购物车数据
            if (mShoppingCarFragment == null) {
                mShoppingCarFragment = ShoppingCarFragment.newInstance();
            }
            mShoppingCarFragment.onRefresh();
        } else if (event.type.equals("notifyshoppingcar")) {
            if (mShoppingCarFragment == null) {
                mShoppingCarFragment = ShoppingCarFragment.newInstance();
            }
            mShoppingCarFragment.notifyDataSetChanged();
        } else if (event.type.equals("refreshminefragment")) {
            if (mMineFragment == null) {
                mMineFragment = MineFragment.newInstance();
            }
            // A Mine tab not yet shown has no views for the replies; it loads its figures when first shown.
            if (mMineFragment.isAdded()) mMineFragment.onResume();
        } else if (event.type.equals("minefragment")) {
            // Switches to the mine tab after 100 ms through setFragmentTab, so a user with no
            // account is still sent to login.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFragmentTab(3);
                }
            }, 100);
        }
    }

    /**
     * Each bar item maps to a fixed tab index: ll_home 0, ll_selectcarcenter 1, ll_calculator 2,
     * ll_mine 3.
     */
    @OnClick({R.id.ll_home, R.id.ll_selectcarcenter, R.id.ll_calculator, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setFragmentTab(0);
                break;
            case R.id.ll_selectcarcenter:
                setFragmentTab(1);
                break;
            case R.id.ll_calculator:
                setFragmentTab(2);
                break;
            case R.id.ll_mine:
                setFragmentTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when result is "CX00F"; extra is compared with the tags sent in initBundleData to
     * tell the version reply from the config reply, and msg is parsed as a JSON object.
     */
    @Override
    public void showResult(String result, String msg, String extra) {
        if (result.equals("CX00F")) {
            if (extra.equals("VS")) {
                if (!Common.empty(msg)) {
                    PackageManager manager = this.getPackageManager();
                    int localVersion;//本地版本号
                    try {
                        // versionCode of the installed package; if the lookup fails it falls back
                        // to 1, so any server version above 1 still prompts.
                        localVersion = manager.getPackageInfo(this.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        localVersion = 1;
                    }
                    // An empty or missing vs field means no update info, so no dialog is shown.
                    if (!Common.empty(JSON.parseObject(msg).getString("vs"))) {
                        String downUrl = JSON.parseObject(msg).getString("url");
                        final String versionnum = JSON.parseObject(msg).getString("vs");
                        // vs must be a decimal integer, otherwise Integer.parseInt throws
                        // NumberFormatException. Example: installed 5 and vs "7" gives 5 < 7, so
                        // the dialog appears; vs "5" shows nothing.
                        int serverVersion = Integer.parseInt(versionnum);//服务器端版本号
                        if (localVersion < serverVersion) {
                            MyAlertDialog alertDialog = new MyAlertDialog(this).builder();
                            // The "up" field picks the dialog. "true" gives one that cannot be
                            // cancelled, even by an outside touch, and has only a confirm button.
                            // Any other value, or no value, gives a cancelable dialog with a
                            // cancel button.
                            if (!Common.empty(JSON.parseObject(msg).getString("up"))) {
                                if (JSON.parseObject(msg).getString("up").equals("true")) {
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // setDissDialog(false) goes with the forced case; the other
                                    // two branches pass true.
                                    alertDialog.setDissDialog(false);
                                    alertDialog.setTitle("版本更新")
                                            .setMsg("发现新的版本，立即更新获取更好体验?")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DownloadManager manager = DownloadManager.getInstance(MainActivity.this);
                                                    // The APK is named from app_name plus the server
                                                    // version, so vs "7" gives app_name_7.apk. The
                                                    // update library's DownloadManager then downloads it
                                                    // from url with the given small icon.
                                                    manager.setApkName(getResources().getString(R.string.app_name) + "_" + versionnum + ".apk")
                                                            .setApkUrl(downUrl)
                                                            .setSmallIcon(R.drawable.ic_icon)
                                                            .download();
                                                }
                                            }).show();
                                } else {
                                    alertDialog.setCancelable(true);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setDissDialog(true);
                                    alertDialog.setTitle("版本更新")
                                            .setMsg("发现新的版本，立即更新获取更好体验?")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DownloadManager manager = DownloadManager.getInstance(MainActivity.this);
                                                    manager.setApkName(getResources().getString(R.string.app_name) + "_" + versionnum + ".apk")
                                                            .setApkUrl(downUrl)
                                                            .setSmallIcon(R.drawable.ic_icon)
                                                            .download();
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }).show();
                                }
                            } else {
                                alertDialog.setCancelable(true);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setDissDialog(true);
                                alertDialog.setTitle("版本更新")
                                        .setMsg("发现新的版本，立即更新获取更好体验?")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DownloadManager manager = DownloadManager.getInstance(MainActivity.this);
                                                manager.setApkName(getResources().getString(R.string.app_name) + "_" + versionnum + ".apk")
                                                        .setApkUrl(downUrl)
                                                        .setSmallIcon(R.drawable.ic_icon)
                                                        .download();
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                            }
                        }
                    }
                }
            } else if (extra.equals("Config")) {
                if (!Common.empty(msg)) {
                    // An empty reply is skipped, so any config cached earlier stays in place.
                    CacheDataUtil.saveObject(msg, "configParams");
                }
            }
        }
    }

    /**
     * 判断是否打开通知开关，没打开则引导用户的开启开关
     */
    private void checkNotification() {
        // areNotificationsEnabled reports the app-wide notification switch.
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            new MyAlertDialog(this).builder()
                    .setTitle("温馨提示")
                    .setMsg("您还未开启通知,前往开启?")
                    .setNegativeButton("取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                    .setPositiveButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goSetting();
                                }
                            }).show();
        }
    }

    /**
     * Picks the settings screen by API level. Level 26 and up opens the app notification page with
     * the package extra. Levels 21 to 25 use the older app_package and app_uid extras. Earlier
     * releases open the app details page, addressed by a package: URI.
     */
    private void goSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK starts the settings screen in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Its Handler is created while the activity is constructed, so onChange is delivered on that
     * thread. A missing key reads as 0, which is handled as the keys being shown.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);
            // Value 1 makes the navigation bar transparent; any other value restores a black,
            // non-fullscreen bar, and init applies the change to the existing ImmersionBar.
            if (navigationBarIsMin == 1) {
                //导航键隐藏了
                mImmersionBar.transparentNavigationBar().init();
            } else {
                //导航键显示了
                mImmersionBar.navigationBarColor(android.R.color.black)
                        .fullScreen(false)
                        .init();
            }
        }
    };
}
