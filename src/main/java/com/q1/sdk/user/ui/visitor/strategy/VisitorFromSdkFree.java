/*
 * Strategy used for the visitor payment case. The binding and upgrade buttons get a cancel-pay or
 * direct-pay label from the visitor-pay config value. Pressing either button goes to
 * FunctionHelperUtil.doPayOrCacelPay. The login, welcome and login-result hooks are empty, and
 * auth cancel only reports the tap.
 */
package com.q1.sdk.user.ui.visitor.strategy;

import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.utils.FunctionHelperUtil;

/**
 * 游客支付场景的策略：绑定、升级的下次再说按配置直接支付或取消支付。
 */
public class VisitorFromSdkFree implements IVisitorStrategy {

    VisitorFromSdkFree() {}

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void initLoginView(TextView nextTimeView) {
    }

    @Override
    public void initBindingView(TextView nextTimeView) {
        int skPay = CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay();
        // Only the values 3 and 2 change the label; any other value leaves the button text as it
        // was.
        if(skPay==3){
            nextTimeView.setText(ResUtils.getString(R.string.q1_cancel_pay));
        }else if(skPay==2){
            nextTimeView.setText(ResUtils.getString(R.string.q1_direct_payment));
        }
    }

    @Override
    public void initUpgradeView(TextView nextTimeView) {
        int skPay = CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay();
        if(skPay==3){
            // Uses the resource-id overload of setText, so the string is resolved through the
            // view's own resources instead of ResUtils.
            nextTimeView.setText(R.string.q1_cancel_pay);
        }else if(skPay==2){
            nextTimeView.setText(R.string.q1_direct_payment);
        }
    }

    @Override
    public void initAuthView(TextView nextTimeView) {
    }

    @Override
    public void doLoginNextTime() {

    }

    @Override
    public void doBindingNextTime() {
        // The binding and upgrade presses share this handler, and neither releases the UI first,
        // unlike the other strategies.
        FunctionHelperUtil.doPayOrCacelPay();
    }

    @Override
    public void doUpgradeNextTime() {
        FunctionHelperUtil.doPayOrCacelPay();
    }

    @Override
    public void doAuthCancel() {
        // Reports the tap only; no UI change or navigation follows.
        Q1Logger.report(ReportConstants.AUTH_CLICK_NEXT_TIME,null,getTag());
    }

    @Override
    public void doShowWelcome() {

    }

    @Override
    public void doUpdateLoginResult() {

    }

    @Override
    public VisitorJumpEnum gainVisitorType() {
        return VisitorJumpEnum.PAGE_FROM_SDK_FREE;
    }
}
