package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Random;

/**
 * Splits a purchase under the pay report rule (the init config's payReport, encrypted with
 * REPORT_KEY like the callback config): {"splitCount": n, "percentage": p}. The amount is cut
 * into n equal parts (in fen, the last part takes the remainder); each part passes a 1-100 draw
 * against p and keeps its amount, or becomes -1, which only the internal report receives.
 */
public class PayPurchaseUseCase implements IUseCase {

    private static final double NOT_REPORTED = -1;

    public double[] getPayNum(double originPayNum) {
        JSONObject rule = parsePayReportRule();
        if (rule == null) {
            return new double[]{originPayNum};
        }
        int splitCount = Math.max(1, rule.optInt("splitCount", 1));
        int percentage = rule.optInt("percentage", 100);

        long totalFen = Math.round(originPayNum * 100.0);
        long partFen = totalFen / splitCount;
        double[] payNums = new double[splitCount];
        Random random = new Random();
        for (int i = 0; i < splitCount; i++) {
            long fen = i == splitCount - 1 ? totalFen - partFen * (splitCount - 1) : partFen;
            int randomPercentage = random.nextInt(100) + 1;
            payNums[i] = randomPercentage <= percentage ? fen / 100.0 : NOT_REPORTED;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "PayReport getPayNum " + originPayNum + " -> " + Arrays.toString(payNums)
                + "; splitCount:" + splitCount + "; percentage:" + percentage);
        return payNums;
    }

    private JSONObject parsePayReportRule() {
        String payReport = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayReport();
        if (TextUtils.isEmpty(payReport)) {
            return null;
        }
        String desPayReport = AESHelper.desEncrypt(CommConstants.REPORT_KEY, payReport.trim());
        if (TextUtils.isEmpty(desPayReport)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "PayReport rule cannot be decrypted");
            return null;
        }
        try {
            return new JSONObject(desPayReport.trim());
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "PayReport rule is not json: " + e.getMessage());
            return null;
        }
    }
}
