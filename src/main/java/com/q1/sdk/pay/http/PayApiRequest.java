/*
 * Builds and sends the payment SDK's HTTP requests: ordering, coupon lookups, balance queries,
 * sandbox notifications, marketing tips, order status and code-image links. Each method collects
 * parameters from its arguments and from cached game and device repositories, computes a signature
 * where the endpoint needs one, resolves the endpoint through Router and hands the request to
 * HttpUtils or to the inherited getJson. Results arrive asynchronously through the callback passed
 * in; no method returns response data directly. A single shared instance is reached through
 * getInstance, while getOrderStatus and getCreateCodeUrl are static and need no instance.
 */
package com.q1.sdk.pay.http;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.util.HttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.douyin.pay.PaySignUtils;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.entity.SandboxNotifyResult;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayApiRequest extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PayApiRequest payApiRequest;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on later
     * calls.
     */
    public static PayApiRequest getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96, new Class[0], PayApiRequest.class);
        if (result.isSupported) {
            return (PayApiRequest) result.result;
        }
        PayApiRequest obj = payApiRequest;
        if (obj == null) {
            payApiRequest = new PayApiRequest();
            return payApiRequest;
        }
        return obj;
    }

    public void order(String payType, int serverId, String actorId, String userId, String payNum, String OrderItem, String OrderNo, String OrderSign, String developerPayload, String notifyUrl, DefaultResponseCallback<OrderEntity> defaultResponseCallback) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(serverId), actorId, userId, payNum, OrderItem, OrderNo, OrderSign, developerPayload, notifyUrl, defaultResponseCallback}, this, changeQuickRedirect, false, 97, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with couponId -1, an empty deduction amount and a null deduction type; the
        // null type makes the full overload leave out all three coupon fields.
        order(payType, serverId, actorId, userId, payNum, OrderItem, OrderNo, OrderSign, developerPayload, notifyUrl, -1, "", (Q1Enum.CouponPayEnum) null, defaultResponseCallback);
    }

    public void order(String payType, int serverId, String actorId, String userId, String payNum, String OrderItem, String OrderNo, String OrderSign, String developerPayload, String notifyUrl, long couponId, String deductionAmount, Q1Enum.CouponPayEnum deductionType, DefaultResponseCallback<OrderEntity> defaultResponseCallback) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(serverId), actorId, userId, payNum, OrderItem, OrderNo, OrderSign, developerPayload, notifyUrl, new Long(couponId), deductionAmount, deductionType, defaultResponseCallback}, this, changeQuickRedirect, false, 98, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, Q1Enum.CouponPayEnum.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Game id, pid and uuid come from the cached repositories, so those repositories must be
        // populated before an order is placed.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("GameID", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        hashMap.put("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        hashMap.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        hashMap.put("UserID", userId);
        hashMap.put("PayNum", payNum);
        // payType "1" maps to alipay, "2" to weixin and "3" to dygame; any other value sends no
        // bankcode at all.
        if ("2".equals(payType)) {
            hashMap.put("bankcode", "weixin");
        } else if ("1".equals(payType)) {
            hashMap.put("bankcode", "alipay");
        } else if ("3".equals(payType)) {
            hashMap.put("bankcode", "dygame");
        }
        hashMap.put("actorid", actorId);
        hashMap.put("jsoncallback", "json");
        hashMap.put("OrderItem", OrderItem);
        hashMap.put("OrderNO", OrderNo);
        hashMap.put("OrderSign", OrderSign);
        hashMap.put("serverid", Integer.valueOf(serverId));
        hashMap.put("developerPayload", developerPayload);
        // The timestamp is sent as the string TimeUtils returns, unlike getMCouponList which
        // converts it to an int.
        hashMap.put("time", TimeUtils.getNowTimeStamp());
        // notifyurl is added only when non-empty, so null and "" both omit it.
        if (!TextUtils.isEmpty(notifyUrl)) {
            hashMap.put("notifyurl", notifyUrl);
        }
        // Coupon fields depend only on deductionType: a non-null type sends couponID,
        // deductionAmount and the enum's value together, whatever couponId holds.
        if (deductionType != null) {
            hashMap.put("couponID", Long.valueOf(couponId));
            hashMap.put("deductionAmount", deductionAmount);
            hashMap.put("deductionType", deductionType.getValue());
        }
        String url = Router.makeUrl(Router.Cmd.ORDER);
        // The callback is given the URL before the request starts.
        defaultResponseCallback.setUrl(url);
        HttpUtils.get(url, hashMap, defaultResponseCallback);
    }

    public void dyGameGenSign(int payType, String appId, String openId, String cpOrderNo, int amount, int buyQuantity, DefaultResponseCallback<Response<String>> defaultResponseCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(payType), appId, openId, cpOrderNo, new Integer(amount), new Integer(buyQuantity), defaultResponseCallback}, this, changeQuickRedirect, false, 106, new Class[]{Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Router.makeUrl(Router.Cmd.DY_GAMEGEN_SIGN);
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("openId", openId);
        params.put("cpOrderNo", cpOrderNo);
        String sign = "";
        // payType 1 sends buyQuantity and signs with genSignCoins; every other value sends amount
        // and signs with genSign, so only one of the two counts is ever sent.
        if (payType == 1) {
            params.put("buyQuantity", Integer.valueOf(buyQuantity));
            sign = PaySignUtils.genSignCoins(appId, buyQuantity, cpOrderNo, openId);
        } else {
            params.put("amount", Integer.valueOf(amount));
            sign = PaySignUtils.genSign(appId, amount, cpOrderNo, openId);
        }
        // The signature string from PaySignUtils is passed through HMACSHA256Helper.getMD5 before
        // it is sent.
        params.put("sign", HMACSHA256Helper.getMD5(sign));
        // Unlike the other requests this one is posted as a JSON body with the inherited mHeaders.
        HttpUtils.postJson(url, params, mHeaders, defaultResponseCallback);
    }

    public void getMCouponList(long uid, long actorId, int amount, String payType, InnerCallback<List<CouponListEntity>> innerCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(actorId), new Integer(amount), payType, innerCallback}, this, changeQuickRedirect, false, 103, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Router.makeUrl(Router.Cmd.COUPONLIST);
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        params.put("pId", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        params.put("userId", Long.valueOf(uid));
        // The timestamp string is parsed to an int with default 0, so an unparseable value sends
        // time 0.
        params.put("time", Integer.valueOf(ParseUtils.stringToInt(TimeUtils.getNowTimeStamp(), 0)));
        params.put("actorid", Long.valueOf(actorId));
        params.put("amount", Integer.valueOf(amount));
        params.put("payType", payType);
        params.put("useCond", "1");
        // The coupon signature covers the parameters collected above, with "&key=" plus the coupon
        // key passed as the suffix; every field must be added before this call or it is left out
        // of the signature.
        putCouponSign(params, "&key=" + Q1MetaUtils.couponKey());
        // The false flag passed to getJson here differs from the true flag used by
        // queryCouponBalance.
        getJson(url, false, params, innerCallback);
    }

    public void queryCouponBalance(String uid, int balance, InnerCallback<BalanceResponse> innerCallback) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(balance), innerCallback}, this, changeQuickRedirect, false, 102, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Router.makeUrl(Router.Cmd.GET_COUPON_BALANCE);
        Map<String, Object> params = new HashMap<>();
        // gameId comes from Q1MetaUtils.appId() here, while getMCouponList reads it from
        // GameConfigRepository.
        params.put("gameId", Q1MetaUtils.appId());
        params.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        // userId is sent as the given String, unlike getMCouponList which sends a long.
        params.put("userId", uid);
        params.put("amount", Integer.valueOf(balance));
        params.put("time", TimeUtils.getNowTimeStamp());
        putCouponSign(params, "&key=" + Q1MetaUtils.couponKey());
        getJson(url, true, params, innerCallback);
    }

    /**
     * params must be a ready-made query string; it is appended after "?" as is, and the map passed
     * to HttpUtils is empty.
     */
    public void sandboxNotify(String params, ResponseCallback<SandboxNotifyResult> responseCallback) {
        if (PatchProxy.proxy(new Object[]{params, responseCallback}, this, changeQuickRedirect, false, 104, new Class[]{String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (TextUtils.isEmpty(params)) {
            // With null or empty params only a log line is written: no request is made and the
            // callback is never invoked.
            Q1LogUtils.i(Q1Tag.Q1_PAY, "sandboxNotify params解析错误,请开发者检查！");
        } else {
            String url = Router.makeUrl(Router.Cmd.SAND_BOX_NOTIFY) + "?" + params;
            Q1LogUtils.i(Q1Tag.Q1_PAY, "sandboxNotify url = " + url);
            HttpUtils.get(url, new HashMap(), responseCallback);
        }
    }

    /**
     * Returns the signature for marketingConsult computed over its three arguments and the coupon
     * key.
     */
    private String putSign(String total_amount, String device_type, String device_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{total_amount, device_type, device_id}, this, changeQuickRedirect, false, 107, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer("total_amount=");
        // The fields are concatenated in the fixed order total_amount, device_id, device_type,
        // key, not in argument order; for example total_amount "6", device_type "android" and
        // device_id "abc" give "total_amount=6&device_id=abc&device_type=android&key=" followed by
        // the coupon key.
        stringBuffer.append(total_amount).append("&").append("device_id=").append(device_id).append("&").append("device_type=").append(device_type).append("&").append("key=").append(Q1MetaUtils.couponKey());
        return HMACSHA256Helper.getMD5(stringBuffer.toString());
    }

    public void marketingConsult(String total_amount, String device_type, String device_id, DefaultResponseCallback<Response<AliPayTipsEntity>> responseCallback) {
        if (PatchProxy.proxy(new Object[]{total_amount, device_type, device_id, responseCallback}, this, changeQuickRedirect, false, 105, new Class[]{String.class, String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from the inherited public parameters and adds camelCase field names, while the
        // signature is built from the snake_case names in putSign.
        Map<String, Object> params = getPublicParams();
        params.put("totalAmount", total_amount);
        params.put("deviceType", device_type);
        params.put("deviceId", device_id);
        // The sign is computed from the same three values sent alongside it, so changing any of
        // them here requires the same change in putSign.
        params.put("sign", putSign(total_amount, device_type, device_id));
        String url = Router.makeUrl(Router.Cmd.MARKETING_CONSULT);
        responseCallback.setUrl(url);
        HttpUtils.get(url, params, responseCallback);
    }

    /**
     * Sends only userId and codeKey, with no timestamp or signature.
     */
    public void getCouponCode(String uid, String codeKey, DefaultResponseCallback<Response<Object>> defaultResponseCallback) {
        if (PatchProxy.proxy(new Object[]{uid, codeKey, defaultResponseCallback}, this, changeQuickRedirect, false, 101, new Class[]{String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Router.makeUrl(Router.Cmd.GET_COUPON_CODE);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", uid);
        params.put("codeKey", codeKey);
        defaultResponseCallback.setUrl(url);
        HttpUtils.get(url, params, defaultResponseCallback);
    }

    /**
     * Static, so it can be called without getInstance; gameId is taken from the caller rather than
     * from the repositories.
     */
    public static void getOrderStatus(String gameId, String orderNO, DefaultResponseCallback<Integer> defaultResponseCallback) {
        if (PatchProxy.proxy(new Object[]{gameId, orderNO, defaultResponseCallback}, null, changeQuickRedirect, true, 100, new Class[]{String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("orderNo", orderNO);
        String url = Router.makeUrl(Router.Cmd.GET_ORDER_STATUS);
        defaultResponseCallback.setUrl(url);
        HttpUtils.get(url, params, defaultResponseCallback);
    }

    public static String getCreateCodeUrl(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 99, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // data is concatenated into the query string unchanged, followed by a fixed set of
        // rendering parameters ending in an empty l value.
        return Router.makeUrl(Router.Cmd.CREATE_CODE) + "?data=" + data + "&size=16&w=256&c=black&b=white&bw=4&bs=4&bc=orange&t=0&l=";
    }

    @Override
    public String accessToken() {
        return "";
    }
}
