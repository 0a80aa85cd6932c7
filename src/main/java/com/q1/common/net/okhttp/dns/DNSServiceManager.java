/*
 * Resolves one host through a list of HTTPDNS services and caches the answer. getIPUrl returns the
 * cached IP at once; when the cache is missing or older than its ttl, it schedules query on the IO
 * pool. Concurrent callers share one in-flight query through mPending and mRequesting, both
 * guarded by the mPending lock. query tries each service in order through request and stores the
 * first hit. It then delivers success or failure to every waiting callback through CallbackHelper.
 */
package com.q1.common.net.okhttp.dns;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一个域名的HTTPDNS解析：按服务顺序查询，第一个给出IP的服务生效，结果在ttl内缓存。
 * 服务的应答可以是json({"ips":["1.2.3.4"],"ttl":60})或文本("1.2.3.4;5.6.7.8,60")。
 */
public class DNSServiceManager {

    /**
     * Seconds used when a JSON reply omits ttl or a text reply has no comma part.
     */
    private static final long DEFAULT_TTL = 60;

    /**
     * 查询服务用的独立client，不经过自定义Dns，避免解析服务自身域名时递归
     */
    private static final OkHttpClient DNS_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    private final String mHost;

    private final List<Q1DNSService> mDNSServices;

    /**
     * Written only by query after a successful lookup; a failed lookup leaves the previous entity
     * in place.
     */
    private volatile DNSEntity mDNSEntity;

    /**
     * 当前结果的查询时间(毫秒)
     */
    private volatile long mDNSReqTime;

    /**
     * 给出当前结果的服务查询地址
     */
    private volatile String mDNSServiceUrl = "";

    private final List<ResponseCallback<DNSEntity>> mPending = new ArrayList<>();

    /**
     * True from when a query is scheduled until query clears it; read and written only while
     * holding the mPending lock.
     */
    private boolean mRequesting;

    public DNSServiceManager(String host, List<Q1DNSService> dnsServices) {
        this.mHost = host;
        this.mDNSServices = dnsServices;
    }

    public long getmDNSReqTime() {
        return mDNSReqTime;
    }

    public String getmDNSServiceUrl() {
        return mDNSServiceUrl;
    }

    /**
     * 返回缓存的IP，没有时为空串。缓存过期或没有时在后台查询，查询结果回调给callback(可为空)；
     * 有效缓存直接回调成功。过期的IP在新结果到来前仍然返回。
     */
    public String getIPUrl(ResponseCallback<DNSEntity> callback) {
        DNSEntity entity = mDNSEntity;
        // With ttl 60, the entry is fresh while fewer than 60000 ms have passed since mDNSReqTime.
        // A fresh hit dispatches start, success and finish at once and never takes the lock.
        if (entity != null && System.currentTimeMillis() - mDNSReqTime < entity.getTtl() * 1000) {
            if (callback != null) {
                CallbackHelper.dispatchStart(callback);
                CallbackHelper.dispatchSuccess(callback, entity);
                CallbackHelper.dispatchFinish(callback);
            }
            return entity.getIp();
        }
        boolean start;
        // Registering the callback and testing the flag under one lock means only the first caller
        // after an idle period starts a query; later callers join mPending and are answered by
        // that same query.
        synchronized (mPending) {
            if (callback != null) {
                CallbackHelper.dispatchStart(callback);
                mPending.add(callback);
            }
            start = !mRequesting;
            mRequesting = true;
        }
        if (start) {
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    query();
                }
            });
        }
        // An expired entity's IP is still returned while the refresh runs; before any success the
        // result is an empty string.
        return entity == null ? "" : entity.getIp();
    }

    private void query() {
        DNSEntity result = null;
        String error = "no dns service configured";
        long reqTime = System.currentTimeMillis();
        // If the list is null or empty, or every service yields an empty query url, no request is
        // made and the default error is reported.
        if (mDNSServices != null) {
            for (Q1DNSService service : mDNSServices) {
                String url = service.getQueryUrl(mHost);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                try {
                    // Reset before each attempt, so a success is aged from the start of the
                    // service that answered, not the first one tried.
                    reqTime = System.currentTimeMillis();
                    result = request(service, url);
                    if (result != null) {
                        mDNSServiceUrl = url;
                        break;
                    }
                    // error keeps only the last service's reason; earlier failures are
                    // overwritten.
                    error = service + " returned no ip";
                } catch (Exception e) {
                    error = service + ": " + e;
                }
            }
        }
        if (result != null) {
            // reqTime is written before the entity; since both are volatile, a getIPUrl that sees
            // the new entity also sees its new time.
            mDNSReqTime = reqTime;
            mDNSEntity = result;
            CommLogUtils.d(Q1Tag.Q1_HTTP, "dns " + result);
        } else {
            CommLogUtils.w(Q1Tag.Q1_HTTP, "dns query " + mHost + " failed: " + error);
        }
        List<ResponseCallback<DNSEntity>> callbacks;
        // Snapshot, clear and flag reset happen under one lock, so a caller arriving afterwards
        // starts a fresh query instead of waiting on a finished one. Callbacks are then dispatched
        // outside the lock.
        synchronized (mPending) {
            callbacks = new ArrayList<>(mPending);
            mPending.clear();
            mRequesting = false;
        }
        for (ResponseCallback<DNSEntity> callback : callbacks) {
            if (result != null) {
                CallbackHelper.dispatchSuccess(callback, result);
            } else {
                CallbackHelper.dispatchFailure(callback, -1, new Exception(error));
            }
            CallbackHelper.dispatchFinish(callback);
        }
    }

    private DNSEntity request(Q1DNSService service, String url) throws Exception {
        Response response = DNS_CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            // Any non-2xx status is thrown, and query records it as the error and moves on to the
            // next service.
            if (!response.isSuccessful() || body == null) {
                throw new Exception("http code " + response.code());
            }
            String text = body.string().trim();
            String ip;
            long ttl = DEFAULT_TTL;
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                JSONArray ips = json.optJSONArray("ips");
                // Only the first entry of ips is used; a missing or empty array gives an empty ip,
                // and request then returns null.
                ip = ips == null || ips.length() == 0 ? "" : ips.optString(0);
                ttl = json.optLong("ttl", DEFAULT_TTL);
            } else {
                String[] parts = text.split(",");
                ip = parts[0].split(";")[0].trim();
                if (parts.length > 1) {
                    ttl = Long.parseLong(parts[1].trim());
                }
            }
            if (TextUtils.isEmpty(ip)) {
                return null;
            }
            return new DNSEntity(mHost, ip, service.name(), ttl);
        } finally {
            // Closes the response on every path, including the thrown non-2xx case.
            response.close();
        }
    }
}
