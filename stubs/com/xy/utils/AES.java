// Stand-in for the maker's base library, not served: AES/ECB/PKCS5Padding with a fixed key, Base64 text.
package com.xy.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final byte[] KEY = "stubKey016bytes!".getBytes(StandardCharsets.UTF_8);

    private static byte[] run(int mode, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(in);
    }

    public static String encode(String text) {
        try {
            return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String text) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
