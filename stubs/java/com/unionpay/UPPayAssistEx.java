// Stand-in for the UnionPay payment plugin (com.unionpay), which no registry serves; there is no plugin here.
// startPay opens UPPayActivity for a result, which answers the caller's onActivityResult with "pay_result"
// = "cancel" (the user cancelled), unless a test sets testHookPayResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /**
     * Test hook: the "pay_result" with which every payment is answered ("success", "fail" or "cancel"). Only test
     * code may set it, and back to "cancel" after; no main code, setting or file changes it.
     */
    public static String testHookPayResult = "cancel";

    static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayActivity.class)
                .putExtra("tn", tn).putExtra("mode", mode)
                .putExtra("pay_result", testHookPayResult), REQUEST_CODE);
    }
}
