// Stand-in for the utdid library's string helper (com.ta.utdid2.android.utils), which no registry serves.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
