/*
 * Runs the second step of identity authentication: the user records a short video, a frame of it
 * is saved as an image, and then the video and that image are uploaded in turn. A tap on the
 * record image asks for camera, audio and storage permissions through EasyPermissions, creates an
 * .mp4 target file and launches the system video recorder. onActivityResult then grabs a frame on
 * a worker thread and hands it to mHandler, which saves it and sets targetJpgPath. The confirm
 * button uploads the file at localVedioPath, and only when the server answers with pCode CX00F
 * does it upload the image and finish with RESULT_OK. When the app config's idcardauth is "2", the
 * page instead shows the stored picture and plays the stored video.
 */
package com.vellatec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.LoadingDialog;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.http.call.FileUploadObserver;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.Network_Upload;
import com.vellatec.util.BitmapUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Buffer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class IdentityAuthenticationTwoActivity extends HeaderActivity implements IBaseView,
        EasyPermissions.PermissionCallbacks {
    /**
     * All three must be granted before recording starts. The same array is checked, requested and
     * reported back under RC_CAMERA_AUDIO_PERM.
     */
    private final static String[] CAMERA_AND_AUDIO = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code for the recorder. onActivityResult matches results against it and against the
     * settings-dialog code.
     */
    private int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 1;
    private static final int RC_CAMERA_AUDIO_PERM = 123;
    private Uri fileUri;

    @BindView(R.id.mLayout_Upload)
    RelativeLayout mLayoutUpload;

    @BindView(R.id.mVideo)
    ImageView mVideo;

    @BindView(R.id.btn_Conform_Upload)
    Button btnConformUpload;

    // 加载提示框
    private LoadingDialog loadingDialog;
    /**
     * Absolute path of the recording target, set as a side effect of createMediaFile. The upload
     * refuses to run while it is empty or while the file has zero length, as when the recorder
     * never wrote to the freshly created file.
     */
    private String localVedioPath = "";
    /**
     * Set on each confirm tap and cleared when the first upload succeeds with CX00F. As a result,
     * that success starts the image upload at most once per tap.
     */
    private boolean isUploadVedio;
    /**
     * Path of the saved frame, written only by mHandler. It stays empty if no frame could be read,
     * which makes the second upload stop with a retry message.
     */
    private String targetJpgPath = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_authentication_two;
    }

    @Override
    protected void init() {
        // The dialog is created once here and reused by every upload; the upload callbacks check
        // isShowing before touching it.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.identity_authentication);
        Fresco.getImagePipeline().clearMemoryCaches();
        // With idcardauth "2" the upload controls are hidden and the preview shows the stored
        // picture from the config. Any other value shows the upload area and hides the preview.
        if (appConfigPB.getIdcardauth().equals("2")) {
            btnConformUpload.setVisibility(View.GONE);
            mLayoutUpload.setVisibility(View.GONE);
            mVideo.setVisibility(View.VISIBLE);
            FrescoUtil.displayImageView(mVideo, appConfigPB.getIdcardPic());
        } else {
            btnConformUpload.setVisibility(View.VISIBLE);
            mLayoutUpload.setVisibility(View.VISIBLE);
            mVideo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mImage, R.id.btn_Conform_Upload, R.id.mVideo})
    public void onClick(View view) {
        // Taps for which Common.isFastClick() reports true are dropped, on top of the debouncing
        // done by the view binding.
        if (!Common.isFastClick()) {
            switch (view.getId()) {
                case R.id.mImage:
                    locationAndContactsTask();
                    break;
                case R.id.mVideo:
                    // In this case the preview plays the stored server video through
                    // VideoPlayActivity, passing its address under the key mVideoPath.
                    if (appConfigPB.getIdcardauth().equals("2")) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mVideoPath", appConfigPB.getIdcard());
                        Common.openActivity(this, VideoPlayActivity.class, mBundle, R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        // Plays the local recording in any installed video viewer. If none is
                        // found, a toast is shown. From Android 7 a file:// address may not leave
                        // the app, so the recording is handed over through the FileProvider.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            // On Android 7 and later, a null fileUri (nothing recorded on this
                            // screen yet) also throws here and ends in the same toast.
                            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.vellatec.provider", new File(fileUri.getPath())) : fileUri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showShort("没有系统默认播放器!");
                        }
                    }
                    break;
                case R.id.btn_Conform_Upload:
                    // File.length() is 0 for a path with no file, so both a missing and an empty
                    // recording stop here with a toast.
                    if (Common.empty(localVedioPath) || new File(localVedioPath).length() == 0) {
                        ToastUtil.showShort("身份证短视频不能为空！");
                    } else {
                        // The dialog appears 300 ms after the upload starts, unless the upload has
                        // ended by then. The progress and dismiss code acts only while it is showing.
                        final Handler showHandler = new Handler();
                        final Runnable showDialog = new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.show();
                            }
                        };
                        showHandler.postDelayed(showDialog, 300);
                        isUploadVedio = true;
                        // The request parameters are the JSON of a Network_Upload with action
                        // "idcard", encrypted by Common.encryptMode. The second upload below uses
                        // the same scheme with action "idcardPic".
                        Network_Upload upload = new Network_Upload();
                        upload.action = "idcard";

                        List<File> list = new ArrayList<>();
                        list.add(new File(localVedioPath));
                        // Passing the activity twice supplies both the context and the IBaseView,
                        // whose showResult is empty here. The replies this screen acts on are read
                        // in the observer below.
                        new HttpsPresenter(this, this).upLoadFile("FileUpload", Common.encryptMode(JSON.toJSONString(upload)), list, new FileUploadObserver<ResponseBody>() {
                            @Override
                            public void onUpLoadSuccess(ResponseBody stringMap) {
                                // Removing the pending show first means that a reply arriving
                                // within 300 ms never shows the dialog at all.
                                showHandler.removeCallbacks(showDialog);
                                if (loadingDialog != null && !IdentityAuthenticationTwoActivity.this.isFinishing() &&
                                        loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // contentLength() is -1 when the size is unknown, so only a body
                                // declared empty is skipped.
                                if (stringMap.contentLength() != 0) {
                                    // Reading from a clone leaves the source's own buffer
                                    // untouched.
                                    Buffer clone = stringMap.source()
                                            .buffer()
                                            .clone();// Peeking into the body.
                                    String responseString = clone.readString(Charset.forName("UTF-8"));
                                    if (!Common.empty(responseString)) {
                                        // The reply is an envelope whose pParam is itself a JSON
                                        // string. Its pCode selects the branch below, and for any
                                        // other code a non-empty pMsg is shown.
                                        HttpResponseBody httpBean = JSON.parseObject(responseString, HttpResponseBody.class);
                                        JSONObject jsonObject = JSON.parseObject(httpBean.getpParam());
                                        if (jsonObject.getString("pCode").equals("CX00F")) {
                                            if (isUploadVedio) {
                                                isUploadVedio = false;
                                                // An empty path means mHandler has not saved a frame
                                                // yet or could not read one. The user must then tap
                                                // confirm again, which uploads the video again as
                                                // well.
                                                if (Common.empty(targetJpgPath)) {
                                                    ToastUtil.showShort("获取视频截图失败，请重试");
                                                } else {
                                                    Network_Upload upload1 = new Network_Upload();
                                                    upload1.action = "idcardPic";
                                                    List<File> list1 = new ArrayList<>();
                                                    list1.add(new File(targetJpgPath));
                                                    new HttpsPresenter(IdentityAuthenticationTwoActivity.this, IdentityAuthenticationTwoActivity.this).upLoadFile("FileUpload", Common.encryptMode(JSON.toJSONString(upload1)), list1, new FileUploadObserver<ResponseBody>() {
                                                        @Override
                                                        public void onUpLoadSuccess(ResponseBody stringMap) {
                                                            ToastUtil.showShort("视频上传完成");
                                                            setResult(Activity.RESULT_OK);
                                                            finish();
                                                        }

                                                        // Progress of the image upload is not shown; the
                                                        // loading dialog was already dismissed when the
                                                        // video upload returned.
                                                        @Override
                                                        public void onProgress(int progress) {

                                                        }

                                                        @Override
                                                        public void onUpLoadFail(Throwable e) {
                                                            ToastUtil.showShort("视频截图上传失败，请重试");
                                                        }
                                                    });
                                                }
                                            }
                                        } else if (jsonObject.getString("pCode").equals("CX00E")) {
                                            // For CX00E, a dialog that back or outside taps cannot
                                            // cancel leaves only the confirm button. That button
                                            // clears the stored app config, opens LoginActivity
                                            // and asks ActivityStackManager to finish all
                                            // activities.
                                            MyAlertDialog myAlertDialog = new MyAlertDialog(IdentityAuthenticationTwoActivity.this).builder();
                                            myAlertDialog.setCanceledOnTouchOutside(false);
                                            myAlertDialog.setCancelable(false);
                                            myAlertDialog
                                                    .setTitle("下线通知")
                                                    .setMsg("您的账号在其他设备登录，如非本人操作，请重新登录并前往设置页面修改密码。")
                                                    .setPositiveButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // A failure to clear the config is only logged, so
                                                            // the move to the login screen still happens.
                                                            try {
                                                                AppConfigManager.getInitedAppConfig().clearPref();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            Common.openActivity(IdentityAuthenticationTwoActivity.this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                                                            ActivityStackManager.getManager().finishAllActivity();
                                                        }
                                                    });
                                            if (!myAlertDialog.isShowing()) {
                                                myAlertDialog.show();
                                            }
                                        } else {
                                            if (!Common.empty(jsonObject.getString("pMsg"))) {
                                                ToastUtil.showShort(jsonObject.getString("pMsg"));
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onProgress(final int progress) {
                                // Updates apply only while the dialog is visible and the value
                                // lies in 0..100; for example, 57 becomes the title "57%" while
                                // 120 or -1 is ignored. runOnUiThread keeps the title change on
                                // the main thread, whichever thread reports progress.
                                if (loadingDialog != null && !IdentityAuthenticationTwoActivity.this.isFinishing() &&
                                        loadingDialog.isShowing()) {
                                    if (progress >= 0 && progress <= 100) {
                                        IdentityAuthenticationTwoActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingDialog.setTitle(progress + "%");
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onUpLoadFail(Throwable e) {
                                // On failure the pending show is cancelled or the dialog
                                // dismissed, with no message, and the user may tap confirm again.
                                showHandler.removeCallbacks(showDialog);
                                if (loadingDialog != null && !IdentityAuthenticationTwoActivity.this.isFinishing() &&
                                        loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 功能描述: 创建视频文件
     */
    private File createMediaFile() throws IOException {
        File mediaFile;
        // The name is VID_ plus the local time as yyyyMMdd_HHmmss. Two calls within the same
        // second therefore resolve to the same file, which is reused rather than recreated.
        String imageFileName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mediaFile = new File(ConfigUtil.STORE_PATH + File.separator + imageFileName + ".mp4");
        if (!mediaFile.exists()) {
            mediaFile.createNewFile();
        }
        // Setting the path here ties localVedioPath to the latest target, even if the recorder is
        // later cancelled.
        localVedioPath = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the recording result and the return from the app-settings screen arrive here, told
        // apart by request code.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (fileUri != null) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(fileUri);
                    IdentityAuthenticationTwoActivity.this.sendBroadcast(mediaScanIntent);
                }
                mLayoutUpload.setVisibility(View.GONE);
                mVideo.setVisibility(View.VISIBLE);
                // Frame extraction runs on a plain thread so the main thread is not held while the
                // file is read. The bitmap is posted to mHandler 300 ms later, for saving and
                // display on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = createVideoThumbnail(new File(localVedioPath));
                        Message message = new Message();
                        message.obj = bitmap;
                        mHandler.sendMessageDelayed(message, 300);
                    }
                }).start();
            }
        } else if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            ToastUtil.showShort("此功能需要申请相机和录音权限");
        }
    }

    /**
     * Created in a field initializer on the main thread, so with no Looper argument it delivers
     * messages there. It is the only writer of targetJpgPath.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (!Common.empty(bitmap) && !bitmap.isRecycled()) {
                    // The frame is saved under the current milliseconds plus ".jpg", and the
                    // returned path is kept for the image upload; the preview then shows that
                    // saved file.
                    targetJpgPath = BitmapUtil.saveBmpToSdPNG(bitmap, System.currentTimeMillis() + ".jpg", 30);
                    Fresco.getImagePipeline().clearMemoryCaches();
                    FrescoUtil.displayImageView(mVideo, new File(targetJpgPath));
                } else {
                    // With no usable frame, targetJpgPath keeps its previous value, which is empty
                    // unless an earlier recording produced one.
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        }
    };

    /**
     * 功能描述：截取视频第一秒的画面作为缩略图
     */
    private Bitmap createVideoThumbnail(File videoFile) {
        // Returns the extracted frame, or null when setDataSource or frame extraction throws.
        // release runs in finally in every case, and a failure there is only logged.
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile.getPath());
            bitmap = retriever.getFrameAtTime(1000);
        } catch (IllegalArgumentException ex) {
            Log.e("---", "createVideoThumbnail - IllegalArgumentException:" + ex);
            bitmap = null;
        } catch (RuntimeException ex) {
            Log.e("---", "createVideoThumbnail - RuntimeException:" + ex);
            bitmap = null;
        } finally {
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (RuntimeException | java.io.IOException ex) {
                Log.e("---", "createVideoThumbnail - RuntimeException:" + ex);
            }
        }
        return bitmap;
    }

    @AfterPermissionGranted(RC_CAMERA_AUDIO_PERM)
    public void locationAndContactsTask() {
        // With every permission held, the recorder starts now. Otherwise the request below is
        // made, and EasyPermissions calls this method again through @AfterPermissionGranted once
        // all are granted.
        if (hasLocationAndContactsPermissions()) {
            int version = Build.VERSION.SDK_INT;
            // 启动相机
            Intent mediaCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File file = null;
            try {
                // An IOException leaves file null and fileUri at its previous value.
                file = createMediaFile();
                if (file.exists()) {
                    fileUri = Uri.fromFile(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (version < 24) {
                mediaCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else if (file != null) {
                // 创建一个content类型的Uri
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                mediaCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, IdentityAuthenticationTwoActivity.this
                        .getApplication()
                        .getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues));
            }
            // 录制时间最长10s
            mediaCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            try {
                // On a device with no app that handles ACTION_VIDEO_CAPTURE, the call lands in the
                // catch and only a toast is shown.
                startActivityForResult(mediaCaptureIntent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showShort("没有找到对应的录制界面，请检查是否获取录制权限");
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "此功能需要申请相机、录音、存储权限", RC_CAMERA_AUDIO_PERM, CAMERA_AND_AUDIO);
        }
    }

    /**
     * True only when every permission in CAMERA_AND_AUDIO is granted.
     */
    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, CAMERA_AND_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty; this screen reads upload replies in its FileUploadObserver instead.
     */
    @Override
    public void showResult(String pCode, String pMsg, String pParam) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Leaving the settings screen returns with DEFAULT_SETTINGS_REQ_CODE, which
            // onActivityResult answers with a toast.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
