package com.q1.sdk.video;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The video played beside the real-name dialogs. It plays only when a video url is known; no
 * setting names one yet, so the dialogs use their plain layouts.
 */
public class VideoHelper {

    private static boolean sInit;
    private static String sVideoUrl;
    private static VideoView sVideoView;

    public static void init() {
        sInit = true;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "VideoHelper init, video: " + sVideoUrl);
    }

    public static boolean isShowAuthenticationVideo() {
        return sInit && !TextUtils.isEmpty(sVideoUrl);
    }

    /**
     * Plays the video over the left part of the top activity.
     */
    public static void show() {
        if (!isShowAuthenticationVideo() || sVideoView != null) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null) {
            return;
        }
        sVideoView = new VideoView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
        activity.addContentView(sVideoView, params);
        sVideoView.setVideoURI(Uri.parse(sVideoUrl));
        sVideoView.start();
    }

    public static void dismiss() {
        if (sVideoView == null) {
            return;
        }
        sVideoView.stopPlayback();
        if (sVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sVideoView.getParent()).removeView(sVideoView);
        }
        sVideoView = null;
    }

    /**
     * Back closes the video with its dialog.
     */
    public static void onBackPressed() {
        dismiss();
    }
}
