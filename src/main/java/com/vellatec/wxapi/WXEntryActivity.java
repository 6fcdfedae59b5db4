/*
 * Reuses the Umeng WXCallbackActivity unchanged as this package's WeChat callback entry.
 */
package com.vellatec.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
