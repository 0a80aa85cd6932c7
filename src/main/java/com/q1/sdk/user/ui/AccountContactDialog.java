/*
 * Shows a help dialog that offers a way to reach customer service. The title defaults to a string
 * resource and is replaced by the constructor's title when that title is non-empty. If the config
 * use case supplies a contact text, the dialog renders it as HTML with clickable links and hides
 * the button. Otherwise the button opens the service center through the user UI use case.
 */
package com.q1.sdk.user.ui;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class AccountContactDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;

    public AccountContactDialog() {
        title = "";
    }

    public AccountContactDialog(String title) {
        this.title = title;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_encounter_preblems;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The resource title is set first, so it stays when the given title is null or empty.
        title(R.string.q1_need_help);
        if (!TextUtils.isEmpty(title)) {
            title(title);
        }
        shouldShowBack(true);
        shouldShowClose(false);
        BcButtonView btnBc = (BcButtonView) findViewById(R.id.btn_go_bc_nh02);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        String customInfoContent = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServiceContact();
        // When the button is hidden, the click listener attached below still exists but cannot be
        // triggered.
        if (!TextUtils.isEmpty(customInfoContent)) {
            btnBc.setVisibility(View.GONE);
            tvDesc.setText(Html.fromHtml(customInfoContent));
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }

        btnBc.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1105, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rapid repeat taps are dropped, so the service center is not opened twice.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                CacheFactory.obtainUseCase(UserUiUseCase.class).showServerCenter();
            }
        });
    }
}
