/*
 * Shows a refreshable vertical list of red packet withdrawal types and opens the next step when
 * one is picked. init reads the stored red packet id and binds the adapter to the shared list
 * field. It also posts a first refresh so the spinner shows while getRedPacketWithdrawMain runs,
 * and pull-to-refresh calls the same method. That method checks the role id and the network, asks
 * LoginApiRequest for the types, refills the list in place and stops the spinner on every path.
 * Tapping an item stores its type id and pushes RedPacketWalletToWxAndZfbFragment with the item's
 * amount divided by 100.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.RedPacketWallerTypeAdapter;
import com.q1.sdk.user.entity.WalletWayEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail  红包提现支付宝和微信页面
 */
public class RedPacketWalletTypeFragment extends BaseFragment {
    public static final String TAG = "RedPacketWalletTypeFragment";

    private TextView mTitleTv;
    private RecyclerView listView;
    // 滑动下拉刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RedPacketWallerTypeAdapter redPacketWallerTypeAdapter;
    //页面或者方法的切入点统计标识
    private Q1Tag getQ1Tag() {
        // Every report from this screen carries the red-packet object's tag, so its events are
        // grouped together.
        return Q1Object.Q1RedPacketObject.getTag();
    }
    /**
     * The adapter gets this same list object at construction, so each load clears and refills it
     * in place rather than replacing it.
     */
    private List<WalletWayEntity.TypeListBean> list = new ArrayList<>();
    /**
     * Read once in init and sent unchanged with every withdraw-main request, including
     * pull-to-refresh reloads.
     */
    private long redpacketid;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_wallet_type;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Reported before any view setup, so the screen-shown event is logged even if the later
        // load fails.
        Q1Logger.report(ReportConstants.SHOW_WITHDRAWAL_MAIN_UI, null, getQ1Tag());

        redpacketid = SpUtils.getLong("q1_redpacket_id");
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        listView = (RecyclerView) findViewById(R.id.list_type);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        mTitleTv.setText(R.string.q1_withdrawal);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // 设置RecyclerView管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        redPacketWallerTypeAdapter = new RedPacketWallerTypeAdapter(getActivity(), list);
        listView.setAdapter(redPacketWallerTypeAdapter);

        // The first load is queued on the view, so setRefreshing(true) runs after the layout is
        // attached and the spinner is visible before the request starts.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getRedPacketWithdrawMain();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_ed4));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRedPacketWithdrawMain();
            }
        });

        redPacketWallerTypeAdapter.setListener(new RedPacketWallerTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, WalletWayEntity.TypeListBean bean) {
                // Only the amount goes to the next fragment through its constructor; the type id
                // travels through preferences under q1_wallet_typeid.
                SpUtils.putInt("q1_wallet_typeid", bean.getTypeId());

                // Dividing by 100.0 gives a double, so 250 becomes 2.5 and 5 becomes 0.05 instead
                // of being truncated by integer division.
                RedPacketWalletToWxAndZfbFragment redPacketWalletToWxAndZfbFragment=new RedPacketWalletToWxAndZfbFragment(bean.getAmount() / 100.0);
                nextFragment(redPacketWalletToWxAndZfbFragment);
            }
        });
    }


    /**
     * An empty role id becomes "0". A non-numeric id or a missing network returns early after
     * stopping the spinner, so pull-to-refresh never stays stuck on those paths. Only a numeric id
     * with a network reaches the request.
     */
    private void getRedPacketWithdrawMain() {
        String roleIdStr = GameDataManager.getInstance().getRoleId();
        if (TextUtils.isEmpty(roleIdStr)) {
            roleIdStr = "0";
        }

        if (!Q1Utils.isNumeric(roleIdStr)){
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET, "roleId 非纯数字类型，不符合原设定");
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // isNumeric has already passed, so the 0 here is only ParseUtils' fallback value.
        long roleId = ParseUtils.stringToLong(roleIdStr, 0L);

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        LoginApiRequest.getInstance().getRedPacketWithdrawMain(redpacketid, roleId, new InnerCallback<WalletWayEntity>() {
            @Override
            public void onSuccess(WalletWayEntity data, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);

                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "getRedPacketWithdrawMain onSuccess:'" + data);

                // Cleared before the null check, so a null response leaves an empty list on screen
                // instead of the previous types.
                list.clear();
                if (data == null) {
                    redPacketWallerTypeAdapter.notifyDataSetChanged();
                    return;
                }

                // A success report is only sent for non-null data, and the response's toString
                // goes in as the result property.
                HashMap<String,Object> map = ReportUtils.getPropertiesMap(msg, 0);
                map.put(ReportConstants.RESULT, data.toString());
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_SUC, map, getQ1Tag());

                list.addAll(data.getTypeList());

                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "getRedPacketWithdrawMain list:'" + list.size());

                if (redPacketWallerTypeAdapter != null) {
                    redPacketWallerTypeAdapter.setData(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure is reported with its code, and the same message is shown as a toast
                // on the repository's current activity rather than this fragment's.
                mSwipeRefreshLayout.setRefreshing(false);

                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_MAIN_FAILED, ReportUtils.getPropertiesMap(msg, code), getQ1Tag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }
        });
    }

}
