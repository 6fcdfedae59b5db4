/*
 * Collects four photos for an account-cancellation request (ID card front and back held in hand,
 * the application form, the agreement) and submits the server paths they were stored under.
 * onViewClicked sets picType to the tapped slot and offers camera or gallery; onActivityResult
 * then compresses and rotates the image on a worker thread, which hands the result to mHandler on
 * the main thread. mHandler shows the image in its slot and uploads it alone, and the upload reply
 * goes to showResult, which writes the returned server path into the matching model field.
 * picType, mLocalPicPath and the cached "isUploadPic" value are shared by all these steps, so only
 * one pick and upload should be in progress at a time. Commit checks that all four paths are
 * filled, sends the encrypted model, and finishes the activity through mHandler3 once the reply
 * reports success.
 */
package com.vellatec.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.dialog.LoadingDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.http.call.FileUploadObserver;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_ApplyCancellation;
import com.vellatec.model.Network_Upload;
import com.vellatec.model.UploadFileModel;
import com.vellatec.util.BitmapUtil;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.RingProgressBar;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Passes itself as the IBaseView to each HttpsPresenter it creates, and showResult tells the
 * replies apart by their tag string.
 */
public class ApplyCancellationActivity extends HeaderActivity implements IBaseView {

    /**
     * Slots 1 to 4 map to mImage1 to mImage4 and to picType 1 to 4. Each view is both a click
     * target and the place where the processed image is displayed.
     */
    @BindView(R.id.mImage1)
    SimpleDraweeView mImage1;
    @BindView(R.id.mImage2)
    SimpleDraweeView mImage2;
    @BindView(R.id.mImage3)
    SimpleDraweeView mImage3;
    @BindView(R.id.mImage4)
    SimpleDraweeView mImage4;
    /**
     * Each ring shows the upload progress of its slot and is hidden again when progress reaches
     * 100.
     */
    @BindView(R.id.progress_bar_1)
    RingProgressBar progressbar1;
    @BindView(R.id.progress_bar_2)
    RingProgressBar progressbar2;
    @BindView(R.id.progress_bar_3)
    RingProgressBar progressbar3;
    @BindView(R.id.progress_bar_4)
    RingProgressBar progressbar4;
    /**
     * The hint text of a slot is hidden once progress is first reported for that slot, and nothing
     * shown here makes it visible again.
     */
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;
    @BindView(R.id.tv_tip4)
    TextView tvTip4;
    /**
     * Created on the first image result and reused for every later pick. It stays up while the
     * worker thread processes the image, and mHandler dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Slots 3 and 4 are the application form and the agreement photo. showResult reads this value
     * to choose the slot an upload reply (1 to 4) fills, so it must match the upload in flight.
     */
    private int picType = 0;//当前图片类型 1和2都是身份证，0为提交申请
    /**
     * The local file displayed in slot 1, starting empty. Like the other three slot paths it is
     * written only in mHandler, when a processed image arrives for that slot.
     */
    private String mLocalPicPath1 = "";
    private String mLocalPicPath2 = "";
    private String mLocalPicPath3 = "";
    private String mLocalPicPath4 = "";
    /**
     * Hand-off between the worker thread and mHandler. The worker writes it and also puts it in
     * msg.obj, but mHandler reads this field.
     */
    private String mLocalPicPath = "";
    /**
     * Filled one field at a time by showResult from upload replies (idcard1, idcard2, apply,
     * agreement). On commit it is serialized to JSON, encrypted and sent as the cancellation
     * request.
     */
    private Network_ApplyCancellation model = new Network_ApplyCancellation();
    /**
     * Its action is set to "unAccDoc" before each upload. It is then serialized and encrypted as
     * the upload's parameter, next to the file list.
     */
    private Network_Upload networkUpload = new Network_Upload();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_cancellation;
    }

    @Override
    protected void init() {

    }

    /**
     * Image clicks open the chooser only while the cached "isUploadPic" value reads "false", so
     * the value is reset here on entry and again in onDestroy.
     */
    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.applycancellation);
        CacheDataUtil.saveObject("false", "isUploadPic");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset on exit as well, so the cached value does not carry the state of this screen into
        // the next visit.
        CacheDataUtil.saveObject("false", "isUploadPic");
    }

    /**
     * ButterKnife routes clicks here for the four image slots, the template hint and the commit
     * button. Each image case follows the same steps: check the cached flag, set picType to the
     * slot number, then offer a camera item and a gallery item.
     */
    @OnClick({R.id.mImage1, R.id.mImage2, R.id.mImage3, R.id.mImage4, R.id.mTips, R.id.btn_Commit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mImage1://点击手持身份证正面照
                if (CacheDataUtil.readObject("isUploadPic").toString().equals("false")) {
                    // Set before the chooser opens, because this is the only thing that ties the
                    // later image result to slot 1. Cancelling the sheet still leaves picType at
                    // 1.
                    picType = 1;
                    // The sheet can be dismissed with the back key or by touching outside it, and
                    // dismissing it starts no pick.
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("手机拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The camera permission is checked but not requested. Without
                                    // it, only a toast telling the user to allow it in settings is
                                    // shown.
                                    if (EasyPermissions.hasPermissions(ApplyCancellationActivity.this, Manifest.permission.CAMERA)) {
                                        // The camera call passes false and a freshly generated
                                        // image path name. The gallery call below passes true and
                                        // an empty name.
                                        Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, false, Common.getOneImagePathName());
                                    } else {
                                        ToastUtil.showLong("使用本功能需要获取相机权限，可在设置-应用打开权限");
                                    }
                                }
                            }
                    ).addSheetItem("手机相册", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, true, "");
                        }
                    });
                    mActionSheetDialog.show();

                }
                break;
            case R.id.mImage2://点击手持身份证反面照
                // The same flow as slot 1, for the back of the ID card (picType 2).
                if (CacheDataUtil.readObject("isUploadPic").toString().equals("false")) {
                    picType = 2;
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("手机拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if (EasyPermissions.hasPermissions(ApplyCancellationActivity.this, Manifest.permission.CAMERA)) {
                                        Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, false, Common.getOneImagePathName());
                                    } else {
                                        ToastUtil.showLong("使用本功能需要获取相机权限，可在设置-应用打开权限");
                                    }

                                }
                            }
                    ).addSheetItem("手机相册", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, true, "");
                        }
                    });
                    mActionSheetDialog.show();
                }
                break;
            case R.id.mImage3://点击注销申请书照
                // The same flow as slot 1, for the application form photo (picType 3).
                if (CacheDataUtil.readObject("isUploadPic").toString().equals("false")) {
                    picType = 3;
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("手机拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if (EasyPermissions.hasPermissions(ApplyCancellationActivity.this, Manifest.permission.CAMERA)) {
                                        Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, false, Common.getOneImagePathName());
                                    } else {
                                        ToastUtil.showLong("使用本功能需要获取相机权限，可在设置-应用打开权限");
                                    }

                                }
                            }
                    ).addSheetItem("手机相册", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, true, "");
                        }
                    });
                    mActionSheetDialog.show();

                }
                break;
            case R.id.mImage4://点击注销协议照
                // The same flow as slot 1, for the agreement photo (picType 4).
                if (CacheDataUtil.readObject("isUploadPic").toString().equals("false")) {
                    picType = 4;
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("手机拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if (EasyPermissions.hasPermissions(ApplyCancellationActivity.this, Manifest.permission.CAMERA)) {
                                        Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, false, Common.getOneImagePathName());
                                    } else {
                                        ToastUtil.showLong("使用本功能需要获取相机权限，可在设置-应用打开权限");
                                    }

                                }
                            }
                    ).addSheetItem("手机相册", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Common.selectPhotoOrPhotograph(ApplyCancellationActivity.this, true, "");
                        }
                    });
                    mActionSheetDialog.show();
                }
                break;
            case R.id.mTips: //点击注销申请书模板
                // Opens the application form template with an ACTION_VIEW intent for a fixed web
                // address, so the system chooses the app that shows it.
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://docs.example/doc/zhuxiao.docx");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.btn_Commit://点击提交
                // The server paths are checked, in slot order, so a photo whose upload has not
                // come back (still running or failed) is named in the toast.
                if (Common.empty(model.idcard1)) {
                    ToastUtil.showShort("请上传手持身份证正面照");
                } else if (Common.empty(model.idcard2)) {
                    ToastUtil.showShort("请上传手持身份证反面照");
                } else if (Common.empty(model.apply)) {
                    ToastUtil.showShort("请上传申请书照片");
                } else if (Common.empty(model.agreement)) {
                    ToastUtil.showShort("请上传注销协议照片");
                } else {
                    // Set before the request, so an upload reply still on its way fills no slot.
                    picType = 0;
                    // The model is turned into JSON first and then encrypted with
                    // Common.encryptMode. The "AccountCancelApply" tag is the value showResult
                    // compares against to recognize the submit reply.
                    String encryptJson = Common.encryptMode(JSON.toJSONString(model));
                    new HttpsPresenter(this, this).request(encryptJson, "AccountCancelApply");
                }

                break;
        }

    }


    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the slot and the model unchanged. Code
     * 100 is the camera path and 101 the gallery path, and any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100://拍照
                    // Created lazily and shown only if it is not already showing, so repeated
                    // picks reuse one dialog instead of stacking new ones.
                    if (dialog == null) {
                        dialog = new LoadingDialog(ApplyCancellationActivity.this);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    // Decoding, compressing and rotating happen on a new thread, which must not
                    // touch views. It reports back only through mHandler.
                    Runnable photoTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 压缩图片并按拍摄角度旋转
                                String path = CacheDataUtil.readObject("photoPath").toString();
                                // The EXIF rotation of the file decides the path. At 0 the file is
                                // only compressed. Otherwise the compressed file is decoded,
                                // rotated and saved as PNG. For example, at 90 degrees an 800x600
                                // bitmap comes out as 600x800.
                                int degree = BitmapUtil.getBitmapDegree(path);
                                if (degree != 0) {
                                    Matrix m = new Matrix();
                                    m.postRotate(degree);
                                    Bitmap bitmap = null;
                                    // getimageCompress returns a map, and its "path" entry names
                                    // the compressed file that gets decoded.
                                    bitmap = BitmapFactory.decodeFile(BitmapUtil.getimageCompress(path).get("path").toString());
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                                    // The path returned by saveBmpToSdPNG, not the original one,
                                    // becomes the image that is displayed and uploaded.
                                    mLocalPicPath = BitmapUtil.saveBmpToSdPNG(bitmap, path, 100);
                                } else {
                                    mLocalPicPath = BitmapUtil.getimageCompress(path).get("path").toString();
                                }
                                //将处理结果通知主线程更新
                                Message message = new Message();
                                // what = 1 uploads the image; what = 0 tells of a pick that failed.
                                message.what = 1;
                                message.obj = mLocalPicPath;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    };
                    new Thread(photoTask).start();
                    break;
                case 101://图库照片
                    // A null Intent from the gallery is skipped, with no dialog and no worker.
                    if (data != null) {
                        // The content Uri is turned into a file path on the main thread. The
                        // worker then captures that path.
                        String path = BitmapUtil.getPath(ApplyCancellationActivity.this, data.getData());
                        if (dialog == null) {
                            dialog = new LoadingDialog(ApplyCancellationActivity.this);
                        }
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        // The same processing as the camera task, but working on the path resolved
                        // from the gallery Uri.
                        Runnable networkTask = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 压缩图片并按拍摄角度旋转
                                    int degree = BitmapUtil.getBitmapDegree(path);
                                    if (degree != 0) {
                                        Matrix m = new Matrix();
                                        m.postRotate(degree);
                                        Bitmap bitmap = null;
                                        bitmap = BitmapFactory.decodeFile(BitmapUtil.getimageCompress(path).get("path").toString());
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                                        mLocalPicPath = BitmapUtil.saveBmpToSdPNG(bitmap, path, 100);
                                    } else {
                                        mLocalPicPath = BitmapUtil.getimageCompress(path).get("path").toString();
                                    }
                                    //将处理结果通知主线程更新
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = mLocalPicPath;
                                    mHandler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(0);
                                }
                            }
                        };
                        new Thread(networkTask).start();
                    }
                    break;
            }
        }
    }

    /**
     * Created as a field of the activity, so it runs on the main thread; it updates the chosen
     * slot and then uploads that single image, or closes the dialog when the pick failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Set before each upload, because networkUpload is serialized fresh on every call.
                networkUpload.action = "unAccDoc";
                // Holds one file for slots 1 to 4. For any other picType nothing is added to it.
                List<File> fileList = new ArrayList<>();
                if (picType == 1) {
                    // Copying the hand-off path into the slot's own field keeps it from being
                    // overwritten by the next pick.
                    mLocalPicPath1 = mLocalPicPath;
                    FrescoUtil.display(mImage1, new File(mLocalPicPath1));
                    fileList.add(new File(mLocalPicPath1));
                } else if (picType == 2) {
                    mLocalPicPath2 = mLocalPicPath;
                    FrescoUtil.display(mImage2, new File(mLocalPicPath2));
                    fileList.add(new File(mLocalPicPath2));
                } else if (picType == 3) {
                    mLocalPicPath3 = mLocalPicPath;
                    FrescoUtil.display(mImage3, new File(mLocalPicPath3));
                    fileList.add(new File(mLocalPicPath3));
                } else if (picType == 4) {
                    mLocalPicPath4 = mLocalPicPath;
                    FrescoUtil.display(mImage4, new File(mLocalPicPath4));
                    fileList.add(new File(mLocalPicPath4));
                }
                // The reply reaches showResult from onUpLoadSuccess with picType still set to this
                // slot. A new pick started before the reply arrives would change which model field
                // it fills.
                new HttpsPresenter(ApplyCancellationActivity.this, ApplyCancellationActivity.this).upLoadFile("FileUpload", Common.encryptMode(JSON.toJSONString(networkUpload)), fileList, new FileUploadObserver<ResponseBody>() {

                    // picType is read when each callback arrives, so the ring that moves belongs
                    // to the current slot. Values outside 0 to 100 are ignored. For example, 40
                    // shows the ring at 40, while 100 resets the cached flag and hides the ring.
                    @Override
                    public void onProgress(int progress) {
                        if (progress >= 0 && progress <= 100) {
                            if (picType == 1) {
                                progressbar1.setVisibility(View.VISIBLE);
                                tvTip1.setVisibility(View.GONE);
                                progressbar1.setProgress(progress);
                                if (progress == 100) {
                                    CacheDataUtil.saveObject("false", "isUploadPic");
                                    progressbar1.setVisibility(View.GONE);
                                }
                            } else if (picType == 2) {
                                progressbar2.setVisibility(View.VISIBLE);
                                tvTip2.setVisibility(View.GONE);
                                progressbar2.setProgress(progress);
                                if (progress == 100) {
                                    CacheDataUtil.saveObject("false", "isUploadPic");
                                    progressbar2.setVisibility(View.GONE);
                                }
                            } else if (picType == 3) {
                                progressbar3.setVisibility(View.VISIBLE);
                                tvTip3.setVisibility(View.GONE);
                                progressbar3.setProgress(progress);
                                if (progress == 100) {
                                    CacheDataUtil.saveObject("false", "isUploadPic");
                                    progressbar3.setVisibility(View.GONE);
                                }
                            } else if (picType == 4) {
                                progressbar4.setVisibility(View.VISIBLE);
                                tvTip4.setVisibility(View.GONE);
                                progressbar4.setProgress(progress);
                                if (progress == 100) {
                                    CacheDataUtil.saveObject("false", "isUploadPic");
                                    progressbar4.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onUpLoadSuccess(ResponseBody responseBody) {
                        // The reply's pCode and decrypted pRows go to showResult, as a request's do.
                        try {
                            // The reply is parsed twice. The body becomes an HttpResponseBody,
                            // whose pParam is itself a JSON string. If reading the body throws
                            // IOException, it is only logged, showResult is not called and the
                            // slot's model field stays empty.
                            JSONObject reply = JSON.parseObject(JSON.parseObject(responseBody.string(), HttpResponseBody.class).getpParam());
                            showResult(reply.getString("pCode"), Common.decryptDES(reply.getString("pRows")), "FileUpload");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpLoadFail(Throwable e) {
                        // The model field stays unset on failure, so commit will later ask for
                        // this photo again.
                        ToastUtil.showShort("获取图片路径失败！");
                    }
                });

            } else if (dialog != null) {
                dialog.dismiss();
                ToastUtil.showShort("获取图片路径失败！");
            }
        }
    };

    /**
     * Runs after a successful submit. It removes any other queued finish message and closes the
     * screen, which lets the success toast be shown first.
     */
    private Handler mHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler3.removeMessages(0);
            finish();
        }
    };

    /**
     * Applies the same progress rule as onProgress, but takes the percentage from msg.arg1 and
     * uses picType to choose the slot.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int progress = msg.arg1;
            if (progress >= 0 && progress <= 100) {
                if (picType == 1) {
                    progressbar1.setVisibility(View.VISIBLE);
                    tvTip1.setVisibility(View.GONE);
                    progressbar1.setProgress(progress);
                    if (progress == 100) {
                        CacheDataUtil.saveObject("false", "isUploadPic");
                        progressbar1.setVisibility(View.GONE);
                    }
                } else if (picType == 2) {
                    progressbar2.setVisibility(View.VISIBLE);
                    tvTip2.setVisibility(View.GONE);
                    progressbar2.setProgress(progress);
                    if (progress == 100) {
                        CacheDataUtil.saveObject("false", "isUploadPic");
                        progressbar2.setVisibility(View.GONE);
                    }
                } else if (picType == 3) {
                    progressbar3.setVisibility(View.VISIBLE);
                    tvTip3.setVisibility(View.GONE);
                    progressbar3.setProgress(progress);
                    if (progress == 100) {
                        CacheDataUtil.saveObject("false", "isUploadPic");
                        progressbar3.setVisibility(View.GONE);
                    }
                } else if (picType == 4) {
                    progressbar4.setVisibility(View.VISIBLE);
                    tvTip4.setVisibility(View.GONE);
                    progressbar4.setProgress(progress);
                    if (progress == 100) {
                        CacheDataUtil.saveObject("false", "isUploadPic");
                        progressbar4.setVisibility(View.GONE);
                    }
                }

            }
        }
    };

    /**
     * Only the code "CX00F" is acted on, and any other code is dropped without a message.
     * taskPlanDate carries the tag given to the request or upload.
     */
    @Override
    public void showResult(String code, String msg, String taskPlanDate) {
        if (code.equals("CX00F")) {
            // The tag tells the final submit's reply from an upload's.
            if (taskPlanDate.equals("AccountCancelApply")) {
                ToastUtil.showShort("注销申请提交成功，等待后台审核！");
                // Finishing goes through mHandler3 instead of calling finish directly.
                mHandler3.sendEmptyMessage(0);
            } else if (!Common.empty(msg)) {
                // A reply starting with "[" is read as a list of UploadFileModel, and only the
                // first entry's path is kept. For example, with picType 3 and two entries,
                // model.apply gets the first path. picType 0 matches no case. A non-empty reply
                // without "[" changes nothing and shows no toast.
                if (msg.startsWith("[")) {
                    List<UploadFileModel> lists = JSON.parseArray(msg, UploadFileModel.class);
                    switch (picType) {
                        case 1:
                            model.idcard1 = lists.get(0).path;
                            break;
                        case 2:
                            model.idcard2 = lists.get(0).path;
                            break;
                        case 3:
                            model.apply = lists.get(0).path;
                            break;
                        case 4:
                            model.agreement = lists.get(0).path;
                            break;
                    }
                }
            } else {
                // A success code with empty rows means no server path came back, so the slot's
                // model field stays unset.
                ToastUtil.showShort("获取图片路径失败！");
            }
        }
    }
}
