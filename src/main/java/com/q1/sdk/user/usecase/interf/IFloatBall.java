/*
 * Contract for a floating ball widget: create it, show it fully or half, hide or toggle
 * visibility, set its icon by URL or resource, and tune hide offset and alpha.
 */
package com.q1.sdk.user.usecase.interf;

public interface IFloatBall {
    void createFloatBall();

    void showFloatBall();

    void showHalfFloatBall();

    void hideFloatBall();

    void setFloatBallIcon(String imgUrl);

    void setFloatBallIcon(int resId);

    void setFloatBallGone();

    void setFloatBallVisible();

    void setCanShowNow(boolean canShowNow);

    void updateFloatBallStatue(boolean isFirstInstall);

    void setHideOffsetAndAlpha(float offset, float alpha);
}
