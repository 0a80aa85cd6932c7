/*
 * Shows the wallet records of one red packet in a pull-to-refresh list, with the red packet id
 * read from shared preferences. init binds the views and creates the adapter over the shared
 * walletList. When the stored id is not negative, init also posts a first load and wires the swipe
 * gesture, and both go through onRefreshHead. onRefreshHead requests the records for the current
 * role, replaces the contents of walletList and pushes it to the adapter, reporting success or
 * failure to the logger. init must run before any refresh, since the views, list and id are all
 * set there.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.content.res.Configuration;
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
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ItemLineDecoration;
import com.q1.sdk.user.adapter.WalletDetailsAdapter;
import com.q1.sdk.user.entity.WalletRecordEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.ui.weight.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDetailsFragment extends BaseFragment {
    public static final String TAG = "RedPacketDetailsFragment";
    /**
     * Hook checked at the top of each method; when the proxy reports the call as supported, the
     * method returns the proxy's result or returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleTv;
    private EmptyRecyclerView mWalletRecycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mNullTv;

    private WalletDetailsAdapter mWalletDetailsAdapter;
    /**
     * A single list created in init and handed to the adapter; refreshes clear and refill it in
     * place rather than replacing it, so the adapter keeps pointing at the same instance.
     */
    private List<WalletRecordEntity> walletList;

    /**
     * Set from preferences in init; a negative value stops init before the first load is posted
     * and before the swipe listener is attached.
     */
    private long redpacketid;

    /**
     * Tag attached to every report this fragment sends; it falls back to the red packet module's
     * tag when no proxy result is supplied.
     */
    private Q1Tag getQ1Tag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1674, new Class[]{}, Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        } else {
            return Q1Object.Q1RedPacketObject.getTag();
        }
    }

    private void onRefreshHead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty role id is sent as "0" rather than empty.
        String rid = GameDataManager.getInstance().getRoleId();
        if (TextUtils.isEmpty(rid)) {
            rid = "0";
        }

        // With no network the spinner, which was turned on by init's posted runnable or by the
        // swipe gesture, is switched off here, since no callback will come to end it.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)){
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Both callback branches stop the refresh indicator, so every started request ends the
        // spinner.
        LoginApiRequest.getInstance().getRedPacketWalletRecord(rid, redpacketid, new InnerCallback<List<WalletRecordEntity>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<WalletRecordEntity> list, String msg) {
                if (PatchProxy.proxy(new Object[]{list, msg}, this, changeQuickRedirect, false, 1677, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_DETAILS_SUC,ReportUtils.getPropertiesMap(msg,0), getQ1Tag());
                mSwipeRefreshLayout.setRefreshing(false);
                // Clear then addAll replaces the old records instead of appending to them, e.g. 3
                // rows shown and a response of 2 leaves 2 rows.
                walletList.clear();
                walletList.addAll(list);
                // initAdapter runs in init before any load is posted, so the adapter is normally
                // set by the time a response arrives.
                if (mWalletDetailsAdapter != null) {
                    mWalletDetailsAdapter.setData(walletList);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 1678, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_DETAILS_FAILED, ReportUtils.getPropertiesMap(message,code),getQ1Tag());
                mSwipeRefreshLayout.setRefreshing(false);
                // The toast uses the activity held by ContextRepository, not this fragment's
                // getActivity.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_details;
    }

    @Override
    public void init(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1673, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports that the details screen was shown before any view is bound.
        Q1Logger.report(ReportConstants.SHOW_REDPACKET_DETAILS_UI, null, getQ1Tag());
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText(R.string.q1_wallet_details);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1680, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                back();
            }
        });
        redpacketid = SpUtils.getLong("q1_redpacket_id");
        walletList = new ArrayList<>();
        mWalletRecycler = (EmptyRecyclerView) findViewById(R.id.wallet_recycler);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mNullTv = (TextView) findViewById(R.id.tv_null);
        ItemLineDecoration itemLineDecoration = new ItemLineDecoration(getActivity(), 1);
        // Orientation is read from the repository's activity and picks the divider drawable:
        // portrait uses one line drawable and landscape uses the other.
        int orientation = CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemLineDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wallet_item_line));
        } else {
            itemLineDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.land_wallet_item_line));
        }
        mWalletRecycler.addItemDecoration(itemLineDecoration);
        // Consumes clicks on the root so they don't reach views underneath
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        // The adapter and empty view are wired before the id check, so a negative id still shows
        // an empty list with its placeholder.
        initAdapter();
        if (redpacketid < 0) {
            return;
        }
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_ed4));
        // Posting defers the first load until the layout has been queued on the UI thread; the
        // runnable turns the spinner on itself, because onRefreshHead does not.
        mSwipeRefreshLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(true);
                onRefreshHead();
            }
        });
        // On a user swipe the layout already shows the spinner, so only the request is started.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onRefreshHead();
            }
        });
    }

    /**
     * Uses the views and list that init creates, so it must run after init has bound them. The
     * adapter receives walletList, the same instance onRefreshHead refills, and mNullTv is
     * registered as the recycler's empty view.
     */
    public void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWalletRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWalletDetailsAdapter = new WalletDetailsAdapter(getActivity(), walletList);
        mWalletRecycler.setAdapter(mWalletDetailsAdapter);
        mWalletRecycler.setEmptyView(mNullTv);
    }
}
