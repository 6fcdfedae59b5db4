package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

/**
 * Drops the pending payment record after a failed or cancelled payment; action is what was being
 * paid (trade, recharge or userlv).
 */
public class Network_RemoveParERecord extends BaseModel {
    public String account = AppConfigManager.getInitedAppConfig().getAccount();
    public String action = "";
    public String pay_type = "";
}
