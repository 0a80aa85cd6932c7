package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat from the SDK through the WeChat open SDK, with the game's WeChat app id (the
 * manifest meta-data Q1MetaUtils.getWxAppId reads).
 */
public class WeChatOpenCommunityUseCase implements IUseCase {

    /**
     * Whether WeChat is installed. Without an app id only the package is looked for.
     */
    public boolean isAppInstalled() {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        String appId = Q1MetaUtils.getWxAppId();
        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "wx appId is empty");
            return Q1Utils.supportWechat(activity);
        }
        return WXAPIFactory.createWXAPI(activity, appId).isWXAppInstalled();
    }

    /**
     * Launches the WeChat mini game: its id, its type (0 release, 1 test, 2 preview) and its query
     * ("key=value&..."), which a mini game receives as the path "?query".
     */
    public void openWxMiniGame(MiniInfo miniInfo) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        String appId = Q1MetaUtils.getWxAppId();
        if (TextUtils.isEmpty(appId)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl 微信appId未配置");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        if (!api.isWXAppInstalled()) {
            Q1ToastUtils.showTips(activity, "您尚未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniInfo.getProgramId();
        req.miniprogramType = miniInfo.getMiniProgramType();
        if (!TextUtils.isEmpty(miniInfo.getQueryParam())) {
            req.path = "?" + miniInfo.getQueryParam();
        }
        boolean sent = api.sendReq(req);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWxMiniGame programId:" + miniInfo.getProgramId() + ", sent:" + sent);
    }
}
