/*
 * Shows an AlertDialog over the activity that Q1ContextWrapper reports as top, using the
 * platform's cancel and OK labels. The confirm handler is attached only once the dialog is
 * showing, because its buttons exist only then. The handler dismisses the dialog and then calls
 * the listener.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.q1.common.Q1ContextWrapper;

/**
 * A tip dialog on the top activity with cancel and confirm; only confirm is reported.
 */
public class ShowBizUtil {

    public interface OnDialogListener {
        void onConfirmClick(android.view.View view);
    }

    public static void showTipDialog(String msg, final OnDialogListener listener) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        // No dialog is shown when there is no top activity or it is finishing, so the listener is
        // never called in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Both buttons are given a null listener here. The positive button's click handling is
        // replaced in onShow below.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // getButton returns null until the dialog is shown, which is why this is done in
                // onShow. Setting the button's own click listener replaces the dialog's built-in
                // auto-dismiss, so the handler must dismiss explicitly.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // The dialog is dismissed first, then the listener gets the clicked
                        // button's view. A null listener only closes the dialog.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirmClick(view);
                        }
                    }
                });
            }
        });
        dialog.show();
    }
}
