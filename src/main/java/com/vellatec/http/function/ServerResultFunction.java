/*
 * Unwraps a server response: it parses the pParam string as JSON and fails with a ServerException
 * carrying pCode, pMsg and pRows unless pCode is CX00F. Otherwise it returns the pRows payload
 * after decryption by Common.decryptDES. The decrypted text and the tag given at construction go
 * to UpdateManager before being returned, so that update runs on whatever thread executes this map
 * step. An AES-CBC helper with PKCS5 padding is also provided for byte-array payloads.
 */
package com.vellatec.http.function;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.http.exception.ServerException;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.util.Common;
import com.vellatec.util.UpdateManager;

import io.reactivex.functions.Function;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ServerResultFunction implements Function<HttpResponseBody, Object> {
    private String mTag;
    private final String ALGORITHM = "AES/CBC/PKCS5Padding";

    public ServerResultFunction(String tag) {
        mTag = tag;
    }

    @Override
    public Object apply(HttpResponseBody httpResponseBody) throws Exception {

        JSONObject jsonObject = JSON.parseObject(httpResponseBody.getpParam());
        if (!jsonObject.getString("pCode").equals("CX00F")) {
            throw new ServerException(jsonObject.getString("pCode"), jsonObject.getString("pMsg"), jsonObject.getString("pRows"));
        } else {
            // A success with empty pRows short-circuits to an empty string, skipping both
            // decryption and the UpdateManager call.
            if (Common.empty(jsonObject.getString("pRows"))) {
                return "";
            }
        }

        String decrypt = "";
        String rows = jsonObject.getString("pRows");
        if (!Common.empty(rows)) {
            decrypt = Common.decryptDES(rows);
        }
        UpdateManager.newUpdateManager().updateLocalDataBefore(decrypt, mTag);
        return decrypt;
    }

    /**
     * Decrypts with AES in CBC mode; the key must be 16, 24 or 32 bytes and the IV 16 bytes or
     * init throws, wrong padding makes doFinal throw, and the plaintext bytes are read as UTF-8.
     */
    public String AES_cbc_decrypt(byte[] encrypted, byte[] keyBytes, byte[] ivBytes) throws Exception {
        // 解密密钥
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        // 定义 AES 解密器
        Cipher cipher = Cipher.getInstance(ALGORITHM);

        // 初始向量 IV
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        // 解密模式
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted, Charset.forName("UTF8"));
    }

}
