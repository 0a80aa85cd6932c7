/*
 * Drives each TapTap feature the game calls through Q1PlatformSDK and checks two things: each call
 * reaches the TapTap SDK classes, and each answer lands on the game's callbacks. The test first
 * resets the static state of the TapTap classes. It then starts a GameHost, waits for onInit and
 * registers one Recorder for achievements and one for moments. Achievement calls made before
 * thirdInit must produce nothing. After thirdInit with the achievement flag set, each unlock,
 * increment or unknown id produces exactly one answer, in call order. The link, update, review and
 * language calls are then checked through their own recorders or through static flags on the SDK
 * classes.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.testing.GameHost;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.TapTapAchievementType;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.link.TapTapLink;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.update.TapTapUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TapTap features a game calls reach the TapTap SDK through the plugin UserInit registers,
 * and the SDK's answers come back on the game's IQ1ThirdCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTapFeaturesTest {

    /** The game's callback: writes down each answer. */
    static final class Recorder implements IQ1ThirdCallback {
        /**
         * A CopyOnWriteArrayList lets callbacks append from any thread while the test thread
         * reads. The assertions compare the whole list, so both the order and the count of answers
         * matter.
         */
        final List<String> answers = new CopyOnWriteArrayList<>();

        @Override
        public void onAchievementSuccess(int resultCode, TapTapAchievementResult result) {
            // Each success is written as "success <code> <id> <steps>", so the first unlock of a
            // one-step achievement is expected as "success 0 first_win 1".
            answers.add("success " + resultCode + " " + result.getAchievementId() + " " + result.getCurrentSteps());
        }

        @Override
        public void onAchievementFailure(String achievementId, int errorCode, String errorMessage) {
            // Only the id and the code are kept; the error message is left out, so the assertion
            // does not depend on its wording.
            answers.add("failure " + achievementId + " " + errorCode);
        }

        @Override
        public void onCallback(int code, String message) {
            // Moment and link answers both arrive here as "<code> <message>", for example "0 true"
            // for the opened link.
            answers.add(code + " " + message);
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    }

    @Test
    public void theFeaturesAnswerTheGamesCallbacks() {
        // These classes keep static state (page shown, links opened, unread count, language) that
        // would carry over from other tests, so each is reset before the host starts.
        TapTapSdk.reset();
        TapTapAchievement.reset();
        TapTapMoment.reset();
        TapTapLink.reset();
        TapTapReview.reset();
        TapTapUpdate.reset();
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        Recorder achievements = new Recorder();
        Recorder moments = new Recorder();
        Q1PlatformSDK.setAchievementCallback(achievements);
        Q1PlatformSDK.setMomentCallback(moments);

        // No thirdInit has run yet, so this unlock must give no answer at all; the empty-list
        // check shows the call is dropped rather than reported as a failure.
        Q1PlatformSDK.unlock("first_win");
        assertTrue(achievements.answers.isEmpty());

        ThirdEntity entity = new ThirdEntity();
        entity.setClientId("tap-client");
        entity.setClientToken("tap-token");
        entity.setTapAchievement(true);
        // thirdInit with setTapAchievement(true) is what enables achievements. The two define
        // calls after it register the ids the following unlock and increment refer to.
        Q1PlatformSDK.thirdInit(host.activity, entity);
        TapTapAchievement.define("first_win", "First win", TapTapAchievementType.NORMAL, 1);
        TapTapAchievement.define("ten_wins", "Ten wins", TapTapAchievementType.PLATINUM, 10);
        Q1PlatformSDK.unlock("first_win");
        // Incrementing a 10-step achievement by 3 is expected to answer with result code 1 and
        // current steps 3, unlike the code 0 of the finished one-step unlock.
        Q1PlatformSDK.increment("ten_wins", 3);
        // An id never defined takes the failure path with ERROR_NOT_FOUND, and comes third in the
        // list after the two successes.
        Q1PlatformSDK.unlock("no_such");
        Q1PlatformSDK.showAchievements();
        assertEquals(List.of("success 0 first_win 1", "success 1 ten_wins 3",
                "failure no_such " + TapTapAchievement.ERROR_NOT_FOUND), achievements.answers);
        assertTrue(TapTapAchievement.isPageShown());
        Q1PlatformSDK.setToastEnable(false);
        assertEquals(false, TapTapAchievement.isToastEnable());

        // Presetting the unread count fixes the message of the notification answer, which the
        // expected list checks as "2".
        TapTapMoment.unreadNotifications = 2;
        Q1PlatformSDK.publish(new PublishMetaData("gg", Collections.emptyList(), Collections.emptyList()));
        Q1PlatformSDK.fetchNotification();
        Q1PlatformSDK.openScene("guild");
        // The four moment calls give four answers in the same order; close reports the message
        // "closed" with CODE_PAGE_CLOSED.
        Q1PlatformSDK.close();
        assertEquals(List.of(TapTapMoment.CODE_PUBLISH_SUCCESS + " published", TapTapMoment.CODE_NOTIFICATION_SUCCESS + " 2",
                TapTapMoment.CODE_PAGE_OPENED + " guild", TapTapMoment.CODE_PAGE_CLOSED + " closed"), moments.answers);

        Recorder link = new Recorder();
        Q1PlatformSDK.openRep("https://www.taptap.cn/app/1", link);
        Recorder update = new Recorder();
        Q1PlatformSDK.updateGame(update);
        // Closing the update prompt from the SDK side reaches the update recorder as onCancel,
        // checked below as "cancel".
        TapTapUpdate.closePrompt();
        Q1PlatformSDK.openReview();
        Q1PlatformSDK.setPreferredLanguage(TapTapLanguage.EN);
        // openRep answers only on the recorder passed with it, with code 0 and message "true"; the
        // url itself is checked through TapTapLink.opened.
        assertEquals(List.of("0 true"), link.answers);
        assertEquals(List.of("https://www.taptap.cn/app/1"), TapTapLink.opened);
        assertEquals(List.of("cancel"), update.answers);
        assertTrue(TapTapReview.isOpened());
        assertEquals(TapTapLanguage.EN, TapTapSdk.getLanguage());
    }
}
