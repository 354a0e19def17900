// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry serves; there is no Alipay here.
// pay() answers at once with a result string in Alipay's form, resultStatus={...};result={...};memo={...},
// unpaid: status 6001, the user cancelled, unless a test sets testHookResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * Test hook: the resultStatus with which every payment is answered. Only test code may set it ("9000" for a
     * paid answer, and back to "6001" after); no main code, setting or file changes it.
     */
    public static String testHookResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** A paid answer carries the order it paid as its result; an unpaid one has none. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = testHookResultStatus;
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};result={" + (paid ? orderInfo : "") + "};memo={"
                + (paid ? "支付成功" : "6001".equals(status) ? "用户取消" : "支付未完成") + "}";
    }
}
