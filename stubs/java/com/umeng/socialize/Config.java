// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the SDK's settings the app sets.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL;
}
