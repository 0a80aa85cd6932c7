/*
 * Shows a full-screen real-name authentication dialog that collects a name and an ID number and
 * passes them to the AuthenticationP presenter. initView finds the views, limits what the ID field
 * accepts, attaches report-once text watchers and, when the config enables it, a custom keyboard.
 * initData fills the reward grid and subscribes to LiveDataBus channels that update the tip text,
 * enable or gray out the confirm button, and hide the custom keyboard on configuration changes; it
 * then asks the presenter for config data. The confirm button and the keyboard's OK key both call
 * doIdAuth with the current field texts, and show and dismiss also drive the accompanying video.
 */
package com.q1.sdk.user.ui.addiction;

import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.AuthAdapter;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.AuthenticationP;
import com.q1.sdk.user.ui.banshu.AuthStrategy;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.ui.visitor.strategy.VisitorStrategySign;
import com.q1.sdk.user.ui.weight.ReportTextWatcher;
import com.q1.sdk.user.ui.weight.keyboard.KeyboardManagerV2;
import com.q1.sdk.user.usecase.AuthUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.user.utils.FunctionHelperUtil;
import com.q1.sdk.video.VideoHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：实名认证
 */

public class AuthenticationDialog extends BaseMvpDialog implements View.OnClickListener {
    private LineEditText mRealNameEt;
    private LineEditText mIdCardEt;
    private BcButtonView mBcButtonView;
    private GridView gridVie;
    private TextView mTipTv;
    // 上报用
    private boolean isReportName = false;
    /**
     * Once set, each flag stays true, so the first non-blank edit of each field is reported only
     * once per dialog instance.
     */
    private boolean isReportId = false;

    /**
     * Created in the constructor; it styles the cancel link in initView and handles the cancel
     * click in onClick.
     */
    private VisitorStrategySign mVisitorStrategy;

    /**
     * Stays null unless the config enables the custom keyboard in initView, so every use below
     * checks for null first.
     */
    private KeyboardManagerV2 keyboardManager;

    /**
     * The jump enum is stored in the shared ManagerStateHelper singleton before any view exists,
     * rather than in a field of this dialog.
     */
    public AuthenticationDialog(VisitorJumpEnum visitorJumpEnum){
        ManagerStateHelper.getInstance().setVisitorJumpEnum(visitorJumpEnum);
        mVisitorStrategy = new VisitorStrategySign();
    }

    @Override
    public int getLayoutResId() {
        // The reward layout is chosen only when auth is needed and the reward list is non-empty;
        // for example, needAuth true with an empty list still gives the plain layout. The video
        // flag picks the 85 variant of either layout.
        if(VideoHelper.isShowAuthenticationVideo()){
            return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth() && CacheFactory.obtainUseCase(ConfigUseCase.class).getAuthList().size() > 0 ?
                    R.layout.q1_user_dialog_authentication_reward_85 : R.layout.q1_user_dialog_authentication_85;
        }
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth() && CacheFactory.obtainUseCase(ConfigUseCase.class).getAuthList().size() > 0 ?
                R.layout.q1_user_dialog_authentication_reward : R.layout.q1_user_dialog_authentication;
    }

    @Override
    public void initData() {
        // gridVie is assigned only in initView, so this code relies on initView having run first;
        // the list is the same one that decided the reward layout.
        List<AuthEntity.AuthBean> dataList = CacheFactory.obtainUseCase(ConfigUseCase.class).getAuthList();
        AuthAdapter adapter = new AuthAdapter(getContext());
        gridVie.setAdapter(adapter);
        adapter.setData(dataList);
        FunctionHelperUtil.calGridViewSumWH(5, gridVie);

        // Each observer is registered with this dialog as lifecycle owner, so updates are tied to
        // the dialog's lifecycle. Tip text updates are handed to a new AuthStrategy each time.
        LiveDataBus.get().with(BusConstant.Authentication.updateTipTv, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String content) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN,"实名认证更新文案回调");
                AuthStrategy authStrategy = new AuthStrategy();
                authStrategy.authenticationText(mTipTv,content);
            }
        });

        LiveDataBus.get().with(BusConstant.Authentication.authenticationConfirmBtn, Boolean.class).observe(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // The flag is inverted: false enables the button and true disables it and
                        // sets the gray background. When enabling, the mipmap background wins over
                        // the drawable, and if neither resource is found the background is left as
                        // it was.
                        if (!aBoolean){
                            mBcButtonView.setEnabled(true);
                            mBcButtonView.setTextColor(getContext().getResources().getColor(com.q1.sdk.R.color.color_base_btn_text));
                            int id = ResUtils.getMipmap("bc_login_btnbg_common");
                            int drawableId = ResUtils.getDrawable("drawable_blue_btn");
                            if (id != 0) {
                                mBcButtonView.setBackgroundResource(id);
                            } else if (drawableId != 0) {
                                mBcButtonView.setBackgroundResource(drawableId);
                            }

                        }else {
                            mBcButtonView.setEnabled(false);
                            mBcButtonView.setBackgroundResource(R.drawable.drawable_auth_gray_btn);
                            mBcButtonView.setTextColor(getContext().getResources().getColor(com.q1.sdk.R.color.color_base_btn_text));
                        }

                    }
                });

        LiveDataBus.get().with(BusForeverConstant.User.onConfigurationChanged, Configuration.class).observe(this,
                new Observer<Configuration>() {
                    @Override
                    public void onChanged(Configuration configuration) {
                        // The keyboard is hidden only on large-window devices, and only when the
                        // custom keyboard was created.
                        if(CacheFactory.obtainRepository(DeviceRepository.class).getDeviceLargeWindow() && keyboardManager!=null){
                            keyboardManager.hideKeyboard();
                        }
                    }
                });

        ((AuthenticationP) mPresenter).getConfigData(null);
        // This trace event is sent after all observers are registered and the config request has
        // been made.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Auth.showUISuc.name()));
    }

    @Override
    public void initView() {
        Window window = getWindow();
        // getWindow may return null, and then the layout size is left unchanged.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        mTitleViewHelp.title(R.string.q1_real_name_authentication);
        //实名认证不显示关闭按钮
        mTitleViewHelp.shouldShowBack(false);
        // Reports that the auth UI was shown, to both the SDK and the game targets.
        Q1Logger.builder(ReportFrom.FROM_SDK,getTag())
                .action(ReportConstants.SHOW_AUTH_UI)
                .target(ReportTarget.THINKING_SDK,ReportTarget.THINKING_GAME)
                .track();


        mRealNameEt = findViewById(R.id.et_real_name);
        mIdCardEt = findViewById(R.id.et_id_card);
        mTipTv = findViewById(R.id.tv_tip);
        TextView tvVisitorSign = findViewById(R.id.tv_authentication_cancel_bc_rn03);
        gridVie = findViewById(R.id.grid_view);
        mRealNameEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        mVisitorStrategy.initAuthView(tvVisitorSign);
        tvVisitorSign.setOnClickListener(this);

        mBcButtonView = findViewById(R.id.btn_authentication_confirm_bc_rn02);
        mBcButtonView.setOnClickListener(this);

        findViewById(R.id.iv_service_bc_rn96).setOnClickListener(this);

        // The ID field accepts only digits and X or x, and the length filter caps it at 18
        // characters.
        this.mIdCardEt.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        this.mIdCardEt.getEditText().setFilters(filters);
        this.mIdCardEt.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // The ID is checked through AuthUseCase only when the field loses focus with text
                // in it, so an empty field never triggers a check.
                if (!hasFocus && !AuthenticationDialog.this.mIdCardEt.getText().isEmpty()) {
                    CacheFactory.obtainUseCase(AuthUseCase.class).checkIdCard(AuthenticationDialog.this.mIdCardEt.getText());
                }
            }
            });

        // This input type replaces the one set just after the views were found.
        mRealNameEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        mRealNameEt.getEditText().addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Auth.editName.name()){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The text is trimmed, so input made only of whitespace does not count as the
                // first edit.
                if (!isReportName && s.toString().trim().length() > 0){
                    Q1Logger.report(ReportConstants.AUTH_NAME_TEXT_CHANGE,null,getTag());
                    isReportName = true;
                }
            }
        });
        mIdCardEt.getEditText().addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Auth.editIDCard.name()){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!isReportId && s.toString().trim().length() > 0){
                    Q1Logger.report(ReportConstants.AUTH_ID_TEXT_CHANGE,null,getTag());
                    isReportId = true;
                }
            }
        });

        // Whether the customer service icon stays visible is decided by LoginHelper.
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_rn96));

        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).isOpenCustomKeyboardAndroid()){
            // setRawInputType changes only the soft keyboard type and keeps the digits key
            // listener set above, so the digit and X restriction still applies.
            mIdCardEt.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "未开启实名自定义键盘！！！");
        }else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "已开启实名自定义键盘！！！");
            Q1Logger.report(ReportConstants.AUTH_CUSTOM_KEYBOARD_OPEN,null,getTag());
            // The keyboard is bound to the activity held by ContextRepository and attached only to
            // the ID field, not the name field.
            keyboardManager = new KeyboardManagerV2(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
            keyboardManager.addEditText(mIdCardEt);
            keyboardManager.setKeyboardChangeListener(GamePopWindowHelper.getInstance().getAuthKeyboardChangeListener());
            keyboardManager.setOnOkClick(new KeyboardManagerV2.OnOkClick() {
                @Override
                public void onOkClick() {
                    HashMap<String, Object> idCardMap = new HashMap<>();
                    // The "keyboard" source tells this confirm path apart from the button path,
                    // which reports an empty map.
                    idCardMap.put("source","keyboard");
                    Q1Logger.report(ReportConstants.AUTH_CLICK_AUTH_CONFIRM,idCardMap,getTag());
                    ((AuthenticationP) mPresenter).doIdAuth(mRealNameEt.getText(),mIdCardEt.getText());
                }
            });
        }
    }

    //重写dismiss方法，关闭时同时关闭视频
    @Override
    public void dismiss() {
        // The video is dismissed before the dialog itself, and show starts it before the dialog
        // appears, so the two stay paired.
        VideoHelper.dismiss();
        super.dismiss();
    }

    @Override
    public void show() {
        VideoHelper.show();
        super.show();
    }

    @Override
    public AuthenticationP initInject() {
        return new AuthenticationP();
    }

    @Override
    public String getPageId() {
        // Fixed page id for this dialog.
        return "RN";
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void onClick(View v) {
        // Clicks that AntiShakeUtils rejects as repeats return here before any report or auth
        // call.
        if(AntiShakeUtils.isInvalidClick(v)){
            return;
        }
        int id = v.getId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idCard", mIdCardEt.getText());
            jsonObject.put("name", mRealNameEt.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (id == R.id.btn_authentication_confirm_bc_rn02) {
            HashMap<String, Object> idCardMap = new HashMap<>();
            Q1Logger.report(ReportConstants.AUTH_CLICK_AUTH_CONFIRM,idCardMap,getTag());

            ((AuthenticationP) mPresenter).doIdAuth(mRealNameEt.getText(), mIdCardEt.getText());

            // The custom keyboard is hidden only after the auth request has been sent.
            if(keyboardManager!=null){
                keyboardManager.hideKeyboard();
            }
        } else if (id == R.id.tv_authentication_cancel_bc_rn03) {
            // What cancelling does is decided by the visitor strategy created in the constructor.
            mVisitorStrategy.doAuthCancel();

        } else if (id == R.id.iv_service_bc_rn96) {
            // The feedback click is reported before the feedback center opens.
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.TYPE,9);
            Q1Logger.report("click_service_feedback",map,getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();

        }
    }
}
