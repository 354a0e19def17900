// Stand-in for the zxing scanner screen (com.uuzuche.lib_zxing.activity), which no registry serves. There is
// no camera here, so no code can be found: it closes at once and answers its caller with result_type 2
// (parse failed) and an empty result_string.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("result_type", 2).putExtra("result_string", ""));
        finish();
    }
}
