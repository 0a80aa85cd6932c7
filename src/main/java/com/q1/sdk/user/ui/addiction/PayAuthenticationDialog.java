/*
 * Shows a full-screen real-name form during payment and sends the entered name and ID card number
 * to the presenter's doIdAuth. show and dismiss wrap the base dialog calls with VideoHelper.show
 * and VideoHelper.dismiss. The layout is chosen by VideoHelper.isShowAuthenticationVideo. initView
 * finds the views, sets input rules and wires clicks. initData reads the pay-authenticate config
 * and uses mBottomTv, so it relies on initView having run first. When the custom keyboard config
 * is on, a KeyboardManager drives the ID field, and its OK key submits the same way as the confirm
 * button.
 */
package com.q1.sdk.user.ui.addiction;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.PayAuthenticationP;
import com.q1.sdk.user.ui.weight.keyboard.KeyboardManager;
import com.q1.sdk.user.usecase.AuthUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.user.utils.FunctionHelperUtil;
import com.q1.sdk.video.VideoHelper;

import java.util.HashMap;

public class PayAuthenticationDialog extends BaseMvpDialog<PayAuthenticationP> implements View.OnClickListener {
    private LineEditText mRealNameEt;
    private LineEditText mIdCardEt;
    private TextView mBottomTv;
    private KeyboardManager keyboardManager;

    /**
     * VideoHelper is dismissed before the dialog itself, matching the show order in show().
     */
    @Override
    public void dismiss() {
        VideoHelper.dismiss();
        super.dismiss();
    }

    @Override
    public int getLayoutResId() {
        // Both layouts must contain every view id that initView looks up, or findViewById returns
        // null and initView fails.
        if (VideoHelper.isShowAuthenticationVideo()) {
            return R.layout.q1_user_dialog_authentication_85;
        }
        return R.layout.q1_user_dialog_authentication;
    }

    @Override
    public void initData() {
        // Pay authentication mode 3: hide the direct payment option and allow closing
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getPayAuthenticate() == 3) {
            // For any other mode the direct-payment text stays visible, and the close button keeps
            // whatever the base dialog set.
            mBottomTv.setVisibility(View.GONE);
            mTitleViewHelp.shouldShowClose(true);
        }
    }

    @Override
    public PayAuthenticationP initInject() {
        return new PayAuthenticationP();
    }

    @Override
    public void initView() {
        Window window = this.getWindow();
        if (window != null) {
            // Stretches the dialog to fill the screen, and skips this if the dialog has no window
            // yet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mRealNameEt = findViewById(R.id.et_real_name);
        mIdCardEt = findViewById(R.id.et_id_card);
        mBottomTv = findViewById(R.id.tv_authentication_cancel_bc_rn03);

        mTitleViewHelp.title(R.string.q1_real_name_authentication);

        mTitleViewHelp.shouldShowBack(false);

        mRealNameEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        mBottomTv.setText(ResUtils.getString(R.string.q1_direct_payment));

        findViewById(R.id.iv_service_bc_rn96).setOnClickListener(this);
        findViewById(R.id.btn_authentication_confirm_bc_rn02).setOnClickListener(this);
        mBottomTv.setOnClickListener(this);

        // The ID card is checked through AuthUseCase only when the field loses focus, not on each
        // keystroke.
        mIdCardEt.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                if (!hasFocus) {
                    CacheFactory.obtainUseCase(AuthUseCase.class).checkIdCard(mIdCardEt.getText());
                }
            }
        });
        // The key listener limits typed characters to digits and X/x.
        mIdCardEt.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
        // setFilters replaces any existing filters, so both the 18-character limit and the
        // character filter are listed here. For example, a pasted 19-character value keeps only
        // its first 18 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(18), DigitsKeyListener.getInstance("1234567890Xx")};
        mIdCardEt.getEditText().setFilters(filters);

        mRealNameEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).isOpenCustomKeyboardAndroid()){
            // Without the custom keyboard, the ID field gets a plain text input type, while the
            // filters above still limit its characters and length.
            mIdCardEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "未开启实名自定义键盘！！！");
        }else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "已开启实名自定义键盘！！！");
            Q1Logger.report(ReportConstants.AUTH_CUSTOM_KEYBOARD_OPEN,null,getTag());
            // keyboardManager is created only in this branch and stays null otherwise.
            keyboardManager = new KeyboardManager(CacheFactory.obtainRepository(ContextRepository.class).getActivity() , this);

            keyboardManager.addEditText(mIdCardEt);

            keyboardManager.setOnOkClick(new KeyboardManager.OnOkClick() {
                @Override
                public void onOkClick() {
                    // The keyboard submit path reports the entered ID, the name and source
                    // "keyboard" before calling doIdAuth. The confirm button calls doIdAuth
                    // without this report.
                    HashMap<String ,Object > dataMap = new HashMap<>();
                    dataMap.put("idCard",mIdCardEt.getText());
                    dataMap.put("name",mRealNameEt.getText());
                    dataMap.put("source","keyboard");
                    Q1Logger.report(ReportConstants.AUTH_CLICK_AUTH_CONFIRM,dataMap,getTag());
                    mPresenter.doIdAuth(mRealNameEt.getText(), mIdCardEt.getText());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_authentication_confirm_bc_rn02) {
            mPresenter.doIdAuth(mRealNameEt.getText(), mIdCardEt.getText());
        } else if (viewId == R.id.tv_authentication_cancel_bc_rn03) {
            // The "direct payment" text leaves real-name entry and opens coupon payment instead.
            FunctionHelperUtil.showCouponPay();
        } else if (viewId == R.id.iv_service_bc_rn96) {
            HashMap<String, Object> dataMap = new HashMap<>();
            // A click on the service icon reports type 9 before it opens the feedback center.
            dataMap.put(ReportConstants.TYPE, 9);
            Q1Logger.report("click_service_feedback", dataMap, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    @Override
    public String getPageId() {
        return "RN";
    }

    @Override
    public Q1Tag getTag() {
        // The pay object's tag is passed with every report this dialog sends.
        return Q1Object.Q1PayObject.getTag();
    }

    @Override
    public void show() {
        // VideoHelper is shown before the dialog, in the reverse order of dismiss().
        VideoHelper.show();
        super.show();
    }
}
