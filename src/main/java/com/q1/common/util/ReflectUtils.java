/*
 * Invokes a static method by name on a given class through reflection. findMethod walks the class
 * and then each superclass, taking the first declared static method whose name matches and whose
 * parameters accept the arguments. method makes that method accessible and invokes it with a null
 * receiver, discarding the return value.
 */
package com.q1.common.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用类的静态方法：reflect(cls).method(name, args...)
 * 按方法名和参数找方法（基本类型参数接受对应的包装类），找不到或调用失败抛出 RuntimeException
 */
public class ReflectUtils {

    private final Class<?> mClass;

    private ReflectUtils(Class<?> cls) {
        mClass = cls;
    }

    public static ReflectUtils reflect(Class<?> cls) {
        return new ReflectUtils(cls);
    }

    public void method(String name, Object... args) {
        if (mClass == null) {
            throw new RuntimeException("reflect class is null, method: " + name);
        }
        Method method = findMethod(name, args);
        try {
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Within one class the order follows getDeclaredMethods, which Java does not specify, so when
     * two overloads both match, either may be picked.
     */
    private Method findMethod(String name, Object[] args) {
        for (Class<?> c = mClass; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                        && match(m.getParameterTypes(), args)) {
                    return m;
                }
            }
        }
        throw new RuntimeException("no static method " + name + " in " + mClass.getName());
    }

    private static boolean match(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any reference parameter but never a primitive one.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
