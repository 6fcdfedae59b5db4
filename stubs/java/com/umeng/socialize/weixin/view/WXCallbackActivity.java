// Stand-in for Umeng share's WeChat callback screen (the share SDK is not served by any registry). WeChat
// would open it to report a share or login; with no share platform here it has nothing to report and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
