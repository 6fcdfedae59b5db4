package com.vellatec.configparams;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account and the device's settings (location, push platform, pattern lock), kept in the
 * preferences file "AppConfig". Every value is a string; a key never set reads as "".
 */
public class AppConfigPB {
    private static final String PREF_NAME = "AppConfig";
    private final SharedPreferences preferences;
    private final Map<String, String> values = new HashMap<String, String>();

    public AppConfigPB(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private synchronized String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /**
     * Sets one value and writes it to the preferences.
     */
    public synchronized void updatePrefer(String key, Object value) {
        String text = value == null ? "" : String.valueOf(value);
        values.put(key, text);
        preferences.edit().putString(key, text).apply();
    }

    /**
     * Writes every value held now to the preferences at once.
     */
    public synchronized void updateAll() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Reads every stored value back.
     */
    public synchronized void loadFromPref() {
        values.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Forgets the account and every other value (log out).
     */
    public synchronized void clearPref() {
        values.clear();
        preferences.edit().clear().commit();
    }

    public String getAccount() {
        return get("account");
    }

    public String getCompany() {
        return get("company");
    }

    public String getPhoto() {
        return get("photo");
    }

    public String getIdcardauth() {
        return get("idcardauth");
    }

    public String getSex() {
        return get("sex");
    }

    public String getLockpwd() {
        return get("lockpwd");
    }

    public String getLevel() {
        return get("level");
    }

    public String getUname() {
        return get("uname");
    }

    public String getLiveaddr() {
        return get("liveaddr");
    }

    public String getIdcardcity() {
        return get("idcardcity");
    }

    public String getYpoints() {
        return get("ypoints");
    }

    public String getCity() {
        return get("city");
    }

    public String getBankname() {
        return get("bankname");
    }

    public String getBankhead() {
        return get("bankhead");
    }

    public String getBankcode() {
        return get("bankcode");
    }

    public String getBankbranch() {
        return get("bankbranch");
    }

    public String getPhone() {
        return get("phone");
    }

    public String getName() {
        return get("name");
    }

    public String getType() {
        return get("type");
    }

    public String getRtime() {
        return get("rtime");
    }

    public String getMapy() {
        return get("mapy");
    }

    public String getMapx() {
        return get("mapx");
    }

    public String getLplatform() {
        return get("lplatform");
    }

    public String getIpoints() {
        return get("ipoints");
    }

    public String getIdcardaddr() {
        return get("idcardaddr");
    }

    public String getIdcardCode() {
        return get("idcardCode");
    }

    public String getDphone() {
        return get("dphone");
    }

    public String getDname() {
        return get("dname");
    }

    public String getDistrict() {
        return get("district");
    }

    public String getDaccount() {
        return get("daccount");
    }

    public String getWpoints() {
        return get("wpoints");
    }

    public String getRpoints() {
        return get("rpoints");
    }

    public String getRplatform() {
        return get("rplatform");
    }

    public String getQq() {
        return get("qq");
    }

    public String getPostcode() {
        return get("postcode");
    }

    public String getIdcardPic() {
        return get("idcardPic");
    }

    public String getIdcard() {
        return get("idcard");
    }

    public String getEmail() {
        return get("email");
    }

    public String getAddr() {
        return get("addr");
    }
}
