/*
 * openH5Fragment checks its inputs, puts url, window mode and title into fragment arguments,
 * removes any fragment already under the tag, and adds the new one to the activity's content
 * frame. H5WebFragment builds the page from those arguments: it sizes the window, wires the title
 * bar, registers the "close" and "goBack" bridge handlers, and catches the back key on the
 * WebView. All paths end in back(), which walks the page history, or close(), which removes the
 * fragment. The WebView is destroyed in onDestroyView.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * Shows an H5 page over the game's own activity (openH5Url with window type 0), in a fragment
 * added to its content view: full screen, or a centred window of 85% of the screen over a dimmed
 * game. One page at a time: opening another replaces it. The page works as in H5WebViewActivity.
 */
public class H5FragmentHelper {

    /**
     * The one tag lets the next open find and replace the current page.
     */
    private static final String FRAGMENT_TAG = "H5WebFragment";

    /**
     * volatile so a thread that sees it non-null also sees the finished instance.
     */
    private static volatile H5FragmentHelper sInstance;

    /**
     * Double-checked: the lock is taken only while the instance is still null, and the second
     * check stops two threads from each creating one.
     */
    public static H5FragmentHelper getInstance() {
        if (sInstance == null) {
            synchronized (H5FragmentHelper.class) {
                if (sInstance == null) {
                    sInstance = new H5FragmentHelper();
                }
            }
        }
        return sInstance;
    }

    public void openH5Fragment(Activity activity, String url, boolean isFullScreen, String title, WebViewCallback callback) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openH5Fragment url:" + url + ", isFullScreen:" + isFullScreen);
        // Nothing is shown for a null or finishing activity or an empty url; the call only logs.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "openH5Fragment failed, activity:" + activity + ", url:" + url);
            return;
        }
        H5WebFragment fragment = new H5WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isFullScreen", isFullScreen);
        args.putString("title", title);
        fragment.setArguments(args);
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment old = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            // The old page is removed before the add, so at most one tagged fragment stays.
            // commitAllowingStateLoss lets both run even after the activity saved its state, but
            // the change is then not restored if the activity is recreated.
            fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        // android.R.id.content is the activity's root content frame, so the page lies over the
        // game's own views.
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static class H5WebFragment extends Fragment {

        /**
         * Share of each screen side used by the windowed mode.
         */
        private static final float WINDOW_SCALE = 0.85f;

        private BcWebView mWebView;
        private MyWebChromeClient mWebChromeClient;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_web, container, false);
            Bundle args = getArguments();
            final String title = args.getString("title");
            // Full screen is the default when the flag is absent.
            if (!args.getBoolean("isFullScreen", true)) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                View window = root.findViewById(R.id.ly);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) window.getLayoutParams();
                // On a 1920x1080 screen the window is 1632x918 (1920*0.85 and 1080*0.85,
                // truncated).
                params.width = (int) (metrics.widthPixels * WINDOW_SCALE);
                params.height = (int) (metrics.heightPixels * WINDOW_SCALE);
                window.setLayoutParams(params);
            }

            final TitleView titleView = root.findViewById(R.id.title_view);
            // A given title stays fixed; with none, onReceivedTitle below shows the page's title.
            if (!TextUtils.isEmpty(title)) {
                titleView.setTitle(title);
            }
            titleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            titleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            mWebView = root.findViewById(R.id.web_view);
            BcWebViewClient webViewClient = new BcWebViewClient(getActivity(), mWebView);
            // The page gets its answer before the fragment is removed.
            webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    callback.callback(data);
                    close();
                }
            });
            // Steps back first and answers afterwards; with no history this also closes the page.
            webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    back();
                    callback.callback(data);
                }
            });
            mWebView.setWebViewClient(webViewClient);
            mWebChromeClient = new MyWebChromeClient(this) {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    // Checks the captured title, so a given title is never replaced by the page's.
                    if (TextUtils.isEmpty(title)) {
                        titleView.setTitle(pageTitle);
                    }
                }
            };
            mWebView.setWebChromeClient(mWebChromeClient);
            mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));
            // A fragment gets no onBackPressed, so back is caught here. This works only while the
            // WebView has key focus, and only on ACTION_UP, so one press steps back once and not
            // twice.
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        back();
                        return true;
                    }
                    return false;
                }
            });
            mWebView.loadUrl(args.getString("url"));
            return root;
        }

        /**
         * Shared by the title bar, the bridge and the back key: history first, else close.
         */
        private void back() {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                close();
            }
        }

        private void close() {
            // After the first removal the fragment is no longer added, so a second close, such as
            // a button tap and a bridge call together, does nothing.
            if (getFragmentManager() != null && isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /**
         * Results come back through the fragment and are passed to the chrome client, which
         * started the request.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mWebChromeClient != null) {
                mWebChromeClient.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onDestroyView() {
            // Tied to the view and not to the fragment: the WebView is detached and destroyed, and
            // the field is nulled.
            if (mWebView != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
            super.onDestroyView();
        }
    }
}
