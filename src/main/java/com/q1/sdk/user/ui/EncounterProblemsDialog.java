/*
 * Shows a "need help" page with a back control. When ConfigUseCase supplies a customer-service
 * contact, the button is hidden and the contact is shown as HTML with tappable links. Otherwise
 * the button stays visible and opens the service center through UserUiUseCase.
 */
package com.q1.sdk.user.ui;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * 用户遇到问题,需要帮助提示页面
 */
public class EncounterProblemsDialog extends BaseDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_encounter_preblems;
    }


    @Override
    public void init() {
        title(R.string.q1_need_help);
        shouldShowBack(true);
        shouldShowClose(false);
        BcButtonView goButton = findViewById(R.id.btn_go_bc_nh02);
        TextView descView = findViewById(R.id.tv_desc);
        ResUtils.getString(R.string.q1_account_not_bind_phone);

        String customerServiceContact = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServiceContact();
        if (!TextUtils.isEmpty(customerServiceContact)) {
            goButton.setVisibility(View.GONE);
            // Html.fromHtml turns the contact text into styled spans; LinkMovementMethod makes any
            // link spans in it respond to taps.
            descView.setText(Html.fromHtml(customerServiceContact));
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A click listener is set only in this branch, because the button is hidden whenever
            // contact text exists.
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CacheFactory.obtainUseCase(UserUiUseCase.class).showServerCenter();
                }
            });
        }

    }

    @Override
    public String getPageId() {
        // Identifies this page as "NH" to the base dialog.
        return "NH";
    }
}
