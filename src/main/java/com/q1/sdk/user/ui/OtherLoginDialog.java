/*
 * Shows a dialog that lists other ways to log in: account, phone, quick, guest, and a row of
 * third-party icons. initView binds the views and sets this dialog as the click listener. initData
 * subscribes to bus events that set which entries are visible and keep the agreement checkbox in
 * sync, then asks the presenter for config and reports that the page was shown. Each click is
 * filtered against repeats, logged, and passed to the presenter along with the current agreement
 * state. When config says only third-party login is offered, the icon row is rebuilt with larger
 * items that reuse the icon ids, so onClick handles them the same way.
 */
package com.q1.sdk.user.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.OtherLoginInitBean;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.LogoTopViewHelp;
import com.q1.sdk.user.helper.ProtocolViewHelp;
import com.q1.sdk.user.presenter.OtherLoginP;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

/**
 * 其他登录Dialog
 */
public class OtherLoginDialog extends BaseMvpDialog<OtherLoginP> implements View.OnClickListener {

    /**
     * Holds the tip row (ly_third_view) and the icon row; enlargeThirdLoginButtons searches its
     * children to find the icon row.
     */
    private LinearLayout mThirdLogin;
    private LinearLayout mLoginWay;
    private LinearLayout mGuestLoginLayout, mAccountLoginLayout, mMobileLoginLayout, mQuickLoginLayout,mThirdLayout;
    /**
     * The visibility of these icons, set from config, decides which enlarged items
     * enlargeThirdLoginButtons builds.
     */
    private ImageView mIvWx, mIvQq, mIvTap ,mIvDouYin,mIv1;
    private ProtocolViewHelp mProtocolViewHelp;

    /**
     * Builds a vertical column with a 58dp icon over a text label. Width 0 with weight 1 lets the
     * items split the row equally; with three items each gets a third of the width, less 5dp of
     * margin on each side. The given id and this listener go on the column, so a tap reaches the
     * same onClick branch as the icon it replaces.
     */
    private LinearLayout createThirdLoginItem(int iconRes, String text, int id) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int marginPx = dp2px(5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(marginPx, 0, marginPx, 0);
        layout.setLayoutParams(layoutParams);
        layout.setId(id);
        layout.setOnClickListener(this);

        ImageView iv = new ImageView(getContext());
        int sizePx = dp2px(58);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(params);
        iv.setImageResource(iconRes);
        layout.addView(iv);

        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = dp2px(5);
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(tvParams);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        return layout;
    }

    /**
     * The cast truncates toward zero. For example, 58dp at a density of 2.75 gives 159.5, which
     * becomes 159 px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    // 只有第三方登录时进行加大按钮对处理
    private void enlargeThirdLoginButtons() {
        // Hides the other login ways and the tip row, so only the third-party buttons remain on
        // screen.
        mLoginWay.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.GONE);
        // 从后往前找到第三方登录按钮的容器（跳过提示栏）
        LinearLayout btnContainer = null;
        // Scans from the last child back to the first and takes the first LinearLayout that is not
        // the tip row. If no such child exists, the method returns after only hiding the two rows.
        for (int i = mThirdLogin.getChildCount() - 1; i >= 0; i--) {
            View child = mThirdLogin.getChildAt(i);
            if (child instanceof LinearLayout && child.getId() != R.id.ly_third_view) {
                btnContainer = (LinearLayout) child;
                break;
            }
        }
        if (btnContainer == null) {
            return;
        }
        int heightPx = dp2px(110); // 适当加大

        // The cast holds because the container's parent, mThirdLogin, is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnContainer.getLayoutParams();
        params.height = heightPx;
        btnContainer.setLayoutParams(params);

        // 重新设置每个按钮的布局
        btnContainer.removeAllViews();
        // The original icons have just been removed, and items are added back in the order QQ,
        // WeChat, TapTap, Douyin, only for icons that are visible. This needs the icon visibility
        // from config to be set first, as onChanged does before calling here. The removed
        // ImageViews are still held in the mIv fields, so later visibility changes to those fields
        // do not reach the new items.
        if (mIvQq.getVisibility() == View.VISIBLE) {
            LinearLayout qqItem = createThirdLoginItem(com.q1.sdk.R.mipmap.bc_login_icon_qq_login, "QQ", R.id.iv_qq_login_bc_lo07);
            btnContainer.addView(qqItem);
        }
        if (mIvWx.getVisibility() == View.VISIBLE) {
            LinearLayout wxItem = createThirdLoginItem(com.q1.sdk.R.mipmap.bc_login_icon_wechat_login, "微信", R.id.iv_wx_login_bc_lo06);
            btnContainer.addView(wxItem);
        }
        if (mIvTap.getVisibility() == View.VISIBLE) {
            LinearLayout tapItem = createThirdLoginItem(com.q1.sdk.R.mipmap.bc_login_icon_taptap_login, "TapTap", R.id.iv_tap_login_bc_lo09);
            btnContainer.addView(tapItem);
        }
        if (mIvDouYin.getVisibility() == View.VISIBLE) {
            LinearLayout douyinItem = createThirdLoginItem(com.q1.sdk.R.mipmap.bc_login_icon_douyin_login, "抖音", R.id.iv_douyin_login_bc_lo10);
            btnContainer.addView(douyinItem);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_other_login;
    }

    @Override
    public String getPageId() {
        return "LO";
    }


    @Override
    public void initData() {
        // Both observers use this dialog as lifecycle owner, and they write to views that initView
        // binds.
        LiveDataBus.get()
                .with(BusConstant.OtherLogin.initConfigView, OtherLoginInitBean.class)
                .observe(this, new Observer<OtherLoginInitBean>() {
                    @Override
                    public void onChanged(OtherLoginInitBean otherLoginInitBean) {
                        // The tip row is shown only when the bean asks for it; isOnlyThirdLogin
                        // can hide it again below.
                        if(otherLoginInitBean.isShowThirdLoginTip()){
                            mThirdLayout.setVisibility(View.VISIBLE);
                        }else{mThirdLayout.setVisibility(View.GONE);}
                        // The bean's getters return View visibility constants, which are applied
                        // to the views unchanged.
                        mThirdLogin.setVisibility(otherLoginInitBean.getThirdLoginVisibility());
                        mAccountLoginLayout.setVisibility(otherLoginInitBean.getAccountLoginVisibility());
                        mMobileLoginLayout.setVisibility(otherLoginInitBean.getMobileLoginVisibility());
                        mGuestLoginLayout.setVisibility(otherLoginInitBean.getGuestLoginVisibility());
                        mQuickLoginLayout.setVisibility(otherLoginInitBean.getQuickLoginVisibility());
                        mIvTap.setVisibility(otherLoginInitBean.getTaptapLoginVisibility());
                        mIvQq.setVisibility(otherLoginInitBean.getQqLoginVisibility());
                        mIvWx.setVisibility(otherLoginInitBean.getWeixinLoginVisibility());
                        mIvDouYin.setVisibility(otherLoginInitBean.getDouYinLoginVisibility());

                        // 只有第三方登录时加大按钮
                        if (otherLoginInitBean.isOnlyThirdLogin()) {
                            enlargeThirdLoginButtons();
                        }

                    }
                });
        LiveDataBus.get()
                .with(BusConstant.Protocol.agreeProtocol, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isAgree) {
                        // Mirrors onto this page's checkbox the agreement state posted on the bus.
                        mProtocolViewHelp.setAgreeChecked(isAgree);
                    }
                });
        // The observers are registered first; then config is requested and the page-shown trace
        // event is sent.
        mPresenter.getConfigData("");
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.LOShowSuc.name()));
    }

    @Override
    public OtherLoginP initInject() {
        return new OtherLoginP();
    }

    @Override
    public void initView() {
        // Closes the one-key authorization activity before this dialog sets up its views.
        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
        Q1Logger.report(ReportConstants.SHOW_OTHER_LOGIN_UI, null, getTag());
        mGuestLoginLayout = findViewById(R.id.ly_guest_login_bc_lo05);
        mAccountLoginLayout = findViewById(R.id.ly_user_login_bc_lo02);
        mMobileLoginLayout = findViewById(R.id.ly_phone_login_bc_lo03);
        mQuickLoginLayout = findViewById(R.id.ly_quick_login_bc_lo04);
        mThirdLayout = findViewById(R.id.ly_third_view);

        findViewById(R.id.iv_service_bc_lo96).setOnClickListener(this);
        TextView tvVer = findViewById(R.id.tv_ver);
        tvVer.setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());
        mThirdLogin = findViewById(R.id.ly_third_login);
        mLoginWay = findViewById(R.id.ll_login_way);
        mIvWx = findViewById(R.id.iv_wx_login_bc_lo06);
        mIvQq = findViewById(R.id.iv_qq_login_bc_lo07);
        mIv1 = findViewById(R.id.iv_1);
        mIvTap = findViewById(R.id.iv_tap_login_bc_lo09);
        mIvDouYin = findViewById(R.id.iv_douyin_login_bc_lo10);
        // Both helpers take this dialog and the page id. The logo header hides the back button,
        // shows the logo only if config allows it, and reports closing with the given event.
        mProtocolViewHelp = new ProtocolViewHelp(this, getPageId());
        LogoTopViewHelp.Builder builder = new LogoTopViewHelp.Builder(this, getPageId())
                .setShowBack(false)
                .setShowLogo(CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLogoDisplay())
                .setReportClickClose(ReportConstants.OTHER_CLICK_CLOSE);
        builder.build();
        mGuestLoginLayout.setOnClickListener(this);
        mAccountLoginLayout.setOnClickListener(this);
        mMobileLoginLayout.setOnClickListener(this);
        mQuickLoginLayout.setOnClickListener(this);
        mIvTap.setOnClickListener(this);
        mIvWx.setOnClickListener(this);
        mIvQq.setOnClickListener(this);
        mIvDouYin.setOnClickListener(this);
        // The customer-service button may be hidden here even though its click listener was set
        // above.
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_lo96));
        LoginHelper.setUUIDAndDomain((TextView) findViewById(R.id.q1_android_id));

    }

    @Override
    public void onClick(View v) {
        // A repeated tap rejected by the anti-shake check is dropped before it is logged or acted
        // on.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ly_user_login_bc_lo02) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_ACCOUNT_LOGIN, null, getTag());
            // Account login and quick login (below) call the same presenter method with mode 2 and
            // 1. Like the other presenter calls, it receives the agreement flag instead of being
            // blocked here.
            mPresenter.doAccountPwdLogin(mProtocolViewHelp.isAgreeChecked(), 2);

        } else if (i == R.id.ly_phone_login_bc_lo03) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_PHONE_LOGIN, null, getTag());
            // Phone login is the only branch that checks agreement in this dialog. If the box is
            // unchecked and config requires the policy UI, the agree dialog opens with type
            // OTHER_PHONE and empty strings. Otherwise the phone login dialog opens directly.
            if (!mProtocolViewHelp.isAgreeChecked() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
                UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog, new LoginPageInfo(LoginPageInfo.LoginType.OTHER_PHONE, "", ""));
            } else {
                UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
            }
        } else if (i == R.id.ly_quick_login_bc_lo04) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_QUICK_LOGIN, null, getTag());
            mPresenter.doAccountPwdLogin(mProtocolViewHelp.isAgreeChecked(), 1);
        } else if (i == R.id.ly_guest_login_bc_lo05) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_VISITOR_LOGIN, null, getTag());
            mPresenter.doGuestLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (i == R.id.iv_wx_login_bc_lo06) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_WX_LOGIN, null, getTag());
            mPresenter.doWxLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (i == R.id.iv_qq_login_bc_lo07) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_QQ_LOGIN, null, getTag());
            mPresenter.doQqLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (i == R.id.iv_tap_login_bc_lo09) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_TAP_LOGIN, null, getTag());
            mPresenter.doTapLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (i == R.id.iv_douyin_login_bc_lo10) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_DOUYIN_LOGIN, null, getTag());
            mPresenter.doDouYinLogin(mProtocolViewHelp.isAgreeChecked());
        } else if (i == R.id.iv_service_bc_lo96) {
            // Reports the feedback click with type 0, then opens the feedback center. The
            // agreement state is not checked here.
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put(ReportConstants.TYPE, 0);
            Q1Logger.report("click_service_feedback", objectHashMap, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    @Override
    public void show() {
        // Records that the login came through the other-ways page before super.show(), so the
        // value is already set when the dialog appears.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginWayEnum.OTHER_WAY_LOGIN);
        super.show();
    }
}
