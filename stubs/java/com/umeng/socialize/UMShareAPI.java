// Stand-in for Umeng share's entry point (the share SDK is not served by any registry). No share platform
// is available here, so no share is ever in progress and a returning activity result has nothing to finish.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Passes an activity result on to the share in progress; there never is one here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
