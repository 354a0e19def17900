package com.dorlavex.cloudtourism.uppayplugin;

// PLACEHOLDER so the tree compiles; its issue writes the check.
public class RSAUtil {
    public static boolean verify(String data, String sign, String mode) {
        return false;
    }
}
