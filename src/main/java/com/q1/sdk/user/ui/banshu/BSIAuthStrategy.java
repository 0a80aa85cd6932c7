/*
 * The strategy used when isBanShu is true. It shows fixed tip text and starts a shorter addiction
 * timer.
 */
package com.q1.sdk.user.ui.banshu;

import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.helper.TimerTaskHelper;

public class BSIAuthStrategy implements IAuthStrategy {
    @Override
    public void authenticationText(TextView textView ,String string ) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN , "版署版本的实名策略");
        // The passed string is ignored, and the text always comes from a string resource.
        textView.setText(ResUtils.getString(R.string.q1_real_name_authentication_tip_edition));
    }

    @Override
    public void addictionTimer() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN , "版署版本的防沉迷策略");
        // The delay is 1 × 60 × 1000 = 60,000 ms (one minute), compared with five minutes in the
        // normal strategy.
        final long DELAY = 1 * 60 * 1000L;
        TimerTaskHelper.getInstance().startSchedule(DELAY);
    }
}
