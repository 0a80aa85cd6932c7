/*
 * Shows the account and password from a random registration and tries to save a screenshot of
 * them. init reports the display, binds the views, fills them in initData and then wires the login
 * button in initEvent. A saved screenshot hands straight off to the login-success view and
 * releases this dialog through UIManager. Otherwise the tip changes to the storage message, and
 * the login button performs the same handoff.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RandomRegisterEntity;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.user.utils.FunctionHelperUtil;

public class RegisterSuccessDialog extends BaseDialog {
    /**
     * May be null. In that case initData leaves the texts empty, takes no screenshot, and the
     * button is the only way forward.
     */
    private final RandomRegisterEntity randomRegisterEntity;
    private TextView mTipTv;
    private TextView mAccountTv;
    private TextView mPassTv;
    private BcButtonView mLoginBtn;

    public RegisterSuccessDialog(RandomRegisterEntity randomRegisterEntity) {
        this.randomRegisterEntity = randomRegisterEntity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_register_success;
    }

    @Override
    public String getPageId() {
        // No page id is supplied for this dialog.
        return null;
    }

    @Override
    public void init() {
        Q1Logger.report(ReportConstants.SHOW_REGISTER_SUC_UI, null, getTag());
        mTipTv = findViewById(R.id.tv_save_tip);
        mAccountTv = findViewById(R.id.tv_account);
        mPassTv = findViewById(R.id.tv_pass);
        mLoginBtn = findViewById(R.id.btn_login);

        // initData runs before initEvent, so a successful screenshot can release the dialog before
        // the button listener is set.
        initData();

        initEvent();
    }

    private void initData() {
        if (randomRegisterEntity == null) {
            return;
        }
        // Each line is a label string followed by its value, for example the account label plus
        // the account from the entity.
        String account = ResUtils.getString(R.string.q1_register_account) + randomRegisterEntity.getAccount();
        String pass = ResUtils.getString(R.string.q1_register_pass) + randomRegisterEntity.getPass();
        mAccountTv.setText(account);
        mPassTv.setText(pass);
        mTipTv.setText(ResUtils.getString(R.string.q1_save_image));
        // The screenshot is taken after the credentials are set. On success the toast appears,
        // the login-success flow starts at once and this dialog is released. On failure the tip
        // shows the storage message and the dialog waits for the button.
        if (FunctionHelperUtil.saveScreenshot(this)) {
            Q1ToastUtils.ToastMessage(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_save_image));
            CacheFactory.obtainUseCase(UserUiUseCase.class).handleLoginSucView();
            UIManager.getInstance().release(LoginUIWindow.RegisterSuccessDialog);
        } else {
            mTipTv.setText(ResUtils.getString(R.string.q1_not_storage));
        }
    }

    private void initEvent() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click first, then does the same handoff and release as a successful
                // screenshot.
                Q1Logger.report(ReportConstants.REGISTER_SUC_CLICK_LOGIN, null, RegisterSuccessDialog.this.getTag());
                CacheFactory.obtainUseCase(UserUiUseCase.class).handleLoginSucView();
                UIManager.getInstance().release(LoginUIWindow.RegisterSuccessDialog);
            }
        });
    }
}
