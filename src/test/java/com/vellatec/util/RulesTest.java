/*
 * Checks, under Robolectric, the validation, formatting and navigation helpers and the city picker
 * dialog, using a bare Activity. The first two tests call Common, IsIdCardFormatUtil and TimeUtil
 * directly. The advert test reads each started Intent from the activity's shadow. The dialog test
 * loads citylist.json from assets and finds the dialog's ListViews by walking its view tree with
 * collectLists. It then clicks rows and the confirm text through clickText and checks what the
 * listener receives.
 */
package com.vellatec.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.vellatec.dialog.ChooseCityDialog;
import com.vellatec.model.BannerModel;
import com.vellatec.model.ProvinceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the utilities and dialogs that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and started
     * intents do not carry over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void phoneNameMailAndIdNumberRules() {
        assertTrue(Common.isMobileNO("13800000001"));
        // A second digit of 2 is refused, and 1380000000 has ten digits, one short.
        assertFalse(Common.isMobileNO("12800000001"));
        assertFalse(Common.isMobileNO("1380000000"));
        assertTrue(Common.isChineseName("王小明"));
        assertFalse(Common.isChineseName("Wang"));
        assertTrue(Common.checkEmailFormat("xiaoming@example.com"));
        assertFalse(Common.checkEmailFormat("xiaoming@example"));
        // An empty result means valid and non-empty text means refused. The second number differs
        // from the first only in its last character, and the third is 16 digits long.
        assertEquals("", IsIdCardFormatUtil.IDCardValidate("11010519491231002X"));
        assertFalse(IsIdCardFormatUtil.IDCardValidate("110105194912310021").isEmpty());
        assertFalse(IsIdCardFormatUtil.IDCardValidate("1101051949123100").isEmpty());
    }

    @Test
    public void pricesAndServerTimes() {
        // 0.125f rounds half up to 0.13, and 12.5f is padded to two decimals.
        assertEquals("12.50", Common.getPrice(12.5f));
        assertEquals("0.13", Common.getPrice(0.125f));
        // 1700000000 is read as seconds: 2023-11-14 22:13 in UTC and 2023-11-15 in UTC+8. Only the
        // "2023-11-1" prefix is pinned, so the default time zone does not matter.
        assertTrue(TimeUtil.getTime_year(1700000000L).startsWith("2023-11-1"));
        assertTrue(TimeUtil.getTime(1700000000L).matches("2023-11-1\\d \\d{2}:\\d{2}"));
    }

    @Test
    public void anAdvertLeadsWhereItsTypeSays() {
        // Each row gives a type, a link, the expected activity, and the extra key the link must
        // arrive under.
        String[][] cases = {{"1", "P1001", "ProductDetailActivity", "proNo"}, {"2", "11", "ProductListActivity", "pid"},
                {"3", "http://127.0.0.1/Single/3", "WebViewActivity", "url"}};
        for (String[] c : cases) {
            BannerModel advert = new BannerModel();
            advert.type = c[0];
            advert.link = c[1];
            Common.jumpAdverUrl(advert, activity);
            // getNextStartedActivity also removes the intent, so each case sees only its own jump.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.vellatec.activity." + c[2], started.getComponent().getClassName());
            assertEquals(c[1], started.getStringExtra(c[3]));
        }
        BannerModel none = new BannerModel();
        none.type = "9";
        none.link = "x";
        Common.jumpAdverUrl(none, activity);
        // Type 9 starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCityDialogListsProvincesCitiesAndDistricts() throws Exception {
        InputStream in = activity.getAssets().open("citylist.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) bytes.write(b);
        List<ProvinceModel> provinces = JSON.parseArray(bytes.toString("UTF-8"), ProvinceModel.class);
        final String[] chosen = new String[3];
        // builder() returns the dialog that the listener is set on and that is then shown.
        ChooseCityDialog dialog = new ChooseCityDialog(activity, "", "", "", provinces).builder();
        dialog.setAddresskListener(new ChooseCityDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String district) {
                chosen[0] = province;
                chosen[1] = city;
                chosen[2] = district;
            }
        });
        dialog.show();
        List<ListView> lists = new ArrayList<>();
        // Only the latest dialog is searched, so it must be the one just shown.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        collectLists(root, lists);
        // The lists are found in pre-order, so these indices assume province, city, district in
        // layout order.
        ListView provinceList = lists.get(0);
        ListView cityList = lists.get(1);
        // Rows are chosen by their index in the parsed list, with a null view.
        int jiangsu = names(provinces).indexOf("江苏省");
        provinceList.performItemClick(null, jiangsu, jiangsu);
        // The assets give 江苏省 two cities, and row 1 must be 苏州市.
        assertEquals(2, cityList.getAdapter().getCount());
        cityList.performItemClick(null, 1, 1);
        assertEquals(provinces.get(jiangsu).city.get(1).district.size(), lists.get(2).getAdapter().getCount());
        // No district was clicked, so the listener must get the first district of the chosen city.
        clickText(root, "确定");
        assertEquals("江苏省", chosen[0]);
        assertEquals("苏州市", chosen[1]);
        assertEquals(provinces.get(jiangsu).city.get(1).district.get(0).district, chosen[2]);
    }

    private static List<String> names(List<ProvinceModel> provinces) {
        List<String> names = new ArrayList<>();
        for (ProvinceModel province : provinces) names.add(province.province);
        return names;
    }

    /**
     * Visits a parent before its children and children in index order, which fixes the list
     * indices used above.
     */
    private static void collectLists(View view, List<ListView> lists) {
        if (view instanceof ListView) lists.add((ListView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    /**
     * Clicks the first TextView, depth-first, whose text matches, including Buttons since they are
     * TextViews. It returns performClick's result, so false also comes back when that view has no
     * click listener.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
