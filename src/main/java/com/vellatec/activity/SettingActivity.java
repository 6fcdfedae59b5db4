/*
 * Settings screen. On every resume it fills the avatar, name, member level, phone, cache size and
 * version label from appConfigPB and the cached "configParams". One click handler routes each
 * bound view to another screen, a background cache clear, a logout confirmation or an update
 * check. Cache clearing runs on a worker thread and reports back through handler, which refreshes
 * the size label on the main thread. Logout goes through mHandler, which writes two prefs, opens
 * login and finishes the tracked activities. The update check's answer arrives in showResult,
 * which compares the server version with the installed versionCode and offers a download.
 */
package com.vellatec.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.manager.DownloadManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.Network_UpdateVersion;
import com.vellatec.util.CacheDataManager;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.util.List;

public class SettingActivity extends HeaderActivity implements IBaseView {

    @BindView(R.id.mAvatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.mNickNmae)
    TextView mNickNmae;
    @BindView(R.id.mMemberLevel)
    TextView mMemberLevel;
    @BindView(R.id.mBindTelephone)
    TextView mBindTelephone;
    @BindView(R.id.mCaheSize)
    TextView mCaheSize;
    /**
     * The check-update button is bound as mCurrentVersion, so its text doubles as the version
     * label and a click on it starts the update check.
     */
    @BindView(R.id.btn_CheckUpdate)
    TextView mCurrentVersion;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.setting);

        // The "uploadApk" cache flag is written as "false" here and again in onDestroy.
        CacheDataUtil.saveObject("false","uploadApk");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All of this runs on every resume, so appConfigPB values changed in screens opened from
        // here are re-read on return.
        mCurrentVersion.setText("版本检查(" + Common.getVersionCode(SettingActivity.this) + ")");
        if (!Common.empty(appConfigPB.getPhoto()))
            FrescoUtil.display(mAvatar, appConfigPB.getPhoto(), true);
        // Falls back to the account when uname is empty.
        if (!Common.empty(appConfigPB.getUname()))
            mNickNmae.setText(appConfigPB.getUname());
        else
            mNickNmae.setText(appConfigPB.getAccount());

        // member_level is a JSON array string inside configParams. Level "0" shows entry 0 and
        // level "1" shows entry 1, so level "1" with ["A","B"] shows "B". Any other level, or a
        // list too short for the index, leaves the label unchanged.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            JSONObject jsonObject = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            if (jsonObject.containsKey("member_level") && !Common.empty(jsonObject.getString("member_level"))) {
                List<String> memberLevels = JSON.parseArray(jsonObject.getString("member_level"), String.class);
                if (appConfigPB.getLevel().equals("0")) {
                    if (memberLevels.size() > 0)
                        mMemberLevel.setText(memberLevels.get(0));
                } else if (appConfigPB.getLevel().equals("1")) {
                    if (memberLevels.size() > 1)
                        mMemberLevel.setText(memberLevels.get(1));
                }
            }
        }
        mBindTelephone.setText(appConfigPB.getPhone());
        // If getTotalCacheSize throws, the label keeps its previous text.
        try {
            mCaheSize.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.layout_avatar, R.id.btn_ModifyPassword, R.id.layout_bindtelephone, R.id.mLayout_ClearCahe,
            R.id.btn_PatternPassword, R.id.btn_AddressManager, R.id.btn_ApplyCancellation, R.id.btn_Aboutus,
            R.id.btn_QuitApp,R.id.btn_CheckUpdate})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.layout_avatar:
                Common.openActivity(SettingActivity.this, PersonalInfoActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_ModifyPassword:
                Common.openActivity(SettingActivity.this, ModifyPasswordActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mLayout_ClearCahe:
                // Clearing runs off the main thread. The worker then posts what 0 to handler so
                // the label is updated on the main thread.
                new Thread(new clearCache()).start();
                break;
            case R.id.btn_PatternPassword:
                Common.openActivity(SettingActivity.this, PatternPasswordActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_AddressManager:
                bundle = new Bundle();
                bundle.putBoolean("isManager", true);
                Common.openActivity(SettingActivity.this, ChooseAddressActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_ApplyCancellation:
                Common.openActivity(SettingActivity.this, ApplyCancellationActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_Aboutus:
                bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.aboutus));
                bundle.putInt("pid", 3);
                Common.openActivity(SettingActivity.this, WebViewActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_QuitApp:
                new MyAlertDialog(SettingActivity.this).builder().setTitle("退出登录").setMsg("确定退出当前登录账号?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A failure in clearPref is only logged, and logout still
                                    // continues through mHandler.
                                    appConfigPB.clearPref();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Hands off to mHandler, which writes the prefs, opens login and
                                // finishes the activity stack.
                                mHandler.sendEmptyMessage(0);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.btn_CheckUpdate:
                Network_UpdateVersion network_updateVersion = new Network_UpdateVersion();
                // The request body is the serialized Network_UpdateVersion passed through
                // Common.encryptMode. The "VS" tag comes back as p in showResult, where it tells
                // this answer apart.
                String params_UV = Common.encryptMode(JSON.toJSONString(network_updateVersion));
                HttpsPresenter httpsPresenter_UV = new HttpsPresenter(SettingActivity.this, this);
                httpsPresenter_UV.request(params_UV, "VS");
                break;
        }

    }

    /**
     * Runnable for the cache-clear worker. Exceptions are swallowed, so a failed clear sends no
     * message and shows no toast.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(SettingActivity.this);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there. Only what 0
     * is handled: it shows a toast and re-reads the cache size.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showLong("缓存清理完成！");
                try {
                    mCaheSize.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any further queued logout messages, so a repeated confirm opens login only
            // once.
            mHandler.removeMessages(0);
            try {
                // Runs after clearPref in the dialog callback, so these two values are written
                // after the clear.
                appConfigPB.updatePrefer("lplatform","1");
                appConfigPB.updatePrefer("rplatform","1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Common.openActivity(SettingActivity.this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
            // Login is started first, and then every activity tracked by ActivityStackManager is
            // finished.
            ActivityStackManager.getManager().finishAllActivity();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CacheDataUtil.saveObject("false","uploadApk");
    }

    @Override
    public void showResult(String code, String content, String p) {
        // Only responses with code "CX00F" and tag "VS" are handled; any other response does
        // nothing here.
        if (code.equals("CX00F") && p.equals("VS")) {
            if (!Common.empty(content)) {
                PackageManager packageManager = getPackageManager();
                // Stays 1 if the package lookup fails, which makes almost any server version count
                // as newer.
                int versionCode = 1;
                try {
                    versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // An empty content or an empty "vs" both lead to the already-latest toast.
                if (!Common.empty(JSON.parseObject(content).getString("vs"))) {

                    String downUrl = JSON.parseObject(content).getString("url");
                    String versionnum = JSON.parseObject(content).getString("vs");
                    // Compares the versions as integers. Installed 5 with vs "6" gives true and
                    // shows the dialog; vs "5" gives false and shows the toast.
                    boolean bb = versionCode < Integer.parseInt(versionnum);
                    if (bb) {
                        new MyAlertDialog(SettingActivity.this).builder().setTitle("版本更新").setMsg("发现新的版本，立即更新获取更好体验?")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DownloadManager manager = DownloadManager.getInstance(SettingActivity.this);
                                        // The APK is named app_name + "_" + vs + ".apk", so for
                                        // example vs "6" gives "<app_name>_6.apk". downUrl and
                                        // versionnum are captured by this listener.
                                        manager.setApkName(getResources().getString(R.string.app_name) + "_" + versionnum + ".apk")
                                                .setApkUrl(downUrl)
                                                .setSmallIcon(R.drawable.ic_icon)
                                                .download();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                            }
                        }).show();
                    } else {
                        ToastUtil.showShort("当前已经是最新版本！");
                    }
                } else {
                    ToastUtil.showShort("当前已经是最新版本！");

                }

            } else {
                ToastUtil.showShort("当前已经是最新版本！");
            }
        }

    }
}
