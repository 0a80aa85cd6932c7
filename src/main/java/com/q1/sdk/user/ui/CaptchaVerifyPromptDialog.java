/*
 * Tells a user who has not received a verification code what to do next. Closing, through the base
 * close callback or the iv_close view, releases this window from UIManager. The main button first
 * releases the window, then shows the account login/register dialog when LoginConfigUseCase
 * requires account login; otherwise it opens the service center.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * 收不到验证码提示页面
 */
public class CaptchaVerifyPromptDialog extends BaseSmallDialog implements View.OnClickListener {
    private TextView mTipTv;
    private BcShortButtonView mGoBtn;
    private ImageView mIvClose;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_captcha_prompt;
    }

    @Override
    public void init() {
        // Only a close control is offered, so there is no back path to the code dialog.
        shouldShowBack(false);
        shouldShowClose(true);
        mTipTv = findViewById(R.id.tv_tip);
        mGoBtn = findViewById(R.id.btn_ok);
        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        initEvent();
        mTipTv.setText(R.string.q1_captcha_content_tip);
    }

    private void initEvent() {
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release rather than back, so the window is removed instead of stacked.
                UIManager.getInstance().release(LoginUIWindow.CaptchaVerifyPromptDialog);
            }
        });
        /*
         * 描述：联系客服点击
         */
        mGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Released before the next window is shown, so the prompt does not stay under the
                // login dialog or service center.
                UIManager.getInstance().release(LoginUIWindow.CaptchaVerifyPromptDialog);
                if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
                    UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
                } else {
                    CacheFactory.obtainUseCase(UserUiUseCase.class).showServerCenter();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            UIManager.getInstance().release(LoginUIWindow.CaptchaVerifyPromptDialog);
        }
    }

    @Override
    public String getPageId() {
        // No page id is returned, unlike the code dialog's "LPV".
        return null;
    }
}
