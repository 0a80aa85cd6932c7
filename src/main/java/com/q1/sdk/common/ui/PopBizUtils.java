package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.GamePopWindowHelper;

/**
 * The regulatory pops over the game's screen (GamePopWindowHelper): the age rating of the app
 * settings (ageAppropriate 8, 12 or 16, 0 for none) in its corner, the privacy and account
 * deletion entries the game asks for (Q1PlatformSDK.showRegulatoryView), the anti-fraud notice
 * (antiFraudPropaganda 1), and the description pop of an authentication item. Main thread only.
 */
public class PopBizUtils {

    private static final String POP_AGE = "age";
    private static final String POP_LOGOFF = "logoff";
    private static final String POP_PRIVACY = "privacy";
    private static final String POP_ANTI_SPOOFING = "antiSpoofing";

    private static Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    private static ConfigEntity config() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
    }

    /**
     * The age rating; a tap opens its description page (ageAppropriateUrl).
     */
    public static void showAge() {
        ConfigEntity config = config();
        int icon = getAgeIcon(config.getAgeAppropriate());
        if (icon == 0) {
            Q1LogUtils.d(getTag(), "showAge: no age rating (" + config.getAgeAppropriate() + ")");
            return;
        }
        final String url = config.getAgeAppropriateUrl();
        GamePopWindowHelper.getInstance().show(POP_AGE, config.getAgeAppropriatePosition(), icon, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(url)) {
                            WebHelper.openLink(url, true);
                        }
                    }
                });
    }

    public static void hideAge() {
        GamePopWindowHelper.getInstance().hide(POP_AGE);
    }

    /**
     * The account deletion entry; a tap opens the deletion page (SHOW_LOGOFF_PAGE).
     */
    public static void showLogoff() {
        GamePopWindowHelper.getInstance().show(POP_LOGOFF, GamePopWindowHelper.POSITION_TOP_RIGHT, 0,
                ResUtils.getString("q1_pop_logoff"), regulatoryClick(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE));
    }

    public static void hideLogoff() {
        GamePopWindowHelper.getInstance().hide(POP_LOGOFF);
    }

    /**
     * The privacy entry; a tap opens the agreements (SHOW_AGREEMENT_PAGE).
     */
    public static void showPrivacy() {
        GamePopWindowHelper.getInstance().show(POP_PRIVACY, GamePopWindowHelper.POSITION_TOP_LEFT, 0,
                ResUtils.getString(R.string.q1_privacy_policy), regulatoryClick(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE));
    }

    public static void hidePrivacy() {
        GamePopWindowHelper.getInstance().hide(POP_PRIVACY);
    }

    /**
     * The anti-fraud notice when the app settings ask for it; a tap shows the anti-fraud QR code
     * and closes the notice.
     */
    public static void showAntiSpoofing() {
        if (config().getAntiFraudPropaganda() != 1) {
            return;
        }
        GamePopWindowHelper.getInstance().show(POP_ANTI_SPOOFING, GamePopWindowHelper.POSITION_BOTTOM_RIGHT,
                R.mipmap.fzp_icon, ResUtils.getString(R.string.q1_fzp), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GamePopWindowHelper.getInstance().hide(POP_ANTI_SPOOFING);
                        new QrCodeDialog().show();
                    }
                });
    }

    /**
     * The user center is open: the pops step aside.
     */
    public static void showUserCenterState() {
        GamePopWindowHelper.getInstance().hideAll();
    }

    /**
     * The user center is closed: the pops come back.
     */
    public static void hideUserCenterState() {
        GamePopWindowHelper.getInstance().restore();
    }

    public static void showAuthPop(View anchor, String desc) {
        GamePopWindowHelper.getInstance().showAuthPop(anchor, desc);
    }

    public static void closeAuthPop() {
        GamePopWindowHelper.getInstance().closeAuthPop();
    }

    private static int getAgeIcon(int age) {
        switch (age) {
            case 8:
                return R.mipmap.icon_eight;
            case 12:
                return R.mipmap.icon_twelve;
            case 16:
                return R.mipmap.icon_sixteen;
            default:
                return 0;
        }
    }

    private static View.OnClickListener regulatoryClick(final Q1PlatformEnum.RegulatoryType type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class)
                        .setValue(type);
            }
        };
    }
}
