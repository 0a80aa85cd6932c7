package com.q1.sdk.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * The small windows the SDK lays over the game's screen (age rating, privacy and account
 * deletion entries, anti-fraud notice), one per kind, each in a corner. They step aside while the
 * user center or the custom keyboard of the authentication dialog is up, and come back after.
 * Main thread only.
 */
public class GamePopWindowHelper {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private static final GamePopWindowHelper INSTANCE = new GamePopWindowHelper();

    private final Map<String, PopupWindow> mPops = new HashMap<>();
    /**
     * Kinds hidden for the user center or the keyboard, shown again by restore().
     */
    private final Map<String, PopupWindow> mHidden = new HashMap<>();
    private PopupWindow mAuthPop;

    private final KeyboardListenerHelp.OnSoftKeyboardChangeListener mAuthKeyboardChangeListener =
            new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
                @Override
                public void onKeyBoardShow() {
                    hideAll();
                }

                @Override
                public void onKeyBoardHide() {
                    restore();
                }
            };

    private GamePopWindowHelper() {
    }

    public static GamePopWindowHelper getInstance() {
        return INSTANCE;
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Keeps the pops off the custom keyboard of the authentication dialog.
     */
    public KeyboardListenerHelp.OnSoftKeyboardChangeListener getAuthKeyboardChangeListener() {
        return mAuthKeyboardChangeListener;
    }

    /**
     * Shows the pop of this kind in the corner (POSITION_*), with the icon (0 for none) and the
     * text (null for none); a tap runs onClick. An open pop of the kind is replaced.
     */
    public void show(String kind, int position, int iconResId, CharSequence text, View.OnClickListener onClick) {
        hide(kind);
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(getTag(), "pop " + kind + ": no activity");
            return;
        }
        View content = LayoutInflater.from(activity).inflate(getLayout(position), null);
        ImageView iconView = content.findViewById(R.id.view_show);
        TextView textView = content.findViewById(R.id.tv_name);
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
        content.setOnClickListener(onClick);
        PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);
        mPops.put(kind, pop);
        pop.showAtLocation(activity.getWindow().getDecorView(), getGravity(position), 0, 0);
        Q1LogUtils.d(getTag(), "pop shown: " + kind);
    }

    public void hide(String kind) {
        mHidden.remove(kind);
        PopupWindow pop = mPops.remove(kind);
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public boolean isShowing(String kind) {
        PopupWindow pop = mPops.get(kind);
        return (pop != null && pop.isShowing()) || mHidden.containsKey(kind);
    }

    /**
     * Steps every open pop aside (the user center or a keyboard is up).
     */
    public void hideAll() {
        for (Map.Entry<String, PopupWindow> entry : mPops.entrySet()) {
            if (entry.getValue().isShowing()) {
                entry.getValue().getContentView().setVisibility(View.INVISIBLE);
                mHidden.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Brings back the pops hideAll stepped aside.
     */
    public void restore() {
        for (PopupWindow pop : mHidden.values()) {
            pop.getContentView().setVisibility(View.VISIBLE);
        }
        mHidden.clear();
    }

    /**
     * The description of an authentication item, under its icon.
     */
    public void showAuthPop(View anchor, String desc) {
        closeAuthPop();
        View content = LayoutInflater.from(anchor.getContext()).inflate(R.layout.pop_auth_item, null);
        ((TextView) content.findViewById(R.id.tv_content)).setText(desc);
        mAuthPop = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAuthPop.setOutsideTouchable(true);
        mAuthPop.showAsDropDown(anchor);
    }

    public void closeAuthPop() {
        if (mAuthPop != null) {
            if (mAuthPop.isShowing()) {
                mAuthPop.dismiss();
            }
            mAuthPop = null;
        }
    }

    private static int getLayout(int position) {
        switch (position) {
            case POSITION_TOP_LEFT:
                return R.layout.pop_item_top_left;
            case POSITION_TOP_RIGHT:
                return R.layout.pop_item_top_right;
            case POSITION_BOTTOM_RIGHT:
                return R.layout.pop_item_bottom_right;
            case POSITION_BOTTOM_LEFT:
            default:
                return R.layout.pop_item_bottom_left;
        }
    }

    private static int getGravity(int position) {
        switch (position) {
            case POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.START;
            case POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.END;
            case POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.END;
            case POSITION_BOTTOM_LEFT:
            default:
                return Gravity.BOTTOM | Gravity.START;
        }
    }
}
