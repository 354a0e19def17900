// Stand-in for the youth banner library 1.x (com.youth.banner; the served 2.x has another API and needs
// AndroidX): the banner styles the app names.
package com.youth.banner;

public class BannerConfig {
    /** A banner with no indicator, the style every screen asks for. */
    public static final int NOT_INDICATOR = 0;
}
