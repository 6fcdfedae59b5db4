package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The protocol's encoding, the same as the app's (util.Common and util.DES3):
 * pParam and pRows = Base64 (no line breaks) of triple DES (CBC, PKCS5 padding) of the UTF-8 JSON;
 * pSign = upper-case hex MD5 of (pParam + sign salt); attr strings use DES3 with their own key.
 * Keys and salt are placeholders, shared with the app.
 */
public final class Protocol {

    public static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final String PROTOCOL_KEY = "YOUR_3DES_KEY_PADDING_24";
    static final String ATTR_KEY = "YOUR_ATTR_KEY_PADDING_24";
    static final String IV = "YOUR_IV_";

    /** Success. */
    public static final String OK = "CX00F";
    /** pSign does not match pParam. */
    public static final String WRONG_SIGN = "CX001";
    /** No handler for the request name. */
    public static final String UNKNOWN_REQUEST = "CX002";
    /** pParam could not be decrypted or read as JSON. */
    public static final String BAD_PARAM = "CX003";
    /** The request was understood but refused (wrong password, unknown account, ...). */
    public static final String REFUSED = "CX004";
    /** Logged in on another device (the app sends the user to the login screen). */
    public static final String OTHER_LOGIN = "CX00E";

    private Protocol() {
    }

    public static String encryptMode(String json) {
        return encrypt(json, PROTOCOL_KEY);
    }

    public static String decryptDES(String rows) {
        return decrypt(rows, PROTOCOL_KEY);
    }

    /** DES3.encode of the app: the attr encoding. */
    public static String des3Encode(String json) {
        return encrypt(json, ATTR_KEY);
    }

    /** DES3.decode of the app. */
    public static String des3Decode(String text) {
        return decrypt(text, ATTR_KEY);
    }

    /** The sign the app sends with pParam. */
    public static String sign(String pParam) {
        return md5(pParam + SIGN_SALT).toUpperCase(Locale.US);
    }

    /** 32 lower-case hex digits. */
    public static String md5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encrypt(String text, String key) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not a valid encoding. */
    private static String decrypt(String text, String key) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(text));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a valid encoding", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
