/*
 * A user-center settings page whose single row opens the account-deletion web page. init positions
 * the dialog, shows a back arrow instead of close, and routes the title's back button to back(). A
 * row click opens WebActivity on the activity from ContextRepository, with the configured
 * destroy-account path followed by the current access token.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.base.UserCenterDialog;

public class UserCenterSettingDialog extends UserCenterDialog {

    public static final String TAG = "UserCenterSettingDialog";
    private RelativeLayout mSettingRl;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_setting;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        setUserCenterGravity();
        shouldShowBack(true);
        shouldShowClose(false);
        title(R.string.q1_setting);

        mSettingRl = findViewById(R.id.rl_setting);
        // The title view may be missing, so the back listener is attached only when it exists.
        if(getTitleView() != null) {
            getTitleView().setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        onClickBackPressed();

        // The URL is plain concatenation: the token is appended directly to the configured path,
        // so the path must end exactly where the token begins.
        mSettingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开注销账号页面
                String destroyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getDestroyAccountPath() + CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
                WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), destroyUrl, true, 2);
            }
        });

        // 消费根布局点击事件
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
