// Stand-in for the Alipay SDK demo's PayResult (a demo class, not part of the served SDK): it reads the
// result map that PayTask.payV2 returns (resultStatus "9000" paid, "8000" pending, others not paid).
package com.alipay.sdk.pay.demo;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
