/*
 * Finds the accounts tied to an ID card number. queryAccount first validates the number and checks
 * the network, and only then asks the model for the list. The callback routes the answer to
 * queryAccountSuc or queryAccountFail. An empty list or a failure message ends up in the screen's
 * tip text through LiveDataBus. Otherwise the result dialog opens with the list.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.interf.QueryIdCardFormAccountC;
import com.q1.sdk.user.model.QueryIdCardFormAccountM;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;
import com.q1.sdk.user.usecase.AuthUseCase;

import java.util.List;

public class QueryIdCardFormAccountP extends BasePresenter implements QueryIdCardFormAccountC.P {
    @Override
    public QueryIdCardFormAccountC.M initModel() {
        return new QueryIdCardFormAccountM();
    }

    @Override
    public void getConfigData(Object intent) {

    }

    @Override
    public void queryAccount(String idCard) {
        // If the ID card fails validation, or the network check fails, no request is made and this
        // presenter posts nothing.
        if (!CacheFactory.obtainUseCase(AuthUseCase.class).checkIdCard(idCard)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        ((QueryIdCardFormAccountC.M) mModel).getIdCardQueryAccountList(idCard, new InnerCallback<List<RetrieveAccountEntity>>() {
            @Override
            public void onSuccess(List<RetrieveAccountEntity> result, String msg) {
                queryAccountSuc(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                queryAccountFail(msg);
            }
        });
    }

    @Override
    public void queryAccountSuc(List result) {
        // Only a non-null empty list counts as "no account". For example, [] shows the tip text,
        // while null falls through and opens the dialog with a null list.
        if (result != null && result.size() == 0) {
            LiveDataBus.get().with(BusConstant.QueryIdCardFormAccount.updateTipTv, String.class).setValue(ResUtils.getString(R.string.q1_query_not_account));
            return;
        }
        JumpBuilder builder = new JumpBuilder();
        builder.setAccountList(result);
        // RETRIEVE_FROM_LOCAL_HTTP marks this list as coming from the ID card query, as opposed to
        // RETRIEVE_FROM_CAPTCHA in the phone flow.
        UIManager.getInstance().show(LoginUIWindow.QueryAccountResultDialog, RetrieveTypeEnum.RETRIEVE_FROM_LOCAL_HTTP, builder);
    }

    @Override
    public void queryAccountFail(String msg) {
        // The server message is shown as it is, in the same tip view used for the empty-result
        // text.
        LiveDataBus.get().with(BusConstant.QueryIdCardFormAccount.updateTipTv, String.class).setValue(msg);
    }
}
