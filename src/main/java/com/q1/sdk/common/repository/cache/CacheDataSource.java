package com.q1.sdk.common.repository.cache;

import android.content.Context;

import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 旧版本使用的数据源：旧版本把初始化配置序列化保存在私有目录 q1sdk 的 config 文件中，此处只保留读取。
 */
@Deprecated
public class CacheDataSource {
    private static final String DIR_NAME = "q1sdk";
    private static final String FILE_CONFIG = "config";

    /**
     * The ConfigEntity an older version saved, or null when there is none or it cannot be read.
     */
    public static ConfigEntity getCacheConfigEntity() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (context == null) {
            return null;
        }
        File file = new File(context.getDir(DIR_NAME, Context.MODE_PRIVATE), FILE_CONFIG);
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        ObjectInputStream inputStream = null;
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(file);
            inputStream = new ObjectInputStream(fileStream);
            Object object = inputStream.readObject();
            return object instanceof ConfigEntity ? (ConfigEntity) object : null;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Object.Q1InitObject.getTag(), "获取 Cache 配置失败, msg = " + e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            ObjectUtils.closeQuietly(fileStream);
        }
    }
}
