/*
 * Moves the player through three panels, shown one at a time by showStep: the update summary, the
 * download progress and a retry panel. initData subscribes to four LiveDataBus channels tied to
 * this dialog's lifecycle and then asks the presenter for the APK size. The presenter and
 * DownloadManager drive those channels, and the observers only update views and switch panels.
 * startDownload creates a new DownloadManager on every tap and hands it to the presenter with the
 * URL and version name. For a mandatory update the cancel and close controls are hidden, so no
 * control here dismisses the dialog.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.persenter.UpdateApkP;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.Locale;

/**
 * The update of the game's APK: new and current version, size, what is new; "update" downloads
 * with a progress bar and opens the installer. A mandatory update cannot be closed; a failed
 * download offers a retry.
 */
public class UpdateApkDialog extends BaseMvpDialog<UpdateApkP> {

    private final UpdateApkBuilder mBuilder;
    /**
     * Null until the first update tap and replaced on every tap, retries included; the close
     * listener cancels only the latest one.
     */
    private DownloadManager mDownloadManager;

    private View mUpdateLl;
    private View mLoadingLl;
    private View mRetryLl;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private TextView mVolumeTv;

    public UpdateApkDialog(UpdateApkBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_apk;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    @Override
    public UpdateApkP initInject() {
        return new UpdateApkP();
    }

    @Override
    public void initView() {
        mUpdateLl = findViewById(R.id.update_ll);
        mLoadingLl = findViewById(R.id.update_loading_ll);
        mRetryLl = findViewById(R.id.ll_retry);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressTv = findViewById(R.id.tv_msg);
        mVolumeTv = findViewById(R.id.tv_apk_volume);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.q1_new_version);
        ((TextView) findViewById(R.id.tv_update_version))
                .setText(ResUtils.getString(R.string.q1_update_version) + mBuilder.getVersionName());
        ((TextView) findViewById(R.id.tv_current_version))
                .setText(ResUtils.getString(R.string.q1_current_version) + AppUtils.getVersionName(getContext()));
        // A placeholder is shown until the presenter's size reply arrives on apkUrlLength.
        mVolumeTv.setText(ResUtils.getString(R.string.q1_version_size) + ResUtils.getString(R.string.q1_be_figuring));
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(mBuilder.getContent())
                ? ResUtils.getString(R.string.q1_update_content) : mBuilder.getContent());

        View cancelBtn = findViewById(R.id.btn_cancel);
        View closeIv = findViewById(R.id.iv_close);
        // The same flag hides both ways out, so a mandatory update offers neither.
        cancelBtn.setVisibility(mBuilder.isMandatoryUpdate() ? View.GONE : View.VISIBLE);
        closeIv.setVisibility(mBuilder.isMandatoryUpdate() ? View.GONE : View.VISIBLE);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any download mDownloadManager is null, and closing only dismisses.
                if (mDownloadManager != null) {
                    mDownloadManager.cancel();
                }
                dismiss();
            }
        };
        cancelBtn.setOnClickListener(close);
        closeIv.setOnClickListener(close);
        // The confirm and retry buttons share this listener, so a retry is simply a fresh
        // download.
        View.OnClickListener update = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        };
        findViewById(R.id.btn_confirm).setOnClickListener(update);
        findViewById(R.id.retry_btn).setOnClickListener(update);
        // Starts on the summary panel, with the other two hidden.
        showStep(mUpdateLl);
    }

    @Override
    public void initData() {
        // Passing this as the owner ties each observer to the dialog's lifecycle, so updates stop
        // with it.
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long length) {
                mVolumeTv.setText(ResUtils.getString(R.string.q1_version_size)
                        + String.format(Locale.US, "%.2fM", length / 1024f / 1024f));
            }
        });
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // The same percent value drives the bar and the text; 42 becomes the loading text
                // followed by "42%".
                mProgressBar.setProgress(progress);
                mProgressTv.setText(ResUtils.getString(R.string.q1_update_loading) + progress + "%");
            }
        });
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean completed) {
                // The Boolean's value is not read; any post counts as completion.
                mProgressTv.setText(R.string.q1_update_waiting);
                // A mandatory update stays, so the installer can be opened again.
                if (!mBuilder.isMandatoryUpdate()) {
                    dismiss();
                } else {
                    // Tapping update again from here starts a new download, since startDownload
                    // always creates a new DownloadManager.
                    showStep(mUpdateLl);
                }
            }
        });
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // A cancel switches to the retry panel only while the dialog is showing; after
                // dismissal it changes nothing.
                if (isShowing()) {
                    showStep(mRetryLl);
                }
            }
        });
        // The size is requested only after all four observers are registered.
        mPresenter.getApkLength(mBuilder.getUrl());
    }

    private void startDownload() {
        showStep(mLoadingLl);
        // Progress is reset so that a retry does not start from the last failed value.
        mProgressBar.setProgress(0);
        mProgressTv.setText(ResUtils.getString(R.string.q1_update_loading) + "0%");
        mDownloadManager = new DownloadManager(getContext());
        // From here the presenter drives the download; its state comes back only through the bus
        // channels observed in initData.
        mPresenter.setOnUpdateStatusChangeListener(mDownloadManager, mBuilder.getUrl(), mBuilder.getVersionName());
    }

    private void showStep(View step) {
        // After each call exactly one of the three panels is visible.
        mUpdateLl.setVisibility(step == mUpdateLl ? View.VISIBLE : View.GONE);
        mLoadingLl.setVisibility(step == mLoadingLl ? View.VISIBLE : View.GONE);
        mRetryLl.setVisibility(step == mRetryLl ? View.VISIBLE : View.GONE);
    }
}
