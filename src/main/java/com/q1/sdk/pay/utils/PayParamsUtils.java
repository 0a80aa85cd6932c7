/*
 * Copies seven order fields of PayParams into a new map keyed by field name. FreeUseCase sends
 * this map as the extras of its pay-begin report.
 */
package com.q1.sdk.pay.utils;

import com.q1.sdk.entity.PayParams;

import java.util.HashMap;
import java.util.Map;

public class PayParamsUtils {

    public static Map<String, Object> wrapperPayExtra2Map(PayParams payParams) {

        Map<String, Object> map = new HashMap<>();

        map.put("orderNo", payParams.orderNo);
        map.put("orderItem", payParams.orderItem);
        map.put("orderSign", payParams.orderSign);
        map.put("currencyType", payParams.currencyType);
        map.put("developerPayload", payParams.developerPayload);
        map.put("serverId", payParams.serverId);
        map.put("money", payParams.money);
        return map;
    }
}
