/*
 * Cancellation request holding the account from the app config, plus two idcard fields, apply and
 * agreement, which all start empty.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ApplyCancellation extends BaseModel {
    public String account = AppConfigManager.getInitedAppConfig().getAccount();
    ;

    public String idcard1 = "";
    public String idcard2 = "";

    public String apply = "";

    public String agreement = "";

}
