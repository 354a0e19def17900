// Stand-in for Umeng's WeChat callback screen (com.umeng.weixin.callback), which no registry serves. WeChat
// would open it with the answer to a sign-in or share; no WeChat is here, so it has nothing to hand on and
// closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
