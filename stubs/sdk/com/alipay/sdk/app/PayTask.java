package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's mobile payment SDK, which cannot be reached here. No payment goes through:
 * pay answers that the payment was not made (resultStatus 6001), unless a test has called
 * setPaid(true).
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Blocks like the real SDK; the answer is "resultStatus={code};memo={...};result={...}". */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={未完成支付};result={}";
    }
}
