/*
 * The default strategy. It renders the configured tip text as HTML with clickable links and starts
 * a five-minute addiction timer.
 */
package com.q1.sdk.user.ui.banshu;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.helper.TimerTaskHelper;

public class NormalIAuthStrategy implements IAuthStrategy {
    @Override
    public void authenticationText(TextView textView , String string) {
        // A null or empty string leaves the TextView's existing text unchanged and only logs a
        // warning.
        if (TextUtils.isEmpty(string)){
            Q1LogUtils.w(Q1Tag.Q1_LOGIN , "实名提示配置为空");
        }else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN , "正常版本的实名策略");
            // Literal backslash-n sequences in the config are turned into <br /> before HTML
            // parsing. LinkMovementMethod lets the user tap links in the text.
            textView.setText(Html.fromHtml(string.replace("\\n","<br />")));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void addictionTimer() {
        Q1LogUtils.i(Q1Tag.Q1_LOGIN , "正常版本的防沉迷策略");
        // The delay is 5 × 60 × 1000 = 300,000 ms.
        final long DELAY = 5 * 60 * 1000L;
        TimerTaskHelper.getInstance().startSchedule(DELAY);
    }
}
