/*
 * Real-name form that prefills ID number, name, sex, domicile and residence from the cached
 * config, and lets the user pick the ID type, sex and two regions from dialogs. The city list is
 * read from assets and the view is filled 50 ms after initBundleData. On the button, when
 * idcardauth is "0", fields are checked in order, the first failure shows a toast, and bean is
 * sent encrypted as request "UserIdcardAuth". A CX00F result opens the second step with request
 * code 1, and RESULT_OK from it finishes this screen.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.dialog.ActionSheetDialog;
import com.vellatec.dialog.ChooseCityDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.Network_IdentityAuthentication;
import com.vellatec.model.ProvinceModel;
import com.vellatec.util.Common;
import com.vellatec.util.IsIdCardFormatUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class IdentityAuthenticationActivity extends HeaderActivity implements IBaseView {

    //证件类型
    @BindView(R.id.mIDType)
    TextView mIDType;
    //证件号码
    @BindView(R.id.et_IDNumber)
    EditText etIDNumber;
    //真实姓名
    @BindView(R.id.et_realName)
    EditText etRealName;
    //性别
    @BindView(R.id.mSex)
    TextView mSex;
    /**
     * Holds the domicile region as space-separated parts, which initView splits back into
     * mprovince, mcity and mdistrict.
     */
    @BindView(R.id.mDomicile)
    TextView mDomicile;
    @BindView(R.id.et_DomicileDetailAddress)
    EditText etDomicileDetailAddress;
    @BindView(R.id.mResident)
    TextView mResident;
    @BindView(R.id.btn_upload_credentials)
    Button btnUploadCredentials;
    //性别
    @BindArray(R.array.sex)
    String[] mSexArray;

    @BindArray(R.array.identifytypes)
    String[] mIdentifyTypes;

    /**
     * Current domicile selection, given to the domicile dialog as its starting values when it is
     * created.
     */
    private String mprovince = "", mcity = "", mdistrict = "";
    /**
     * Current residence selection, used the same way for the residence dialog.
     */
    private String mprovince2 = "", mcity2 = "", mdistrict2 = "";
    /**
     * Stays empty until initCityList parses the asset; an empty list makes the region taps show a
     * toast and reload instead of opening a dialog.
     */
    private List<ProvinceModel> mProvinceList = new ArrayList<>();
    /**
     * Each dialog is built once, on the first tap with a loaded list, so its starting selection
     * comes from the fields at that moment only.
     */
    ChooseCityDialog cityDialog, cityDialog2;
    /**
     * Set on each domicile pick: false when the same domicile is picked again, so the detail
     * address is kept; true otherwise.
     */
    private boolean isChangeCity = true;

    /**
     * Request body: sex comes from initView or the sex sheet, and the other fields are filled only
     * while the button's checks pass.
     */
    private Network_IdentityAuthentication bean = new Network_IdentityAuthentication();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_authentication;
    }

    /**
     * Zero selects the ID-card path, where the number is checked by IsIdCardFormatUtil and the
     * empty-number message is the ID-card one.
     */
    private int idType = 0;


    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.identity_authentication);
        btnUploadCredentials.setText(R.string.upload_credentials);
        // The Handler posts to the current (main) thread's looper, so the list loading and the
        // field filling run on the UI thread after a 50 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCityList();
                initView();
            }
        }, 50);
    }

    private void initCityList() {
        // Lines are joined with no separators, which JSON parsing tolerates; on IOException the
        // list keeps its previous value.
        StringBuffer string = new StringBuffer();
        try {
            InputStream is = getAssets().open("citylist.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader bf = new BufferedReader(isr);
            String line;
            while ((line = bf.readLine()) != null) {
                string.append(line);
            }
            is.close();
            mProvinceList = JSON.parseArray(string.toString(), ProvinceModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        etIDNumber.setText(appConfigPB.getIdcardCode());
        etRealName.setText(appConfigPB.getName());
        // An empty sex code gives 0, which later blocks submission; "1" and "2" also pick the
        // label below.
        if (Common.empty(appConfigPB.getSex()))
            bean.sex = 0;
        else
            bean.sex = Integer.parseInt(appConfigPB.getSex());
        if (appConfigPB.getSex().equals("1"))
            mSex.setText("男");
        else if (appConfigPB.getSex().equals("2"))
            mSex.setText("女");
        else
            mSex.setText("");

        mDomicile.setText(appConfigPB.getIdcardcity());
        // For a value "A B C" the parts become province A, city B and district C; with only "A B"
        // the district stays empty, and with no space nothing is parsed.
        if (!Common.empty(appConfigPB.getIdcardcity()) && appConfigPB.getIdcardcity().contains(" ")) {
            String[] strs = appConfigPB.getIdcardcity().split(" ");
            if (strs.length > 2) {
                mprovince = strs[0];
                mcity = strs[1];
                mdistrict = strs[2];
            } else if (strs.length == 2) {
                mprovince = strs[0];
                mcity = strs[1];
                mcity = strs[1];
            }
        }
        etDomicileDetailAddress.setText(appConfigPB.getIdcardaddr());

        mResident.setText(appConfigPB.getLiveaddr());
        // Same split as the domicile, applied to the residence address.
        if (!Common.empty(appConfigPB.getLiveaddr()) && appConfigPB.getLiveaddr().contains(" ")) {
            String[] strs = appConfigPB.getLiveaddr().split(" ");
            if (strs.length > 2) {
                mprovince2 = strs[0];
                mcity2 = strs[1];
                mdistrict2 = strs[2];
            } else if (strs.length == 2) {
                mprovince2 = strs[0];
                mcity2 = strs[1];
                mcity2 = strs[1];
            }
        }
    }

    @OnClick({R.id.mIDType, R.id.mSex, R.id.mDomicile, R.id.mResident, R.id.btn_upload_credentials})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIDType:
                // One sheet item per ID type; the callback's index is treated as 1-based, so the
                // first item sets idType 0.
                ActionSheetDialog listtype = new ActionSheetDialog(this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (int i = 0; i < mIdentifyTypes.length; i++) {
                    listtype.addSheetItem(mIdentifyTypes[i], new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            idType = which - 1;
                            bean.idcardType = idType;
                            mIDType.setText(mIdentifyTypes[idType]);
                        }
                    });
                }
                listtype.show();
                break;
            case R.id.mSex:
                ActionSheetDialog list = new ActionSheetDialog(this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (int i = 0; i < mSexArray.length; i++) {
                    list.addSheetItem(mSexArray[i], new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Only the label "男" maps to 1; any other label maps to 2.
                            if (mSexArray[which - 1].equals("男"))
                                bean.sex = 1;
                            else
                                bean.sex = 2;
                            mSex.setText(mSexArray[which - 1]);
                        }
                    });
                }
                list.show();
                break;
            case R.id.mDomicile:
                // With no list loaded, loading is retried synchronously, and the user has to tap
                // again to get the dialog.
                if (mProvinceList.size() == 0) {
                    ToastUtil.showShort("获取城市数据失败，请检查网络后重试");
                    initCityList();
                } else {
                    if (cityDialog == null)
                        cityDialog = new ChooseCityDialog(this, mprovince, mcity, mdistrict, mProvinceList).builder();
                    cityDialog.show();
                    // The listener is set on every tap, replacing the earlier one.
                    cityDialog.setAddresskListener(new ChooseCityDialog.OnAddressCListener() {
                        @Override
                        public void onClick(String province, String city, String district) {
                            // Compares the pick with the previous domicile; picking the same three
                            // parts keeps the detail address.
                            isChangeCity = !(mprovince.equals(province) && mcity.equals(city) && mdistrict.equals(district));
                            mprovince = province;
                            mcity = city;
                            mdistrict = district;
                            // When province and city are equal, the city is dropped: parts X, X, D
                            // show as "X D".
                            if (province.equals(city)) {
                                mDomicile.setText(province + " " + district);
                            } else {
                                if (Common.empty(district)) {
                                    mDomicile.setText(province + " " + city);
                                } else
                                    mDomicile.setText(province + " " + city + " " + district);
                            }
                            // A different region clears the detail address, so it has to be
                            // entered again for the new region.
                            if (isChangeCity)
                                etDomicileDetailAddress.setText("");
                        }
                    });
                }
                break;
            case R.id.mResident:
                if (mProvinceList.size() == 0) {
                    ToastUtil.showShort("获取城市数据失败，请检查网络后重试");
                    initCityList();
                } else {
                    // The residence dialog works like the domicile one, but never clears an
                    // address.
                    if (cityDialog2 == null)
                        cityDialog2 = new ChooseCityDialog(this, mprovince2, mcity2, mdistrict2, mProvinceList).builder();
                    cityDialog2.show();
                    cityDialog2.setAddresskListener(new ChooseCityDialog.OnAddressCListener() {
                        @Override
                        public void onClick(String province, String city, String district) {
                            mprovince2 = province;
                            mcity2 = city;
                            mdistrict2 = district;
                            if (province.equals(city)) {
                                mResident.setText(province + " " + district);
                            } else {
                                if (Common.empty(district)) {
                                    mResident.setText(province + " " + city);
                                } else
                                    mResident.setText(province + " " + city + " " + district);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_upload_credentials:
                // Only "0" leads to validation and sending; any other value just closes the
                // screen.
                if (appConfigPB.getIdcardauth().equals("0")) {
                    if (Common.empty(etIDNumber.getText().toString())) {
                        if (idType == 0) {
                            ToastUtil.showShort(R.string.tip_idcardnumberisempty);
                        } else {
                            ToastUtil.showShort(R.string.tip_huzhaonumberisempty);
                        }
                        return;
                    }

                    if (idType == 0) {
                        // IDCardValidate returns an empty string for a valid number, and otherwise
                        // its text is shown as the error.
                        if (!Common.empty(IsIdCardFormatUtil.IDCardValidate(etIDNumber.getText().toString()))) {
                            ToastUtil.showShort(IsIdCardFormatUtil.IDCardValidate(etIDNumber.getText().toString()));
                            return;
                        } else {
                            bean.idcardCode = etIDNumber.getText().toString();
                        }
                    } else {
                        bean.idcardCode = etIDNumber.getText().toString();
                    }


                    if (Common.empty(etRealName.getText().toString())) {
                        ToastUtil.showShort(R.string.tip_nameisempty);
                        return;
                    } else {
                        // The name is accepted only when Common.isChineseName approves it.
                        if (Common.isChineseName(etRealName.getText().toString())) {
                            bean.name = etRealName.getText().toString();
                        } else {
                            ToastUtil.showShort(R.string.tip_nameformaterror);
                            return;
                        }

                        // A sex of 0 means neither the prefill nor the sheet supplied one.
                        if (bean.sex == 0) {
                            ToastUtil.showShort(R.string.sex_tip);
                            return;
                        }

                        // Region values are read from the TextViews, so values prefilled from the
                        // config pass without a new pick.
                        if (Common.empty(mDomicile.getText().toString())) {
                            ToastUtil.showShort(R.string.domicile_tip);
                            return;
                        } else {
                            bean.idcardCity = mDomicile.getText().toString();
                        }

                        if (Common.empty(etDomicileDetailAddress.getText().toString())) {
                            ToastUtil.showShort(R.string.domiciledetailaddress_tip);
                            return;
                        } else {
                            bean.idcardAddr = etDomicileDetailAddress.getText().toString();
                        }

                        if (Common.empty(mResident.getText().toString())) {
                            ToastUtil.showShort(R.string.resident_tip);
                            return;
                        } else {
                            bean.liveAddr = mResident.getText().toString();
                        }

                        // bean is serialised with fastjson, passed through Common.encryptMode and
                        // sent under the name "UserIdcardAuth", whose reply arrives in showResult.
                        new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(bean)), "UserIdcardAuth");
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, from the second step, finishes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void showResult(String code, String msg, String url) {
        // Only CX00F for the "UserIdcardAuth" request is handled; other codes are ignored.
        switch (code) {
            case "CX00F":
                if (url.equals("UserIdcardAuth")) {
                    Common.openActivity(this, IdentityAuthenticationTwoActivity.class, null, 1, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;

        }
    }
}
