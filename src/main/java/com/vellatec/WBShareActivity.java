/*
 * Empty subclass of Umeng's Weibo share callback activity; all of its behaviour is inherited.
 */
package com.vellatec;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
