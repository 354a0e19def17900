package com.dorlavex.cloudtourism.uppayplugin;

import android.util.Base64;

import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature of a UnionPay payment result: "sign" (Base64, SHA1withRSA over "data")
 * against the UnionPay public key of the mode ("00" production, "01" test), which the setting
 * "unionpay_public_key_" + mode gives as Base64 X.509. Without that setting nothing verifies.
 */
public class RSAUtil {
    public static boolean verify(String data, String sign, String mode) {
        String key = (String) SharedPreferencesUtils.getParam(MyApplications.getApplication(), "unionpay_public_key_" + mode, "");
        if (key.isEmpty() || data == null || sign == null) {
            return false;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(data.getBytes(Charset.forName("UTF-8")));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
