// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (pre-2016 one-argument pay). There is no Alipay
// here: pay answers "not paid" (resultStatus 6001) in the SDK's result format. Only tests may set answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";
    /** What pay returns; tests may set it (e.g. to a resultStatus={9000} answer). */
    public static volatile String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return answer;
    }
}
