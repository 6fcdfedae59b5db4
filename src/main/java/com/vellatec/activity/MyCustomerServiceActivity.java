/*
 * Runs a customer service screen: on start it requests ServiceInfo and fills a grouped list, and
 * two buttons open an online chat or place a phone call. Both buttons read their settings from the
 * cached configParams JSON. The call path runs onViewClicked, which stores serviceTelephone, then
 * a confirm dialog, then requestPermission. That leads either straight to permissionSuccess or to
 * the system prompt answered in onRequestPermissionsResult, and a denial shows a dialog pointing
 * to the settings screen.
 */
package com.vellatec.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalveria.myphotowall.dialog.AppSettingsDialog;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.MyCustomerServiceHolder;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.ChatModel;
import com.vellatec.model.MyCustomerServiceModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerServiceActivity extends HeaderActivity implements IBaseView {
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mOnLine)
    TextView mOnLine;
    @BindView(R.id.mPhone)
    TextView mPhone;
    private List<MyCustomerServiceModel> mList = new ArrayList<>();
    private WArrayAdapter<MyCustomerServiceModel, MyCustomerServiceHolder> mAdapter;
    /**
     * Set by the phone button and read later by permissionSuccess, possibly after a permission
     * prompt, so the call uses the number shown in the dialog.
     */
    private String serviceTelephone = "";
    MyAlertDialog dialog;
    AppSettingsDialog appSettingsDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_customer_service;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.onlinecustomerservice);
        mAdapter = new WArrayAdapter<>(this, mList, new MyCustomerServiceHolder());
        // The header is added before setAdapter, which older ListView versions require; it
        // occupies position 0 above the service groups.
        View headView = LayoutInflater.from(this).inflate(R.layout.include_header_mycustomerservice, null);
        mListView.addHeaderView(headView);
        mListView.setAdapter(mAdapter);
        // Sent with empty params; the reply is delivered to showResult with requestName
        // ServiceInfo.
        new HttpsPresenter(this, this).request("", "ServiceInfo");
    }

    @OnClick({R.id.mOnLine, R.id.mPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mOnLine:
                Bundle bundle = null;
                // The chat screen opens either way; a welcome message is passed only when
                // configParams has a non-empty service_online_wel, wrapped as a type 0 ChatModel
                // under the key item.
                if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
                    String params = (String) CacheDataUtil.readObject("configParams");
                    if (JSON.parseObject(params).containsKey("service_online_wel")) {
                        String wel = JSON.parseObject(params).getString("service_online_wel");
                        if (!Common.empty(wel)) {
                            bundle = new Bundle();
                            ChatModel chatModel = new ChatModel();
                            chatModel.cont = wel;
                            chatModel.type = 0;
                            bundle.putSerializable("item", chatModel);
                        }
                    }
                }
                if (bundle != null) {
                    Common.openActivity(this, OnLineCustomerServiceActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    Common.openActivity(this, OnLineCustomerServiceActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.mPhone:
                // If configParams is missing or lacks service_online_tel, the tap does nothing;
                // only a present but empty number shows the failure toast.
                if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
                    String params = (String) CacheDataUtil.readObject("configParams");
                    if (JSON.parseObject(params).containsKey("service_online_tel")) {
                        serviceTelephone = JSON.parseObject(params).getString("service_online_tel");
                        if (!Common.empty(serviceTelephone)) {
                            dialog = new MyAlertDialog(this).builder();
                            dialog.setTitle("提示").setMsg("是否立即拨打客服电话：" + serviceTelephone + " 进行电话咨询?")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Request code 1 must match the case handled in
                                            // onRequestPermissionsResult.
                                            requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        } else {
                            ToastUtil.showShort("获取客服电话失败，请检查网络后重试");
                        }
                    }
                }
                break;
        }
    }

    public void requestPermission(String[] permissions, int requestCode) {
        // When any permission is missing, the call continues asynchronously in
        // onRequestPermissionsResult; when all are held, it dials at once.
        if (!checkPermissions(permissions))
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        else
            permissionSuccess();
    }

    private boolean checkPermissions(String[] permissions) {
        // Before Android 6.0 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false on the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public void permissionSuccess() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials without further confirmation, which is why the CALL_PHONE permission
        // is needed first; the confirmation dialog is closed afterwards.
        intent.setData(Uri.parse("tel:" + serviceTelephone));
        startActivity(intent);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, which matches the single CALL_PHONE request;
                // an empty array, as when the prompt is interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionSuccess();
                } else {
                    showTipsDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showTipsDialog() {
        // Built once and reused, so repeated denials show the same dialog instance.
        if (appSettingsDialog == null) {
            appSettingsDialog = new AppSettingsDialog.Builder(this, "点击确定去设置界面设置拨打电话权限")
                    .setTitle("提示")
                    .setPositiveButton("确定")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            appSettingsDialog.dismiss();
                        }
                    })
                    .setRequestCode(1)
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    })
                    .build();
        }
        appSettingsDialog.show();
    }

    @Override
    public void showResult(String pCode, String pRows, String requestName) {
        // Replies with a code other than CX00F, or for other request names, are ignored.
        if (pCode.equals("CX00F")) {
            if (requestName.equals("ServiceInfo")) {
                if (!Common.empty(pRows)) {
                    Log.e("pRows=",pRows);
                    mList.clear();
                    List<MyCustomerServiceModel> tempList = JSON.parseArray(pRows, MyCustomerServiceModel.class);
                    // Groups whose item list is empty are dropped: for groups with 2, 0 and 1
                    // items, only the first and last are kept, in order.
                    for (int i = 0, j = tempList.size(); i < j; i++) {
                        if (!Common.empty(tempList.get(i).getItem()) && tempList.get(i).getItem().size() > 0) {
                            mList.add(tempList.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
