/*
 * Hashes strings and hex-encodes the bytes: SHA-256 and MD5 digests, and HMAC-SHA256 of a message
 * under a key, all returned as lowercase hex. Three byte-to-hex encoders each write two digits per
 * byte. They differ only in letter case and in whether a null array is accepted. Exceptions caught
 * inside each try leave the result as an empty string instead of propagating.
 */
package com.q1.sdk.common.helper;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256Helper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Masking with 0xFF turns a signed byte into 0..255 so negatives do not sign-extend. Example:
     * -1 becomes "ff", and 10 becomes "a", padded to "0a". A 32-byte SHA-256 digest yields 64
     * characters.
     */
    private static String byte2Hex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 782, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuilder = new StringBuffer();
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {//1得到一位的进行补0操作
                stringBuilder.append("0");
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }


    public static String getSHA256StrJava(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 783, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest messageDigest;
        // Stays empty if the algorithm or charset is unavailable.
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            // UTF-8 is named explicitly, so the digest of a non-ASCII string does not depend on
            // the platform charset.
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }


    public static String getMD5(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 780, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sign_str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] byteDigest = digest.digest(content.getBytes("utf-8"));
            sign_str = bytesToHex(byteDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bytesToHex returns uppercase, so this lowering gives the 32-character lowercase MD5
        // form; an empty result on failure stays empty.
        return sign_str.toLowerCase(Locale.getDefault());
    }

    private static String bytesToHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 781, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
            }
        }
        // Uppercase here only matters to callers that skip the lowering done in getMD5.
        return md5StrBuff.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * sha256 HMAC 加密算法
     *
     * @param message 要加密的内容
     * @param secret  密钥
     */
    public static String sha256_HMAC(String message, String secret) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, secret}, null, changeQuickRedirect, true, 779, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hash = "";
        try {
            Mac sha256 = Mac.getInstance("HmacSHA256");
            // Key and message bytes come from getBytes() with the platform default charset (UTF-8
            // on Android), not a named one as in the digest methods.
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256.init(secret_key);
            hash = byteArrayToHexString(sha256.doFinal(message.getBytes()));
        } catch (Exception e) {
            // Only the exception message is logged; the caller receives an empty string.
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Error HmacSHA256 ===========" + e.getMessage());
        }
        return hash;
    }

    /**
     * 自定义bytes to Hex
     */
    public static String byteArrayToHexString(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 778, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder hs = new StringBuilder();
        String stmp;
        // A null array ends the loop at once and yields an empty string instead of throwing.
        for (int n = 0; b != null && n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0XFF);
            if (stmp.length() == 1)
                hs.append('0');
            hs.append(stmp);
        }
        return hs.toString().toLowerCase();
    }

}
