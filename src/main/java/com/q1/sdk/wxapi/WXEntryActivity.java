/*
 * Receives WeChat's callbacks. onCreate and onNewIntent both pass their intent to handle, which
 * builds an IWXAPI with the manifest's WeChat app id. That API then calls back onReq or onResp on
 * this activity. Every path either finishes the activity or hands it over on the bus.
 */
package com.q1.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.usecase.WeChatShareUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers the app here. A login answer is posted on the bus with this activity, where
 * WeChatAuthUseCase reads the intent and finishes the activity; a share answer goes to
 * WeChatShareUseCase.onResp. Anything else only closes the activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets whoever later calls getIntent see this answer rather
        // than the one that first started the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appId = Q1MetaUtils.getWxAppId();
        // Without an app id no API can be built, so the activity closes without handling anything.
        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "WXEntryActivity wx appId is empty");
            finish();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        // handleIntent returns false for intents WeChat did not send. Nothing else will close the
        // activity in that case, so it finishes here.
        if (!api.handleIntent(intent, this)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "WXEntryActivity intent not from wx");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not served; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "WXEntryActivity onResp type:" + baseResp.getType() + ", errCode:" + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Returns without calling finish, so this activity stays open until the bus receiver
            // closes it.
            LiveDataBus.get().with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class).postValue(this);
            return;
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The share result is passed on first, then the activity is finished below.
            CacheFactory.obtainUseCase(WeChatShareUseCase.class).onResp(baseResp);
        }
        finish();
    }
}
