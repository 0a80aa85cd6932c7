package com.q1.sdk.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.q1.sdk.common.ui.manager.UIManager;

/**
 * Key and soft keyboard handling of the SDK's input dialogs.
 */
public class KeyboardListenerHelp {

    /**
     * Makes the back key of dialog go back to the previous SDK window, as the title's back icon
     * does.
     */
    public void onClickBackPressed(Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    UIManager.getInstance().back();
                }
                return true;
            }
        });
    }

    /**
     * Told when a custom keyboard comes up or goes away.
     */
    public interface OnSoftKeyboardChangeListener {
        void onKeyBoardShow();

        void onKeyBoardHide();
    }
}
