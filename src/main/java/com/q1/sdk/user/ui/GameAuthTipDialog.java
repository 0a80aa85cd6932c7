/*
 * Shows a small tip dialog whose message has two highlighted ranges, the second of which can be
 * clicked to report a feedback event and open the service center. Opening the dialog records the
 * auth tip status in the addiction repository. The confirm button opens the authentication dialog
 * and releases this one. The help text opens the account contact dialog.
 */
package com.q1.sdk.user.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;
import java.util.Map;

public class GameAuthTipDialog extends BaseSmallDialog {

    private TextView mTipTv;
    private BcShortButtonView mConfirmBtn;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_game_auth_tip;
    }

    @Override
    public void init() {
        mTipTv = findViewById(R.id.tv_tip);
        mConfirmBtn = findViewById(R.id.btn_confirm_bc_ga02);
        ForegroundColorSpan tipColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.q1.sdk.R.color.color_tip));
        // The service color uses a different color resource from the tip color, so the clickable
        // range is styled apart from the first highlighted range.
        ForegroundColorSpan serviceColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.q1.sdk.R.color.color_base));

        // Character ranges in q1_auth_tip that get highlighted
        final int contactStart = 12;
        final int serviceStart = 59;
        // Each highlighted range is four characters wide, so with these values the spans cover
        // indices 12 to 15 and 59 to 62. The tip string must be at least 63 characters long, or
        // setSpan throws IndexOutOfBoundsException.
        final int contactEnd = contactStart + 4;
        final int serviceEnd = serviceStart + 4;

        mTipTv.setText(ResUtils.getString("q1_auth_tip"));
        SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(ResUtils.getString(R.string.q1_auth_tip)));

        spannable.setSpan(tipColorSpan, contactStart, contactEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Clicking the span logs, reports a click_service_feedback event with type 100 under this
        // dialog's tag, then asks UserUiUseCase to show the server center.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, widget.toString() + " before");
                Map<String,Object> params = new HashMap<>();
                params.put(ReportConstants.TYPE, 100);
                Q1Logger.report("click_service_feedback", params, getTag());
                CacheFactory.obtainUseCase(UserUiUseCase.class).showServerCenter();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        spannable.setSpan(clickableSpan, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(serviceColorSpan, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what sends taps inside the text to the ClickableSpan; without it
        // the span is drawn but never clicked.
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(spannable);

        // Marks the auth tip as shown each time init runs, before the user presses any button.
        CacheFactory.obtainRepository(AddictionRepository.class).setAuthTipStatus(true);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authentication dialog is shown before this dialog is released, so the user
                // moves straight from this tip to the next step.
                UIManager.getInstance().show(LoginUIWindow.DIALOG_AUTHENTICATION, VisitorJumpEnum.PAGE_FROM_SDK);
                UIManager.getInstance().release(LoginUIWindow.GameAuthTipDialog);
            }
        });

        setOnClickListener(R.id.tv_help_bc_ga03, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact dialog on top of this one without releasing it.
                UIManager.getInstance().show(LoginUIWindow.AccountContactDialog);
            }
        });
    }


    @Override
    public String getPageId() {
        // Fixed page id that BaseSmallDialog callers can read for this dialog.
        return "GA";
    }
}
