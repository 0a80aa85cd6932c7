package com.q1.common.init;

import android.content.Context;

import java.util.List;

/**
 * 启动初始化器，由 {@link AppInitializer} 在其依赖之后调用 create
 */
public interface Initializer<T> {

    /**
     * @param context Application context
     */
    T create(Context context);

    /**
     * 必须先于本初始化器执行的初始化器
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
