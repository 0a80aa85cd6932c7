/*
 * Shows one tab of red-packet reward tasks in a pull-to-refresh list and reloads it from the
 * server on start, on pull, when the tab becomes visible and after each successful claim. init
 * wires the RecyclerView, adapter and refresh listener, then posts the first refresh.
 * onRefreshHead replaces the shared redList, rebuilds taskId and money from the claimable cash
 * items, and hands the list to the adapter and the Operater. A tapped item, or receiveRed for all
 * items, either opens RedPacketDirectWalletFragment when the task bean's mode is 1 or calls
 * setReceive, whose success updates the host's wallet TextViews and refreshes again.
 */
package com.q1.sdk.user.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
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
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ItemLineDecoration;
import com.q1.sdk.user.adapter.RedPacketAdapter;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.Operater;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.ui.fragment.red.RedPacketDirectWalletFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleFragment extends BaseFragment {
    private RedPacketAdapter mRedPacketAdapter;
    private RecyclerView mRecyclerView;
    private TextView mMyMoneyTv, mWithdrawalTv;
    /**
     * Supplies the type id and mode used for requests and claim routing; when it is null,
     * getTypeId and getMode both return 0.
     */
    private RedPacketEntity.RedPacketTasksBean tasksBean;
    /**
     * Record ids of items with status 1 and type 0, rebuilt on every successful refresh and sent
     * together by receiveRed.
     */
    private List<Integer> taskId = new ArrayList<>();
    /**
     * Holds only the one record id of the item just tapped, so a single claim sends a one-element
     * array.
     */
    private List<Integer> rewardId = new ArrayList<>();
    /**
     * The same list instance is given to the adapter, to op and to getRedList callers, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<RedPacketTaskDetailEntity> redList = new ArrayList<>();
    private Operater op;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in init and sent with both the task list request and the claim request.
     */
    private long redPacketId;
    /**
     * Sum of amount / 100 over the items in taskId; for example, amounts 150 and 250 give 1.5 +
     * 2.5 = 4.0.
     */
    private double money = 0;

    public static SimpleFragment getInstance(RedPacketEntity.RedPacketTasksBean bean, TextView mWithdrawalTv,
                                             TextView myMoneyTv, Operater op) {
        // The bean, Operater and host TextViews are assigned straight to fields; the TextViews are
        // only written after a successful claim.
        SimpleFragment sf = new SimpleFragment();
        sf.tasksBean = bean;
        sf.mMyMoneyTv = myMoneyTv;
        sf.mWithdrawalTv = mWithdrawalTv;
        sf.op = op;
        return sf;
    }

    private Q1Tag getQ1Tag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fr_simple_card;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemLineDecoration mItemDecoration = new ItemLineDecoration(getActivity(), 1);
        // The divider drawable depends on the orientation of the activity held by
        // ContextRepository, not on this fragment's own configuration.
        if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wallet_item_line));
        } else {
            mItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.land_wallet_item_line));
        }
        mRecyclerView.addItemDecoration(mItemDecoration);
        redPacketId = SpUtils.getLong("q1_redpacket_id");
        // The adapter is built around redList itself, so later in-place changes to that list are
        // what it displays.
        mRedPacketAdapter = new RedPacketAdapter(redList, getMode());
        mRecyclerView.setAdapter(mRedPacketAdapter);
        mRedPacketAdapter.setOnRecyclerViewListener(new RedPacketAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int taskId, RedPacketTaskDetailEntity entity) {
                // Only items with status 1 respond to taps; a null entity or any other status is
                // ignored.
                if (entity == null || entity.getStatus() != 1) {
                    return;
                }
                // Physical rewards (type 1) are not claimed here: the entity is cached under
                // RED_RECORD and the delivery-address page opens instead.
                if (entity.getType() == 1) {//实物
                    Q1CacheUtils.setMemoryData("RED_RECORD", entity);
                    openDeliveryAddressH5(entity.getRecordId());
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.REWARD_ID, entity.getRecordId());
                Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_RECEIVE, map, getQ1Tag());

                // Cleared first so a previous tap's id never rides along with this claim.
                rewardId.clear();
                rewardId.add(entity.getRecordId());
                Q1LogUtils.d(getQ1Tag(), "click onAdapter taskId:" + rewardId.size());
                Integer[] integers = rewardId.toArray(new Integer[rewardId.size()]);
                // In mode 1 the claim is handed to the wallet fragment with the amount divided by
                // 100, e.g. 250 becomes 2.5, instead of calling the server here.
                if (tasksBean != null && tasksBean.getMode() == 1) {
                    nextFragment(new RedPacketDirectWalletFragment(0, integers, entity.getRecordId(),
                            (double) entity.getAmount() / 100));
                    return;
                }
                // Otherwise the record id is passed as setReceive's typeId, and receiveType 2
                // selects the single-claim report events.
                setReceive(entity.getRecordId(), integers, 2);
            }
        });
        //设置进度条颜色
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_ed4));
        //设置下拉刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshHead(GameDataManager.getInstance().getRoleId());
            }
        });
        initData();
    }

    private void initData() {
        Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask  initData" + mSwipeRefreshLayout);
        if (mSwipeRefreshLayout != null) {
            Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask  initData1");
            // The refresh runs from the view's message queue after init returns, showing the
            // spinner before the request is sent.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask  initData2");
                    onRefreshHead(GameDataManager.getInstance().getRoleId());
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 下拉刷新
     */
    public void onRefreshHead(String roleId) {

        // Without a network, the spinner is stopped and no request is sent, so the current list
        // stays as it is.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            mSwipeRefreshLayout.setRefreshing(false);//收起刷新
            return;
        }
        Q1LogUtils.d(getQ1Tag(), "xxxxxx getRedPacketMainTask redPacketId" + redPacketId + ",type:" + getTypeId() +
                "," + SpUtils.getLong("q1_deadLine_time"));
        // The deadline is read from SpUtils on each call, so a value stored after init is still
        // picked up.
        LoginApiRequest.getInstance().getRedPacketMainTask(roleId, GameDataManager.getInstance().getServerId(),
                redPacketId, getTypeId(), SpUtils.getLong("q1_deadLine_time"), new InnerCallback<List<RedPacketTaskDetailEntity>>() {
                    @Override
                    public void onSuccess(List<RedPacketTaskDetailEntity> redPacketBeanList, String msg) {
                        Q1LogUtils.i(getQ1Tag(), "xxxx getRedPacketMainTask onSuccess" + redPacketBeanList.toString());
                        // money and taskId are reset before the loop; without this, each refresh
                        // would add the same items again, e.g. 4.0 would become 8.0.
                        money = 0;
                        taskId.clear();
                        redList.clear();
                        mSwipeRefreshLayout.setRefreshing(false);//收起刷新
                        redList.addAll(redPacketBeanList);
                        for (RedPacketTaskDetailEntity entity : redList) {
                            // Only claimable cash items count toward one-key claims and the total;
                            // physical type 1 items are left out even when their status is 1.
                            if (entity.getStatus() == 1 && entity.getType() == 0) {
                                taskId.add(entity.getRecordId());
                                Q1LogUtils.d(getQ1Tag(), "all money:" + (double) entity.getAmount() / 100);
                                Q1LogUtils.d(getQ1Tag(), "all money:" + taskId.toString());
                                money += (double) entity.getAmount() / 100;
                            }
                        }
                        Q1LogUtils.d(getQ1Tag(), "all taskId size:" + taskId.size() + ",money:" + money + ",mRedPacketAdapter：" + mRedPacketAdapter);
                        // Both receivers get the same redList instance, so the adapter and the
                        // Operater see identical data.
                        if (mRedPacketAdapter != null) {
                            mRedPacketAdapter.setData(redList);
                        }
                        if (op != null) {
                            op.getData(redList);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // On failure redList, taskId and money keep their previous values; the
                        // spinner stops, the error is reported and shown as a toast.
                        mSwipeRefreshLayout.setRefreshing(false);//收起刷新
                        Q1Logger.report(ReportConstants.REQUEST_REDPACKET_MAIN_FAILED,
                                ReportUtils.getPropertiesMap(errorMsg, errorCode), getQ1Tag());
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                errorMsg);
                    }
                });
    }

    /**
     * 一键领取
     */
    public void receiveRed() {
        // With no claimable cash items the call does nothing, neither reporting nor navigating.
        if (taskId.size() > 0) {
            Integer[] integers = taskId.toArray(new Integer[taskId.size()]);
            // Mode 1 routes the batch to the wallet fragment with the type id and the precomputed
            // money total.
            if (tasksBean != null && tasksBean.getMode() == 1) {
                Q1LogUtils.d(getQ1Tag(), "click one key  bean:" + tasksBean.getMode() + "money," + money);
                nextFragment(new RedPacketDirectWalletFragment(0, integers, tasksBean.getTypeId(), money));
                return;
            }
            Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_ONEKEY_RECEIVE, null, getQ1Tag());
            Q1LogUtils.i(getQ1Tag(), "integers:" + integers.toString());
            // receiveType 1 selects the one-key report events in setReceive.
            setReceive(tasksBean.getTypeId(), integers, 1);
        }
    }

    /**
     * 请求领取福利
     */
    public void setReceive(int typeId, Integer[] integers, int receiveType) {
        // When offline this returns without a request, so no report or toast follows.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        LoginApiRequest.getInstance().postRedPacketWalletReceive(redPacketId, typeId, integers, new
                InnerCallback<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        // receiveType decides which success event is reported: 1 for one-key,
                        // anything else for a single claim.
                        if (receiveType == 1) {
                            Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_SUC,
                                    ReportUtils.getPropertiesMap(msg, 0), getQ1Tag());
                        } else {
                            Q1Logger.report(ReportConstants.REQUEST_RECEIVE_SUC,
                                    ReportUtils.getPropertiesMap(msg, 0), getQ1Tag());
                        }
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                msg);
                        // The wallet page is fetched only when the host supplied a balance
                        // TextView.
                        if (mMyMoneyTv != null) {
                            ServiceFactory.obtainRedService().getRedPacketPage(
                                    new InnerCallback<RedPacketEntity>() {
                                        @Override
                                        public void onSuccess(RedPacketEntity data,
                                                              String msg) {
                                            if (data == null) {
                                                return;
                                            }
                                            float myMoney;
                                            // The wallet amount is divided by 100 for display,
                                            // e.g. 1234 becomes 12.34; zero or negative amounts
                                            // show as 0.0.
                                            if (data.getVirtualWalletAmount() > 0) {
                                                myMoney = (float) data.getVirtualWalletAmount() / 100;
                                            } else {
                                                myMoney = 0.0f;
                                            }
                                            if (mMyMoneyTv != null) {
                                                mMyMoneyTv.setText(myMoney + ResUtils.getString(R.string.q1_element) + " 明细>>");
                                            }
                                            if (mWithdrawalTv != null) {
                                                // A balance of zero or less makes the withdrawal
                                                // view unclickable and gives it the expired
                                                // background; a positive balance restores both.
                                                if (myMoney <= 0) {
                                                    mWithdrawalTv.setClickable(false);
                                                    mWithdrawalTv.setBackgroundResource(R.drawable.drawable_expire_bg);
                                                } else {
                                                    mWithdrawalTv.setClickable(true);
                                                    mWithdrawalTv.setBackgroundResource(R.drawable.drawable_withdrawal_bg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorCode, String errorMsg) {
                                        }
                                    }, false);
                        }
                        // The list is reloaded right after the claim succeeds, without waiting for
                        // the wallet fetch, so claimed items show their new status.
                        onRefreshHead(GameDataManager.getInstance().getRoleId());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failed claim reports the matching event and shows the error, but the
                        // list is not reloaded.
                        if (receiveType == 1) {
                            Q1Logger.report(ReportConstants.REQUEST_ONEKEY_RECEIVE_FAILED,
                                    ReportUtils.getPropertiesMap(errorMsg, errorCode), getQ1Tag());
                        } else {
                            Q1Logger.report(ReportConstants.REQUEST_RECEIVE_FAILED,
                                    ReportUtils.getPropertiesMap(errorMsg, errorCode), getQ1Tag());
                        }
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                errorMsg);
                    }
                });
    }

    private void openDeliveryAddressH5(int recordId) {
        // The address page URL is built from the current user session and the record id, then
        // opened through WebHelper.
        String url = LoginApiRequest.getInstance().getDeliveryAddress(
                UserData.getInstance().getUserInfo().getSession(), recordId);
        Q1LogUtils.i(getQ1Tag(), "收货地址的url:" + url);
        WebHelper.openH5Url(url, true, 2, 0, null);
    }

    public int getTypeId() {
        // Returns 0 when no task bean was supplied, and that 0 is sent as the type in list
        // requests.
        return tasksBean == null ? 0 : tasksBean.getTypeId();
    }

    public int getMode() {
        return tasksBean == null ? 0 : tasksBean.getMode();
    }

    /**
     * Returns the live list instance, which the next successful refresh clears and refills.
     */
    public List<RedPacketTaskDetailEntity> getRedList() {
        Q1LogUtils.i(getQ1Tag(), "xxxx getRedPacketMainTask onSuccess==" + redList.toString());
        return redList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Q1LogUtils.d(getQ1Tag(), "getRedPacketMainTask setUserVisibleHint:" + isVisibleToUser);
        // The refresh only runs once init has created the adapter, so a visibility change that
        // arrives before the view exists sends no request.
        if (isVisibleToUser && mRedPacketAdapter != null) {
            onRefreshHead(GameDataManager.getInstance().getRoleId());
        }
    }
}
