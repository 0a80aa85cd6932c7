/*
 * Wires the protocol-agreement row inside a dialog's layout. The constructor finds the row, the
 * protocol text view and a checkbox whose id is built from the activity type. It shows the row
 * only when the config asks for the login policy and binds the checkbox to the stored privacy
 * choice. Each change of the box is saved to PrivacyRepository and posted on LiveDataBus so other
 * observers see the new agreement state.
 */
package com.q1.sdk.user.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;

public class ProtocolViewHelp {

    private final Dialog dialog;

    private CheckBox mAgreeCheckbox;

    /**
     * @param dialog       需要设置协议布局的弹框
     * @param activityType Activity外传关闭弹框的类型, 是注册登录/切换, 所需使用的ID后缀不同
     */
    public ProtocolViewHelp(Dialog dialog, String activityType) {
        this.dialog = dialog;
        initView(activityType);
    }

    private void initView(String activityType) {
        // The dialog must have a window with its content already set, or the lookups below find
        // nothing.
        View decorView = dialog.getWindow().getDecorView();
        RelativeLayout layoutProtocol = decorView.findViewById(R.id.rl_protocol);
        ProtocolTextView btnProtocol = decorView.findViewById(R.id.tv_protocol);
        // The id name is built as "chk_agree_bc_" plus the lowercased type plus "97"; a type of
        // "LOGIN" looks up "chk_agree_bc_login97".
        mAgreeCheckbox = decorView.findViewById(ResUtils.getId("chk_agree_bc_" + activityType.toLowerCase() + "97"));

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            layoutProtocol.setVisibility(View.VISIBLE);
            // Tapping anywhere on the row toggles the checkbox, which in turn fires the change
            // listener below.
            layoutProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAgreeCheckbox.setChecked(!mAgreeCheckbox.isChecked());
                }
            });
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "needShowPrivacyPolicy:VISIBLE");
        } else {
            layoutProtocol.setVisibility(View.GONE);
        }
        // If either view is missing, the box keeps its layout default and no change is saved or
        // posted.
        if (btnProtocol != null && mAgreeCheckbox != null) {
            // The stored value is restored before the listener is attached, so restoring it
            // neither re-saves it nor posts an event.
            mAgreeCheckbox.setChecked(CacheFactory.obtainRepository(PrivacyRepository.class).isCheckedPrivacy());
            mAgreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(isChecked);
                    LiveDataBus.get().with(CommonBusConstant.Protocol.agreeProtocol, Boolean.class).setValue(isChecked);
                }
            });
            btnProtocol.setCheckBox(mAgreeCheckbox);
        }
    }

    /**
     * @return 是否已同意协议
     */
    public boolean isAgreeChecked() {
        // Returns false whenever the policy row is hidden, even if the box itself is checked.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy() && mAgreeCheckbox.isChecked();
    }

    public void setAgreeChecked(boolean isAgreeChecked) {
        // When this changes the state, the listener attached in initView also stores and posts the
        // new value.
        mAgreeCheckbox.setChecked(isAgreeChecked);
    }
}
