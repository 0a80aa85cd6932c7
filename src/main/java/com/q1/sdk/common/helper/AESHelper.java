package com.q1.sdk.common.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    private static final int KEYLENGHT = 32;
    private static final String KEY_ALGORITHM = "AES";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String key = "";

    public static void main(String[] args) throws Exception {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 750, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        String result = encrypt("123456");
        System.out.println(result);
        String result2 = desEncrypt("LFEt60GoMTj5/mQQ7HjJeA==");
        System.out.println(result2);
    }

    // Pads the string on the right with '0' up to the given length
    public static String addZeroForNum(String str, int strLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(strLength)}, null, changeQuickRedirect, true, 761, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int strLen = str.length();
        while (strLen < strLength) {
            StringBuffer sb = new StringBuffer();
            sb.append(str).append("0");
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    public static String getKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 751, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        key = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        if (key.length() > 32) {
            key = key.substring(0, 32);
        } else {
            key = addZeroForNum(key, 32);
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, " getKey");
        return key;
    }

    public static String getPidKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 752, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String key2 = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        if (key2.length() > 32) {
            key2 = key2.substring(0, 32);
        } else {
            key2 = addZeroForNum(key2, 32);
        }
        return key2;
    }

    public static String getDomainKey(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 753, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String keyTemp;
        if (host.length() > 32) {
            keyTemp = host.substring(0, 32);
        } else {
            keyTemp = addZeroForNum(host, 32);
        }
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "上报的加密key已生成");
        return keyTemp;
    }

    public static String encrypt(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 754, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            getKey();
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength += blockSize - (plaintextLength % blockSize);
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            return new String(Base64.encode(cipher.doFinal(plaintext), 2), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String content, String key2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key2}, null, changeQuickRedirect, true, 755, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(key2)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength += blockSize - (plaintextLength % blockSize);
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key2.getBytes(), "AES"));
            return new String(Base64.encode(cipher.doFinal(plaintext), 2), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String content, String key2, String transform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key2, transform}, null, changeQuickRedirect, true, 756, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(key2)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(transform);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength += blockSize - (plaintextLength % blockSize);
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key2.getBytes(), "AES"));
            return new String(Base64.encode(cipher.doFinal(plaintext), 2), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String desEncrypt(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 757, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            getKey();
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            byte[] encrypted = Base64.decode(content, 2);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            return new String(cipher.doFinal(encrypted), "utf-8").replaceAll("\\u0000+\\z", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String desEncrypt(String key2, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key2, content}, null, changeQuickRedirect, true, 758, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(key2)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt, key is empty");
            return "";
        } else if (TextUtils.isEmpty(content)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt, 原字符串data为空");
            return "";
        } else {
            try {
                byte[] encrypted = Base64.decode(content, 2);
                Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key2.getBytes(), "AES"));
                return new String(cipher.doFinal(encrypted), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt Exception: " + e.getMessage());
                return null;
            }
        }
    }

    public static String desEncrypt(String content, String key2, String transform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key2, transform}, null, changeQuickRedirect, true, 759, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(key2)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            byte[] encrypted = Base64.decode(content, 2);
            Cipher cipher = Cipher.getInstance(transform);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key2.getBytes(), "AES"));
            return new String(cipher.doFinal(encrypted), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt Exception: " + e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec getSecretKey(String password) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 760, new Class[]{String.class}, SecretKeySpec.class);
        if (result.isSupported) {
            return (SecretKeySpec) result.result;
        }
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = new SecureRandom(password.getBytes());
            kgen.init(128, sr);
            return new SecretKeySpec(kgen.generateKey().getEncoded(), "AES");
        } catch (NoSuchAlgorithmException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
