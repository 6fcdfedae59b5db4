/*
 * Shows and edits the signed-in member's basic profile. initBundleData fills the form from
 * appConfigPB, splits the stored city text into province, city and district for the region picker,
 * and loads the province list from the citylist.json asset. Clicks drive the avatar sheet (camera
 * with a runtime permission check, or gallery), the sex picker, the region picker and the save
 * button. Save validates the form, encrypts the JSON of bean and sends it through HttpsPresenter;
 * showResult finishes the screen on a matching success while a save is pending. Avatar images pass
 * through onActivityResult: request 100 or 101 opens CutPictureAty, and its result 102 is uploaded
 * and the returned path stored and shown.
 */
package com.vellatec.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.SampleApplicationLike;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.dialog.ChooseCityDialog;
import com.vellatec.dialog.LoadingDialog;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.http.call.FileUploadObserver;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.Network_BasicInfo;
import com.vellatec.model.Network_Upload;
import com.vellatec.model.ProvinceModel;
import com.vellatec.model.UploadFileModel;
import com.vellatec.mycutavatar.CutPictureAty;
import com.vellatec.util.BitmapUtil;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.LogUtils;
import com.vellatec.util.PermissionUtils;
import com.vellatec.util.TimeUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：个人基本信息界面
 */
public class PersonalInfoActivity extends HeaderActivity implements IBaseView {


    @BindArray(R.array.sex)
    String[] mSexArray;
    @BindView(R.id.mAvatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.mMemberId)
    TextView mMemberId;
    @BindView(R.id.mUname)
    EditText mUname;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mSex)
    TextView mSex;
    @BindView(R.id.mMemberLevel)
    TextView mMemberLevel;
    @BindView(R.id.mMemberType)
    TextView mMemberType;
    @BindView(R.id.mRegisterTime)
    TextView mRegisterTime;
    @BindView(R.id.mMyRecommandPerson)
    TextView mMyRecommandPerson;
    @BindView(R.id.mLocation)
    TextView mLocation;
    @BindView(R.id.mDetailAddress)
    EditText mDetailAddress;
    @BindView(R.id.mTelephone)
    TextView mTelephone;
    @BindView(R.id.mPostBox)
    EditText mPostBox;
    @BindView(R.id.mPostCode)
    EditText mPostCode;
    @BindView(R.id.mQQ)
    EditText mQQ;
    /**
     * 0 means unset, and save refuses it. 1 and 2 are the values the picker sets; they display as
     * 男 and 女.
     */
    private int sex = 0;
    /**
     * The region parts last parsed from the stored city or picked in the dialog. The picker's
     * change check compares new choices against them, and they start as empty strings so that
     * equals is never called on null.
     */
    private String mprovince = "", mcity = "", mdistrict = "";
    /**
     * Built on the first region click and then reused. Its starting selection is the region held
     * at that first build.
     */
    ChooseCityDialog cityDialog;
    /**
     * Filled by initCityList. An empty list means the asset could not be read, and the region
     * click retries the read.
     */
    private List<ProvinceModel> mProvinceList = new ArrayList<>();
    /**
     * True when the picker returns a triple that differs from the previous one; a change clears
     * the detail address.
     */
    private boolean isChangeCity = true;
    /**
     * Request body reused for every save; each save overwrites its fields. email is only assigned
     * when the box is non-empty and valid.
     */
    private Network_BasicInfo bean = new Network_BasicInfo();
    /**
     * showResult finishes the screen only while this is true. A save click sets it, and an avatar
     * crop result clears it before uploading.
     */
    private boolean isUpdateBasicInfo = false;
    /**
     * Static field, created in init and set to null in onDestroy. The upload progress callback
     * checks it for null and for being shown before writing a percentage title.
     */
    public static LoadingDialog loadingDialog;


    @Override
    protected void init() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initBundleData() {
        // The right-hand action bar text is the save button; its container id is handled in
        // onViewClicked.
        mActionBar.setTitle(R.string.personalinfo).setRightText(R.string.complete);
        initView();
        initCityList();
    }

    /**
     * Copies the cached profile from appConfigPB into the views, with no network call.
     */
    private void initView() {
        if (!Common.empty(appConfigPB.getPhoto())) {
            FrescoUtil.display(mAvatar, appConfigPB.getPhoto(), true);
        }
        mMemberId.setText(appConfigPB.getAccount());
        mUname.setText(appConfigPB.getUname());
        // The name is editable only while idcardauth is "0"; the sex click uses the same test.
        if (appConfigPB.getIdcardauth().equals("0")) {
            mName.setEnabled(true);
        }else{
            mName.setEnabled(false);
        }
        mName.setText(appConfigPB.getName());
        if (!Common.empty(appConfigPB.getSex())) {
            // A stored "1" gives 1 and shows 男, and "2" shows 女. An empty value leaves 0, which
            // save rejects. Integer.parseInt throws on a non-numeric value.
            sex = Integer.parseInt(appConfigPB.getSex());
        }
        if (sex == 1) {
            mSex.setText("男");
        } else if (sex == 2) {
            mSex.setText("女");
        }
        // Level names come from the cached configParams JSON, key member_level, parsed as a string
        // array. Level "0" takes index 0 and "1" takes index 1, each guarded by size. For example,
        // ["A","B"] with level "1" shows "B". Any other level leaves the view untouched.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            JSONObject jsonObj = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            if (jsonObj.containsKey("member_level") && !Common.empty(jsonObj.getString("member_level"))) {
                List<String> member_level_obtain = JSON.parseArray(jsonObj.getString("member_level"), String.class);
                if (appConfigPB.getLevel().equals("0")) {
                    if (member_level_obtain.size() > 0) {
                        mMemberLevel.setText(member_level_obtain.get(0));
                    }
                } else if (appConfigPB.getLevel().equals("1")) {
                    if (member_level_obtain.size() > 1) {
                        mMemberLevel.setText(member_level_obtain.get(1));
                    }
                }
            }
        }
        // Type "0" shows the personal label and "1" the company label; other values leave the view
        // untouched.
        if (appConfigPB.getType().equals("0")) {
            mMemberType.setText(R.string.personalmember);
        } else {
            if (appConfigPB.getType().equals("1")) {
                mMemberType.setText(R.string.companymember);
            }
        }
        if (!Common.empty(appConfigPB.getRtime())) {
            // rtime is parsed as a long and formatted by TimeUtil.getTime_year; a non-numeric
            // value throws.
            mRegisterTime.setText(TimeUtil.getTime_year(Long.parseLong(appConfigPB.getRtime())));
        }
        mMyRecommandPerson.setText(appConfigPB.getDaccount());
        mLocation.setText(appConfigPB.getCity());
        if (!Common.empty(appConfigPB.getCity())) {
            // The stored city is space-separated. "A B C" gives province A, city B and district C.
            // "A B" sets only province and city. Text without a space leaves all three empty, so
            // the picker opens with no preset.
            if (appConfigPB.getCity().contains(" ")) {
                String[] arr = appConfigPB.getCity().split(" ");
                if (arr.length > 2) {
                    mprovince = arr[0];
                    mcity = arr[1];
                    mdistrict = arr[2];
                } else if (arr.length == 2) {
                    mprovince = arr[0];
                    mcity = arr[1];
                    mcity = arr[1];
                }
            }
        }

        mDetailAddress.setText(appConfigPB.getAddr());
        mTelephone.setText(appConfigPB.getPhone());
        mPostBox.setText(appConfigPB.getEmail());
        mPostCode.setText(appConfigPB.getPostcode());
        mQQ.setText(appConfigPB.getQq());
    }

    /**
     * Joins every line of the asset into one string, dropping line breaks, then parses it into
     * ProvinceModel objects. On IOException the stack trace is printed and the list keeps its
     * previous value, so it stays empty if the first read fails.
     */
    private void initCityList() {
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = getAssets().open("citylist.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            mProvinceList = JSON.parseArray(sb.toString(), ProvinceModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personalinfo;
    }


    /**
     * One handler for five views, dispatched on view id.
     */
    @OnClick({R.id.layout_avatar, R.id.mSex, R.id.mLocation, R.id.mMemberLevel, R.id.commonui_actionbar_right_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                // Two sheet items. The camera item goes through the runtime permission flow in
                // requestPermission. The album item only checks the read-storage permission and
                // shows a toast when it is missing, without asking for it.
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                dialog.addSheetItem("手机拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        requestPermission();
                    }
                });
                dialog.addSheetItem("手机相册", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (EasyPermissions.hasPermissions(PersonalInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Common.selectPhotoOrPhotograph(PersonalInfoActivity.this, true, "");
                        } else {
                            ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.mSex:
                // idcardauth "0" allows a change. "1" gives a toast saying verification is in
                // progress, and any other value a toast saying verification has succeeded.
                if (appConfigPB.getIdcardauth().equals("0")) {
                    ActionSheetDialog sex_dialog = new ActionSheetDialog(this).builder()
                            .setCancelable(true).setCanceledOnTouchOutside(true);
                    // One sheet item per entry of mSexArray. The listener indexes with which - 1,
                    // so which counts from 1; tapping the second item gives which 2 and entry 1.
                    // An entry equal to 男 sets 1, and any other entry sets 2.
                    for (int i = 0, len = mSexArray.length; i < len; i++) {
                        sex_dialog.addSheetItem(mSexArray[i], new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (mSexArray[which - 1].equals("男")) {
                                    sex = 1;
                                } else {
                                    sex = 2;
                                }
                                mSex.setText(mSexArray[which - 1]);
                            }
                        });
                    }
                    sex_dialog.show();
                } else if (appConfigPB.getIdcardauth().equals("1")) {
                    ToastUtil.showShort("您正在身份认证中，性别不能更改");
                }else{
                    ToastUtil.showShort("您已身份认证成功，性别不能更改");
                }
                break;
            case R.id.mMemberLevel:
                Common.openActivity(this, MemberRightsActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mLocation:
                // With no province data it re-reads the asset and returns, so the user has to tap
                // again.
                if (mProvinceList.size() == 0) {
                    ToastUtil.showShort("获取城市数据失败，请检查网络后重试");
                    initCityList();
                    return;
                }
                if (cityDialog == null) {
                    cityDialog = new ChooseCityDialog(this, mprovince, mcity, mdistrict, mProvinceList).builder();
                }
                cityDialog.show();
                // The address listener is set again on every click, after show.
                cityDialog.setAddresskListener(new ChooseCityDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String mdistrict) {
                        // The callback's mdistrict parameter hides the field, so the field is
                        // reached through PersonalInfoActivity.this.
                        if (mprovince.equals(province) && mcity.equals(city) && PersonalInfoActivity.this.mdistrict.equals(mdistrict)) {
                            isChangeCity = false;
                        } else {
                            isChangeCity = true;
                        }
                        mprovince = province;
                        mcity = city;
                        PersonalInfoActivity.this.mdistrict = mdistrict;
                        // When province equals city, the label is province plus district, for
                        // example "X Y". Otherwise the district is left out when empty. Save sends
                        // this label as bean.city, and initView later splits that saved text on
                        // spaces.
                        if (province.equals(city)) {
                            mLocation.setText(province + " " + mdistrict);
                        } else {
                            if (Common.empty(mdistrict)) {
                                mLocation.setText(province + " " + city);
                            } else {
                                mLocation.setText(province + " " + city + " " + mdistrict);
                            }
                        }
                        // A new region makes the old detail address meaningless, so it is cleared;
                        // reselecting the same region keeps it.
                        if (isChangeCity) {
                            mDetailAddress.setText("");
                        }
                    }
                });
                break;
            case R.id.commonui_actionbar_right_container:
                // Checks run in order: nickname, name, sex, region. The first failure shows a
                // toast and returns before any request.
                if (Common.empty(mUname.getText().toString())) {
                    ToastUtil.showShort("昵称不能为空");
                    return;
                }
                if (Common.empty(mName.getText().toString())) {
                    ToastUtil.showShort("姓名不能为空");
                    return;
                }
                if (sex == 0) {
                    ToastUtil.showShort("性别不能为空");
                    return;
                }
                if (Common.empty(mLocation.getText().toString())) {
                    ToastUtil.showShort("所在地区不能为空");
                    return;
                }
                bean.name = mName.getText().toString();
                bean.uname = mUname.getText().toString();
                bean.sex = sex;
                bean.city = mLocation.getText().toString();
                bean.addr = mDetailAddress.getText().toString();
                // Email is optional, but a non-empty value must pass checkEmailFormat or the save
                // stops here.
                if (!Common.empty(mPostBox.getText().toString())) {
                    if (Common.checkEmailFormat(mPostBox.getText().toString())) {
                        bean.email = mPostBox.getText().toString();
                    } else {
                        ToastUtil.showShort("邮箱格式有误，请核对后重新输入");
                        return;
                    }
                }
                bean.zipcode = mPostCode.getText().toString();
                bean.qq = mQQ.getText().toString();
                // Set before sending so that showResult treats the coming success as this save's.
                isUpdateBasicInfo = true;
                // The bean's JSON is encrypted by Common.encryptMode and sent under the action
                // name UserBasicInfo. This activity receives the reply as the IBaseView.
                String data = Common.encryptMode(JSON.toJSONString(bean));
                new HttpsPresenter(PersonalInfoActivity.this, PersonalInfoActivity.this).request(data, "UserBasicInfo");
                break;
        }
    }

    /**
     * Three outcomes. With the camera permission already granted, the camera opens. After an
     * earlier denial, an explanation dialog requests it with code 1. When the user has denied it
     * and chosen not to be asked, it is requested directly with code 1. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        PermissionUtils.checkPermission(this, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //有权限
                toCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //不开启权限不给用
                showExplainDialog(permission, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA, 1);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA, 1);
            }
        });
    }

    /**
     * 构建Dialog
     */
    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener clickListener) {


        // The message lists the permission names through Arrays.toString, for example
        // "[android.permission.CAMERA]". There is only a confirm button.
        new AlertDialog.Builder(this)
                .setTitle("申请权限")
                .setMessage("我们需要" + Arrays.toString(permission) + "权限")
                .setPositiveButton("确定", clickListener)
                .show();
    }

    /**
     * Offers a jump to the app's system settings; the cancel button has no listener and only
     * dismisses.
     */
    private void showToAppSettingDialog() {
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(PersonalInfoActivity.this);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the camera request, is handled: a grant opens the camera, and a
        // refusal shows the settings dialog.
        switch (requestCode) {
            case 1:
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    toCamera();
                } else {
                    showToAppSettingDialog();
                }
                break;
            default:
                break;
        }
    }

    private void toCamera() {
        // The album item calls the same helper with true and an empty path; here it gets false and
        // a new image path name. Results come back through onActivityResult.
        Common.selectPhotoOrPhotograph(this, false, Common.getOneImagePathName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 100 takes the image path from the cache key photoPath, and 101 resolves
                // the returned Uri with BitmapUtil.getPath. Both forward the path to CutPictureAty
                // under request 102.
                case 100:
                    Intent photograph = new Intent(this, CutPictureAty.class);
                    photograph.putExtra("path", CacheDataUtil.readObject("photoPath"));
                    startActivityForResult(photograph, 102);
                    break;
                case 101:
                    if (data != null) {
                        Intent picture = new Intent(this, CutPictureAty.class);
                        picture.putExtra("path", BitmapUtil.getPath(this, data.getData()));
                        startActivityForResult(picture, 102);
                    }
                    break;
                case 102://剪切返回结果
                    if (data != null) {
                        String imgpath = data.getStringExtra("imgpath");
                        if (!Common.empty(imgpath)) {
                            // Cleared so that a pending save flag cannot make showResult finish
                            // the screen after this upload.
                            isUpdateBasicInfo = false;
                            Network_Upload uploadBean = new Network_Upload();
                            // The upload body carries only the action "photo", encrypted; the
                            // cropped file goes as the single entry of the file list.
                            uploadBean.action = "photo";
                            String upload_data = Common.encryptMode(JSON.toJSONString(uploadBean));
                            List<File> files = new ArrayList<>();
                            files.add(new File(imgpath));
                            new HttpsPresenter(this,this).upLoadFile("FileUpload", upload_data, files, new FileUploadObserver<ResponseBody>() {
                                @Override
                                public void onUpLoadSuccess(ResponseBody responseBody) {
                                    // Reads the body as UTF-8 from a clone of the source buffer,
                                    // so the original buffer is not consumed.
                                    if (responseBody.contentLength() != 0) {
                                        String res = responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"));
                                        if (!Common.empty(res)) {
                                            // The reply is an HttpResponseBody whose pParam holds
                                            // JSON with pCode, pRows and pMsg. On code CX00F,
                                            // pRows is decrypted with decryptDES into
                                            // UploadFileModel items, and the first item's path is
                                            // used.
                                            HttpResponseBody httpResponseBody = JSON.parseObject(res, HttpResponseBody.class);
                                            JSONObject mResponseResult = JSON.parseObject(httpResponseBody.getpParam());
                                            if (mResponseResult.getString("pCode").equals("CX00F")) {
                                                if (mResponseResult.containsKey("pRows")) {
                                                    String rows = mResponseResult.getString("pRows");
                                                    if (!Common.empty(rows)) {
                                                        String mDecrypyData = Common.decryptDES(rows);
                                                        List<UploadFileModel> listdata = JSON.parseArray(mDecrypyData, UploadFileModel.class);
                                                        try {
                                                            String oldPhoto = appConfigPB.getPhoto();
                                                            // The stored photo is the first path plus
                                                            // "-200X200", while the header file is downloaded
                                                            // from the bare path. The download and the
                                                            // changephoto flag happen only when the stored value
                                                            // changed or the compressed header file is missing.
                                                            // Any exception, such as an empty list, is printed
                                                            // and skips the display.
                                                            appConfigPB.updatePrefer("photo", listdata.get(0).path + "-200X200");
                                                            if(!appConfigPB.getPhoto().equals(oldPhoto) || !new File(ConfigUtil.STORE_PATH + appConfigPB.getAccount() + "_header_compress.jpg").exists()){
                                                                appConfigPB.updatePrefer("changephoto", "true");
                                                                FrescoUtil frescoUtil = new FrescoUtil(SampleApplicationLike.mContext);
                                                                frescoUtil.SaveImageFromDataSource(listdata.get(0).path, ConfigUtil.STORE_PATH + appConfigPB.getAccount() + "_header.jpg");
                                                            }

                                                            FrescoUtil.display(mAvatar, appConfigPB.getPhoto(), true);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } else if (mResponseResult.getString("pCode").equals("CX00E")) {
                                                // On code CX00E a non-cancellable dialog appears.
                                                // Confirming clears the preferences, opens
                                                // LoginActivity and then finishes every activity
                                                // held by ActivityStackManager.
                                                MyAlertDialog logoutDialog = new MyAlertDialog(PersonalInfoActivity.this).builder();
                                                logoutDialog.setCanceledOnTouchOutside(false);
                                                logoutDialog.setCancelable(false);
                                                logoutDialog.setTitle("下线通知")
                                                        .setMsg("您的账号在其他设备登录，如非本人操作，请重新登录并前往设置页面修改密码。")
                                                        .setPositiveButton("确定", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                try {
                                                                    AppConfigManager.getInitedAppConfig().clearPref();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                Common.openActivity(PersonalInfoActivity.this, LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                                                                ActivityStackManager.getManager().finishAllActivity();
                                                            }
                                                        });
                                                if (!logoutDialog.isShowing()) {
                                                    logoutDialog.show();
                                                }
                                            }else{
                                                // Any other code shows pMsg as a toast when it is
                                                // present.
                                                if(!Common.empty(mResponseResult.getString("pMsg"))){
                                                    ToastUtil.showShort(mResponseResult.getString("pMsg"));
                                                }
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onUpLoadFail(Throwable e) {
                                    // A failed upload is only logged; the user gets no message.
                                    LogUtils.e("-----" + e);
                                }

                                @Override
                                public void onProgress(int progress) {
                                    // Writes the percentage only while the dialog exists, the
                                    // activity is not finishing and the dialog is showing, and
                                    // only for progress from 0 to 100, for example "42%".
                                    if (null != loadingDialog) {
                                        if (!isFinishing() && loadingDialog.isShowing()) {
                                            if (progress >= 0 && progress <= 100) {
                                                loadingDialog.setTitle(progress+"%");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static dialog field is cleared here so it does not keep pointing at a dialog built
        // for a destroyed activity.
        loadingDialog = null;
    }

    @Override
    public void showResult(String key, String code, String val) {
        // Only key CX00F with a pending save shows the success toast and finishes the screen. The
        // flag is reset first, so a repeated success does nothing, and other keys are ignored.
        if (key.equals("CX00F")) {
            if (isUpdateBasicInfo) {
                isUpdateBasicInfo = false;
                ToastUtil.showShort("基本资料更新成功");
                finish();
            }
        }
    }

}
