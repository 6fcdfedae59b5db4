/*
 * Cart list request for the account from the app config, with check empty, paged from page 1 with
 * psize 10.
 */
package com.vellatec.model;

import com.vellatec.configparams.AppConfigManager;

public class Network_ShoppingCarList extends BaseModel {

    public String account = AppConfigManager.getInitedAppConfig().getAccount();
    public int psize = 10;
    public int page = 1;
    public String check = "";
}
