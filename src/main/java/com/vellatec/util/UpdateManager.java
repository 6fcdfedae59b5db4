/*
 * Mirrors user data from registration, login and user-lookup API responses into the app's
 * preference config. Callers get the shared instance from newUpdateManager, which also re-reads
 * the config into a static field and resets the lplatform and rplatform entries.
 * updateLocalDataBefore then inspects the raw JSON text. When it looks like a single user object
 * that may be stored, it parses the text into BaseInfo and hands it to updateUserInfo, which
 * copies each field into the config and refreshes the cached avatar.
 */
package com.vellatec.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatec.SampleApplicationLike;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.configparams.AppConfigPB;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.BaseInfo;

import java.io.File;

import org.json.JSONObject;

public class UpdateManager {
    /**
     * Shared by every instance and replaced on each newUpdateManager call, so that call must have
     * run before the other methods, or appConfig is null.
     */
    private static AppConfigPB appConfig;
    private static UpdateManager curUpdateManager;

    public static UpdateManager newUpdateManager() {
        if (curUpdateManager == null) {
            curUpdateManager = new UpdateManager();
        }
        // Runs on every call, not only the first, so each caller works with the currently
        // initialised config.
        appConfig = AppConfigManager.getInitedAppConfig();
        try {
            // A failure here is printed and ignored, and the instance is still returned.
            appConfig.updatePrefer("lplatform", "1");
            appConfig.updatePrefer("rplatform", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curUpdateManager;
    }

    public void updateLocalDataBefore(String apiResult, String apiName) {
        if (apiName.equals("UserRegistered") || apiName.equals("UserLogin") || apiName.equals("GetUser")) {
            // Responses that begin with "[" are JSON arrays rather than a single user object, and
            // are skipped.
            if (!apiResult.startsWith("[")) {
                // A response carrying yaccount and daccount is treated as the full user record and
                // always saved.
                if (apiResult.contains("yaccount") && apiResult.contains("daccount") && apiResult.contains("account")) {//用户基本信息
                    BaseInfo baseInfo = JSON.parseObject(apiResult, BaseInfo.class);
                    updateUserInfo(baseInfo);
                } else if (apiResult.contains("company")) {
                    BaseInfo baseInfo = JSON.parseObject(apiResult, BaseInfo.class);
                    // A record matched only by company overwrites the stored user in two cases:
                    // nobody is logged in yet, or its account equals the stored one. Another
                    // user's record is ignored.
                    if (Common.empty(appConfig.getAccount())) {//还没登录
                        updateUserInfo(baseInfo);
                    } else if (baseInfo.account.equals(appConfig.getAccount())) {//已经登录了，是自己的信息
                        updateUserInfo(baseInfo);
                    }
                }
            }
        }
    }

    public void updateLocalDataAfter(JSONObject jsonResult, Context context) {
    }

    /**
     * Any exception stops the copy at the failing field, leaving earlier fields written and
     * skipping updateAll.
     */
    private void updateUserInfo(BaseInfo baseInfo) {
        try {
            appConfig.updatePrefer("account", baseInfo.account);
            appConfig.updatePrefer("yaccount", baseInfo.yaccount);
            appConfig.updatePrefer("company", baseInfo.company);
            appConfig.updatePrefer("daccount", baseInfo.daccount);
            appConfig.updatePrefer("dphone", baseInfo.dphone);
            appConfig.updatePrefer("dname", baseInfo.dname);
            appConfig.updatePrefer("passwd", baseInfo.passwd);
            appConfig.updatePrefer("lockpwd", baseInfo.lockpwd);
            appConfig.updatePrefer("phone", baseInfo.phone);
            appConfig.updatePrefer("ypoints", baseInfo.ypoints);
            appConfig.updatePrefer("chk", baseInfo.chk);
            appConfig.updatePrefer("rplatform", baseInfo.rplatform);
            appConfig.updatePrefer("rtime", baseInfo.rtime);
            appConfig.updatePrefer("lplatform", baseInfo.lplatform);
            appConfig.updatePrefer("lplatformid", baseInfo.lplatformid);
            appConfig.updatePrefer("openway", baseInfo.openway);
            appConfig.updatePrefer("openid", baseInfo.openid);
            appConfig.updatePrefer("mapx", baseInfo.mapx);
            appConfig.updatePrefer("mapy", baseInfo.mapy);
            appConfig.updatePrefer("soure", baseInfo.soure);
            appConfig.updatePrefer("wpoints", baseInfo.wpoints);
            appConfig.updatePrefer("rpoints", baseInfo.rpoints);
            appConfig.updatePrefer("ipoints", baseInfo.ipoints);
            appConfig.updatePrefer("level", baseInfo.level);
            appConfig.updatePrefer("type", baseInfo.type);
            appConfig.updatePrefer("uname", baseInfo.uname);
            appConfig.updatePrefer("name", baseInfo.name);
            appConfig.updatePrefer("sex", baseInfo.sex);
            // Reset before the check, so the flag ends up true only when this call starts a new
            // avatar download.
            appConfig.updatePrefer("changephoto", "false");
            // Reads the old photo value before photo is overwritten further down; moving that
            // write above this check would make the comparison always equal. A download also
            // starts when this account's compressed header file is missing, though the image is
            // saved under the _header.jpg name.
            if (!appConfig.getPhoto().equals(baseInfo.photo) || !(new File(ConfigUtil.STORE_PATH + baseInfo.account + "_header_compress.jpg").exists())) {
                appConfig.updatePrefer("changephoto", "true");
                new FrescoUtil(SampleApplicationLike.mContext).SaveImageFromDataSource(baseInfo.photo, ConfigUtil.STORE_PATH + baseInfo.account + "_header.jpg");
            }
            appConfig.updatePrefer("city", baseInfo.city);
            appConfig.updatePrefer("addr", baseInfo.addr);
            appConfig.updatePrefer("photo", baseInfo.photo);
            appConfig.updatePrefer("email", baseInfo.email);
            // The zipcode field is stored under the postcode key.
            appConfig.updatePrefer("postcode", baseInfo.zipcode);
            appConfig.updatePrefer("qq", baseInfo.qq);
            appConfig.updatePrefer("idcard", baseInfo.idcard);
            appConfig.updatePrefer("idcardPic", baseInfo.idcardPic);
            appConfig.updatePrefer("idcardauth", baseInfo.idcardAuth);
            appConfig.updatePrefer("idcardCode", baseInfo.idcardCode);
            appConfig.updatePrefer("idcardcity", baseInfo.idcardCity);
            appConfig.updatePrefer("idcardaddr", baseInfo.idcardAddr);
            appConfig.updatePrefer("liveaddr", baseInfo.liveAddr);
            appConfig.updatePrefer("bankhead", baseInfo.bankHead);
            appConfig.updatePrefer("bankbranch", baseInfo.bankBranch);
            appConfig.updatePrefer("bankcode", baseInfo.bankCode);
            appConfig.updatePrefer("bankname", baseInfo.bankName);
            // Called once, after every field has been passed to updatePrefer.
            appConfig.updateAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
