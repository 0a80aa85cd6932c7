/*
 * Chooses the DNS strategy for the SDK and warms the DNS service with the SDK's own domains.
 * initDnsType reads the type from developer config or app metadata and stores it in a static field
 * that isOpenDns checks. initHttpDns then enables a fixed list of DNS services, collects the
 * distinct domains behind six router commands, and asks the service for each one. Every answer or
 * failure is reported to the logging targets along with the time it took. Call initDnsType before
 * initHttpDns: until then the stored type is 0, which means DNS is disabled.
 */
package com.q1.sdk.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.dns.DNSEntity;
import com.q1.common.net.okhttp.dns.Q1DNSService;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dns助手
 */
public class DnsHelper extends Q1Object.Q1HttpObject {

    /**
     * DNS解析功能关闭
     */
    public static final int DNS_DISABLE = 0;
    /**
     * DNS解析优先级按照
     * DNS -> 系统
     */
    public static final int DNS_FIXED_INTERVAL = 1;
    /**
     * DNS请求失败优先级按照
     * 系统 -> DNS
     */
    public static final int DNS_ON_FAILURE = 2;
    /**
     * 默认
     */
    public static final int DNS_DEFAULT = DNS_ON_FAILURE;

    /**
     * Stays at the int default 0 (DNS_DISABLE) until initDnsType runs, and is shared by every
     * caller through getCurrentDnsType.
     */
    private static int mDnsType;

    /**
     * 获取当前DNS类型
     */
    public static int getCurrentDnsType() {
        return mDnsType;
    }

    /**
     * 获取对应域名最优IP地址
     *
     * @param keyHost         需要解析域名列表
     * @param responseHandler 解析结果通知
     */
    public static void getDnsServerIp(final List< String > keyHost, final InnerCallback responseHandler) {
        // Without a callback nothing is done, not even the per-host requests or their reports.
        if (responseHandler == null) {
            return;
        }
        if ((keyHost == null) || keyHost.isEmpty()) {
            responseHandler.onFailure(-1, "待解析的域名列表为空");
            return;
        }
        // Each host starts its own asynchronous request, so the callback may fire once per host.
        // An empty host stops the loop, but requests for earlier hosts are already under way.
        for (final String host : keyHost) {
            if (TextUtils.isEmpty(host)) {
                responseHandler.onFailure(-1, "待解析的域名列表，存在空域名");
                return;
            }
            // Captured per iteration, so each host's cost runs from just before its own request
            // until its success callback.
            final long queryHostIpForDomainStart = System.currentTimeMillis();
            OkHttpUtils.getInstance().getDnsServiceManager(host).getIPUrl(new ResponseCallback< DNSEntity >() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(DNSEntity dnsEntity) {
                    // The caller gets the entity as JSON and an empty source string before the
                    // timing report is built.
                    responseHandler.onSuccess(GsonUtils.toJson(dnsEntity), "");
                    long queryHostIpForDomainEnd = System.currentTimeMillis();
                    long time = queryHostIpForDomainEnd - queryHostIpForDomainStart;
                    final Map< String, Object > infoMap = new HashMap<>();
                    infoMap.put("domain", host);
                    infoMap.put("service", dnsEntity.getDnsService());
                    infoMap.put("ip", dnsEntity.getIp());
                    infoMap.put("cost", time);
                    infoMap.put("status", "reqDnsSuc");
                    Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                            .action("queryDNSSuc")
                            .ext(infoMap)
                            .target(ReportTarget.THINKING_SDK,
                                    ReportTarget.BC_START)
                            .track();
                }

                @Override
                public void onFailure(int code, Throwable error) {
                    // A null error or an empty message falls back to this text for both the
                    // callback and the report.
                    String msg = "Unknown error";
                    if ((error != null) && !TextUtils.isEmpty(error.getMessage())) {
                        msg = error.getMessage();
                    }
                    responseHandler.onFailure(-1, msg);
                    final Map< String, Object > infoMap = new HashMap<>();
                    infoMap.put("domain", host);
                    // A failure report cannot name the one service that failed, so it lists the
                    // whole configured service list instead.
                    infoMap.put("service", Arrays.toString(getQ1DNSServices().toArray()));
                    infoMap.put("message", msg);
                    Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("queryDNSFail").ext(infoMap).target(
                            ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                }
            });
        }
    }

    private static int getDnsType(Context context) {
        int type;
        // Developer config takes precedence; app metadata is read only when that value is empty.
        String appDnsType = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_NAME_DNS_TYPE.getKey());
        if (TextUtils.isEmpty(appDnsType)) {
            appDnsType = Q1MetaUtils.getDNSType();
        }
        // With no value from either source the default, DNS_ON_FAILURE (2), is used.
        if (TextUtils.isEmpty(appDnsType)) {
            return DNS_DEFAULT;
        } else {
            type = ParseUtils.stringToInt(appDnsType, -1);
            // Only 0 to 2 are accepted; for example "5" or a parse result of -1 falls back to 2.
            if (type >= DNS_DISABLE && type <= DNS_ON_FAILURE) {
                return type;
            } else {
                return DNS_DEFAULT;
            }
        }
    }

    /**
     * 获取域名
     */
    public static String getDomain(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
            urlStr = "http://" + urlStr;
        }
        try {
            URI uri = new URI(urlStr);
            // URI.getHost can return null for an authority it cannot parse; initHttpDns treats
            // that like an empty result.
            return uri.getHost();
        } catch (URISyntaxException e) {
            Q1Logger.e("域名获取异常:" + e, getTag());
            return "";
        }
    }

    /**
     * 获取域名
     */
    private static String[] getHosts() {
        // Different commands can share a host, so initHttpDns removes duplicate domains after
        // extracting them.
        return new String[] {
                Router.getHost(Router.Cmd.LOG_LOGIN_V2),
                Router.getHost(Router.Cmd.FREE),
                Router.getHost(Router.Cmd.ORDER),
                Router.getHost(Router.Cmd.GET_APPSETTING_ENCRYPT),
                Router.getHost(Router.Cmd.REFRESH_TAKENS_3_1),
                Router.getHost(Router.Cmd.ACCOUNT_LOGIN)
        };
    }

    private static List< Q1DNSService > getQ1DNSServices() {
        // A new list is built on each call, so callers may change it without affecting one
        // another.
        List< Q1DNSService > q1DNSServices = new ArrayList<>();
        q1DNSServices.add(Q1DNSService.CLOUD_ALI);
        q1DNSServices.add(Q1DNSService.CLOUD_Tencent);
        q1DNSServices.add(Q1DNSService.CLOUD_ALI_BACKUP);
        q1DNSServices.add(Q1DNSService.CLOUD_Tencent_BACKUP);
        return q1DNSServices;
    }


    /**
     * 初始化DNS类型
     */
    public static int initDnsType(Context context) {
        // Stores the type as well as returning it; isOpenDns reads only this stored value.
        return mDnsType = getDnsType(context);
    }

    /**
     * 初始化HttpDns
     */
    public static void initHttpDns(Context context) {
        // Any type other than DNS_DISABLE enables the service, so both resolver orders lead to the
        // same warm-up below.
        if (!isOpenDns(context)) {
            Q1Logger.d("initHttpDns dns未开启", getTag());
            return;
        }
        List< Q1DNSService > q1DNSServices = getQ1DNSServices();
        // Services are enabled before any domain is queried, because getDnsServerIp uses the
        // service manager right away.
        OkHttpUtils.getInstance().enableDNSService(q1DNSServices);
        String domain;
        ArrayList< String > domains = new ArrayList<>();
        final String[] hosts = getHosts();
        for (String host : hosts) {
            domain = getDomain(host);
            // A host that yields no domain is logged and skipped; the remaining hosts are still
            // queried.
            if (TextUtils.isEmpty(domain)) {
                Q1Logger.e(host + "获取域名失败", getTag());
            } else if (!domains.contains(domain)) {
                domains.add(domain);
            }
        }
        // Results only warm the DNS service and feed the reports made in getDnsServerIp, so both
        // callbacks are left empty.
        getDnsServerIp(domains, new InnerCallback() {
            @Override
            public void onSuccess(Object data, String from) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 是否开启Dns
     */
    public static boolean isOpenDns(Context context) {
        // Before initDnsType has run, the stored type is 0, so this returns false.
        if (getCurrentDnsType() == DNS_DISABLE) {
            return false;
        } else {
            return true;
        }
    }

}
