/*
 * Shows a small prompt for a phone-login error code. The wording and the button's target depend on
 * whether account login is enabled in LoginConfigUseCase. When account login is enabled, the
 * button opens the account login/register dialog. Otherwise it opens the server center. Only codes
 * 2 and 3 set a tip; any other code leaves the layout's own text.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class PhoneLoginPromptDialog extends BaseSmallDialog {

    private TextView mTipTv;
    private BcShortButtonView mGoBtn;
    /**
     * The error code passed in at construction. showAccountLogin and showAccountCenter compare it
     * only with 2 and 3.
     */
    private final int mErrCode;

    public PhoneLoginPromptDialog(int errCode) {
        mErrCode = errCode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_prompt;
    }

    @Override
    public String getPageId() {
        return "GL";
    }

    @Override
    public void init() {
        title(R.string.q1_user_tip);
        shouldShowBack(false);
        shouldShowClose(true);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mGoBtn = (BcShortButtonView) findViewById(R.id.btn_ok_bc_gl02);
        // needAccountLogin is read here to choose the labels and read again in the button's click
        // handler to choose the action.
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
            showAccountLogin();
        } else {
            showAccountCenter();
        }
        initEvent();
    }

    private void initEvent() {
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the UI action id from the page id, "GL" + "98" = "GL98". The dialog is
                // then released through UIManager.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "98");
                UIManager.getInstance().release(LoginUIWindow.PhoneLoginPromptDialog);
            }
        });

        mGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases this prompt before opening the next window.
                UIManager.getInstance().release(LoginUIWindow.PhoneLoginPromptDialog);
                if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
                    UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
                } else {
                    CacheFactory.obtainUseCase(UserUiUseCase.class).showServerCenter();
                }
            }
        });
    }

    private void showAccountLogin() {
        mGoBtn.setText(ResUtils.getString(R.string.q1_go_account));
        // With account login enabled, code 2 uses q1_login_not_bind_phone and code 3 uses
        // q1_login_bind_phone_different_jump. The two ifs cannot both match, because the code has
        // one value.
        if (mErrCode == 2) {
            mTipTv.setText(ResUtils.getString(R.string.q1_login_not_bind_phone));
        }
        if (mErrCode == 3) {
            mTipTv.setText(ResUtils.getString(R.string.q1_login_bind_phone_different_jump));
        }
    }


    private void showAccountCenter() {
        mGoBtn.setText(ResUtils.getString(R.string.q1_go_account_center));
        // This branch swaps which code gets the _jump string: code 2 uses
        // q1_login_not_bind_phone_jump and code 3 uses q1_login_bind_phone_different.
        if (mErrCode == 2) {
            mTipTv.setText(ResUtils.getString(R.string.q1_login_not_bind_phone_jump));
        }
        if (mErrCode == 3) {
            mTipTv.setText(ResUtils.getString(R.string.q1_login_bind_phone_different));
        }
    }
}
