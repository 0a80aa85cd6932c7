/*
 * Turns a response body string into the type a callback expects, using Gson. parse first asks
 * typeArgument for the argument the callback's class gives ResponseCallback, which findType
 * resolves through interfaces and superclasses. When that yields nothing concrete, parse falls
 * back to onSuccessType, which reads the parameter of a declared onSuccess method. A String
 * target, or one still unresolved, returns the body unchanged.
 */
package com.q1.common.net;

import com.google.gson.Gson;
import com.q1.common.net.callback.ResponseCallback;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 按回调声明的泛型类型(ResponseCallback<T>的T)用Gson解析响应体；T为String或无法确定时原样返回
 */
public class ResponseParser {

    private final Gson gson = new Gson();

    /**
     * A null callback, or one whose type cannot be resolved, receives the body string itself.
     */
    @SuppressWarnings("unchecked")
    public <T> T parse(String body, ResponseCallback<T> callback) {
        Type type = callback == null ? null : typeArgument(callback.getClass(), ResponseCallback.class);
        // A variable here means the class only passes one on: new A<User>() where A<X> implements
        // ResponseCallback<X> leaves just X after erasure, so the onSuccess signature is tried
        // instead.
        if (callback != null && (type == null || type instanceof TypeVariable)) {
            type = onSuccessType(callback.getClass());
        }
        if (type == null || type == String.class || type instanceof TypeVariable) {
            return (T) body;
        }
        return gson.fromJson(body, type);
    }

    /**
     * 原始类型(未写泛型)的回调：取其类(及父类)自身声明的 onSuccess(data, trailing...) 中 data 比Object具体的
     * 那个的 data 类型(如登录回调的 onSuccess(LoginEntity, String))；没有为null
     */
    public static Type onSuccessType(Class<?> cls, Class<?>... trailing) {
        // Searches a subclass before its parents and stops before Object; the first declared match
        // wins.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                // A class implementing ResponseCallback<User> also carries a bridge
                // onSuccess(Object), so bridges and Object parameters are skipped. trailing must
                // equal the remaining parameter classes exactly and in order.
                if ("onSuccess".equals(method.getName()) && !method.isBridge() && !method.isSynthetic()
                        && parameters.length == trailing.length + 1 && parameters[0] != Object.class
                        && Arrays.equals(trailing, Arrays.copyOfRange(parameters, 1, parameters.length))) {
                    return method.getGenericParameterTypes()[0];
                }
            }
        }
        return null;
    }

    /**
     * cls 对泛型类型 target 的(第一个)类型实参，沿父类和接口向上找，途中按已知的实参替换类型变量；找不到为null
     */
    public static Type typeArgument(Class<?> cls, Class<?> target) {
        return findType(cls, target, new HashMap<TypeVariable<?>, Type>());
    }

    /**
     * Binds raw's type parameters from type's arguments into own, then searches interfaces before
     * the superclass with own as their bindings. Example: with B extends A<User> and A<X>
     * implements ResponseCallback<X>, class B binds nothing, A<User> binds X to User, and
     * ResponseCallback<X> then resolves to User.
     */
    private static Type findType(Type type, Class<?> target, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> own = new HashMap<>();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            raw = (Class<?>) parameterized.getRawType();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Type[] arguments = parameterized.getActualTypeArguments();
            for (int i = 0; i < variables.length; i++) {
                Type argument = arguments[i];
                // Only an argument that is itself a bound variable is replaced; one nested inside,
                // such as List<X>, stays as given.
                if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                    argument = bindings.get(argument);
                }
                own.put(variables[i], argument);
            }
            if (raw == target) {
                return own.get(variables[0]);
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw == target) {
                // The raw target carries no arguments to read.
                return null;
            }
        } else {
            return null;
        }
        for (Type itf : raw.getGenericInterfaces()) {
            Type found = findType(itf, target, own);
            if (found != null) {
                return found;
            }
        }
        Type superclass = raw.getGenericSuperclass();
        return superclass == null ? null : findType(superclass, target, own);
    }
}
