/*
 * Shows the third-party login page, where the user picks WeChat, QQ, TapTap or Douyin login or
 * opens the feedback center. initView finds the four login tiles and the service button, builds
 * the top bar and the agreement checkbox helper, and sets the click listeners. initData subscribes
 * to two LiveDataBus channels: a ThirdLoginInitBean sets each tile's visibility, and a Boolean
 * sets the checkbox, so both observers rely on the views initView assigned. Each tile click passes
 * the current checkbox state to the matching ThirdLoginP login method, and show() records
 * third-party login as the current login type before the dialog appears.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.ThirdLoginInitBean;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.LogoTopViewHelp;
import com.q1.sdk.user.helper.ProtocolViewHelp;
import com.q1.sdk.user.presenter.ThirdLoginP;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

/**
 * 第三方登录
 */

public class ThirdLoginDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Clickable WeChat tile; like the other three tiles, its visibility is set only from the
     * ThirdLoginInitBean pushed on the bus.
     */
    private RelativeLayout mIvWxLogin;

    private RelativeLayout mIvQqLogin;
    private RelativeLayout mIvTapLogin;

    private RelativeLayout mIvDouYinLogin;

    /**
     * Owns the agreement checkbox; onClick reads its state for every login, and the agreeProtocol
     * channel sets it from outside.
     */
    private ProtocolViewHelp mProtocolViewHelp;


    @Override
    public String getPageId() {
        // "LT" is this page's id, passed to the top bar and protocol helpers.
        return "LT";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_third_login;
    }

    @Override
    public void initData() {
        // Each bean sets all four tiles at once, using the visibility values it carries.
        LiveDataBus.get()
                .with(BusConstant.ThirdLogin.initConfigView, ThirdLoginInitBean.class)
                .observe(this, new Observer<ThirdLoginInitBean>() {
                    @Override
                    public void onChanged(ThirdLoginInitBean bean) {
                        mIvQqLogin.setVisibility(bean.getQqLoginVisibility());
                        mIvWxLogin.setVisibility(bean.getWeixinLoginVisibility());
                        mIvTapLogin.setVisibility(bean.getTapLoginVisibility());
                        mIvDouYinLogin.setVisibility(bean.getDouYinLoginVisibility());
                    }
                });
        ((ThirdLoginP) mPresenter).getConfigData("");

        //是否勾选协议
        LiveDataBus.get()
                .with(BusConstant.Protocol.agreeProtocol, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean agree) {
                        mProtocolViewHelp.setAgreeChecked(agree);
                    }
                });
        ((ThirdLoginP) mPresenter).getConfigData("");

        // Trace report that the third-login page was shown, sent once per initData call.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.LTShowSuc.name()));
    }


    @Override
    public ThirdLoginP initInject() {
        return new ThirdLoginP();
    }

    @Override
    public void initView() {
        // Closes the one-key auth activity before the page is set up, then reports that the page
        // was displayed.
        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
        Q1Logger.report(ReportConstants.SHOW_THIRD_LOGIN_UI, null, getTag());

        mIvWxLogin = findViewById(R.id.iv_wx_login_bc_lt02);
        mIvQqLogin = findViewById(R.id.iv_qq_login_bc_lt03);
        mIvTapLogin = findViewById(R.id.iv_tap_login_bc_lt05);
        mIvDouYinLogin = findViewById(R.id.iv_douyin_login_bc_lt06);
        findViewById(R.id.iv_service_bc_lt96).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_ver)).setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());
        // Back arrow and logo are exclusive: isShowBack() is evaluated twice, and the arrow shows
        // when any login way is enabled, otherwise the logo.
        new LogoTopViewHelp.Builder(this, getPageId())
                .setShowLogo(!isShowBack())
                .setShowBack(isShowBack())
                .setReportClickBack(ReportConstants.THIRD_CLICK_BACK)
                .setReportClickClose(ReportConstants.THIRD_CLICK_CLOSE)
                .build();
        // Must exist before the tile listeners below are attached, because onClick reads its
        // checked state.
        mProtocolViewHelp = new ProtocolViewHelp(this, getPageId());
        mIvWxLogin.setOnClickListener(this);
        mIvQqLogin.setOnClickListener(this);
        mIvTapLogin.setOnClickListener(this);
        mIvDouYinLogin.setOnClickListener(this);
        // May hide the customer-service button, which already got its click listener above.
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_lt96));
    }

    /**
     * 是否需要显示返回按钮（存在其他登录方式时显示）
     */
    private boolean isShowBack() {
        // Reads eight login-way switches plus whether one-key login is available and ORs all nine.
        // For example, only needQqLogin true gives true, while all false gives false.
        LoginConfigUseCase loginConfigUseCase = CacheFactory.obtainUseCase(LoginConfigUseCase.class);
        boolean needMobileLogin = loginConfigUseCase.needMobileLogin();
        boolean needQuickLogin = loginConfigUseCase.needQuickLogin();
        boolean needVisitorLogin = loginConfigUseCase.needVisitorLogin();
        boolean needAccountLogin = loginConfigUseCase.needAccountLogin();
        boolean needQqLogin = loginConfigUseCase.needQqLogin();
        boolean needWxLogin = loginConfigUseCase.needWxLogin();
        boolean needTapLogin = loginConfigUseCase.needTapLogin();
        boolean needDouYinLogin = loginConfigUseCase.needDouYinLogin();
        boolean isCorrect = CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin();
        boolean isShowBack = needMobileLogin
                || needQuickLogin || needVisitorLogin
                || needAccountLogin
                || needQqLogin
                || needWxLogin
                || needTapLogin
                || needDouYinLogin
                || isCorrect;
        // Logs every flag so the back-button decision can be traced in the log.
        Q1LogUtils
                .i(Q1Tag.Q1_LOGIN,
                        "needMobileLogin:" + needMobileLogin + "," + "needQuickLogin:" + needQuickLogin
                                + "," + "needVisitorLogin:" + needVisitorLogin
                                + "," + "needAccountLogin:" + needAccountLogin
                                + "," + "isShanyanEnableLogin：" + isCorrect
                                + "," + "needQqLogin：" + needQqLogin
                                + "," + "needWxLogin：" + needWxLogin
                                + "," + "needTapLogin：" + needTapLogin
                                + "," + "needDouYinLogin：" + needDouYinLogin);
        return isShowBack;
    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeated clicks on a view before any report or login call is made.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Each branch reports the click, then hands the current agreement state to that platform's
        // login method on the presenter.
        if (v.getId() == R.id.iv_wx_login_bc_lt02) {
            //微信点击上报
            Q1Logger.report(ReportConstants.THIRD_CLICK_WX_LOGIN, null, getTag());
            ((ThirdLoginP) mPresenter).doWxLogin(mProtocolViewHelp.isAgreeChecked());

        } else if (v.getId() == R.id.iv_qq_login_bc_lt03) {
            //QQ点击上报
            Q1Logger.report(ReportConstants.THIRD_CLICK_QQ_LOGIN, null, getTag());
            ((ThirdLoginP) mPresenter).doQqLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (v.getId() == R.id.iv_tap_login_bc_lt05) {
            //taptap点击上报
            Q1Logger.report(ReportConstants.THIRD_CLICK_TAP_LOGIN, null, getTag());
            ((ThirdLoginP) mPresenter).doTapLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (v.getId() == R.id.iv_douyin_login_bc_lt06) {
            //抖音点击上报
            Q1Logger.report(ReportConstants.THIRD_CLICK_TAP_LOGIN, null, getTag());
            ((ThirdLoginP) mPresenter).doDouYinLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (v.getId() == R.id.iv_service_bc_lt96) {

            // The feedback click report carries TYPE 2 in its parameters before the feedback
            // center opens.
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.TYPE, 2);
            Q1Logger.report("click_service_feedback", map, getTag());

            //反馈中心
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }

    }

    @Override
    public void show() {
        // Set before super.show() so that reports fired while the page is showing count as
        // third-party login.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginWayEnum.THIRD_LOGIN);
        super.show();
    }

}
