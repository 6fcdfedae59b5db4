/*
 * Application startup that sets up image loading, swipe-back, Bugly hot-fix patching and push
 * handlers on the main thread. It then hands config loading, the update check, push registration,
 * storage folders, cached config seeding, a one-shot location request and share-platform keys to a
 * background thread. The location fix comes back through onLocationChanged into the shared static
 * appConfigPB. Push messages pass through messageHandler, whose getNotification builds a
 * custom-layout notification and parses the payload into event1, which notificationClickHandler
 * later switches on.
 */
package com.vellatec;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gw.swipeback.tools.WxSwipeBackActivityManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.configparams.AppConfigPB;
import com.vellatec.fresco.ImageLoaderConfig;
import com.vellatec.model.MessageEvent;
import com.vellatec.util.BadgeUtil;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.UpdateManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleApplicationLike extends MultiDexApplication implements AMapLocationListener {
    public static final String TAG = "Tinker.SampleApplicationLike";
    /**
     * Set to the application context at the start of onCreate; checkFile and the notification
     * click handler read it, so both depend on onCreate having run first.
     */
    public static Context mContext;
    /**
     * Created by setup on the background thread; onLocationChanged stops it after the first
     * successful fix.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Assigned on the background thread started from onCreate, so it is null until that thread
     * reaches getInitedAppConfig; onLocationChanged writes each successful fix into it.
     */
    public static AppConfigPB appConfigPB;

    /**
     * Holds the most recently built push notification; each getNotification call overwrites it.
     */
    public static Notification mNotification;

    public static NotificationManager notificationManager;

    /**
     * Replaced by each payload parsed in getNotification and read by the click handler; if parsing
     * fails it keeps the previous message's event.
     */
    private MessageEvent event1 = new MessageEvent("");

    /**
     * Only Fresco, swipe-back, Bugly and push handler setup happen before onCreate returns;
     * everything else runs on the thread started below, so other code can run while appConfigPB is
     * still null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // mContext is set first because checkFile, on the background thread, builds the cache path
        // from its package name.
        mContext = getApplicationContext();
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fresco must be initialized before any drawee controller is built, as ViewPagerFragment
        // does when it shows a page.
        Fresco.initialize(this, ImageLoaderConfig.getImagePipelineConfig(this));
        //微信小程序右划返回
        WxSwipeBackActivityManager.getInstance().init(this);

        // 你可以通过调用以下方法开启或关闭热更新能力：
        Beta.enableHotfix = true;
        // Patches download and apply without user action, and with canNotifyUserRestart false the
        // user is not prompted to restart once a patch is applied.
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = false;
        //补丁回调接口，可以监听补丁接收、下载、合成的回调
        Beta.betaPatchListener = new BetaPatchListener() {
            // Every patch callback in this listener has an empty body, so receiving, downloading,
            // applying or rolling back a patch triggers no app-side action.
            @Override
            public void onPatchReceived(String patchFileUrl) {
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
            }

            @Override
            public void onDownloadSuccess(String msg) {
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {
            }

            @Override
            public void onApplyFailure(String msg) {

            }

            @Override
            public void onPatchRollback() {

            }
        };
        // 设置开发设备，默认为false，上传补丁如果下发范围指定为“开发设备”，需要调用此接口设置true
        Bugly.setIsDevelopmentDevice(this, false);

        //Bugly初始化
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);


        //获取消息推送实例
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        // Both handlers are attached here on the main thread, before the background thread starts
        // and calls register.
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // The steps in this thread run in order: appConfigPB is assigned before setup starts
        // location, because the location callback writes into appConfigPB.
        new Thread(new Runnable() {
            @Override
            public void run() {
                appConfigPB = AppConfigManager.getInitedAppConfig();
                // A failed loadFromPref is only printed; appConfigPB keeps whatever
                // getInitedAppConfig returned and startup continues.
                try {
                    appConfigPB.loadFromPref();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //用来检查更新
                UpdateManager.newUpdateManager();
                //设置调试模式
                mPushAgent.setDebugMode(false);
                //注册推送服务
                mPushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        Log.e("deviceToken=", deviceToken);
                        // The token is stored under key deviceToken in the private preferences
                        // file deviceToken_pref; commit writes synchronously and returns once the
                        // write finishes.
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("deviceToken_pref", getApplicationContext().MODE_PRIVATE).edit();
                        editor.putString("deviceToken", deviceToken);
                        editor.commit();
                    }

                    // A registration failure is ignored and no token is stored.
                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
                checkFile();
                initParamsJson();
                setup();
                //友盟分享
                //微信
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                //新浪微博
                PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://www.sharesdk.cn");
                //qq
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            }
        }).start();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
    }

    /**
     * Forwards to the framework's registerActivityLifecycleCallbacks under a singular name.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases Bugly's Beta module after the framework's own terminate handling.
        Beta.unInit();
    }

    /**
     * Makes sure the app-specific cache folder on external storage and ConfigUtil.STORE_PATH
     * exist. mkdirs also creates missing parent folders, and its boolean result is ignored, so a
     * folder that cannot be created goes unreported.
     */
    private void checkFile() {
        List<File> list = new ArrayList<File>();
        // Resolves to the external storage root followed by /Android/data/, the package name and
        // /cache/.
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName() + "/cache/");

        File storeDir = new File(ConfigUtil.STORE_PATH);
        list.add(storeDir);
        list.add(cacheDir);
        for (File file : list) if (!file.exists()) file.mkdirs();
    }

    /**
     * Seeds the cached configParams entry from the bundled ConfigParams.json asset only when
     * Common.empty reports the cached value empty, so a value cached on an earlier launch is kept.
     */
    private void initParamsJson() {
        if (Common.empty(CacheDataUtil.readObject("configParams"))) {
            try {
                StringBuffer stringBuffer;
                BufferedReader bf;
                String test;
                stringBuffer = new StringBuffer();
                InputStream instream = this.getApplicationContext().getAssets().open("ConfigParams.json");

                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                bf = new BufferedReader(inputreader);
                // readLine drops line terminators and the lines are appended with no separator, so
                // the file is cached as one joined string; for example the lines { and "a":1}
                // become {"a":1}.
                while ((test = bf.readLine()) != null) {
                    stringBuffer.append(test);
                }
                instream.close();
                // An IOException at any earlier step skips this save, leaving the cache empty so
                // the next launch tries the asset again.
                CacheDataUtil.saveObject(stringBuffer.toString(), "configParams");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a single high-accuracy fix with address details and caching enabled, with a 20000
     * ms (20 s) network timeout. Results arrive in onLocationChanged because this object registers
     * itself as the listener.
     */
    private void setup() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置获取最近一次的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * A null result is ignored. On success, longitude is stored as mapx and latitude as mapy,
     * along with province and district, and then updateAll runs. Any exception there is only
     * printed, and stopLocation is called either way. On an error code, the code and info are
     * logged and stopLocation is not called.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                try {
                    this.appConfigPB.updatePrefer("mapx", amapLocation.getLongitude());
                    this.appConfigPB.updatePrefer("mapy", amapLocation.getLatitude());
                    this.appConfigPB.updatePrefer("province", amapLocation.getProvince());
                    this.appConfigPB.updatePrefer("district", amapLocation.getDistrict());
                    this.appConfigPB.updateAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLocationClient.stopLocation();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Created together with this object, so it already exists when onCreate passes it to
     * setMessageHandler.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        /**
         * 自定义消息的回调方法
         */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one.
            new Handler().post(new Runnable() {

                // Every custom message is reported to UTrack as clicked, with no other handling.
                @Override
                public void run() {
                    // 对自定义消息的处理方式，点击或者忽略
                    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                }
            });
        }

        /**
         * 自定义通知栏样式的回调方法
         */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            try {
                // msg.custom is parsed as JSON first; a malformed payload throws JSONException,
                // which is printed, and event1 keeps the previous message's event.
                JSONObject obj = new JSONObject(msg.custom);
                event1 = JSON.parseObject(obj.toString(), MessageEvent.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // builder_id 1 takes the first branch, and any other value, including 0, takes the
            // default. Both build the same layout with title, text and icon; only case 1 also
            // overwrites flags afterwards.
            switch (msg.builder_id) {
                case 1:
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                            R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.push_title, msg.title);
                    myNotificationView.setTextViewText(R.id.push_content, msg.text);
                    myNotificationView.setImageViewResource(R.id.notificationImage, R.drawable.ic_icon);

                    builder.setContent(myNotificationView)
                            .setSmallIcon(R.drawable.ic_smallicon)
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);

                    mNotification = builder.getNotification();
                    // Plain assignment replaces every flag the builder set with FLAG_AUTO_CANCEL
                    // alone; setAutoCancel had already set that bit.
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    return mNotification;
                default:
                    //默认为0，若填写的builder_id并不存在，也使用默认。
                    Notification.Builder builder1 = new Notification.Builder(context);
                    RemoteViews myNotificationView1 = new RemoteViews(context.getPackageName(),
                            R.layout.notification_view);
                    myNotificationView1.setTextViewText(R.id.push_title, msg.title);
                    myNotificationView1.setTextViewText(R.id.push_content, msg.text);
                    myNotificationView1.setImageViewResource(R.id.notificationImage, R.drawable.ic_icon);

                    builder1.setContent(myNotificationView1)
                            .setSmallIcon(R.drawable.ic_smallicon)
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);
                    mNotification = builder1.getNotification();
                    return mNotification;
            }
        }
    };

    /**
     * Reads event1 from the most recent getNotification call, not from msg. Each branch of the
     * switch, 1 to 3 and default, only breaks.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // The badge is reset before the account check, so it is cleared even when no account
            // is stored.
            BadgeUtil.resetBadgeCount(null, mContext);
            if (!Common.empty(AppConfigManager.getInitedAppConfig().getAccount())) {
                switch (event1.type) {
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
