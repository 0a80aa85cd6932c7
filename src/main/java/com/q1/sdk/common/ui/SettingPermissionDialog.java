/*
 * Builds its title and tip from PermissionUseCase's string resources for mType. It then sends the
 * player either to the system settings for that type or back to PermissionUseCase as a cancel.
 * Both buttons close the window through UIManager under CommonUIWindow.SettingPermissionDialog
 * instead of calling dismiss() directly.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * Asks the player to turn a permission on in the settings (CommonUIWindow.SettingPermissionDialog):
 * the system no longer asks for a permission refused with "don't ask again". The type is one of
 * PermissionUseCase's TYPE_*; any other value names no permission.
 */
public class SettingPermissionDialog extends BaseSmallDialog {

    private final int mType;

    public SettingPermissionDialog(int type) {
        mType = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_setting_permission;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        TextView titleTv = findViewById(R.id.tv_title);
        TextView tipTv = findViewById(R.id.tv_tip);
        // A result of 0 means no resource; both values are checked against 0 before
        // ResUtils.getString is called.
        int name = PermissionUseCase.getName(mType);
        int description = PermissionUseCase.getDescription(mType);
        // With a name, the title is q1_open_permission followed directly by the name; no separator
        // is added here.
        titleTv.setText(name == 0 ? ResUtils.getString(R.string.q1_open_permission)
                : ResUtils.getString(R.string.q1_open_permission) + ResUtils.getString(name));
        // The description goes before the settings tip; with description 0 only q1_go_setting_tip
        // is shown.
        tipTv.setText(description == 0 ? ResUtils.getString(R.string.q1_go_setting_tip)
                : ResUtils.getString(description) + ResUtils.getString(R.string.q1_go_setting_tip));

        setOnClickListener(R.id.btn_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.SettingPermissionDialog);
                // Settings are opened from the activity on top at click time, and mType is passed
                // along so PermissionUseCase knows which permission it is about.
                CacheFactory.obtainUseCase(PermissionUseCase.class)
                        .openSetting(Q1ContextWrapper.getTopActivity(), mType);
            }
        });
        setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.SettingPermissionDialog);
                // Tells PermissionUseCase that the player declined to go to the settings.
                CacheFactory.obtainUseCase(PermissionUseCase.class).onSettingCanceled();
            }
        });
    }
}
