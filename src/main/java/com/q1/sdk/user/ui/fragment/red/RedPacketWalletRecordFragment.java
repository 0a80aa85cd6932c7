/*
 * Shows the withdrawal records for one red packet in a pull-to-refresh list. init wires the views
 * and reads the red packet id from SpUtils, then binds the adapter to the shared redList. When the
 * id is not negative, it starts one load straight away and registers pull-to-refresh, and both go
 * through onRefreshHead. onRefreshHead checks the network, resolves a role id and asks
 * LoginApiRequest for the records. On success the callback swaps redList's contents for the
 * response and pushes them to the adapter; on failure it reports the error and shows a toast. Each
 * path that leaves onRefreshHead stops the refresh spinner.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.WalletRecordAdapter;
import com.q1.sdk.user.entity.WithdrawalRecordEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.ui.weight.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketWalletRecordFragment extends BaseFragment {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous listener declares its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "RedPacketWalletRecordFragment";
    /**
     * Registered in initAdapter as the recycler's empty view.
     */
    private TextView mNullTv;
    private TextView mTitleTv;
    private EmptyRecyclerView mRecordRecycler;
    private WalletRecordAdapter mWalletRecordAdapter;
    /**
     * The one list instance the adapter is built with; it is refilled in place instead of being
     * replaced.
     */
    private List<WithdrawalRecordEntity> redList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from SpUtils in init; a negative value stops init before any load or refresh listener
     * is set up.
     */
    private long redpacketid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Throughout this file, when PatchProxy reports the call as supported, the original body
        // is skipped and the method returns at once.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 1751, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_record;
    }

    /**
     * Every report and debug log from this fragment uses the red packet tag.
     */
    private Q1Tag getQ1Tag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1753, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1RedPacketObject.getTag();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 1752, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText(R.string.q1_withdrawal_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1758,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                back();
            }
        });
        // Reported as soon as the screen is initialised, before any data is requested.
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_RECORD_UI, null, getQ1Tag());
        //获取红包id
        redpacketid = SpUtils.getLong("q1_redpacket_id");
        mRecordRecycler = (EmptyRecyclerView) findViewById(R.id.record_recycler);
        //点击空白处
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

            }
        });
        mNullTv = (TextView) findViewById(R.id.tv_null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The adapter is attached before the id check, so the empty list and empty view are in
        // place even when no load is started.
        initAdapter();
        // With a negative id the spinner colour, the initial load and the pull listener are all
        // skipped.
        if (redpacketid < 0) {
            return;
        }
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_ed4));
        // Posting defers the call until the layout has been attached. Setting refreshing in code
        // does not fire onRefresh, so onRefreshHead is called explicitly.
        mSwipeRefreshLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1759,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(true);
                onRefreshHead();
            }
        });
        // Each pull-to-refresh repeats the same request as the initial load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1760,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onRefreshHead();
            }
        });
    }

    /**
     * The adapter receives redList itself, which later updates mutate in place.
     */
    public void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecordRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mWalletRecordAdapter = new WalletRecordAdapter(redList, getContext());
        mRecordRecycler.setEmptyView(mNullTv);
        mRecordRecycler.setAdapter(mWalletRecordAdapter);
    }

    /**
     * Loads the records for the stored red packet id and the current game role.
     */
    private void onRefreshHead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If there is no network, only the spinner is turned off, and redList keeps what it
        // already shows.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        String roleid = GameDataManager.getInstance().getRoleId();
        // An empty or null role id is sent as "0".
        if (TextUtils.isEmpty(roleid)) {
            roleid = "0";
        }
        String finalRoleid = roleid;
        LoginApiRequest.getInstance()
                .getRedPacketRecord(finalRoleid, redpacketid, new InnerCallback<List<WithdrawalRecordEntity>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(List<WithdrawalRecordEntity> data, String msg) {
                        if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false,
                                1761, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Logs redList before the response replaces it, so it shows the previous
                        // contents.
                        Q1LogUtils.d(getQ1Tag(), "redList:" + redList.toString());
                        Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_RECORD_SUC, ReportUtils.getPropertiesMap(msg, 0), getQ1Tag());
                        // Clearing and then adding keeps the same list instance the adapter holds.
                        // With an empty response the list ends up empty.
                        redList.clear();
                        mSwipeRefreshLayout.setRefreshing(false);
                        redList.addAll(data);
                        // Passes the same redList back to the adapter so it redraws with the new
                        // contents.
                        if (mWalletRecordAdapter != null) {
                            mWalletRecordAdapter.setData(redList);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false,
                                1762, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reports the server code and message, stops the spinner and shows the
                        // message as a toast. The existing list is left unchanged.
                        Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_RECORD_FAILED, ReportUtils.getPropertiesMap(msg, code), getQ1Tag());
                        mSwipeRefreshLayout.setRefreshing(false);//关闭加载
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                    }
                });


    }


}
