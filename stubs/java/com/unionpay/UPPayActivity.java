// Stand-in for the UnionPay plugin's payment screen (com.unionpay), opened by UPPayAssistEx.startPay. There
// is no plugin here: it closes at once and answers its caller with the "pay_result" it was opened with.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", getIntent().getStringExtra("pay_result")));
        finish();
    }
}
