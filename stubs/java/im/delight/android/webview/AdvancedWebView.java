// Stand-in for Android-AdvancedWebView's AdvancedWebView (served only from JitPack, not by a registry here):
// the two screens that hold one use only what a WebView does, so it is a plain WebView.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
