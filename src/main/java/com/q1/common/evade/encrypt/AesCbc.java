package com.q1.common.evade.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，key和iv按UTF-8取字节，密文为Base64
 */
public class AesCbc {

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * 右侧补'0'到指定长度，已够长时原样返回
     */
    public static String addZeroForNum(String str, int strLength) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < strLength) {
            sb.append('0');
        }
        return sb.toString();
    }

    /**
     * 解密Base64密文，失败时返回null
     */
    public static String decryptAES(String data, String key, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            CommLogUtils.w(Q1Tag.Q1_UTILS, "decryptAES failed: " + e);
            return null;
        }
    }
}
