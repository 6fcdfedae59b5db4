/*
 * Application entry point that starts the Tinker loader with every Tinker feature enabled, naming
 * its delegate and loader classes as strings.
 */
package com.vellatec;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class IApp extends TinkerApplication {
    public IApp() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.vellatec.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
