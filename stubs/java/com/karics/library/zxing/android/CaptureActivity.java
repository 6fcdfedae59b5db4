// Stand-in for the zxing scanner screen of a library module that is not published (and needs a camera):
// a plain screen saying that scanning is not available here; back closes it.
package com.karics.library.zxing.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("扫一扫：此设备没有可用的相机");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
