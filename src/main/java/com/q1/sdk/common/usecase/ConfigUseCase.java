package com.q1.sdk.common.usecase;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers questions about the app settings fetched at init (ConfigEntity, see
 * ConfigRepository.getInitConfigEntity: before a fetch it holds the defaults). A switch is on
 * when its value is 1 unless noted. Settings without a field of their own are read from the
 * extKeys JSON object (getExtConfig).
 */
public class ConfigUseCase implements IUseCase {
    private static final String EXT_SET_PASSWORD_HINT = "setPasswordHint";
    private static final String EXT_CUSTOM_KEYBOARD_ANDROID = "openCustomKeyboardAndroid";

    /**
     * The VIP state of the logged-in user, set after the user centre fetched it.
     */
    private volatile VipEntity.ResultBean mVipResultBean;

    private ConfigEntity config() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * True once init fetched the app settings successfully in this process.
     */
    public boolean checkInited() {
        ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
        boolean inited = repository.isGetConfigFinish() && repository.getConfigSuc();
        if (!inited) {
            Q1LogUtils.w(getTag(), "SDK未初始化完成，请先调用init并等待onInit回调");
        }
        return inited;
    }

    // ---------------------------------------------------------------- texts and links

    public String getCompany() {
        return config().getCompany();
    }

    /**
     * The drawable shown as the company logo (float ball): the app's own icon; 0 without a
     * context.
     */
    public int getCompanyLogo() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        return context == null ? 0 : context.getApplicationInfo().icon;
    }

    public String getExtKeys() {
        return config().getExtKeys();
    }

    /**
     * The value of key in the extKeys JSON object, null when absent or when extKeys is not JSON.
     */
    public String getExtConfig(String key) {
        String extKeys = config().getExtKeys();
        if (TextUtils.isEmpty(extKeys) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(extKeys);
            return jsonObject.has(key) ? jsonObject.optString(key) : null;
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "extKeys is not json: " + extKeys);
            return null;
        }
    }

    private int getExtConfigInt(String key) {
        String value = getExtConfig(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLoginImagePath() {
        return config().getImagesPath();
    }

    public String getUserProtocal() {
        return config().getProtocalUrl();
    }

    public String getPrivacyPolicy() {
        return config().getPrivacyPolicyprotocalUrl();
    }

    public String getPrivacyChildren() {
        return config().getChildPolicyprotocalUrl();
    }

    public String getPersonInfoList() {
        return config().getPersonInfoList();
    }

    public String getPersonInfoListShare() {
        return config().getPersonInfoListShare();
    }

    public String getRealNameContent() {
        return config().getRealNameContent();
    }

    public String getRealNameContentRichText() {
        return config().getRealNameContentRichText();
    }

    public String getCustomerServiceContact() {
        return config().getCustomerServiceContact();
    }

    public String getCustomerServicePath() {
        return config().getCustomerServicePath();
    }

    public String getDestroyAccountPath() {
        return config().getDestroyAccountPath();
    }

    /**
     * The app id as a query parameter, appended to the customer service link.
     */
    public String setAppId() {
        return "&appid=" + CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
    }

    // ---------------------------------------------------------------- game buttons

    public boolean showGameAgreementBtn() {
        return config().getAgreementBtnShow() == 1;
    }

    public boolean showGameLogoutBtn() {
        return config().getLogoutBtnShow() == 1;
    }

    // ---------------------------------------------------------------- login screens

    public int getLoginMainPage() {
        return config().getLoginMainPage();
    }

    public boolean showLoginClose() {
        return config().getLoginPageCanBeClose() == 1;
    }

    /**
     * logoDisplay 1 shows the logo; the default 2 hides it.
     */
    public boolean needShowLogoDisplay() {
        return config().getLogoDisplay() == 1;
    }

    /**
     * The login screens make the player tick the privacy agreement.
     */
    public boolean needShowLoginUiPolicy() {
        return config().getPolicyAgreementStatus() == 1;
    }

    public boolean needShowPrivacyPolicy() {
        return config().getIsPrivacyPolicy() == 1;
    }

    public boolean needShowChildPolicy() {
        return config().getIsChildPrivacyPolicy() == 1;
    }

    public boolean needShowQuickSwitchOpen() {
        return config().getLoginQuickSwitchOpen() == 1;
    }

    public boolean needShowRegistration() {
        return config().getIsCustomerRegister() == 1;
    }

    /**
     * fillRandomPassword 1 fills a random account and password on the account screen.
     */
    public boolean needFillRandomPassword() {
        return config().getFillRandomPassword() == 1;
    }

    /**
     * fillRandomPassword 2 registers the random account without showing a screen.
     */
    public boolean needFillRandomNoUi() {
        return config().getFillRandomPassword() == 2;
    }

    public boolean isOpenSlidingVerify() {
        return config().getSwipeVerify() == 1;
    }

    public boolean isOpenCustomKeyboardAndroid() {
        return getExtConfigInt(EXT_CUSTOM_KEYBOARD_ANDROID) == 1;
    }

    /**
     * The simulator rules (see EmulatorHelper): true when this Android version is listed in
     * simulatorLoginVersion (comma separated), so it may not log in.
     */
    public boolean unNeedOsVersionLogin() {
        return containsOsVersion(config().getSimulatorLoginVersion());
    }

    public boolean unNeedOSVersionRegister() {
        return containsOsVersion(config().getSimulatorRegisterVersion());
    }

    private static boolean containsOsVersion(String versions) {
        if (TextUtils.isEmpty(versions)) {
            return false;
        }
        for (String version : versions.split(",")) {
            if (version.trim().equals(Build.VERSION.RELEASE)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- after login

    public boolean needShowAddiction() {
        return config().getPreventionAddiction() == 1;
    }

    public boolean needVisitorHint() {
        return config().getIsVisitorRegisterUpdate() == 1;
    }

    /**
     * cusRegisterBindMoblie: 1 ask to bind a phone, 2 (default) never, 3 binding is required.
     */
    public int getCusRegisterBindMoblie() {
        return config().getCusRegisterBindMoblie();
    }

    public int getBindMobileState() {
        return config().getCusRegisterBindMoblie();
    }

    public boolean needBindMobile() {
        int state = config().getCusRegisterBindMoblie();
        return state == 1 || state == 3;
    }

    /**
     * The login count from which the bind-phone dialog is shown.
     */
    public int getMobileBindPopUp() {
        return config().getMobileBindPopUp();
    }

    /**
     * 1 never asks to set a password; 3 asks without a "later" button.
     */
    public int getSetPasswordHint() {
        return getExtConfigInt(EXT_SET_PASSWORD_HINT);
    }

    /**
     * realName: 0 no real-name check, 1 optional, 2 (default) required, 3 required when a role
     * logs in.
     */
    public boolean needAuth() {
        return config().getRealName() != 0;
    }

    public boolean shouldForceAuth() {
        return config().getRealName() == 2;
    }

    public boolean needAuthGameLogin() {
        return config().getRealName() == 3;
    }

    /**
     * Reminds a player whose real-name check failed, while playing.
     */
    public boolean needAuthRealTime() {
        return config().getRealNameFailPrompt() == 1;
    }

    /**
     * The rewards for passing the real-name check (rewardSchemes, a JSON array); empty when none.
     */
    public List<AuthEntity.AuthBean> getAuthList() {
        String rewardSchemes = config().getRewardSchemes();
        if (TextUtils.isEmpty(rewardSchemes)) {
            return new ArrayList<>();
        }
        try {
            List<AuthEntity.AuthBean> list = new Gson().fromJson(rewardSchemes,
                    new TypeToken<List<AuthEntity.AuthBean>>() {
                    }.getType());
            return list == null ? new ArrayList<AuthEntity.AuthBean>() : list;
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "rewardSchemes is not a list: " + rewardSchemes);
            return new ArrayList<>();
        }
    }

    // ---------------------------------------------------------------- pay

    /**
     * visitorPay: 1 visitors may pay, 2 they are asked to upgrade and may pay, 3 they must
     * upgrade.
     */
    public int getVisitorPay() {
        return config().getVisitorPay();
    }

    /**
     * payAuthenticate: 1 no real-name check before paying; other values check, 3 without the
     * option to pay directly.
     */
    public int getPayAuthenticate() {
        return config().getPayAuthenticate();
    }

    public List<PayEntity> getPayShow() {
        List<PayEntity> payShow = config().getPayShow();
        return payShow == null ? new ArrayList<PayEntity>() : payShow;
    }

    // ---------------------------------------------------------------- float ball

    public String getFloatBtnH5Url() {
        return config().getFloatBtnH5Url();
    }

    public int getFloatBtnPercentage() {
        return config().getFloatBtnPercentage();
    }

    public String getFloatBtnSchemeId() {
        return config().getFloatBtnSchemeId();
    }

    /**
     * floatBtnFlag is a bit set: 1 the H5 page, 2 the native user centre.
     */
    public boolean isFloatBtnH5() {
        return (config().getFloatBtnFlag() & 1) != 0;
    }

    public boolean isFloatBtnNative() {
        return (config().getFloatBtnFlag() & 2) != 0;
    }

    // ---------------------------------------------------------------- VIP

    public boolean vipIsOpen() {
        return config().getVipIsOpen() == 1;
    }

    public void setVipResultBean(VipEntity.ResultBean resultBean) {
        mVipResultBean = resultBean;
    }

    public String vipSDKShowText() {
        VipEntity.ResultBean bean = mVipResultBean;
        return bean == null ? null : bean.getVipSDKShowText();
    }

    public boolean vipIsPreShow() {
        VipEntity.ResultBean bean = mVipResultBean;
        return bean != null && bean.getVipIsPreShow() == 1;
    }

    public boolean vipReached() {
        VipEntity.ResultBean bean = mVipResultBean;
        return bean != null && bean.isReached();
    }

    public int vipDiffAmount() {
        VipEntity.ResultBean bean = mVipResultBean;
        return bean == null ? 0 : bean.getDiffAmount();
    }

    /**
     * Contact type 1: the contact info is a QR code image URL; otherwise it is text.
     */
    public boolean vipIsCode() {
        VipEntity.ResultBean bean = mVipResultBean;
        return bean != null && bean.getVipContactType() == 1;
    }

    public String vipContactInfo() {
        VipEntity.ResultBean bean = mVipResultBean;
        return bean == null ? null : bean.getVipContactInfo();
    }
}
