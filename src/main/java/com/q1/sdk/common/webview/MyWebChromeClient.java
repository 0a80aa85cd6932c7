/*
 * Lets a page's file input open the system file picker and hands the picked files back to the
 * page. onShowFileChooser keeps the page's callback and starts the picker from the fragment, or
 * from the activity when no fragment was given. The host then passes its results to
 * onActivityResult, which parses the result for REQUEST_FILE_CHOOSER, gives it to the stored
 * callback once and clears it.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Chrome client of the SDK's pages: a file input of the page opens the system file picker from
 * the hosting fragment or activity, whose onActivityResult must be passed on here.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * Request code of the picker; onActivityResult ignores every other code, so the host may pass
     * all of its results through.
     */
    public static final int REQUEST_FILE_CHOOSER = 1201;

    private Fragment mFragment;
    private Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public MyWebChromeClient(Fragment fragment) {
        mFragment = fragment;
    }

    public MyWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback still waiting is answered with null before it is replaced, so an older
        // request is not left unanswered.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            }
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "onShowFileChooser no picker:" + e.getMessage());
            // With no picker app the callback is answered with null at once and cleared, so a
            // later result cannot reach it; returning true still tells the WebView the request was
            // handled.
            mFilePathCallback = null;
            filePathCallback.onReceiveValue(null);
            return true;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
        mFilePathCallback = null;
    }
}
