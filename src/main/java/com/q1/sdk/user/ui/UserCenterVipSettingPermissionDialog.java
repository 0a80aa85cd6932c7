/*
 * A small prompt asking the user to grant an app permission, with cancel and go-to-settings
 * buttons. init fills the title, tip and button texts from string resources. Both buttons release
 * this dialog through UIManager, and the settings button then opens the permission settings
 * through PermissionHelper.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;

public class UserCenterVipSettingPermissionDialog extends BaseSmallDialog {

    public static final String TAG = "UserCenterVipSettingPermissionDialog";


    private TextView mTitleTv;
    private TextView mTipTv;
    private BcShortButtonView mSettingBtn;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_setting_permission;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        mTitleTv = findViewById(R.id.tv_title);
        mTipTv = findViewById(R.id.tv_tip);
        mSettingBtn = findViewById(R.id.btn_setting);
        mTipTv.setText(R.string.q1_permission_app_save);
        mTitleTv.setText(R.string.q1_permission_app);
        mSettingBtn.setText(R.string.q1_permission_go_set);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only releases this dialog by its LoginUIWindow key and requests no
                // permission.
                UIManager.getInstance().release(LoginUIWindow.UserCenterVipSettingPermissionDialog);
            }
        });

        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is released first, then the settings screen opens using this dialog's
                // context.
                UIManager.getInstance().release(LoginUIWindow.UserCenterVipSettingPermissionDialog);
                PermissionHelper.gotoPermission(getContext());
            }
        });
    }
}
