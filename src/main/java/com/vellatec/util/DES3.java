package com.vellatec.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The encoding of a cart line's or product's chosen attributes (attr): triple DES (CBC, PKCS5
 * padding) of the UTF-8 JSON, in Base64 without line breaks. The key is a placeholder that the
 * server shares.
 */
public class DES3 {

    private final static String secretKey = "YOUR_ATTR_KEY_PADDING_24";
    private final static String iv = "YOUR_IV_";
    private final static String encoding = "utf-8";

    public static String encode(String plainText) throws Exception {
        return encode(plainText, secretKey);
    }

    public static String decode(String encryptText) throws Exception {
        return decode(encryptText, secretKey);
    }

    /** The same cipher with another key (the protocol's pParam and pRows, Common.encryptMode and decryptDES). */
    static String encode(String plainText, String key) throws Exception {
        byte[] encryptData = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(encoding));
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    static String decode(String encryptText, String key) throws Exception {
        byte[] decryptData = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(decryptData, encoding);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey deskey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes(encoding)));
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, deskey, new IvParameterSpec(iv.getBytes(encoding)));
        return cipher;
    }
}
