/*
 * Points request holding the account from the app config and a month string that is empty by
 * default.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_Integral extends BaseModel {
    public String account = AppConfigManager.getInitedAppConfig().getAccount();
    public String month = "";
}
