/*
 * Offers five share targets and turns every outcome into one result code. Whether WeChat and QQ
 * are installed is checked once in initView. A missing app gets the not-installed icon, and a tap
 * on it shows a toast and keeps the sheet open. A tap on an installed target dismisses the sheet
 * and passes resultCallback() to the share use case, which maps success to RESULT_SUCCESS and each
 * failure to RESULT_CANCEL or RESULT_FAIL. Cancel and the close icon report RESULT_CANCEL
 * directly. Every reported result goes through the static onShareResult, which routes it by the
 * share's source.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatShareUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.PluginManager;

/**
 * The share sheet (CommonUIWindow.ThirdShareDialog and LoginUIWindow.ThirdShareDialog): WeChat
 * friends and moments, QQ friends and zone, TapTap. The result of a share from a web page
 * (source 1) goes back to the page over the bus (H5WebShare.sendJsEvent, on success); any other
 * result reaches the game's onShareCallback: 0 shared, 1001 cancelled, 1002 failed.
 */
public class ThirdShareDialog extends BasePopupBottomDialog {

    /**
     * RESULT_SUCCESS is the only code that reaches a web page; cancel and fail on a web-page share
     * are only logged.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1001;
    public static final int RESULT_FAIL = 1002;
    /**
     * ThirdShareInfo.source of a share asked by a web page.
     */
    private static final int SOURCE_H5 = 1;

    private final Activity mActivity;
    /**
     * When null, the static onShareResult treats the share as not coming from a web page and
     * answers the game.
     */
    private final ThirdShareInfo mShareInfo;

    public ThirdShareDialog(Activity activity, ThirdShareInfo shareInfo) {
        super(activity);
        mActivity = activity;
        mShareInfo = shareInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share;
    }

    @Override
    public String getPageId() {
        return "TS";
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    @Override
    public BasePresenter initInject() {
        return null;
    }

    @Override
    public void initView() {
        final WeChatShareUseCase weChat = CacheFactory.obtainUseCase(WeChatShareUseCase.class);
        final QqShareUseCase qq = CacheFactory.obtainUseCase(QqShareUseCase.class);
        // Checked once; installing or removing WeChat or QQ while the sheet is open changes
        // neither the icons nor the click handling.
        final boolean weChatInstalled = weChat.isAppInstalled(mActivity);
        final boolean qqInstalled = qq.isAppInstalled(mActivity);
        if (!weChatInstalled) {
            ((ImageView) findViewById(R.id.iv_wx_friend)).setImageResource(R.mipmap.bc_share_icon_noinstall);
            ((ImageView) findViewById(R.id.iv_wx_zone)).setImageResource(R.mipmap.bc_share_icon_noinstall);
        }
        if (!qqInstalled) {
            ((ImageView) findViewById(R.id.iv_qq_friend)).setImageResource(R.mipmap.bc_share_icon_noinstall);
            ((ImageView) findViewById(R.id.iv_qq_zone)).setImageResource(R.mipmap.bc_share_icon_noinstall);
        }

        findViewById(R.id.ll_share_bc_ts02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When WeChat is missing, checkInstalled shows the tip and returns false, so the
                // sheet stays open and no result is reported at all.
                if (checkInstalled(weChatInstalled, ResUtils.getString(R.string.q1_wechat_not_install_tip))) {
                    dismiss();
                    // resultCallback() makes a fresh callback for each share, and each one reports
                    // against this dialog's mShareInfo.
                    weChat.doShareFriends(mActivity, mShareInfo, resultCallback());
                }
            }
        });
        findViewById(R.id.ll_share_bc_ts03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInstalled(weChatInstalled, ResUtils.getString(R.string.q1_wechat_not_install_tip))) {
                    dismiss();
                    weChat.doShareZone(mActivity, mShareInfo, resultCallback());
                }
            }
        });
        findViewById(R.id.ll_share_bc_ts04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInstalled(qqInstalled, "您尚未安装QQ")) {
                    dismiss();
                    qq.doShareFriends(mActivity, mShareInfo, resultCallback());
                }
            }
        });
        findViewById(R.id.ll_share_bc_ts05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInstalled(qqInstalled, "您尚未安装QQ")) {
                    dismiss();
                    qq.doShareZone(mActivity, mShareInfo, resultCallback());
                }
            }
        });
        findViewById(R.id.ll_share_bc_ts06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TapTap gets no install check here, and the sheet closes before the plugin is
                // asked.
                dismiss();
                // The TapTap plugin answers the share itself, through onShareResult.
                PluginManager.sharedInstance().openShare(mActivity, mShareInfo);
            }
        });
        // One listener serves both the cancel text and the close icon, so both report
        // RESULT_CANCEL with the same message.
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onShareResult(RESULT_CANCEL, "分享取消");
            }
        };
        findViewById(R.id.tv_cancel).setOnClickListener(cancel);
        findViewById(R.id.iv_share_bc_ts98).setOnClickListener(cancel);
    }

    @Override
    public void initData() {
    }

    /**
     * Returns its input unchanged; the toast on mActivity is its only side effect.
     */
    private boolean checkInstalled(boolean installed, String tip) {
        if (!installed) {
            Q1ToastUtils.showTips(mActivity, tip);
        }
        return installed;
    }

    private InnerCallback<String> resultCallback() {
        return new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // data is ignored; only msg goes along with RESULT_SUCCESS.
                onShareResult(RESULT_SUCCESS, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // QQ_CODE_CANCEL or WX_CODE_CANCEL becomes 1001 and any other code becomes 1002.
                // The platform's own code is dropped; only msg is passed on.
                onShareResult(code == QqShareUseCase.QQ_CODE_CANCEL || code == WeChatShareUseCase.WX_CODE_CANCEL ? RESULT_CANCEL : RESULT_FAIL, msg);
            }
        };
    }

    private void onShareResult(int result, String message) {
        onShareResult(mShareInfo, result, message);
    }

    /**
     * Also the TapTap plugin's answer to a share (Q1TapTapThirdSDK.openShare).
     */
    public static void onShareResult(ThirdShareInfo shareInfo, int result, String message) {
        // Every result is logged under the same tag, including results from the TapTap plugin.
        Q1LogUtils.i(Q1Object.Q1OtherObject.getTag(), "share result: " + result + ", " + message);
        // A web-page share returns here whatever the result, so it never reaches the game's
        // callback.
        if (shareInfo != null && shareInfo.getSource() == SOURCE_H5) {
            if (result == RESULT_SUCCESS) {
                // Only a success posts true on the page's share channel.
                LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).setValue(true);
            }
            return;
        }
        // For a game share every code, cancel included, is passed on through
        // Q1InnerDefaultCallback.onShareCallback.
        ThirdShareResult shareResult = new ThirdShareResult();
        shareResult.setResult(result);
        shareResult.setMessage(message);
        Q1InnerDefaultCallback.getInstance().onShareCallback(shareResult);
    }
}
