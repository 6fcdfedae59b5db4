// Stand-in for Umeng share's Weibo callback screen (the share SDK is not served by any registry). Weibo
// would open it to report a share; with no share platform here it has nothing to report and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
