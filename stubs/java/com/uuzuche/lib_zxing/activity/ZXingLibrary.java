// Stand-in for the zxing scanner library (com.uuzuche.lib_zxing), which no registry serves: its start-up call,
// which sizes the camera preview to the screen. There is no camera here, so there is nothing to set.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
