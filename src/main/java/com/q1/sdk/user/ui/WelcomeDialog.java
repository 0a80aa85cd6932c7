/*
 * Shows a short welcome banner near the top of the current activity that closes by itself after a
 * set delay. The constructor stores the text, delay and type and builds the views at once through
 * init(). show() queues a delayed dismiss message on WelcomeHandler before the dialog appears, and
 * dismiss() clears pending messages after closing. Tapping the text closes the banner. The
 * optional quick-switch button closes it and then starts an account switch, whose path depends on
 * the DouYin mini-game check and on how many saved accounts there are.
 */
package com.q1.sdk.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.douyin.usecese.DouYinLoginUseCase;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.ui.weight.TipsTextView;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WelcomeDialog extends Dialog {
    /**
     * Static, so each constructor call sets the delay in milliseconds used by any later show();
     * 3000 applies only until the first instance is built.
     */
    private static int VIEW_SHOW_TIME = 3000;
    private static final int MSG_DISMISS = 10;
    /**
     * The handler holds the dialog weakly, so a queued message does not keep a closed dialog
     * reachable.
     */
    private final WelcomeHandler mHandler = new WelcomeHandler(this);
    private final String contentText;
    private int type;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WelcomeDialog(String contentText, int time, int type) {
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.WelcomeDialogTheme);
        VIEW_SHOW_TIME = time;
        this.contentText = contentText;
        this.type = type;
        // All fields are set before this call because init() passes contentText and type to
        // setTips.
        init();
    }

    private void doSwitchAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A DouYin mini game logs out and skips the account-list check entirely.
        if (CacheFactory.obtainUseCase(DouYinLoginUseCase.class).isDouYinMiniGame()) {
            CacheFactory.obtainUseCase(DouYinLoginUseCase.class).logout(Q1ContextWrapper.getTopActivity());
            return;
        }
        ArrayList<AccountInfo.Account> accountList = CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList();
        // The switch dialog appears only with two or more accounts; a null, empty or single-entry
        // list calls doSwitchAccountReport on LoginUseCase instead.
        if (accountList != null && accountList.size() > 1) {
            UIManager.getInstance().show(LoginUIWindow.SwitchAccountDialog);
        } else {
            CacheFactory.obtainUseCase(LoginUseCase.class).doSwitchAccountReport();
        }
    }


    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Top-centred in every case; the offset and size changes below apply only in portrait with
        // a non-null activity, so landscape keeps the theme's size.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Offset in pixels, placing the banner 50 px below the top edge.
            layoutParams.y = 50;
            // Assigning rather than OR-ing replaces the earlier flags with FLAG_FULLSCREEN alone;
            // FLAG_LAYOUT_NO_LIMITS is added afterwards through the window.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null window or a hidden dialog makes dismiss a logged no-op, so the timer firing after
        // a tap, or a second tap, does nothing.
        if (getWindow() == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "WelcomeDialog.dismiss() getWindow is null");
            return;
        }
        if (!isShowing()) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "WelcomeDialog.dismiss() isShowing not showing");
            return;
        }
        super.dismiss();
        // Clearing after closing removes the still-queued timed dismiss when the banner was closed
        // by a tap.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.q1_user_dialog_welcome);

        initWindow();
        TipsTextView welcome = (TipsTextView) findViewById(R.id.tv_welcome);
        BcShortButtonView welcomeLogin = (BcShortButtonView) findViewById(R.id.tv_welcome_login);
        welcome.setTips(getContext(), contentText, type);
        // The button shows only when the config enables quick switching; GONE also removes its
        // space from the layout.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowQuickSwitchOpen()) {
            welcomeLogin.setVisibility(View.VISIBLE);
        } else {
            welcomeLogin.setVisibility(View.GONE);
        }
        welcome.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1326, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        welcomeLogin.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The banner closes first, so it is gone before any switch dialog or logout
                // follows.
                dismiss();
                doSwitchAccount();
            }
        });
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getWindow() == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "WelcomeDialog.show() getWindow is null");
            return;
        }
        // Not focusable, so key input and focus stay with the activity window behind, and touches
        // outside the banner reach it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());

        // The delay counts from this call; with 3000 the banner closes about three seconds after
        // show().
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, VIEW_SHOW_TIME);
        super.show();
    }

    private static class WelcomeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<WelcomeDialog> dialog;

        public WelcomeHandler(WelcomeDialog popupView) {
            this.dialog = new WeakReference<>(popupView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1328, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_DISMISS:
                    // Only MSG_DISMISS is handled; if the dialog has already been collected the
                    // message is dropped.
                    if (dialog.get() != null) {
                        dialog.get().dismiss();
                    }
                    break;
            }
        }
    }
}
