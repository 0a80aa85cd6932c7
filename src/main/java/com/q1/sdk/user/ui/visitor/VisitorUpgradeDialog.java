/*
 * Upgrades a visitor account by one of two routes: binding a phone number with a captcha, or
 * registering a personal account name with a password. initView wires the views and calls
 * setSelected with the presenter's configured page. setSelected records tabType and shows one of
 * the two pages, and the tab headers call it again with 1 or 2. initData subscribes to three
 * LiveDataBus channels that fill the account and password fields or toggle how the password is
 * displayed. Click handlers first send a Q1Logger report, then pass the raw input and the
 * strategy's isUserCenter flag to the presenter.
 */
package com.q1.sdk.user.ui.visitor;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.R;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.VisitorUpgradeP;
import com.q1.sdk.user.ui.visitor.strategy.VisitorStrategySign;
import com.q1.sdk.user.ui.weight.CaptchaEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

/**
 * 游客升级（绑定手机号 或 个性账号）
 */
public class VisitorUpgradeDialog extends BaseMvpDialog<VisitorUpgradeP> implements
        View.OnClickListener {
    /**
     * Holds the last value passed to setSelected, not the page actually shown. If 2 is requested
     * while registration is hidden, the bind-phone page appears but tabType stays 2, so the
     * user-name focus check still runs.
     */
    private int tabType = 0;

    /**
     * The jump enum is stored in the ManagerStateHelper singleton rather than in this dialog, so
     * other code reads it from there.
     */
    public VisitorUpgradeDialog(VisitorJumpEnum vje) {
        ManagerStateHelper.getInstance().setVisitorJumpEnum(vje);
        mVisitorStrategy = new VisitorStrategySign();
    }

    private LinearLayout mPersonalityLl;
    private TextView mBindPhoneTv, mPersonalityTv;
    private RelativeLayout mBindPhonePageRl, mPersonalityPageRl;
    private View mBindPhoneView, mPersonalityView;//绑定手机页&个性账号
    private LineEditText mPhoneEdit;//绑定手机
    private CaptchaEditText mCaptchaEditText;
    private LineEditText mEditUserName;//个性账号
    private PasswordEditText mEditPassword;//个性账号密码

    /**
     * Supplies the text and behaviour of the "next time" view, the action doUpgradeNextTime
     * performs, and the isUserCenter flag passed with every register or bind request.
     */
    private final VisitorStrategySign mVisitorStrategy;//功能、埋点 分支

    @Override
    public int getLayoutResId() {
        return com.q1.sdk.user.R.layout.q1_user_dialog_visitor_upgrade;
    }

    @Override
    public String getPageId() {
        return "UR";
    }

    @Override
    public VisitorUpgradeP initInject() {
        return new VisitorUpgradeP();
    }

    @Override
    public void initData() {
        //获取配置-游客推荐账号信息
        LiveDataBus.get().with(BusConstant.VisitorUpgrade.getAccountRecommend, RegAccountsEntity.class)
                .observe(this, accountsEntity -> {
                    // A recommended account is applied only while both fields are empty, so
                    // anything the user has typed is never replaced by a recommendation.
                    if (mEditUserName.getText().length() == 0 && mEditPassword.getText().length() == 0) {
                        fillAccountPwd(accountsEntity);
                    }
                });
        //查询后填充 账號密碼
        LiveDataBus.get().with(BusConstant.VisitorUpgrade.autoFillAccount, RegAccountsEntity.class).observe(this, accountsEntity -> {
            // Unlike the recommendation channel, this fill overwrites whatever the fields already
            // hold.
            fillAccountPwd(accountsEntity);
        });
        // 设置密码输入框形式
        LiveDataBus.get().with(BusConstant.VisitorUpgrade.setPasswordEditToggle, Boolean.class).observe(this, aBoolean -> {
            // The posted Boolean is ignored: every post flips the password field's transformation
            // once.
            mEditPassword.setToggleTransformationMethod();
        });
    }

    @Override
    public void initView() {
        LinearLayout llBindPhone = findViewById(com.q1.sdk.user.R.id.ll_bind_phone);
        mPersonalityLl = findViewById(com.q1.sdk.user.R.id.ll_personality_upgrade);
        mBindPhoneTv = findViewById(com.q1.sdk.user.R.id.tv_bind_phone);
        mBindPhoneView = findViewById(com.q1.sdk.user.R.id.view_bind_phone);
        mBindPhonePageRl = findViewById(com.q1.sdk.user.R.id.rl_bind_phone);
        mPersonalityTv = findViewById(com.q1.sdk.user.R.id.tv_personality_upgrade);
        mPersonalityView = findViewById(com.q1.sdk.user.R.id.view_personality_upgrade);
        mPersonalityPageRl = findViewById(com.q1.sdk.user.R.id.rl_personality);

        mPhoneEdit = findViewById(com.q1.sdk.user.R.id.edit_phone);//绑定手机
        mCaptchaEditText = findViewById(com.q1.sdk.user.R.id.captcha_edit_text);//发送验证码
        TextView tvNextTime = findViewById(com.q1.sdk.user.R.id.tv_next_time_bc_ur05);//下次再说
        // The phone field accepts digits only, which keeps the eleven-digit mobile format used by
        // the masking helpers.
        mPhoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);//手机号 限制只能输入数字
        mEditUserName = findViewById(com.q1.sdk.user.R.id.edit_username);//设置个性账号
        mEditPassword = findViewById(com.q1.sdk.user.R.id.edit_password);//设置个性账号密码
        mEditPassword.setHint(ResUtils.getString(com.q1.sdk.user.R.string.q1_password_hint));
        //个性账号设置-显示个性账号设置页 还是 绑定手机页
        setSelected(mPresenter.getConfigPage());
        mVisitorStrategy.initUpgradeView(tvNextTime);
        tvNextTime.setOnClickListener(this);
        llBindPhone.setOnClickListener(this);
        mPersonalityLl.setOnClickListener(this);
        findViewById(com.q1.sdk.user.R.id.iv_back).setOnClickListener(this);
        findViewById(com.q1.sdk.user.R.id.btn_bind_bc_ur03).setOnClickListener(this);
        mEditUserName.setClearOnClickListener(mClearUserNameListener);
        mEditUserName.setMyOnFocusChangeListene(mUserNameFocus);
        mPhoneEdit.setMyOnFocusChangeListene(mPhoneFocus);
        mCaptchaEditText.addTextChangedListener(mEditTextWatcher);
    }

    /**
     * A null entity leaves both fields unchanged.
     */
    private void fillAccountPwd(@Nullable RegAccountsEntity accountsEntity) {
        if (accountsEntity == null) return;
        mEditUserName.setText(accountsEntity.getAccount());
        mEditPassword.setText(accountsEntity.getPassword());
    }

    /**
     * Each switch to this tab looks up the confirm button again, re-attaches its listener and asks
     * the presenter to auto-fill the account and password.
     */
    private void displayPersonalityPage() {
        mBindPhonePageRl.setVisibility(View.GONE);
        mPersonalityPageRl.setVisibility(View.VISIBLE);
        mBindPhoneView.setVisibility(View.INVISIBLE);
        mPersonalityView.setVisibility(View.VISIBLE);
        setRequestFocus(mEditUserName.getEditText());

        mBindPhoneTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));
        mPersonalityTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_base));
        BcButtonView button = findViewById(com.q1.sdk.user.R.id.btn_confirm_bc_ur04);
        mPresenter.doAutoFillAccountPwd();
        button.setText(ResUtils.getString(com.q1.sdk.user.R.string.q1_register_bind));
        button.setOnClickListener(this);
    }

    /**
     * The captcha watcher and the bind button are wired once in initView, so this method only
     * changes visibility, focus and tab colours.
     */
    private void displayBindPhonePage() {
        mBindPhonePageRl.setVisibility(View.VISIBLE);
        mPersonalityPageRl.setVisibility(View.GONE);
        mBindPhoneView.setVisibility(View.VISIBLE);
        mPersonalityView.setVisibility(View.INVISIBLE);
        setRequestFocus(mPhoneEdit.getEditText());

        mBindPhoneTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_base));
        mPersonalityTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));
        ConfigUseCase useCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        // With registration hidden, the personality tab entry is removed and the bind-phone tab's
        // underline and highlight colour are reset. The single remaining tab therefore shows no
        // selected marking.
        if (!useCase.needShowRegistration()) {//不显示注册时 隐藏个性账号设置入口
            mPersonalityLl.setVisibility(View.GONE);
            mBindPhoneView.setVisibility(View.INVISIBLE);
            mBindPhoneTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));
        }
    }

    /**
     * Gives the field focus and makes it focusable both by key and by touch when its page is
     * shown.
     */
    private void setRequestFocus(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * Only 2 combined with needShowRegistration() true shows the personality page; every other
     * value shows bind phone. For example, setSelected(2) with registration hidden reports
     * SHOW_UPGRADE_BIND_PHONE_UI and displays the bind-phone page.
     */
    private void setSelected(int dialogId) {
        this.tabType = dialogId;
        if (dialogId == 2 && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {//配置允许显示注册时才展示个性账号设置
            Q1Logger.report(ReportConstants.SHOW_UPGRADE_REGISTER_ACCOUNT_UI, null, getTag());
            displayPersonalityPage();
        } else {
            Q1Logger.report(ReportConstants.SHOW_UPGRADE_BIND_PHONE_UI, null, getTag());
            displayBindPhonePage();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.q1.sdk.user.R.id.btn_confirm_bc_ur04) {//设置个性账号 -> 注册绑定
            String account = mEditUserName.getText();
            // The account is masked only for the report, and only when it looks like an
            // eleven-digit mobile number. The presenter still receives the unmasked name, and the
            // password is never reported.
            if (MatcherUtils.isNumber11(account)) {
                account = StringUtil.getStarMobile(account);
            }
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put(ReportConstants.ACCOUNT, account);
            Q1Logger.report(ReportConstants.UPGRADE_REGISTER_CLICK_REG_BIND, paramsMap, getTag());
            mPresenter.requestRegister(mEditUserName.getText(), mEditPassword.getText(), mVisitorStrategy.isUserCenter());
        } else if (id == com.q1.sdk.user.R.id.btn_bind_bc_ur03) {//绑定手机
            HashMap<String, Object> paramsMap = new HashMap<>();
            // The mobile is always masked in the report, while the captcha is reported as typed.
            // The presenter gets both raw values.
            paramsMap.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText()));
            paramsMap.put(ReportConstants.CAPTCHA, mCaptchaEditText.getText());
            Q1Logger.report(ReportConstants.UPGRADE_BIND_PHONE_CLICK_BIND, paramsMap, getTag());
            mPresenter.bingMobile(mPhoneEdit.getText(), mCaptchaEditText.getText(), mVisitorStrategy.isUserCenter());
        } else if (id == com.q1.sdk.user.R.id.tv_next_time_bc_ur05) {//下次再说
            Q1Logger.report(ReportConstants.UPGRADE_BIND_PHONE_CLICK_NEXT_TIME, null, getTag());
            mVisitorStrategy.doUpgradeNextTime();
        } else if (id == com.q1.sdk.user.R.id.iv_back) {
            UIManager.getInstance().back();
        } else if (id == com.q1.sdk.user.R.id.ll_bind_phone) {
            // The tab headers go through setSelected, so each switch also sends the matching
            // page-shown report.
            this.setSelected(1);
        } else if (id == com.q1.sdk.user.R.id.ll_personality_upgrade) {
            this.setSelected(2);
        }
    }

    /**
     * Clearing the user name also empties the password, so an auto-filled account and password
     * pair is never left half-filled.
     */
    private final LineEditText.ClearOnClickListener mClearUserNameListener = () -> {
        mEditPassword.setText("");
    };

    private final LineEditText.MyOnFocusChangeListener mUserNameFocus = new LineEditText.MyOnFocusChangeListener() {
        @Override
        public void setMyOnFocusChangeListener(boolean hasFocus) {
            // Checks the name only when focus leaves the field on the personality tab. The typed
            // name, unmasked, goes to the existence check.
            if (2 == tabType && hasFocus == false) {
                mPresenter.checkUserNameExist(mEditUserName.getText());
            }
        }
    };

    /**
     * Focus changes on the phone field trigger nothing.
     */
    private final LineEditText.MyOnFocusChangeListener mPhoneFocus = new LineEditText.MyOnFocusChangeListener() {
        @Override
        public void setMyOnFocusChangeListener(boolean hasFocus) {
        }
    };

    /**
     * Despite its name, this checks the user name, not the phone. Unlike mUserNameFocus, it runs
     * whatever tab is selected whenever hasFocus is false.
     */
    public void setmPhoneFocus(boolean hasFocus) {
        if (hasFocus == false) {
            mPresenter.checkUserNameExist(mEditUserName.getText());
        }
    }

    /**
     * Runs the base class handling first, then reports the masked mobile and requests a captcha
     * for the unmasked number.
     */
    private final CaptchaEditText.OnEditTextWatcher mEditTextWatcher = new CaptchaEditText.OnEditTextWatcher() {//发送验证码按钮
        @Override
        public void onGetCodeClick(View v) {
            super.onGetCodeClick(v);
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText()));
            Q1Logger.report(ReportConstants.UPGRADE_BIND_PHONE_CLICK_CAPTCHA, paramsMap, VisitorUpgradeDialog.this.getTag());
            mPresenter.getCaptcha(mPhoneEdit.getText());
        }

        @Override
        public String clickGetCodeReportAction() {
            // Action code used by CaptchaEditText when it reports a click on the get-code button.
            return "ur02";
        }
    };

}
