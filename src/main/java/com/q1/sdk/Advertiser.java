/*
 * Keeps one shared instance that forwards each advertising SDK call, in a fixed order, to six
 * ad-platform managers. Every forwarding method first checks whether the configured channel type
 * is "DOU_YIN_MINIGAME". If it is, the method logs and returns without calling any manager. Only
 * init filters managers, through isNeedInit, which combines a meta-configured delay mode with the
 * agreePrivacy flag. For that reason setAgreePrivacy must be called before each init call. All
 * other calls reach all six managers.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;

import com.q1.sdk.common.platform.ad.BaiduAdManagerImpl;
import com.q1.sdk.common.platform.ad.DouYinAdManager;
import com.q1.sdk.common.platform.ad.KuaishouAdManagerImpl;
import com.q1.sdk.common.platform.ad.TencentAdManagerImpl;
import com.q1.sdk.common.platform.ad.ToutiaoAdManagerImpl;
import com.q1.sdk.common.platform.ad.UcAdManagerImpl;
import com.q1.sdk.common.platform.ad.interf.AdManager;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Advertiser {
    /**
     * Volatile so that a thread reading a non-null reference outside the lock sees a fully
     * constructed instance, which double-checked locking in getInstance relies on.
     */
    private static volatile Advertiser sInstance;
    private List<AdManager> mAdManagers;
    private boolean agreePrivacy = false;
    private boolean isInited = false;

    /**
     * The order of this list is the order in which every forwarding method calls the managers. The
     * managers are built once, together with the single instance.
     */
    private Advertiser() {
        mAdManagers = new ArrayList<>();
        mAdManagers.add(new ToutiaoAdManagerImpl());
        mAdManagers.add(new TencentAdManagerImpl());
        mAdManagers.add(new BaiduAdManagerImpl());
        mAdManagers.add(new KuaishouAdManagerImpl());
        mAdManagers.add(new UcAdManagerImpl());
        mAdManagers.add(new DouYinAdManager());
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static Advertiser getInstance() {
        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Read only by isNeedInit, so changing it affects which managers the next init call
     * initializes. Managers already initialized are not affected.
     */
    public void setAgreePrivacy(boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    /**
     * Decides whether init should initialize this manager now. In mode 0, all managers are picked
     * only after consent. In mode 1, all are picked only before consent. In any other mode the
     * managers are split: before consent only the UC and Baidu managers are picked, and after
     * consent the other four are picked. With mode 2, for example, calling init once before and
     * once after consent initializes each manager exactly once.
     */
    private boolean isNeedInit(AdManager adManager) {
        int updateDelayAd = Q1MetaUtils.getDelayAdStatus();
        //0：待用户同意隐私政策后初始化
        if (updateDelayAd == 0) {
            return agreePrivacy;
        }
        //1：在用户同意隐私政策前初始化
        if (updateDelayAd == 1) {
            return !agreePrivacy;
        }
        //其他：同意前后分别初始化不同的渠道
        if (agreePrivacy) {
            return !(adManager instanceof UcAdManagerImpl) && !(adManager instanceof BaiduAdManagerImpl);
        }
        // Before consent, exclude the four managers that are picked after consent, leaving only UC
        // and Baidu.
        return !(adManager instanceof ToutiaoAdManagerImpl) && !(adManager instanceof TencentAdManagerImpl)
                && !(adManager instanceof KuaishouAdManagerImpl) && !(adManager instanceof DouYinAdManager);
    }

    /**
     * Activity-less lifecycle hook. It reaches every manager with no privacy filtering.
     */
    @Deprecated
    public void onCreate() {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onCreate();
        }
    }

    /**
     * A manager is initialized only on the calls where isNeedInit picks it. Calling init both
     * before and after setAgreePrivacy(true) therefore covers all six managers in every mode.
     */
    public void init(Application application) {
        // The same minigame-channel guard opens every forwarding method, so on that channel none
        // of the managers is reached.
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            if (isNeedInit(adManager)) {
                adManager.init(application);
            }
        }
    }

    /**
     * Unlike init, this does not consult isNeedInit or agreePrivacy, so every manager receives it.
     */
    public void initChannel(Application application) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.initChannel(application);
        }
    }

    /**
     * The same map instance is passed to each manager in turn.
     */
    public void track(String eventType, HashMap<String, Object> jo) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.track(eventType, jo);
        }
    }

    /**
     * The identifier is forwarded unchanged to every manager.
     */
    public void setUserUniqueId(String uniqueId) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.setUserUniqueId(uniqueId);
        }
    }

    /***
     * @description 登录调用
     * loginResult 是否登录成功
     */
    public void login(boolean loginResult) {
        // Wraps the flag in a fresh AdParams and fills userId from UserData, which may be empty.
        // The guarded overload then does the forwarding.
        AdParams adParams = new AdParams();
        adParams.loginResult = loginResult;
        adParams.userId = UserData.getInstance().getUserIdOrEmpty();
        login(adParams);
    }

    /***
     * @description 注册调用
     * registerResult 是否注册成功
     */
    public void register(boolean registerResult) {
        // Built the same way as login: the result flag plus the current user id, or an empty one.
        AdParams adParams = new AdParams();
        adParams.registerResult = registerResult;
        adParams.userId = UserData.getInstance().getUserIdOrEmpty();
        register(adParams);
    }

    /***
     * @description 注册调用
     */
    public void register(AdParams adParams) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.register(adParams);
        }
    }

    /***
     * @description 支付调用
     */
    public void purchase(double payNum) {
        // Only payNum is set here. Unlike login and register, userId is not filled in.
        AdParams adParams = new AdParams();
        adParams.payNum = payNum;
        purchase(adParams);
    }

    public void purchase(AdParams adParams) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.purchase(adParams);
        }
    }

    /***
     * @description 登录调用
     */
    public void login(AdParams adParams) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.login(adParams);
        }
    }

    public void onResume() {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onResume();
        }
    }

    public void onPause() {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onPause();
        }
    }

    public void onDestroy() {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onDestroy();
        }
    }

    /**
     * Forwarded unchanged to every manager. It does not update agreePrivacy, so it has no effect
     * on which managers init picks.
     */
    public void setPrivacyStatus(int privacyStatus) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.setPrivacyStatus(privacyStatus);
        }
    }

    public void levelUp(AdParams adParams) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.levelUp(adParams);
        }
    }

    //创建角色数据上报
    public void createRole(AdParams adParams) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.createRole(adParams);
        }
    }

    //角色登录数据上报
    public void roleLogin(AdParams adParams) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.roleLogin(adParams);
        }
    }

    /**
     * Permission results are forwarded as given to each manager.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Activity-aware variant of onCreate, with the same channel guard and no privacy filtering.
     */
    public void onCreate(Activity activity) {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onCreate(activity);
        }
    }
}
