/*
 * Checks the current password before a change and offers a link to the bind-phone route instead.
 * Confirm sends the typed password to OldPasswordP.checkPwd, after a report event that carries the
 * account name from UserRepository. The link clears the tip and calls doResetPwd. Messages come
 * back as strings on the LiveDataBus channel BusConstant.OldPassword.updateTipTv. initData
 * observes that channel and writes each message into the tip text, and any change to the password
 * text clears that tip again.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.presenter.OldPasswordP;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.HashMap;

/**
 * 修改密码弹框（校验旧密码）
 */
public class OldPasswordDialog extends BaseMvpDialog implements View.OnClickListener {

    private PasswordEditText mPassEdit;

    /**
     * Shows messages posted on the LiveDataBus channel; emptied after every change to the password
     * text and when the bind-phone link is tapped.
     */
    private TextView mTipText;
    private TextView mBindPhoneText;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_old_pass;
    }

    @Override
    public OldPasswordP initInject() {
        return new OldPasswordP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_update_pass);
        // Shows only a close control, with no back control, unlike the other dialogs here.
        mTitleViewHelp.shouldShowBack(false);
        mTitleViewHelp.shouldShowClose(true);
        Q1Logger.report(ReportConstants.SHOW_CHANGE_PWD_WITH_OLD_PWD_UI, null, getTag());

        mPassEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        mPassEdit.setHint(ResUtils.getString(R.string.q1_update_old_pass));
        mTipText = (TextView) findViewById(R.id.tv_tip);
        mBindPhoneText = (TextView) findViewById(R.id.tv_bind_phone_bc_up03);
        ((BcButtonView) findViewById(R.id.btn_confirm_bc_up02)).setOnClickListener(this);
        mBindPhoneText.setOnClickListener(this);

        // The listener is attached to the inner field returned by getPasswordEt, so any change to
        // its text, whether typed or set, empties the tip.
        mPassEdit.getPasswordEt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTipText.setText("");
            }
        });
    }

    @Override
    public void initData() {
        // Rebuilds the bind-phone label as a styled string so part of it can be colored; initData
        // therefore needs initView to have set mBindPhoneText first.
        SpannableStringBuilder style = new SpannableStringBuilder(mBindPhoneText.getText().toString());
        // Colors characters 7 up to 17 of the label with color_base, resolved against the activity
        // from ContextRepository. The label text must be at least 17 characters long, or setSpan
        // throws IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), com.q1.sdk.R.color.color_base)), 7, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBindPhoneText.setText(style);

        // Observing with this dialog as lifecycle owner ties the subscription to its lifecycle, so
        // LiveData stops delivering once the dialog is destroyed.
        LiveDataBus.get()
                .with(BusConstant.OldPassword.updateTipTv, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        mTipText.setText(s);
                    }
                });
    }

    @Override
    public String getPageId() {
        return "UP";
    }

    @Override
    public void onClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_confirm_bc_up02) {
            // The account name is read again on each confirm, so getUserInfo must return a
            // non-null object at that point.
            String account = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.ACCOUNT, account);
            Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_OLD_PWD_CLICK_CONFIRM, map, getTag());
            ((OldPasswordP) mPresenter).checkPwd(mPassEdit.getText());
        } else if (id == R.id.tv_bind_phone_bc_up03) {
            // Clears any earlier tip before switching to the reset flow.
            mTipText.setText("");
            Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_OLD_PWD_CLICK_BIND_PHONE, null, getTag());
            ((OldPasswordP) mPresenter).doResetPwd();
        }
    }
}
