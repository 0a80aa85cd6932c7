package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.core.R;

/**
 * Bottom sheet of an image (or video) upload: take one with the camera or pick one from the
 * album. The choice starts the activity for result with the given request code; the result
 * reaches UploadImageUseCase.onActivityResult, which closes this sheet.
 */
public class ImageBottomDialog extends BasePopupBottomDialog {

    private final Activity mActivity;
    private final int mTakeRequestCode;
    private final int mChooseRequestCode;

    public ImageBottomDialog(Activity activity, int takeRequestCode, int chooseRequestCode) {
        super(activity);
        mActivity = activity;
        mTakeRequestCode = takeRequestCode;
        mChooseRequestCode = chooseRequestCode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.image_dialog;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public BasePresenter initInject() {
        return null;
    }

    @Override
    public void initView() {
        setOnClick(R.id.tv_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.getIntance().openCamera(mActivity, mTakeRequestCode);
            }
        });
        setOnClick(R.id.tv_album, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.openAlbum(mActivity, Intent.ACTION_PICK, mChooseRequestCode);
            }
        });
        setOnClick(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void setOnClick(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }
}
