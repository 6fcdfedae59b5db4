package com.vellatec.configparams;

import android.content.Context;

import com.vellatec.SampleApplicationLike;

/**
 * Hands out the one account and configuration record of the app.
 */
public class AppConfigManager {
    private static AppConfigPB appConfig;
    private static Context appConfigContext;

    /**
     * The record of the running application (made again only when the application is another one).
     */
    public static synchronized AppConfigPB getInitedAppConfig() {
        if (appConfig == null || appConfigContext != SampleApplicationLike.mContext) {
            appConfigContext = SampleApplicationLike.mContext;
            appConfig = new AppConfigPB(appConfigContext);
            appConfig.loadFromPref();
        }
        return appConfig;
    }
}
