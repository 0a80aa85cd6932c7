package com.q1.sdk.common.repository;

import android.content.Context;
import android.content.pm.PackageManager;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.base.AbsRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps a web page can navigate with (its "openNaviApp" event), as far as the device has
 * them installed.
 */
public class MapRepository extends AbsRepository {

    public static final int TYPE_GAODE = 1;
    public static final int TYPE_BAIDU = 2;
    public static final int TYPE_TENCENT = 3;

    private static final MapInfo[] KNOWN_MAPS = {
            new MapInfo(TYPE_GAODE, "高德地图", "com.autonavi.minimap"),
            new MapInfo(TYPE_BAIDU, "百度地图", "com.baidu.BaiduMap"),
            new MapInfo(TYPE_TENCENT, "腾讯地图", "com.tencent.map"),
    };

    /**
     * The installed ones, in the order above; empty when there is none or no context.
     */
    public List<MapInfo> getMapList(Context context) {
        List<MapInfo> mapList = new ArrayList<>();
        if (context == null) {
            return mapList;
        }
        PackageManager packageManager = context.getPackageManager();
        for (MapInfo mapInfo : KNOWN_MAPS) {
            try {
                packageManager.getPackageInfo(mapInfo.getPackageName(), 0);
                mapList.add(mapInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return mapList;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Tag.Q1_JS_BRIDGE;
    }
}
