package com.q1.sdk.common.usecase;

import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * The amounts a purchase is reported with under the pay report rule (BaseAdManager.purchase):
 * values of zero or more reach the ad platform, each one gets an internal report. The rule's
 * content (the init config's payReport) names no split, so the purchase is reported as its one
 * real amount.
 */
public class PayPurchaseUseCase implements IUseCase {

    public double[] getPayNum(double originPayNum) {
        return new double[]{originPayNum};
    }
}
