package com.q1.sdk.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;

/**
 * Tells the player at the top of the screen why the game asks for a permission, while the system
 * request is shown. PermissionUseCase closes it when the answer arrives.
 */
public class PermissionDialog extends BaseDialog {

    private final int mTitleResId;
    private final String mDescription;

    /**
     * @param titleResId name of the permission, 0 for the general title
     */
    public PermissionDialog(Context context, int titleResId, String description) {
        super(context);
        mTitleResId = titleResId;
        mDescription = description;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_permission;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void init() {
        TextView titleTv = findViewById(R.id.tv_permission_title);
        TextView desTv = findViewById(R.id.tv_permission_des);
        titleTv.setText(mTitleResId == 0 ? R.string.q1_need_permission : mTitleResId);
        desTv.setText(TextUtils.isEmpty(mDescription) ? "" : mDescription);
    }
}
