/*
 * Decides whether ad events and retention data are reported. parseAdReportConfig decrypts the init
 * config's callback string with AESHelper and REPORT_KEY, parses the JSON into a
 * CallbackConfigEntity and stores it in AdReportRepository. The report checks read their rules
 * back from that repository and return the caller's default when no matching rule is found. A
 * retention rule is chosen by comparing today's local midnight with the install day's midnight
 * plus the rule's day offset. Both retention and event rules then pass or fail on a random
 * percentage draw.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.CallbackConfigEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.repository.AdReportRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 广告事件上报规则校验
 */

public class AdReportUseCase implements IUseCase {

    private static final String TIME_FORMAT = "yyyy-MM-dd";
    private static final int RULE_1 = 1;
    private static final int RULE_2 = 2;
    private static final int RULE_3 = 3;
    private static final int RULE_4 = 4;
    private static final int RULE_5 = 5;

    public void parseAdReportConfig() {
        parseReportConfig();
    }

    private void parseReportConfig() {

        // Nothing is stored when the callback string is empty or decrypts to an empty string.
        String callback = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCallback();
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        String desCallback = AESHelper.desEncrypt(CommConstants.REPORT_KEY, callback.trim());
        if (TextUtils.isEmpty(desCallback)) {
            return;
        }

        CallbackConfigEntity callbackConfigEntity = GsonUtils.toBean(desCallback.trim(), CallbackConfigEntity.class);

        CacheFactory.obtainRepository(AdReportRepository.class).setCallbackConfig(callbackConfigEntity);
    }

    /**
     * 校验留存是否需要上报，内部会校验留存时间
     * @param limitType 留存类型
     * @param useDefaultConfigValue 未匹配到配置规则时的默认返回值
     * @return true 上报；false 不上报
     */
    public boolean parseNeedReport(int limitType, boolean useDefaultConfigValue) {

        CallbackConfigEntity.RetentionRulesBean retentionRulesBean = CacheFactory.obtainRepository(AdReportRepository.class).getDataRetentionRules();
        if (retentionRulesBean == null) {
            return useDefaultConfigValue;
        }

        // A retention config for a different limit type counts as no rule, so the caller's default
        // is returned.
        if (limitType != retentionRulesBean.getLimitType()) {
            return useDefaultConfigValue;
        }

        List<CallbackConfigEntity.RetentionRulesBean.RulesBean> rules = retentionRulesBean.getRules();

        // Once a rule matches the date, its percentage alone decides the result and
        // useDefaultConfigValue is no longer used.
        CallbackConfigEntity.RetentionRulesBean.RulesBean rulesBean = isValidPeriodDate(rules);
        if (rulesBean == null) {
            return useDefaultConfigValue;
        }

        // 此处还需要校验百分比
        boolean percentage = isValidPercentage(rulesBean.getPercentage());
        return percentage;
    }

    /**
     * 校验跟款是否需要上报
     * @param thirdAdEventEnum 事件名称
     * @param useDefaultConfigValue 未匹配到配置规则时的默认返回值
     * @return true 上报；false 不上报
     */
    public boolean isEventReport(ThirdAdEventEnum thirdAdEventEnum, boolean useDefaultConfigValue) {

        CallbackConfigEntity.CustomRulesBean.RulesBean customRulesBean = CacheFactory.obtainRepository(AdReportRepository.class).getCustomRulesBean(thirdAdEventEnum);
        if (customRulesBean == null) {
            return useDefaultConfigValue;
        }

        // The stored rule only applies when its name equals the enum's event string; otherwise the
        // default is returned.
        if (TextUtils.equals(thirdAdEventEnum.obtainEvent(), customRulesBean.getRuleName())) {
            return isValidPercentage(customRulesBean.getPercentage());
        }

        return useDefaultConfigValue;
    }

    /**
     * 判断上报的留存类型是否与配置的留存回传规则一致
     * @return true 一致，false 不一致或无配置
     */
    public boolean useDataRetentionRules(int limitTypeReport) {

        CallbackConfigEntity.RetentionRulesBean retentionRulesBean = CacheFactory.obtainRepository(AdReportRepository.class).getDataRetentionRules();
        if (retentionRulesBean == null) {
            return false;
        }

        int limitType = retentionRulesBean.getLimitType();
        boolean isEqual = limitTypeReport == limitType;
        Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig useDataRetentionRules 使用留存回传规则：" + isEqual +
                "; limitTypeReport:" + limitTypeReport + "; limitTypeConfig:" + limitType);
        return isEqual;
    }

    /**
     * 是否配置了支付上报规则
     * @return true 已配置 payReport，false 未配置
     */
    public boolean usePayReportRule() {

        String callback = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayReport();
        return !TextUtils.isEmpty(callback);
    }

    /**
     * Draws a number from 1 to 100 inclusive. A percentage of 30 passes about 30 draws in 100, 0
     * or less never passes, and 100 or more always passes. Each call draws again, so repeated
     * checks can differ.
     */
    private boolean isValidPercentage(int configPercentage) {

        int randomPercentage = new Random().nextInt(100) + 1;
        boolean isValid = randomPercentage <= configPercentage;
        Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig isValidPercentage：" + isValid + "; randomPercentage:" + randomPercentage + "; configPercentage:" + configPercentage);
        return isValid;
    }

    /**
     * 校验要上报数据的留存时间
     */
    private CallbackConfigEntity.RetentionRulesBean.RulesBean isValidPeriodDate(List<CallbackConfigEntity.RetentionRulesBean.RulesBean> rulesBeans) {

        if (rulesBeans == null || rulesBeans.size() == 0) {
            return null;
        }

        // Both values are local midnights, one for the install day and one for today. The
        // server-based getters further down are not used for this check.
        long localActiveDateTime = CacheFactory.obtainUseCase(AdReportUseCase.class).getLocalActiveDateTime();
        long localCurrentTime = CacheFactory.obtainUseCase(AdReportUseCase.class).getLocalCurrentTime();

        // Rules are tried in list order and the first one whose date test passes wins; null
        // entries are skipped.
        for (CallbackConfigEntity.RetentionRulesBean.RulesBean rulesBean : rulesBeans) {
            if (rulesBean == null) {
                continue;
            }
            // The day is made zero-based, so day 1 means the install day itself. Example:
            // installed on the 1st with day 3 gives a target of the 3rd.
            boolean validDays = isValidDays(rulesBean.getRule(), rulesBean.getDay() - 1, localActiveDateTime, localCurrentTime);
            Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig validDays：" + validDays + "; 当前规则:" + rulesBean.toString());
            if (validDays) {
                return rulesBean;
            }
        }

        return null;
    }

    private boolean isValidDays(int rule, int offsetDays, long localActiveTime, long currentDate) {

        // Both times are start-of-day values, so the comparisons below work on whole days. The
        // offset is added in calendar days, so the target stays at local midnight across clock changes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(localActiveTime);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        long xDayTime = calendar.getTimeInMillis();
        Q1LogUtils.d(Q1Tag.Q1_AD, "isValidDays xDayTime-> " + Q1Utils.getStrTime(String.valueOf(xDayTime), "yyyy-MM-dd HH:mm:ss"));

        // With a target of the 3rd: rule 1 passes only on the 3rd, rule 2 on or after it, rule 3
        // after it, rule 4 on or before it, and rule 5 before it. Any other rule value returns
        // false.
        switch (rule) {

            case RULE_1:
                return currentDate == xDayTime;

            case RULE_2:
                return currentDate >= xDayTime;

            case RULE_3:
                return currentDate > xDayTime;

            case RULE_4:
                return currentDate <= xDayTime;

            case RULE_5:
                return currentDate < xDayTime;

            default:
                Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig 上报策略rule不匹配");
        }
        return false;
    }

    /**
     * 激活时间：yyyy-MM-dd
     *  若为空 默认当前时间
     */
    public long getDBActiveTime() {

        String dbActiveTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        // An empty stored activation date falls back to today's date. The formatted string is then
        // parsed back, so the result is the start of that date.
        if (TextUtils.isEmpty(dbActiveTime)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "获取到激活时间为空");
            dbActiveTime = TimeUtils.convertTime(System.currentTimeMillis(), TIME_FORMAT);
        }

        Date date = TimeUtils.convertDate(dbActiveTime, TIME_FORMAT);

        return date.getTime();
    }

    /**
     * 服务器时间
     * 若无法获取 默认手机时间
     */
    public long getDBCurrentTime() {

        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        // A server time of 0 is treated as missing and replaced by the phone's clock. Unlike the
        // local getters, this value keeps its time of day.
        if (serverTime == 0) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "获取到服务器时间为空");
            serverTime = System.currentTimeMillis();
        }

        return serverTime;
    }

    /**
     * 激活 FirstInstallDate ：yyyy-MM-dd
     *  若无法获取 默认当前时间
     */
    public long getLocalActiveDateTime() {

        long packageFirstInstallTime = Q1Utils.getPackageFirstInstallTime();
        // A non-positive install time falls back to now, so the install day becomes today and only
        // day-1 rules can match an exact-day test.
        packageFirstInstallTime = packageFirstInstallTime <= 0 ? System.currentTimeMillis() : packageFirstInstallTime;
        String convertTime = TimeUtils.convertTime(packageFirstInstallTime, TIME_FORMAT);

        Date date = TimeUtils.convertDate(convertTime, TIME_FORMAT);

        return date.getTime();
    }

    /**
     * 当前日期：yyyy-MM-dd
     */
    public long getLocalCurrentTime() {

        long currentTimeMillis = System.currentTimeMillis();
        // Formatting to yyyy-MM-dd and parsing back drops the time of day. Example: 15:20 on some
        // date becomes that date's midnight, which lets rule 1 compare with ==.
        String convertTime = TimeUtils.convertTime(currentTimeMillis, TIME_FORMAT);
        Date date = TimeUtils.convertDate(convertTime, TIME_FORMAT);

        return date.getTime();
    }
}
