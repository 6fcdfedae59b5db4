package com.vellatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.model.CityModel;
import com.vellatec.model.ProvinceModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 * The area picker of AreaClassificationActivity: provinces on the left (assets/citylist.json),
 * the chosen province's cities on the right. Tapping a city returns its name as "picked_city".
 */
public class AreaChooseActivity extends HeaderActivity {

    private ListView mProvinceList;
    private ListView mCityList;
    private List<ProvinceModel> mProvinceModels = new ArrayList<>();
    /**
     * The cities of the province shown on the right.
     */
    private List<CityModel> mCityModels = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_area_choose;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.choosecity);
        mProvinceList = findViewById(R.id.mProvinceList);
        mCityList = findViewById(R.id.mCityList);
    }

    @Override
    protected void init() {
        initCityList();
        List<String> names = new ArrayList<>();
        for (ProvinceModel province : mProvinceModels) {
            names.add(province.province);
        }
        mProvinceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names));
        mProvinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("picked_city", mCityModels.get(position).city);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });
        if (!mProvinceModels.isEmpty()) {
            showCities(0);
        }
    }

    /**
     * Checks the province and lists its cities.
     */
    private void showCities(int position) {
        mProvinceList.setItemChecked(position, true);
        mCityModels = mProvinceModels.get(position).city;
        List<String> names = new ArrayList<>();
        for (CityModel city : mCityModels) {
            names.add(city.city);
        }
        mCityList.setAdapter(new ArrayAdapter<>(this, R.layout.item_city, names));
    }

    /**
     * Provinces, each with its cities and districts, from assets/citylist.json.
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
            mProvinceModels = JSON.parseArray(sb.toString(), ProvinceModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
