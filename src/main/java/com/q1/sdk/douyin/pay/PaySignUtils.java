/*
 * Produces signature strings for Douyin payment orders. genSign and genSignCoins join the order
 * fields as key=value pairs, append the key chosen by singKey, and return the joined string itself
 * without hashing it. genSignStr and genSignStrCoins build a string with snake_case field names
 * and return its HMAC-SHA256 under paySecret as lowercase hex via toHexLower, or "" when the Mac
 * fails. Each method is routed through PatchProxy first and runs its own body only when no patch
 * handles the call.
 */
package com.q1.sdk.douyin.pay;

import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付签名
 */
public final class PaySignUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PaySignUtils";

    /**
     * Indexed by a 4-bit value 0..15 to give one lowercase hex digit.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    /**
     * Throws so the utility class cannot be instantiated, not even through reflection.
     */
    private PaySignUtils() {
        throw new UnsupportedOperationException("Utility class");
    }

    /**
     * Field order is amount, appId, cpOrderNo, openId, key; for example 699, "a", "o", "u" with
     * key K give "amount=699&appId=a&cpOrderNo=o&openId=u&key=K". The returned string still
     * contains the key; only the logged copy is masked.
     */
    public static String genSign(String appId, int amount, String cpOrderNo, String openId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, new Integer(amount), cpOrderNo, openId}, null, changeQuickRedirect, true, 11, new Class[]{String.class, Integer.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String key = singKey();
        StringBuilder sb = new StringBuilder();
        sb.append("amount").append("=").append(amount);
        sb.append("&").append("appId").append("=").append(appId);
        sb.append("&").append("cpOrderNo").append("=").append(cpOrderNo);
        sb.append("&").append("openId").append("=").append(openId);
        sb.append("&").append("key").append("=").append(key);
        String sb2 = sb.toString();
        // the signing key is masked in the log output
        Q1Logger.i("支付签名signStr: " + sb2.replace("&key=" + key, "&key=***"));
        return sb2;
    }

    /**
     * Same layout as genSign except that buyQuantity replaces amount and comes after appId, e.g.
     * "appId=a&buyQuantity=3&cpOrderNo=o&openId=u&key=K".
     */
    public static String genSignCoins(String appId, int buyQuantity, String cpOrderNo, String openId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, new Integer(buyQuantity), cpOrderNo, openId}, null, changeQuickRedirect, true, 12, new Class[]{String.class, Integer.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String key = singKey();
        StringBuilder sb = new StringBuilder();
        sb.append("appId").append("=").append(appId);
        sb.append("&").append("buyQuantity").append("=").append(buyQuantity);
        sb.append("&").append("cpOrderNo").append("=").append(cpOrderNo);
        sb.append("&").append("openId").append("=").append(openId);
        sb.append("&").append("key").append("=").append(key);
        String sb2 = sb.toString();
        // the signing key is masked in the log output
        Q1Logger.i("支付签名signStr: " + sb2.replace("&key=" + key, "&key=***"));
        return sb2;
    }

    /**
     * i is written as amount, str as cp_order_no and str2 as openid. Field names here are
     * lowercase or snake_case and no key pair is appended, because the secret enters only as the
     * HMAC key. The plain text is logged before hashing.
     */
    public static String genSignStr(String appId, int i, String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, new Integer(i), str, str2}, null, changeQuickRedirect, true, 14, new Class[]{String.class, Integer.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("amount").append("=").append(i);
        sb.append("&").append("appid").append("=").append(appId);
        sb.append("&").append("cp_order_no").append("=").append(str);
        sb.append("&").append("openid").append("=").append(str2);

        String signStr = sb.toString();
        Q1Logger.i("抖音全端支付签名测试,amount 明文：" + signStr);

        try {

            // HmacSHA256 yields 32 bytes, hence a 64-character hex result. Any exception from
            // getInstance, init or doFinal is caught, so callers get "" rather than a thrown
            // error.
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    paySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"
            );
            mac.init(secretKeySpec);

            byte[] rawHmac = mac.doFinal(signStr.getBytes(StandardCharsets.UTF_8));
            // byte[] → hex 字符串（小写）
            String signResult = toHexLower(rawHmac);

            return signResult;
        } catch (Exception e) {
            Log.e(TAG, "HMAC-SHA256 signature generation failed", e);
            return "";
        }
    }

    /**
     * Coins variant of genSignStr, in the order appid, buy_quantity, cp_order_no, openid; it
     * hashes and fails in the same way.
     */
    public static String genSignStrCoins(String appId, int buyQuantity, String cpOrderNo, String openId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, new Integer(buyQuantity), cpOrderNo, openId}, null, changeQuickRedirect, true, 13, new Class[]{String.class, Integer.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("appid").append("=").append(appId);
        sb.append("&").append("buy_quantity").append("=").append(buyQuantity);
        sb.append("&").append("cp_order_no").append("=").append(cpOrderNo);
        sb.append("&").append("openid").append("=").append(openId);

        String signStr = sb.toString();
        Q1Logger.i("抖音全端支付签名测试,buyQuantity 明文：" + signStr);
        try {

            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    paySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"
            );
            mac.init(secretKeySpec);

            byte[] rawHmac = mac.doFinal(signStr.getBytes(StandardCharsets.UTF_8));
            // byte[] → hex 字符串（小写）
            String signResult = toHexLower(rawHmac);

            return signResult;
        } catch (Exception e) {
            Log.e(TAG, "HMAC-SHA256 signature generation failed", e);
            return "";
        }
    }

    /**
     * HMAC key for genSignStr and genSignStrCoins, converted to bytes as UTF-8 on every call.
     */
    private static String paySecret = "YOUR_PAY_SECRET";

    /**
     * Reads the environment on every call, so a change in GameConfigRepository applies to the next
     * signature without a restart.
     */
    private static String singKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // environment 4 uses the test key
        if (CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() == 4) {
            return "12345678";
        }
        return "YOUR_SIGN_KEY";
    }

    //lower case
    private static String toHexLower(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 15, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Two output characters per byte. Byte 10 gives "0a"; byte -1 gives v = 255, and 255 >>> 4
        // = 15 and 255 & 0x0F = 15 give "ff". Without the 0xFF mask, -1 >>> 4 would be a huge int
        // and overrun HEX_ARRAY.
        char[] chars = new char[bytes.length * 2];
        int v, index = 0;
        for (byte b : bytes) {
            v = b & 0xFF; // 先转无符号
            chars[index++] = HEX_ARRAY[v >>> 4]; // 高4位
            chars[index++] = HEX_ARRAY[v & 0x0F]; // 低4位
        }
        return new String(chars);
    }


}
