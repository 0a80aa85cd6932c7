/*
 * Routes host activity lifecycle events to the SDK's user-related use cases. Activity results go
 * to the QQ auth, QQ share and image-upload handlers. Destroy stops the timer, closes the upload
 * dialog, releases all UI and hides the float ball. Resume creates the float ball once and lets
 * the age strategy react. The remaining hooks are empty.
 */
package com.q1.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.douyin.usecese.DouYinLoginUseCase;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.usecase.FloatBallUseCase;
import com.q1.sdk.user.usecase.QqAuthUseCase;
import com.q1.sdk.video.VideoHelper;

public class UserActivityCallback implements IActivityCallback {


    /**
     * Static, so the float ball is created on the first initialised onResume across all instances;
     * nothing shown here sets it back to false.
     */
    private static boolean isFloatResumeShow = false;

    @Override
    public void onBackPressed() {
        VideoHelper.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three handlers in turn, with no filtering by requestCode at
        // this level.
        CacheFactory.obtainUseCase(QqAuthUseCase.class).onActivityResult(requestCode, resultCode, data);
        //qq分享回调
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
        //拍照上传结果回调处理
        CacheFactory.obtainUseCase(UploadImageUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Stops TimerTaskHelper's shared schedule before the UI pieces are released.
        TimerTaskHelper.getInstance().stopSchedule();
        // 关闭图片上传弹窗
        CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();
        //在不使用时，释放所有已显示和未显示的ui
        UIManager.getInstance().releaseALl();
        //关闭浮标
        CacheFactory.obtainUseCase(FloatBallUseCase.class).hideFloatBall();
    }

    @Override
    public void onResume() {
        // Resumes before initialisation do nothing, so the float ball first appears on the first
        // resume after ConfigUseCase reports initialised.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }
        if (!isFloatResumeShow) {
            CacheFactory.obtainUseCase(FloatBallUseCase.class).createFloatBall();
            isFloatResumeShow = true;
        }
        // A new AgeStrategySign is built on every initialised resume, as login() also does, rather
        // than one instance being kept.
        AgeStrategySign ageStrategySign = new AgeStrategySign();
        ageStrategySign.onResume();
    }

    @Override
    public void attachBaseContext(Activity context, Context newBase) {
        // Starts DouYinLoginUseCase with the activity when its base context is attached, before
        // any other hook here runs for that activity.
        CacheFactory.obtainUseCase(DouYinLoginUseCase.class).start(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes configuration changes only to the float ball; no other component here receives
        // them.
        CacheFactory.obtainUseCase(FloatBallUseCase.class).onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }



    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
