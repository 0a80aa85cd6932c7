/*
 * Shows the withdrawal screen. It displays the wallet balance given to the constructor and a
 * three-column grid of withdrawal amount templates fetched from the server. setTxTextBackground
 * runs for the first loaded template and for each tapped one. It stores that template's amount in
 * withdrawMoney and turns the withdraw button on only when the template is valid and the balance
 * covers the amount. Tapping the enabled button opens RedPacketDirectWalletFragment with
 * withdrawMoney. init must run before any template callback, because the callbacks use mTxTv and
 * mMoneyAdapter, which init sets.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.MoneyAdapter;
import com.q1.sdk.user.adapter.SpacesItemDecoration;
import com.q1.sdk.user.entity.WithdrawTemplateEntity;
import com.q1.sdk.user.http.LoginApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketWalletToWxAndZfbFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "RedPacketWalletToWxAndZfbFragment";
    private TextView mTxTv;
    private MoneyAdapter mMoneyAdapter;
    private List<WithdrawTemplateEntity> priceList = new ArrayList<>();
    /**
     * The balance given at construction; it is shown formatted and compared against every selected
     * amount.
     */
    private final double walletMoney;
    /**
     * The amount last passed to setTxTextBackground, even one that left the button disabled; the
     * withdraw button's click forwards it.
     */
    private double withdrawMoney;
    private long redpacketid;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_to_wx_zfb;
    }

    /**
     * The balance is fixed for the life of this fragment, so a changed balance needs a new
     * instance.
     */
    public RedPacketWalletToWxAndZfbFragment(double wallet_amount) {
        this.walletMoney = wallet_amount;
    }

    private Q1Tag getQ1Tag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1765, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1RedPacketObject.getTag();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 1764, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_UI, null, getQ1Tag());
        redpacketid = SpUtils.getLong("q1_redpacket_id");
        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.recycler);
        TextView mTxPriceTv = (TextView) findViewById(R.id.tv_total_price);
        mTxTv = (TextView) findViewById(R.id.tv_tx);
        TextView mIftTitleTv = (TextView) findViewById(R.id.tv_title);
        mIftTitleTv.setText(R.string.q1_withdrawal);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1770,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                back();
            }
        });

        // Item spacing depends on the current activity's orientation: 20 in portrait, 11 in
        // landscape.
        if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecycler.addItemDecoration(new SpacesItemDecoration(20));
        } else {
            mRecycler.addItemDecoration(new SpacesItemDecoration(11));
        }

        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecycler.setAdapter(mMoneyAdapter = new MoneyAdapter(getContext(), priceList));
        mMoneyAdapter.setOnRecyclerViewListener(new MoneyAdapter.OnRecyclerViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(WithdrawTemplateEntity tb, RecyclerView.ViewHolder holder) {
                if (PatchProxy.proxy(new Object[]{tb, holder}, this, changeQuickRedirect,
                        false, 1771, new Class[]{WithdrawTemplateEntity.class, RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Template amounts are divided by 100. For example, 500 becomes 5.0, and that
                // value is reported, compared and stored.
                double price = tb.getAmount() / 100.0;
                HashMap map = new HashMap<>();
                map.put(ReportConstants.AMOUNT, price + "");
                Q1Logger.report(ReportConstants.WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_AMOUNT, map, getQ1Tag());
                // The button state is updated before the checks below, so it always reflects the
                // tapped template.
                setTxTextBackground(tb.isIsValidity(), price);
                //当前金额不足提现最新
                if (walletMoney < price) {
                    return;
                }
                //当前金额超出上限
                if (!tb.isIsValidity()) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_withdrawal_upper_limit));
                    return;
                }
            }
        });
        // Formats to two decimals, so 12.5 is shown as "12.50".
        mTxPriceTv.setText(String.format("%.2f", walletMoney));
        //点击空白处
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        // With a negative id the withdraw button gets no listener and no templates are requested.
        if (redpacketid < 0) {
            return;
        }

        mTxTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1772,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the next screen with the amount stored by the last setTxTextBackground
                // call.
                nextFragment(new RedPacketDirectWalletFragment(1, null, 0, withdrawMoney));
            }
        });
        // Starts the button grey and unclickable, with withdrawMoney at 0, until a template loads
        // or one is tapped.
        setTxTextBackground(false, 0);
        initData();
    }


    /**
     * Requests the amount templates for the stored red packet id and the type id saved in SpUtils;
     * with no network nothing is requested.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        int zfb_typeid = SpUtils.getInt("q1_wallet_typeid");//获取微信支付宝的标识
        LoginApiRequest.getInstance()
                .getRedPacketWalletTemplate(redpacketid, zfb_typeid, new InnerCallback<List<WithdrawTemplateEntity>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(List<WithdrawTemplateEntity> data, String msg) {
                        if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false,
                                1773, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "get Template onSuccess data:" + data.toString());
                        // The old list is emptied and then the field is pointed at the response
                        // list, which is what the adapter receives below.
                        priceList.clear();
                        Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_TEMPLATE_SUC, ReportUtils.getPropertiesMap(msg, 0), getQ1Tag());
                        priceList = data;
                        // With an empty response the method returns before the button state and
                        // the adapter are updated.
                        if (priceList.size() <= 0) {
                            return;
                        }
                        // The first template sets the initial button state. For example, an amount
                        // of 100 gives 1.0, and the button is enabled if that template is valid
                        // and the balance is at least 1.0.
                        double price = priceList.get(0).getAmount() / 100.0;
                        boolean isIsValidity = priceList.get(0).isIsValidity();//是否在有效区间内
                        setTxTextBackground(isIsValidity, price);
                        mMoneyAdapter.setData(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false,
                                1774, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reports the failure and shows the server message; the button keeps the
                        // state set in init.
                        Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_TEMPLATE_FAILED, ReportUtils.getPropertiesMap(msg, code), getQ1Tag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }
                });

    }

    /**
     * Stores the price as the pending withdrawal and switches the button between its enabled and
     * greyed states.
     */
    private void setTxTextBackground(boolean lsValidity, double price) {
        if (PatchProxy.proxy(new Object[]{new Byte(lsValidity ? (byte) 1 : (byte) 0), new Double(price)}, this, changeQuickRedirect,
                false, 1767, new Class[]{boolean.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        withdrawMoney = price;
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "isValidity:" + lsValidity
                + "wallet_amount:" + walletMoney + "price:" + price);
        // The button is disabled for an invalid template or a price above the balance; both
        // conditions must pass to enable it.
        if (!lsValidity || walletMoney < price) {
            mTxTv.setBackgroundResource(R.drawable.drawable_center_gary_btn);
            mTxTv.setClickable(false);
        } else {
            mTxTv.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
            mTxTv.setClickable(true);
        }
    }

}
