/*
 * Turns Serializable objects into Base64 text and back, using Java object streams over in-memory
 * byte arrays, so an object can be stored as a string. The two methods are inverses:
 * deserializeFromString expects text from serializeToString, and the caller casts the result.
 */
package com.q1.sdk.user.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化-反序列化工具类
 */
public class SerializationUtil {

    /**
     * 对象序列化
     *
     * @param obj
     * @return Base64编码的序列化结果
     */
    public static String serializeToString(Serializable obj) {
        // A null object becomes the empty string, which deserializeFromString maps back to null.
        if (obj == null) {
            return "";
        }

        // Stays null if writeObject throws an IOException, such as for a non-serializable field,
        // so callers can get null rather than the empty string.
        String serString = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream(); ObjectOutputStream oos = new ObjectOutputStream(baos);) {
            oos.writeObject(obj);
            final byte[] bytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output.
            serString = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serString;
    }

    /**
     * 反序列化
     *
     * @param str Base64编码的序列化数据
     * @return 反序列化得到的对象，失败时为null
     */
    public static Object deserializeFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Object obj = null;
        // Text that is not valid Base64 throws IllegalArgumentException here, outside the try
        // below.
        final byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        try (ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            obj = inputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
