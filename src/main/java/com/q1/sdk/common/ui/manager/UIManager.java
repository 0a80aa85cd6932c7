package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.ui.DialogFactory;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the SDK's windows on the top activity and keeps them as a stack: the last shown window is
 * on screen, the ones under it are hidden until it goes away. Every call may come from any thread;
 * the work runs on the main thread (at once when the caller is on it).
 */
public class UIManager {

    private static volatile UIManager sInstance;

    /**
     * Open windows, oldest first. Touched on the main thread only.
     */
    private final List<WindowRecord> mWindows = new ArrayList<>();

    private UIManager() {
    }

    public static UIManager getInstance() {
        if (sInstance == null) {
            synchronized (UIManager.class) {
                if (sInstance == null) {
                    sInstance = new UIManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the window through the registered DialogFactory obtainers with params and shows it.
     * An open window with the same key is closed first. The windows under it are hidden, unless
     * the new one is a small prompt that sits on top of them.
     */
    public void show(final UIWindow uiWindow, final Object... params) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doShow(uiWindow, params == null ? new Object[0] : params);
            }
        });
    }

    /**
     * Closes the window on top and shows the one under it again.
     */
    public void back() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mWindows.isEmpty()) {
                    return;
                }
                WindowRecord top = mWindows.remove(mWindows.size() - 1);
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "UIManager back: " + top.uiWindow);
                top.dialog.dismiss();
                showTop();
            }
        });
    }

    /**
     * Hides every open window; they stay open and come back through back() or release().
     */
    public void hideAll() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (WindowRecord record : mWindows) {
                    record.dialog.hide();
                }
            }
        });
    }

    /**
     * Closes the window of this key wherever it is in the stack; when it was on top the one under
     * it is shown again.
     */
    public void release(final UIWindow uiWindow) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                WindowRecord record = find(uiWindow);
                if (record == null) {
                    return;
                }
                boolean top = isTop(record);
                mWindows.remove(record);
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "UIManager release: " + uiWindow);
                record.dialog.dismiss();
                if (top) {
                    showTop();
                }
            }
        });
    }

    /**
     * Closes every open window.
     */
    public void releaseALl() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<WindowRecord> records = new ArrayList<>(mWindows);
                mWindows.clear();
                for (WindowRecord record : records) {
                    record.dialog.dismiss();
                }
            }
        });
    }

    private void doShow(UIWindow uiWindow, Object[] params) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "UIManager show " + uiWindow + ": no activity to show on");
            return;
        }
        Object window = DialogFactory.obtainClazz(uiWindow, params);
        if (!(window instanceof Dialog)) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "UIManager show " + uiWindow + ": no dialog was built, got " + window);
            return;
        }
        Dialog dialog = (Dialog) window;
        WindowRecord old = find(uiWindow);
        if (old != null) {
            mWindows.remove(old);
            old.dialog.dismiss();
        }
        boolean overlay = dialog instanceof BaseSmallDialog || dialog instanceof BaseMvpSmallDialog;
        if (!overlay) {
            for (WindowRecord below : mWindows) {
                below.dialog.hide();
            }
        }
        final WindowRecord record = new WindowRecord(uiWindow, dialog);
        mWindows.add(record);
        // A window that closes itself (dismiss, cancel) leaves the stack here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                int index = mWindows.indexOf(record);
                if (index < 0) {
                    return;
                }
                boolean top = index == mWindows.size() - 1;
                mWindows.remove(index);
                if (top) {
                    showTop();
                }
            }
        });
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "UIManager show: " + uiWindow);
        dialog.show();
        // A release made while the window was being built (its initView / initData) covers it too.
        if (!mWindows.contains(record)) {
            dialog.dismiss();
        }
    }

    private void showTop() {
        // A small prompt on top is shown with the windows it sits on, down to the first full one.
        for (int i = mWindows.size() - 1; i >= 0; i--) {
            Dialog dialog = mWindows.get(i).dialog;
            dialog.show();
            if (!(dialog instanceof BaseSmallDialog || dialog instanceof BaseMvpSmallDialog)) {
                return;
            }
        }
    }

    private WindowRecord find(UIWindow uiWindow) {
        for (WindowRecord record : mWindows) {
            if (record.uiWindow == uiWindow) {
                return record;
            }
        }
        return null;
    }

    private boolean isTop(WindowRecord record) {
        return !mWindows.isEmpty() && mWindows.get(mWindows.size() - 1) == record;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable);
        }
    }

    private static final class WindowRecord {
        final UIWindow uiWindow;
        final Dialog dialog;

        WindowRecord(UIWindow uiWindow, Dialog dialog) {
            this.uiWindow = uiWindow;
            this.dialog = dialog;
        }
    }
}
