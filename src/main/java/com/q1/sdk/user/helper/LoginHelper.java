/*
 * Throttles verification code requests per phone number and purpose. putMap records the send time
 * in a static in-memory map and persists the number through SpUtils. isSendCode allows another
 * send only after 60 seconds. removePhoneLoginMapObj drops map entries that match the stored
 * numbers and blanks those keys. The class also hides a customer-service view when feedback is off
 * and shows the device uuid and domain as JSON.
 */
package com.q1.sdk.user.helper;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    public static final int INT_LOGIN_V_TYPE = 1;
    public static final int INT_BIND_V_TYPE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key is mapKey(phone, type) and the value is the last send time in milliseconds; it is
     * static, so it lasts for the process and is shared by all callers.
     */
    private static Map<String, Long> phoneLoginMap = new HashMap<>();

    /**
     * 是否可以发送 用户注册等 验证码
     *
     * @param type 1:注册登录，2:绑定手机号
     * @return true: 未发送过或距上次发送已超过一分钟，可以发送
     */
    public static boolean isSendCode(String phoneNumber, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNumber, new Integer(type)}, null, changeQuickRedirect, true, 375, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTime = System.currentTimeMillis();
        String key = mapKey(phoneNumber, type);
        // Example: for a code sent at t=0, a check at t=60000 ms returns false because the
        // difference is not greater than 60000; from t=60001 it returns true. Checking never
        // updates the stored time.
        if (phoneLoginMap.containsKey(key)) {
            //固定间隔时间，记录每次获取验证码的时间，间隔不足一分钟则不允许重新发送验证码
            return currentTime - phoneLoginMap.get(key) > 60000;
        } else {
            return true;
        }
    }

    private static String mapKey(String phoneNumber, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNumber, new Integer(type)}, null, changeQuickRedirect, true, 377, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: phone "123" with type 2 gives "123_getCode_2", so one number keeps a separate
        // entry and a separate wait for each type.
        return phoneNumber + "_getCode_" + type;
    }

    /**
     * 根据相应业务处理登录/绑定手机时需要添加的缓存数据
     * 包含 -》
     * 本地缓存该次的手机号字段；
     * <code>Map<String ,Long  > phoneLoginMap</code> 记录验证码获取时间
     *
     * @param phoneNumber 手机号
     * @param type        1:注册登录，2:绑定手机号
     */
    public static void putMap(String phoneNumber, int type) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, new Integer(type)}, null, changeQuickRedirect, true, 376, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only types 1 and 2 persist the number, but every type still gets a map entry below and
        // so is throttled.
        if (INT_LOGIN_V_TYPE == type) {
            SpUtils.putString("q1_phone_v", phoneNumber);
        } else if (INT_BIND_V_TYPE == type) {
            SpUtils.putString("q1_bind_phone_v", phoneNumber);
        }
        // This timestamp starts the 60-second wait that isSendCode checks; calling again with the
        // same number and type overwrites it and restarts the wait.
        phoneLoginMap.put(mapKey(phoneNumber, type), System.currentTimeMillis());
    }

    /**
     * 移除缓存  -》
     * PHONE
     * BIND_PHONE
     * phoneLoginMap 获取验证码时的缓存
     */
    public static void removePhoneLoginMapObj() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (phoneLoginMap != null) {
            // isEmpty is called on both results directly below, so a null return from SpUtils
            // would throw there.
            String loginPhone = SpUtils.getString("q1_phone_v");
            String bindPhone = SpUtils.getString("q1_bind_phone_v");
            // Iterates over a copy, so removing from phoneLoginMap inside the loop does not break
            // the iteration.
            for (Map.Entry<String, Long> entry : new HashMap<>(phoneLoginMap).entrySet()) {
                String key = entry.getKey();
                // Matching is by substring, so a key of either type that contains the stored
                // number is removed; an empty stored number matches nothing. Once the login number
                // matches, the bind number is not checked for that key.
                if (!loginPhone.isEmpty() && key.contains(loginPhone)) {//q1_phone_v 存放着最近获取验证码的phone
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "removePhoneLoginMapObj PHONE");
                    // Blanking the stored value does not change the local loginPhone, so later
                    // keys that contain the same number are still removed in this pass.
                    SpUtils.putString("q1_phone_v", "");
                    phoneLoginMap.remove(key);
                    continue;
                }
                if (!bindPhone.isEmpty() && key.contains(bindPhone)) {
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "removePhoneLoginMapObj BIND_PHONE");
                    SpUtils.putString("q1_bind_phone_v", "");
                    phoneLoginMap.remove(key);
                }
            }
        }
    }

    public static void isHideCustomerService(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 379, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This only hides: when feedback is on, the view keeps whatever visibility it already had.
        boolean openServiceFeedback = CacheFactory.obtainUseCase(DevelopConfigUseCase.class).isOpenServiceFeedback();
        if (!openServiceFeedback) view.setVisibility(View.GONE);
    }

    public static void setUUIDAndDomain(TextView viewById) {
        if (PatchProxy.proxy(new Object[]{viewById}, null, changeQuickRedirect, true, 380, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text becomes {"uuid":...,"domain":...}; if a put throws JSONException, setText is
        // skipped and the view keeps its old text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
            jsonObject.put("domain", CacheFactory.obtainRepository(ConfigRepository.class).getDomain());

            viewById.setText(jsonObject.toString());
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "android_id:" + CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
