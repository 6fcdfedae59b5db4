/*
 * Downloads an APK from the URL given in the start intent, shows its progress in a custom
 * notification, and starts the package installer when it is done. onStartCommand checks the extras
 * and asks FileUtil for the target file. It then calls createNotification before createThread,
 * because the download thread writes into the contentView, notification and notificationManager
 * fields that createNotification fills. DownLoadThread runs downloadUpdateFile off the main thread
 * and reports the result to handler as DOWN_OK or DOWN_ERROR. The handler then installs the file
 * or shows a failure notice, and stops the service. The cached "uploadApk" value is saved as
 * "true" once the thread starts and as "false" on each exit path the code handles.
 */
package com.vellatec.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.vellatec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件升级Service
 */
public class UpdateService extends Service {
    private Notification notification;
    private PendingIntent pendingIntent;
    private Intent updateIntent;
    private RemoteViews contentView;
    private NotificationManager notificationManager;
    private String app_name;
    public static final String Install_Apk = "Install_Apk"; //安装Apk
    private static String down_url;
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;
    /**
     * Progress step in percentage points; the notification text and bar move forward by this
     * amount at a time.
     */
    private static final int down_step_custom = 3;
    private static final int TIMEOUT = 10 * 1000;// 超时

    /**
     * 绑定
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each path that starts no download saves the cached "uploadApk" value as "false" and
        // stops the service.
        if (null != intent) {
            if (Common.empty(intent.getStringExtra("Key_App_Name"))
                    || Common.empty(intent.getStringExtra("Key_Down_Url"))) {
                CacheDataUtil.saveObject("false", "uploadApk");
                this.stopSelf();
            } else {
                app_name = intent.getStringExtra("Key_App_Name");
                down_url = intent.getStringExtra("Key_Down_Url");

                // The result is read from the static FileUtil.isCreateFileSucess rather than from
                // a return value, and FileUtil.updateFile is the file the download and install
                // steps both use.
                FileUtil.createFile(app_name); //创建apk文件
                if (FileUtil.isCreateFileSucess) {
                    // Order matters: the thread started next updates the notification views, so
                    // they must exist first.
                    createNotification(); //创建通知对象
                    createThread();  //创建子线程下载Apk
                } else {
                    ToastUtil.showShort(R.string.insert_card);
                    CacheDataUtil.saveObject("false", "uploadApk");
                    this.stopSelf();
                }
            }
        } else {
            CacheDataUtil.saveObject("false", "uploadApk");
            this.stopSelf();
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the service, the
     * main thread, so the install intent and notification work below run there and not on
     * DownLoadThread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    CacheDataUtil.saveObject("false", "uploadApk");
                    installApk(); //下载完成后安装Apk
                    stopSelf();
                    break;
                case DOWN_ERROR:
                    CacheDataUtil.saveObject("false", "uploadApk");
                    // The failure notice reuses the progress notification's id, so it replaces the
                    // progress view, and FLAG_AUTO_CANCEL lets a tap dismiss it.
                    notification = new Notification.Builder(UpdateService.this).setTicker(app_name)
                            .setSmallIcon(R.drawable.ic_icon).setContentIntent(pendingIntent).
                                    setContentTitle(app_name).setContentText(getString(R.string.down_fail)).build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(R.layout.notification_item, notification);
                    stopSelf();
                    break;
                default:
                    CacheDataUtil.saveObject("false", "uploadApk");
                    break;
            }
        }
    };

    /**
     * 安装APK
     */
    private void installApk() {
        // This is the same file downloadUpdateFile wrote to; if it no longer exists, nothing is
        // launched.
        File apkfile = FileUtil.updateFile;
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a Service context rather than
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /**适配 Android 7.0*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.vellatec.provider", apkfile);
            /**授予目标应用一个临时权限进行操作 */
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            /**设置intent的data和Type属性*/
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 创建线程
     */
    public void createThread() {
        // This runs on the main thread, so the handler's "false" cannot be processed until after
        // this method returns, and the "true" written here cannot overwrite it.
        new DownLoadThread().start();
        CacheDataUtil.saveObject("true", "uploadApk");
    }

    /**
     * 创建通知栏
     */
    @SuppressWarnings("deprecation")
    public void createNotification() {
        notification = new Notification(R.drawable.ic_icon, app_name + getString(R.string.is_downing), System.currentTimeMillis());
        // FLAG_NO_CLEAR keeps the progress notification from being removed by clear-all while the
        // download runs.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // The custom layout starts at 0% with a determinate 0..100 bar; downloadUpdateFile later
        // updates these same views and re-posts them under the same id.
        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, app_name + getString(R.string.is_downing));
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = contentView;

        notificationManager = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);
        // The layout resource id doubles as the notification id, and every notify and cancel call
        // in this class uses it.
        notificationManager.notify(R.layout.notification_item, notification);
    }

    /**
     * 下载文件线程
     */
    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            // Any exception from the connection, the 404 check or the file writes becomes
            // DOWN_ERROR.
            try {
                long downloadSize = downloadUpdateFile(down_url, FileUtil.updateFile.toString());
                if (downloadSize > 0) {
                    // 下载成功
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 下载文件
     */
    public long downloadUpdateFile(String down_url, String file) throws Exception {
        int down_step = down_step_custom;// 提示step
        int totalSize; // 文件总大小
        int downloadCount = 0; // 已经下载好的大小
        int updateCount = 0; // 已通知的进度百分比

        InputStream inputStream = null;
        OutputStream outputStream = null;

        // The getContentLength call below connects and returns -1 when the server sends no length.
        URL url = new URL(down_url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        totalSize = httpURLConnection.getContentLength();
        // When the existing file's path contains app_name and its size equals the length the
        // server reports, the file counts as already downloaded: it is shown at 100% and returned
        // without the body being read.
        if (FileUtil.updateFile != null && FileUtil.updateFile.toString().contains(app_name) && FileUtil.updateFile.length() == totalSize) {
            //当apk文件存在，并且并且大小与正在下载的文件大小一样
            contentView.setTextViewText(R.id.notificationPercent, 100 + "%");
            contentView.setProgressBar(R.id.notificationProgress, 100, 100, false);

            notification.contentView = contentView;
            notificationManager.notify(R.layout.notification_item, notification);
            if (httpURLConnection != null){
                    httpURLConnection.disconnect();
            }
            notificationManager.cancel(R.layout.notification_item);
            return totalSize;
        }
        try {
        // A 404 status is turned into an exception so that DownLoadThread reports DOWN_ERROR.
        if (httpURLConnection.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        inputStream = httpURLConnection.getInputStream();
        // Passing false truncates the file and rewrites it rather than appending to it.
        outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉

        byte buffer[] = new byte[1024];
        int readsize = 0;

        while ((readsize = inputStream.read(buffer)) != -1) {
            if (httpURLConnection.getResponseCode() == 404){
                notificationManager.cancel(R.layout.notification_item);
                throw new Exception("fail!");
            }
            outputStream.write(buffer, 0, readsize);
            downloadCount += readsize;// 时时获取下载到的大小
            /*
             * 每次增张3%
             */
            if (updateCount == 0 || (downloadCount * 100L / totalSize - down_step) >= updateCount) {
                updateCount += down_step;
                contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
                contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
                notification.contentView = contentView;
                notificationManager.notify(R.layout.notification_item, notification);
            }
        }
        } finally {
        // Runs on success and on failure, releasing the connection, then the output stream, then
        // the input stream.
        if (httpURLConnection != null){
            httpURLConnection.disconnect();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        if (inputStream != null) {
            inputStream.close();
        }
        }
        // On normal completion the progress notification is removed and the byte count returned;
        // DownLoadThread treats any positive count as success.
        notificationManager.cancel(R.layout.notification_item);
        return downloadCount;
    }
}
