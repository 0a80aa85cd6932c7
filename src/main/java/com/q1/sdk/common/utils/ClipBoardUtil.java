/*
 * Reads and clears the system clipboard through the ClipboardManager taken from the application
 * context. paste takes only the first item of the primary clip and coerces it to text. clear
 * empties the clip with the call that suits the OS version.
 */
package com.q1.sdk.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.q1.common.Q1ContextWrapper;

/**
 * The text on the clipboard.
 */
public class ClipBoardUtil {

    /**
     * The text of the clipboard's first item, "" when there is none.
     */
    public static String paste() {
        ClipboardManager manager = manager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so a clip that is not text still
        // yields a string.
        CharSequence text = clip.getItemAt(0).coerceToText(Q1ContextWrapper.getContext());
        return text == null ? "" : text.toString();
    }

    public static void clear() {
        ClipboardManager manager = manager();
        if (manager == null) {
            return;
        }
        // clearPrimaryClip exists only from API 28 (P). Older versions replace the clip with an
        // empty plain-text clip instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.clearPrimaryClip();
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) Q1ContextWrapper.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
