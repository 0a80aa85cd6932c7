/*
 * Adapts the shared ad-manager contract to the GDTAction reporting library, turning SDK events
 * into library calls. initPlatform must succeed before the other event methods can report
 * anything: it checks that the library classes exist, reads the action-set id and secret from
 * manifest metadata, and then runs init followed by start. Login, register, purchase, role, level
 * and resume events each map to one library call. Failures are routed to the shared exception
 * listener instead of being thrown. initChannelPlatform separately reads the package channel and
 * caches it in AdInfoRepository.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";

    @Override
    public String adSDKId() {
        // Same manifest value that initPlatform requires to be non-empty before it initialises the
        // library.
        return Q1MetaUtils.getTencentUserActionSetId();
    }

    @Override
    public String adName() {
        // Returns the configured app secret, the second credential that initPlatform checks.
        return Q1MetaUtils.getTencentAppSecret();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_GDT;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_GDT;
    }

    @Override
    public AdInitResultEntity initPlatform(Application application, boolean thirdInit) {

        AdInitResultEntity adInitResultEntity;

        //如果不需要第三方平台初始化，则返回对应初始化失败的报告封装
        String mTencentUserActionSetId = Q1MetaUtils.getTencentUserActionSetId();
        String mTencentAppSecret = Q1MetaUtils.getTencentAppSecret();

        try {
            // Probing by name lets a build without the library fail here. A ClassNotFoundException
            // or a NoClassDefFoundError lands in the catch below, which is why it also catches
            // Error.
            Class.forName("com.qq.gdt.action.GDTAction");
            Class.forName("com.qq.gdt.action.PrivateController");

            String mInitMessage;

            // The id is checked before the secret, so if both are missing only the id is reported.
            if (TextUtils.isEmpty(mTencentUserActionSetId)) {
                String mMessage = "未在AndroidManifest配置 Q1_TENCENT_SET_ID";
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, mMessage, false);
            }

            if (TextUtils.isEmpty(mTencentAppSecret)) {
                String mMessage = "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET";
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, mMessage, false);
            }

            // When thirdInit is false, the result is a failure even though both credentials are
            // present. The library is never initialised in that case.
            if (!thirdInit) {
                mInitMessage = "[广点通 SDK不需要初始化]";
                Q1LogUtils.d(Q1Tag.Q1_AD, mInitMessage);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, mInitMessage, false);
            } else {
                // 广点通初始化
                GDTAction.init(application, mTencentUserActionSetId, mTencentAppSecret);
                // start is called only after init has received the application and both
                // credentials.
                GDTAction.start();
                mInitMessage = "广点通SDK初始化成功";
                Q1LogUtils.d(Q1Tag.Q1_AD, mInitMessage);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_SUC, mInitMessage, true);
            }

        } catch (Exception | Error e) {
            String mString = "广点通SDK没有集成, " + e.getMessage();
            Q1LogUtils.d(Q1Tag.Q1_AD, mString);

            // Reached when a class probe fails or init or start throws. The message carries the
            // exception text after the fixed prefix.
            adInitResultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, mString, false);
        }

        return adInitResultEntity;
    }

    @Override
    public void setPrivacyStatusPlatform(int privacyStatus) {
        // Only status 1 installs a controller that allows phone-state access. Any other value
        // leaves the library's current controller unchanged.
        if (privacyStatus == 1) {
            GDTAction.setPrivateController(new PrivateController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }
            });
        }
    }

    @Override
    public void loginPlatform(AdParams adParams) {

        try {
            // Reports the login under the fixed method name "sdkLogin", with loginResult as the
            // success flag.
            ActionUtils.onLogin("sdkLogin", adParams.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "ActionUtils.onLogin(): " + e.toString());
        }

    }

    @Override
    public void roleLoginPlatform(AdParams adParams) {

    }

    @Override
    public void registerPlatform(AdParams adParams) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isSuccess", adParams.registerResult);
            // Only JSONException is caught here, so an exception thrown from logAction itself
            // propagates to the caller.
            GDTAction.logAction("REGISTER", jsonObject);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(register): " + e.toString());
        }
    }

    @Override
    public void purchasePlatform(AdParams adParams, double randomPurchase) {
        // Only randomPurchase is reported below; adParams.payNum appears just in this log line.
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + randomPurchase);

        try {
            JSONObject jsonObject = new JSONObject();
            // The reported value is randomPurchase scaled by 100 and stored as a double, so 6.0
            // becomes 600.0.
            jsonObject.put("value", 100 * randomPurchase);
            GDTAction.logAction("PURCHASE", jsonObject);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(purchase): " + e.toString());
        }
    }

    @Override
    public void setUserUniqueIdPlatform(String adPlatformUserId) {
        try {
            // The id is passed through unchanged; any exception is reported rather than rethrown.
            GDTAction.setUserUniqueId(adPlatformUserId);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.setUserUniqueId(): " + e.toString());
        }
    }

    @Override
    public void createRolePlatform(AdParams adParams) {
        try {
            ActionUtils.onCreateRole(adParams.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "ActionUtils.onCreateRole(): " + e.toString());
        }
    }

    @Override
    public void levelUpPlatform(AdParams adParams) {
        try {
            // Sends the level field as held in AdParams.
            ActionUtils.onUpdateLevel(adParams.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "ActionUtils.onUpdateLevel(): " + e.toString());
        }
    }

    @Override
    public void onResumePlatform() {

    }

    @Override
    public void onResumeMore() {
        try {
            // Runs on each call with no deduplication, so repeated resumes log repeated START_APP
            // actions.
            GDTAction.logAction("START_APP");
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(onResume): " + e.toString());
        }
    }

    @Override
    public String getADInitStateKey() {
        // Fixed key that identifies this platform's init state, kept separate from other ad
        // platforms' keys.
        return "q1_ad_tencent_init_reporter";
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        String mInitMessage;

        AdInitResultEntity adInitResultEntity;

        try {
            // Probes for the channel reader so that a missing class raises ClassNotFoundException,
            // caught below.
            Class.forName("com.tencent.vasdolly.helper.ChannelReaderUtil");

            String channel = ChannelReaderUtil.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "tencent gdt ChannelId ,radid-->" + channel);

            // The channel string is stored as the radid, and rsid is cleared to an empty string.
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channel, "");

            mInitMessage = "广点通SDK广告子包初始化成功";
            adInitResultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC, mInitMessage);

        } catch (Exception e) {
            // Only Exception is caught here, so the failure message is built without the exception
            // text, which goes only to the warning log.
            adInitResultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL, "广点通SDK广告子包初始化失败，广点通SDK子包没有集成");
            Q1LogUtils.w(Q1Tag.Q1_AD, "tencent gdt ChannelId fail. exception msg:" + e.toString());
        }

        return adInitResultEntity;
    }
}
