// Stand-in for UnionPay's payment control (a vendor jar no registry serves; it needs the UnionPay app and
// servers). startPay opens this screen, which answers unpaid at once: the caller's onActivityResult gets
// pay_result "cancel". Only a test's own call to setResultForTest can make the next answer "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx extends Activity {

    /** UnionPay's request code for its payment screen. */
    private static final int REQUEST_CODE = 10;

    private static String nextPayResult;
    private static String nextResultData;

    /**
     * Starts the payment of transaction tn (mode "00" production, "01" test). Returns 0, as the
     * real control does when its payment screen starts.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayAssistEx.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /**
     * For tests only: the answer of the next payment ("success", "fail" or "cancel") and, for
     * "success", the signed result JSON {"data": ..., "sign": ...}. Used once.
     */
    public static void setResultForTest(String payResult, String resultData) {
        nextPayResult = payResult;
        nextResultData = resultData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (nextPayResult != null) {
            data.putExtra("pay_result", nextPayResult);
            if (nextResultData != null) {
                data.putExtra("result_data", nextResultData);
            }
        } else {
            data.putExtra("pay_result", "cancel");
        }
        nextPayResult = null;
        nextResultData = null;
        setResult(RESULT_OK, data);
        finish();
    }
}
