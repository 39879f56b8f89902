package com.vallevel.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key given by the caller, for the Base64 text of an encrypted session QR code.
 */
public class CryptoUtils {

    public static String decrypt(String data, String key) throws Exception {
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // Text that is not valid Base64 throws; a wrong key usually fails the padding check and
        // throws.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
