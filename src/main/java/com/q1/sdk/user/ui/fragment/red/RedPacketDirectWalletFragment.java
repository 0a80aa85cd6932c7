/*
 * Shows a withdrawal screen for a red packet balance, with one row each for WeChat and Alipay.
 * init binds the views, shows the amount passed to the constructor and, when a stored activity id
 * is present, requests the wallet info; the response sets wxState and zfbState and restyles both
 * rows. A row button either starts a bind flow (state 2) or a withdrawal; a successful bind
 * requests the wallet info again, so the row switches to its withdraw state. For Alipay with a
 * walletType other than 1, red packets are first claimed through setReceive, and a successful
 * claim then chains into the same Alipay withdrawal. Every withdrawal response pops the back stack
 * back to the entry named "RedFragment".
 */
package com.q1.sdk.user.ui.fragment.red;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WalletWayEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.user.usecase.AlipayAuthUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.user.usecase.WeChatAuthUseCase;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * Callbacks from the requests below write to views looked up in init, so init must have run before
 * any response arrives; the two state fields start at 1, so clicks before the first response go to
 * withdrawal rather than binding.
 */
@SuppressLint("SetTextI18n")
public class RedPacketDirectWalletFragment extends BaseFragment {
    public static final String TAG = "RedPacketDirectWalletFragment";
    //微信有 或 没有。 State 1 提现; 2 去绑定
    private int wxState = 1;
    //支付宝有 或 没有。 State 1 提现; 2 去绑定
    private int zfbState = 1;
    private TextView mWxWithdrawalTv;
    private TextView mWXReplaceTv;
    private TextView mWXAccountTv;
    private TextView mZfbWithdrawalTv;
    private TextView mZfbReplaceTv;
    private TextView mZfbAccountTv;
    private TextView mTitleTv;
    private TextView mRecordTv;

    private TextView mMoneyTv;
    private TextView mWxTip;
    private TextView mZfbTip;

    /**
     * Latest wallet response, assigned even when it is null; it is only read back in the Alipay
     * bind-success report.
     */
    private WalletWayEntity mWalletWayEntity;
    private LinearLayout ly_top;
    /**
     * Activity id read from preferences in init and sent with every bind, main-info, withdraw and
     * claim request; a negative value stops the initial fetch and any withdrawal.
     */
    private long redpacketid;
    /**
     * 领取类型
     */
    private int walletType;
    /**
     * 领取红包id
     */
    private Integer[] integers;
    /**
     * Passed to setReceive as the claim type; getWithdraw does not use this field and reads its
     * own typeId from preferences instead.
     */
    private int typeId;
    /**
     * 红包余额
     */
    private double withdrawMoney;

    /**
     * The four arguments are kept only in fields of this instance and are not put into an
     * arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public RedPacketDirectWalletFragment(int walletType, Integer[] integers, int typeId, double withdrawMoney) {
        this.walletType = walletType;
        this.integers = integers;
        this.typeId = typeId;
        this.withdrawMoney = withdrawMoney;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_MAIN_UI, null,
                getQ1Tag());
        // This must be read before the early return at the end of init, because the bind callbacks
        // and getWithdraw also use it.
        redpacketid = SpUtils.getLong("q1_redpacket_id");
        ly_top = (LinearLayout) findViewById(R.id.ly_top);
        ly_top.setVisibility(View.VISIBLE);
        mMoneyTv = (TextView) findViewById(R.id.tv_total_price);
        mWxWithdrawalTv = (TextView) findViewById(R.id.tv_wx_withdrawal);
        mWXReplaceTv = (TextView) findViewById(R.id.tv_wx_replace);
        mWXAccountTv = (TextView) findViewById(R.id.tv_wx_account);
        mZfbWithdrawalTv = (TextView) findViewById(R.id.tv_zfb_withdrawal);
        mZfbReplaceTv = (TextView) findViewById(R.id.tv_zfb_replace);
        mZfbAccountTv = (TextView) findViewById(R.id.tv_zfb_account);
        mZfbTip = (TextView) findViewById(R.id.tv_zfb_tip_name);
        mWxTip = (TextView) findViewById(R.id.tv_wx_tip_name);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mRecordTv = (TextView) findViewById(R.id.iv_close);
        mTitleTv.setText(R.string.q1_withdrawal);
        mRecordTv.setText(R.string.q1_withdrawal_record);

        // Formats with two decimals in the default locale, e.g. 3.5 shows as "3.50"; this is the
        // same value that getWithdraw converts to cents.
        mMoneyTv.setText(String.format("%.2f", withdrawMoney));

        mRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_RECORD, null,
                        getQ1Tag());
                nextFragment(new RedPacketWalletRecordFragment());
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Unlike the Alipay button, this path ignores walletType and integers and always withdraws
        // straight away with type 1.
        mWxWithdrawalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxState == 2) {
                    bindWx();
                } else {
                    //这里提现是走红包的
                    getWithdraw(1);
                }
            }
        });

        mZfbWithdrawalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zfbState is 2 only after a response without a usable Alipay account; otherwise
                // the click is treated as a withdrawal.
                if (zfbState == 2) {
                    Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_ALIPAY_BIND, null,
                            getQ1Tag());
                    bindAlipay();
                } else {
                    Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_ALIPAY_WITHDRAWAL, null,
                            getQ1Tag());
                    //这里提现是走红包的
                    if(walletType==1){
                        getWithdraw(2);
                    }else {
                        if(integers!=null){
                            setReceive(typeId,integers);
                        }
                    }


                }
            }
        });

        // Rebinding goes through the same flow as a first bind, so a successful change also
        // refreshes the rows and reports a bind success.
        mZfbReplaceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_ALIPAY_MODIFY, null,
                        getQ1Tag());
                bindAlipay();
            }
        });

        mWXReplaceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWx();
            }
        });

        // 消费根布局的点击事件
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Without an activity id no request is sent, so the rows keep their layout defaults and
        // both states stay at 1.
        if (redpacketid < 0) {
            Q1LogUtils.i(getQ1Tag(), "未获取红包活动");
            return;
        }
        // reportType 0 marks the first load, so only this call reports the main-info success event
        // with the full response.
        getRedPacketWithdrawMain(0);
    }

    //绑定支付宝
    private void bindAlipay() {
        // Checks run in order of cost: the app must be installed, then the network check must
        // pass, before the auth flow starts.
        if (!AppUtils.isAlipayInstalled()) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_not_install_alipay));
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The auth code from Alipay is sent together with the activity id to bind the account; an
        // auth failure is ignored here, so no toast appears.
        CacheFactory.obtainUseCase(AlipayAuthUseCase.class).auth(new InnerCallback<String>() {
            @Override
            public void onSuccess(String authCode, String msg) {
                Q1LogUtils.i(getQ1Tag(), "onSuccess authcode:" + authCode);
                LoginApiRequest.getInstance().postBindAlipay(authCode, redpacketid, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        Q1LogUtils.i(getQ1Tag(), "postBindAlipay：" + s);
                        // reportType 2 refreshes both rows and also reports the bind success with
                        // the account that the refreshed response holds.
                        getRedPacketWithdrawMain(2);
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1Logger.report(ReportConstants.REQUEST_ALIPAY_BIND_FAILED, ReportUtils.getPropertiesMap(msg, code),
                                getQ1Tag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    //绑定微信
    private void bindWx() {
        // Same structure as bindAlipay but for WeChat, with the auth failure shown as a toast
        // instead of being ignored.
        if (!(CacheFactory.obtainUseCase(WeChatAuthUseCase.class).isAppInstalled())) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_not_install_wechat));
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        CacheFactory.obtainUseCase(WeChatAuthUseCase.class).auth(new BaseThirdCallback() {
            @Override
            public void onSuccess(String authCode, String msg) {
                LoginApiRequest.getInstance().postBindWx(authCode, redpacketid, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        Q1LogUtils.i(getQ1Tag(), "postBindAlipay：" + s);
                        // reportType 1 matches neither report branch in getRedPacketWithdrawMain,
                        // so this refresh only updates the rows.
                        getRedPacketWithdrawMain(1);
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }
                });
            }

            @Override
            public void onFailure(String authCode, String msg, int code, String isCancel) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }
        });
    }

    //获取红包主界面信息
    private void getRedPacketWithdrawMain(final int reportType) {
        String roleId = GameDataManager.getInstance().getRoleId();
        // An empty role id is sent as 0; a non-numeric one, such as "abc", aborts the request
        // without a toast, so the rows keep their current state.
        roleId = TextUtils.isEmpty(roleId) ? "0" : roleId;
        if (!Q1Utils.isNumeric(roleId)) {
            Q1LogUtils.w(getQ1Tag(), "roleId 非纯数字类型，不符合原设定");
            return;
        }
        // The numeric check has already passed, so the 0L fallback is only reached if the parse
        // itself fails.
        long ulroleId = ParseUtils.stringToLong(roleId, 0L);
        if (!(NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC))) {
            return;
        }

        LoginApiRequest.getInstance().getRedPacketWithdrawMain(redpacketid, ulroleId, new InnerCallback<WalletWayEntity>() {
            @Override
            public void onSuccess(WalletWayEntity data, String msg) {
                Q1LogUtils.i(getQ1Tag(), "data:\'" + data);
                // The response is stored before the null check, so a null response also clears the
                // previous entity while the rows stay as they were.
                mWalletWayEntity = data;
                if (data == null) {
                    return;
                }
                // Both rows are updated from the same response, each independently choosing bind
                // or withdraw mode.
                withdrawWeChat(data);
                withdrawAlipay(data);
                if (reportType == 0) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put(ReportConstants.RESULT, data.toString());
                    properties.put(ReportConstants.MSG, msg);
                    properties.put("result_code", 0);
                    Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_SUC, properties,
                            getQ1Tag());
                }
                if (reportType == 2) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put(ReportConstants.MSG, msg);
                    properties.put("result_code", 0);
                    // Only runs after a successful Alipay bind, when the refreshed response is
                    // expected to include the new account.
                    properties.put(ReportConstants.AILPAY_ACCOUNT, mWalletWayEntity.getWithdrawAlipay().getAccount());
                    Q1Logger.report(ReportConstants.REQUEST_ALIPAY_BIND_SUC, properties,
                            getQ1Tag());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_FAILED, ReportUtils.getPropertiesMap(msg, code),
                        getQ1Tag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }
        });
    }

    //区分是否绑定微信
    private void withdrawWeChat(WalletWayEntity data) {
        // A row counts as bound only when its object exists and its account is non-empty; e.g. an
        // account of "" gives state 2, hides the change button and shows the bind label.
        if (data.getWithdrawWeChat() != null && !TextUtils.isEmpty(data.getWithdrawWeChat().getAccount())) {
            wxState = 1;
            mWxTip.setText(ResUtils.getString(R.string.q1_binding_account));
            mWXAccountTv.setText(data.getWithdrawWeChat().getAccount() + "");
            mWXReplaceTv.setVisibility(View.VISIBLE);
            mWxWithdrawalTv.setText(R.string.q1_withdrawal);
            mWxWithdrawalTv.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
        } else {
            wxState = 2;
            mWxTip.setText(ResUtils.getString(R.string.q1_not_bind));
            mWXAccountTv.setText("");
            mWXReplaceTv.setVisibility(View.GONE);
            mWxWithdrawalTv.setText(R.string.q1_go_bind);
            mWxWithdrawalTv.setBackgroundResource(R.drawable.drawable_bind_bg);
        }
    }

    //区分是否绑定支付宝
    private void withdrawAlipay(WalletWayEntity data) {
        if (data.getWithdrawAlipay() != null && !TextUtils.isEmpty(data.getWithdrawAlipay().getAccount())) {
            zfbState = 1;
            mZfbTip.setText(ResUtils.getString(R.string.q1_binding_account));
            mZfbAccountTv.setText(data.getWithdrawAlipay().getAccount() + "");
            mZfbReplaceTv.setVisibility(View.VISIBLE);
            mZfbWithdrawalTv.setText(R.string.q1_withdrawal);
            mZfbWithdrawalTv.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
        } else {
            zfbState = 2;
            mZfbAccountTv.setText("");
            mZfbTip.setText(ResUtils.getString(R.string.q1_not_bind));
            mZfbReplaceTv.setVisibility(View.GONE);
            mZfbWithdrawalTv.setText(R.string.q1_go_bind);
            mZfbWithdrawalTv.setBackgroundResource(R.drawable.drawable_bind_bg);
        }
    }

    //提现 1-微信；2-支付宝
    private void getWithdraw(final int withdrawType) {
        // The click is reported before the id and network checks, so it is logged even when no
        // request is sent.
        HashMap<String, Object> clickWithdrawType = new HashMap<>();
        clickWithdrawType.put(ReportConstants.WITHDRAWAL_TYPE, withdrawType);
        clickWithdrawType.put(ReportConstants.AMOUNT, withdrawMoney + "");
        Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_WITHDRAWAL, clickWithdrawType,
                getQ1Tag());
        if (redpacketid < 0) {
            return;
        }
        if (!(NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC))) {
            return;
        }

        String userId = GameDataManager.getInstance().getRoleId();
        String userName = GameDataManager.getInstance().getRoleName();
        String userIdStr = TextUtils.isEmpty(userId) ? "0" : userId;
        String userNameStr = TextUtils.isEmpty(userName) ? "" : userName;
        // This local value shadows the field of the same name; the withdrawal sends the type id
        // stored in preferences.
        int typeId = SpUtils.getInt("q1_wallet_typeid");
        //单位 分
        String money = BigDecimal.valueOf(withdrawMoney).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
        String totalMoney = money;
        Q1LogUtils.d(getQ1Tag(), "getWithdraw typeid:" + typeId);

        LoginApiRequest.getInstance().postRedPacketWithdraw(
                userIdStr,
                userNameStr,
                typeId,
                "0",
                GameDataManager.getInstance().getServerId(),
                redpacketid,
                ParseUtils.stringToInt(totalMoney, 0),
                withdrawType,
                new InnerCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data, String msg) {
                        Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_ALIPAY_SUC, ReportUtils.getPropertiesMap(msg, 0),
                                getQ1Tag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                        // Success and failure both close the screen, so the user only sees the
                        // result as a toast.
                        closeRedFragment();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_ALIPAY_FAILED, ReportUtils.getPropertiesMap(msg, code),
                                getQ1Tag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                        closeRedFragment();
                    }
                }
        );
    }

    /**
     * 关闭红包界面
     */
    private void closeRedFragment() {
        // getFragmentManager returns null when the fragment is not attached, e.g. if the response
        // arrives after it was removed; then nothing is popped.
        if (getFragmentManager() == null) {
            return;
        }
        // Flag 0 pops every entry above the one named "RedFragment" and leaves that entry showing;
        // if no entry has that name, nothing is popped.
        getFragmentManager().popBackStack("RedFragment", 0);
    }

    //领取红包, type，红包活动id，integers,红包id集合
    public void setReceive(final int type, final Integer[] integers) {
        // The network check runs before the log line, so with no network the claim and the
        // withdrawal that follows it are both skipped.
        if (!(NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC))) {
            return;
        }
        Q1LogUtils.d(getQ1Tag(), "领取红包" + type + ",integers：" + integers.toString());
        LoginApiRequest.getInstance().postRedPacketWalletReceive(redpacketid, type, integers, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {

                // More than one id is reported as a one-key claim, and exactly one id as a single
                // claim.
                if (integers.length > 1) {
                    Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_SUC, ReportUtils.getPropertiesMap(msg, 0),
                            getQ1Tag());
                } else {
                    Q1Logger.report(ReportConstants.REQUEST_RECEIVE_SUC, ReportUtils.getPropertiesMap(msg, 0),
                            getQ1Tag());
                }
                //领取完之后提现
                getWithdraw(2);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (integers.length > 1) {
                    Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_FAILED, ReportUtils.getPropertiesMap(msg, code),
                            getQ1Tag());
                } else {
                    Q1Logger.report(ReportConstants.REQUEST_RECEIVE_FAILED, ReportUtils.getPropertiesMap(msg, code),
                            getQ1Tag());
                }
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                // A failed claim discards all SDK screens and opens the user center, instead of
                // returning to the "RedFragment" entry as the withdrawal path does.
                UIManager.getInstance().releaseALl();
                CacheFactory.obtainUseCase(UserUiUseCase.class).showUserCenter();
            }
        });
    }

    /**
     * Every log and report call in this screen uses this one red packet tag.
     */
    private Q1Tag getQ1Tag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }
}
