/*
 * Keeps one Q1Mender per mender id in a static map and drives them as a group. initQ1Mender
 * creates a Q1Mender, runs its init and debug load, then stores it under the id, replacing any
 * earlier entry. getQ1MenderObj looks up an id and reports an SDK exception when it is absent.
 * fetchAllPatch walks every stored id and asks each mender to fetch with the same app, pid, user
 * and device values, so initQ1Mender must run for an id first.
 */
package com.q1.sdk.common.mender;

import android.app.Application;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理所有Q1Mender
 */
public class Q1MenderManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保存Q1Mender对象,key:menderId,value:Q1Mender对象
     */
    private static Map<String, Q1Mender> menderObjs = new HashMap<>();

    private static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 968, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * 根据 menderId 初始化其对应的 Q1Mender,并放到 map 里面
     * @param app
     * @param menderId
     */
    public static void initQ1Mender(Application app, String menderId) {
        if (PatchProxy.proxy(new Object[]{app, menderId}, null, changeQuickRedirect, true, 967,
                new Class[]{Application.class, String.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(
            getTag(),
            "Q1MenderManager.initQ1Mender(),menderId: " + menderId
        );
        final Q1Mender q1Mender = new Q1Mender();
        // Q1Mender.init swallows its own failures, so the object is stored even when setup failed
        // or the device is black-listed.
        q1Mender.init(app, menderId);
        // Runs right after init; when patch stayed null it only logs a warning.
        q1Mender.debugLoadPatch();

        //保存到map内,key:menderId
        menderObjs.put(menderId, q1Mender);
    }

    /**
     * 按 menderId 获取已初始化的 Q1Mender,未初始化时上报异常并返回 null
     * @param menderId
     * @return
     */
    public static Q1Mender getQ1MenderObj(String menderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menderId}, null, changeQuickRedirect, true, 969,
                new Class[]{String.class}, Q1Mender.class);
        if (result.isSupported) {
            return (Q1Mender) result.result;
        }
        // A missing id is reported to the exception manager but not thrown, and the get below then
        // returns null.
        if (!menderObjs.containsKey(menderId)) {
            Q1SDKExceptionManager
                .getInstance()
                .onException(
                    (menderId + "对应的mender还未初始化，请检查代码流程"),
                    Q1Tag.Q1_OTHER
                );
        }
        return menderObjs.get(menderId);
    }

    /**
     *获取所有menderId对象,一起去获取补丁包
     * @param App_id
     * @param pid
     * @param user_id
     * @param device_id
     */
    public static void fetchAllPatch(
        String App_id,
        String pid,
        String user_id,
        String device_id
    ) {
        if (PatchProxy.proxy(new Object[]{App_id, pid, user_id, device_id}, null, changeQuickRedirect, true, 970,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // HashMap iteration has no fixed order, so menders are fetched in an unspecified order.
        for (String key : menderObjs.keySet()) {
            Q1LogUtils.d(
                getTag(),
                "Q1MenderManager.fetchAllPatch(),key: " + key
            );
            // Keys come from the map itself, so this lookup finds the stored object.
            getQ1MenderObj(key).fetchPatch(App_id, pid, user_id, device_id);
        }
    }
}
