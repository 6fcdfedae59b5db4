/*
 * Lets the user create a new delivery address or edit an existing one, then sends it to the
 * server. initBundleData picks the mode from the launching intent: an "item" extra fills the form
 * and turns on edit mode, otherwise the form starts blank. init loads the province/city/district
 * tree from the citylist.json asset for the city picker dialog. onViewClicked checks each field in
 * turn, copies it into addressBean and posts the bean as JSON to LogisticModify or LogisticAdd.
 * showResult hands the saved bean and list position back to the caller.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.dialog.ChooseCityDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.AddressModel;
import com.vellatec.model.ProvinceModel;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址
 */
public class AddAddressActivity extends HeaderActivity implements IBaseView{

    @BindView(R.id.et_Consignee)
    EditText etConsignee;               //收货人姓名
    @BindView(R.id.et_Telephone)
    EditText etTelephone;               //收货人手机号
    @BindView(R.id.mLocation)
    TextView mLocation;                 //选择城市
    @BindView(R.id.et_DetailAddress)
    EditText etDetailAddress;           //输入详细地址
    @BindView(R.id.mChechBox)
    CheckBox mChechBox;               //设置是默认地址
    @BindView(R.id.btn_AddAddress)
    Button btn_AddAddress;              //保存地址

    /**
     * Holds the values that are sent and returned; in edit mode it is replaced by the passed-in
     * item, so that item's id is kept.
     */
    private AddressModel addressBean = new AddressModel ();
    /**
     * Current region selection, seeded from the edited item; the picker listener compares each new
     * pick against these three.
     */
    private String mprovince = "";
    private String mcity = "";
    private String mdistrict = "";
    private List<ProvinceModel> mProvinceList = new ArrayList<ProvinceModel>();
    private ChooseCityDialog dialog;
    /**
     * Set by the picker listener; true means the region changed, so the detailed address is
     * cleared.
     */
    private boolean isChangeCity = true;
    private boolean isNewAddress;
    private boolean isEdit = false;
    /**
     * Passed back unchanged in the result intent; stays -1 when the caller sends none.
     */
    private int curPosition = -1;

    @Override
    protected void initBundleData() {
        curPosition = getIntent().getIntExtra("curPosition",-1);
        // A serializable "item" extra switches to edit mode, which changes the title, the button
        // text and the server target used on save.
        if (!Common.empty(getIntent().getSerializableExtra("item")) ) {
            addressBean = (AddressModel) getIntent().getSerializableExtra("item");
            mActionBar.setTitle(R.string.editaddaddress);
            btn_AddAddress.setText(R.string.editaddaddress);
            isEdit = true;
            initData(addressBean);
        }else {
            if (getIntent().getBooleanExtra("isNewAddress",false))
                isNewAddress = true;
            mActionBar.setTitle(R.string.newaddaddress);
            btn_AddAddress.setText(R.string.newaddaddress);
            isEdit = false;
        }
    }

    @Override
    protected void init() {
        initCityList();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_address;
    }

        /*
     解析省市区assets的JSON数据
         */
    private void initCityList(){
        // Joins the whole asset into one string; dropping the line breaks does not affect JSON
        // parsing.
        StringBuffer bf = new StringBuffer();
        try {
            InputStream is = getAssets().open("citylist.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                bf.append(line);
            }
            is.close();
            // If reading fails, the list keeps its old contents (empty at first), and the location
            // click checks for that.
            mProvinceList = JSON.parseArray(bf.toString(),ProvinceModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initData(AddressModel bean) {
        etConsignee.setText(bean.name);
        etTelephone.setText(bean.phone);
        mprovince = bean.prov;
        mcity = bean.city;
        mdistrict = bean.area;
        mLocation.setText(Common.getAddress(mprovince,mcity,mdistrict));
        etDetailAddress.setText(bean.addr);
        // A chk ending in "1" ticks the box, matching the "1"/"0" values written on save.
        if(bean.chk.endsWith("1")){
            mChechBox .setChecked(true);
        }else{
            mChechBox .setChecked(false);
        }
    }

    @OnClick({R.id.btn_AddAddress, R.id.mLocation, R.id.mLayout_CheckBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLocation:                                //选择省市区
                // With no city data, the dialog is not opened; loading is retried and the user has
                // to tap again.
                if(mProvinceList.size() ==0){
                    ToastUtil.showShort("获取城市数据失败，请检查网络后重试");
                    initCityList();
                    return;
                }
                // The dialog opens on the current selection, so an edited address starts on its
                // saved region.
                dialog = new ChooseCityDialog(AddAddressActivity.this,mprovince,mcity,mdistrict,mProvinceList).builder();
                dialog.show();
                dialog.setAddresskListener(new ChooseCityDialog.OnAddressCListener() {

                    @Override
                    public void onClick(String province, String city, String district) {
                        // Example: picking the same province, city and district keeps the detailed
                        // address, while changing only the district clears it.
                        if(mprovince.equals(province) && mcity.equals(city) && mdistrict.equals(district)) {
                            isChangeCity = false;
                        } else {
                            isChangeCity = true;
                        }
                        mprovince = province;
                        mcity = city;
                        mdistrict = district;
                        mLocation.setText(Common.getAddress(mprovince,mcity,mdistrict));
                        if(isChangeCity)
                            etDetailAddress.setText("");
                    }
                });

                break;
            case R.id.mLayout_CheckBox:                                 //设置默认地址
                // Tapping the row flips the box and chk together; save later sets chk from the box
                // again anyway.
                if(mChechBox.isChecked()){
                    mChechBox.setChecked(false);
                    addressBean.chk="0";
                }else{
                    mChechBox.setChecked(true);
                    addressBean.chk="1";
                }
                break;
            case R.id.btn_AddAddress:                                   //保存地址
                // Checks run in the order name, phone, region, detail; the first empty one shows a
                // toast and stops, though fields already checked stay copied into addressBean.
                if(Common.empty(etConsignee.getText().toString())){
                    ToastUtil.showShort("收货人姓名不能为空！");
                    return;
                }
                addressBean.name = etConsignee.getText().toString();
                if(Common.empty(etTelephone.getText().toString())){
                    ToastUtil.showShort("收货人电话不能为空！");
                    return;
                }
                addressBean.phone = etTelephone.getText().toString();
                // The region check reads the label text, not the three selection strings.
                if(Common.empty(mLocation.getText().toString())){
                    ToastUtil.showShort("收货人所在地区不能为空！");
                    return;
                }
                addressBean.prov = mprovince;
                addressBean.city = mcity;
                addressBean.area = mdistrict;
                if(Common.empty(etDetailAddress.getText().toString())){
                    ToastUtil.showShort("收货人详细地址不能为空！");
                    return;
                }
                addressBean.addr = etDetailAddress.getText().toString();
                if(mChechBox.isChecked()){
                    addressBean.chk="1";
                }else{
                    addressBean.chk="0";
                }
                // Edit mode updates through LogisticModify and add mode creates through
                // LogisticAdd; both send the bean's JSON through Common.encryptMode.
                if (isEdit)
                    new HttpsPresenter(this,this).request(Common.encryptMode(JSON.toJSONString(addressBean)),"LogisticModify");
                else
                    new HttpsPresenter(this,this).request(Common.encryptMode(JSON.toJSONString(addressBean)),"LogisticAdd");
                break;
        }
    }

    @Override
    public void showResult(String state, String bizData, String target) {
        // Only state CX00F is handled; any other state leaves the activity open with no message.
        if(state.equals("CX00F")){
            if(target.equals("LogisticModify")) {
                ToastUtil.showLong("编辑地址成功");
                Intent intent = new Intent();
                intent.putExtra("item",addressBean);
                intent.putExtra("curPosition",curPosition);
                setResult(RESULT_OK,intent);
                finish();
            }else if(target.equals("LogisticAdd")){
                ToastUtil.showLong("新增地址成功");
                // The add path finishes only when bizData carries an id, which is stored on the
                // bean so the caller receives it; otherwise the toast shows but the activity stays
                // open.
                if(!Common.empty(bizData) && JSON.parseObject(bizData).containsKey("id")) {
                    addressBean.id = JSON.parseObject(bizData).getString("id");
                    Intent intent = new Intent();
                    intent.putExtra("item",addressBean);
                    intent.putExtra("curPosition",curPosition);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }
    }
}
