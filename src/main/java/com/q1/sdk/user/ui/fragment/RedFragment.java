/*
 * Shows the red-packet main screen for the current game role. init binds the views and click
 * handlers, then asks the red-packet service for the page data, which fills the header, a
 * horizontal recommendation list and a tabbed pager with one SimpleFragment per task type. A claim
 * is either posted at once or, for type 1 items, routed through an H5 delivery-address page whose
 * confirmation comes back as a LiveDataBus event handled by mObserver. After a successful claim,
 * initData(false) rebuilds the pager and reloads the page. The callbacks share mFragments,
 * redPacketTasksBeans, mRedPacketEntity and mPosition, and any claim needs mRedPacketEntity, which
 * only a successful page load sets.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.TimeHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.OnDataListener;
import com.q1.sdk.user.listener.Operater;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.ui.fragment.red.RedPacketDetailsFragment;
import com.q1.sdk.user.ui.fragment.red.RedPacketDirectWalletFragment;
import com.q1.sdk.user.ui.fragment.red.RedPacketRuleDescriptionFragment;
import com.q1.sdk.user.ui.fragment.red.RedPacketWalletTypeFragment;
import com.q1.sdk.user.ui.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnDataListener so that the task fragments, through the shared Operater, can tell this
 * screen their lists changed and the one-key button state can be recomputed.
 */
public class RedFragment extends BaseFragment implements OnDataListener {
    public static final String TAG = "RedFragment";


    private Activity mActivity;
    private RecyclerView mRecommendRv;
    private RecommendAdapter mRecommendAdapter;
    private TextView mRuleTv;
    private TextView mTvAddress;
    private TextView mTitleTv;
    private TextView mPoolAmountTv;
    private TextView mCountDownTv;
    private TextView mMyMoneyTv;
    private TextView mWithdrawalTv;
    private TextView mOnyKeyReceiveTv;
    private TextView mExchangeTv;
    private ViewManager viewManager;
    private String ruleUrl;
    private ViewPager mViewPager;
    private MyPagerAdapter mAdapter;
    private TimeHelper timeHelper;
    private String actorId;//角色id
    private SlidingTabLayout slidingTabLayout;
    /**
     * Filled in the same loop as mFragments, so index i in both lists names the same task type;
     * getPageTitle depends on that pairing.
     */
    private List<RedPacketEntity.RedPacketTasksBean> redPacketTasksBeans = new ArrayList<>();
    /**
     * The same list object is handed to MyPagerAdapter, so clearing and refilling it here changes
     * what the pager sees once it is notified.
     */
    private ArrayList<SimpleFragment> mFragments = new ArrayList<>();
    private RedPacketEntity mRedPacketEntity;
    /**
     * Raw wallet amount as returned by the service, not divided by 100 the way displayView divides
     * it for display.
     */
    private float money = 0;
    private String redPacketExchangeH5Url = "";
    /**
     * Reused for every single claim: it is cleared and given one record id, so the array built
     * from it always has length 1.
     */
    private List<Integer> rewardId = new ArrayList<>();
    Operater op = new Operater();
    /**
     * Index of the selected pager page, kept in step by onPageSelected and read by the one-key
     * button and by onData.
     */
    int mPosition = 0;
    OnDataListener mListener;
    /**
     * Memory-cache key for the item the user tapped before the address page opened; it holds null
     * when the address link was opened on its own, and mObserver then does nothing.
     */
    public static final String M_KEY_RECORD = "RED_RECORD";

    /**
     * Runs when the H5 page reports a confirmed address. Mode 1 records open the direct-withdrawal
     * screen with the amount converted from cents (2550 becomes 25.5); other records are claimed
     * at once with mode 1.
     */
    private Observer mObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                Q1LogUtils.d(getQ1Tag(), " 收到H5的收货地址确认事件");
                RedPacketTaskDetailEntity data = Q1CacheUtils.getMemoryData(M_KEY_RECORD, RedPacketTaskDetailEntity.class);
                if (data != null) {
                    Q1LogUtils.d(getQ1Tag(), " 执行领取红包接口");

                    rewardId.clear();
                    rewardId.add(data.getRecordId());
                    Integer[] strArr = rewardId.toArray(new Integer[rewardId.size()]);
                    if (data.getMode() == 1) {//直接提现
                        nextFragment(new RedPacketDirectWalletFragment(0, strArr, data.getRecordId(), (data.getAmount() / 100.0)));
                    } else {
                        //非提现类型
                        postRedPacketWalletReceive(mRedPacketEntity.getRedpacketid(), data.getTypeId(), strArr, 1);
                    }

                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_red;
    }

    @Override
    public void init(Bundle bundle) {
        shouldShowBack(false);
        Q1LogUtils.d(getQ1Tag(), "RedFragment init");
        // This activity is used later for runOnUiThread and may be null, which the success
        // callback checks.
        mActivity =
                CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        mRuleTv = (TextView) findViewById(R.id.tv_rule);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mPoolAmountTv = (TextView) findViewById(R.id.tv_pool_amount);
        mCountDownTv = (TextView) findViewById(R.id.tv_count_down);
        mMyMoneyTv = (TextView) findViewById(R.id.tv_my_money);
        mOnyKeyReceiveTv = (TextView) findViewById(R.id.tv_onekey_receive);
        mWithdrawalTv = (TextView) findViewById(R.id.tv_withdrawal);
        // The tab layout id is looked up by name through ResUtils, not through R.id like the other
        // views.
        slidingTabLayout = (SlidingTabLayout) (findViewById(ResUtils.getId("tl_sliding")));
        mExchangeTv = (TextView) findViewById(R.id.tv_exchange);
        mTitleTv = (TextView) findViewById(R.id.tv_tile);
        mRecommendRv = (RecyclerView) findViewById(R.id.rv_recommend);
        mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mPoolAmountTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mRuleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The title reads role name followed by role id in brackets, for example "Hero(1001)".
        mTitleTv.setText(GameDataManager.getInstance().getRoleName() + "(" + GameDataManager.getInstance().getRoleId() + ")");
        Q1Logger.report(ReportConstants.SHOW_REDPACKET_MAIN_UI, null, getQ1Tag());

        mRecommendAdapter = new RecommendAdapter();
        mRecommendRv.setAdapter(mRecommendAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecommendRv.setLayoutManager(linearLayoutManager);
        // Type 1 items need an address first, so the item is cached and the H5 page opened, and
        // the claim happens later in mObserver. Other types are claimed at once with mode 0. Both
        // paths read mRedPacketEntity, which is set before the recommendation list receives any
        // data.
        mRecommendAdapter.setOnRecyclerViewListener(new RecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, RedPacketTaskDetailEntity data) {

                if (data.getType() == 1) {
                    Q1CacheUtils.setMemoryData(M_KEY_RECORD, data);//保存点击的当前数据
                    openDeliveryAddressH5(data.getRecordId());
                } else {
                    rewardId.clear();
                    rewardId.add(data.getRecordId());
                    Integer[] strArr = rewardId.toArray(new Integer[rewardId.size()]);
                    postRedPacketWalletReceive(mRedPacketEntity.getRedpacketid(), data.getTypeId(), strArr, 0);
                }

            }
        });


        mTvAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cached record means a later confirmation event finds nothing and
                // posts no claim; -1 asks for the address page without a record.
                Q1CacheUtils.setMemoryData(M_KEY_RECORD, null);
                openDeliveryAddressH5(-1);
            }
        });

        mExchangeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // redPacketExchangeH5Url may be empty, but displayView then hides this button.
                nextFragment(new RedPacketRuleDescriptionFragment(redPacketExchangeH5Url, 0));
            }
        });

        mRuleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_RULE, null, getQ1Tag());
                nextFragment(new RedPacketRuleDescriptionFragment(ruleUrl, 1));
            }
        });

        mMyMoneyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_WITHDRAWAL_AMOUNT, null, getQ1Tag());
                nextFragment(new RedPacketDetailsFragment());
            }
        });
        mWithdrawalTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.REDPACKET_MAIN_CLICK_WITHDRAWAL, null, getQ1Tag());
                nextFragment(new RedPacketWalletTypeFragment());
            }
        });
        mRootView.findViewById(R.id.ly_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，不做处理
            }
        });
        mOnyKeyReceiveTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check covers a stale index; for example mPosition 3 after a reload
                // that produced 2 tabs does nothing.
                if (mFragments == null) {
                    Q1LogUtils.w(getQ1Tag(), "mFragments is null");
                    return;
                }
                if (mPosition < mFragments.size() && mPosition > -1) {
                    mFragments.get(mPosition).receiveRed();
                }
            }
        });
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the stored index, the one-key button and the tab strip in step with a
                    // swipe.
                    mPosition = position;
                    updateTextState(position);
                    slidingTabLayout.setCurrentTab(position);
                    Q1LogUtils.d(getQ1Tag(), "onPageSelected" + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // The adapter is built once here around the shared list; initData(true) then loads without
        // building it again.
        mAdapter = new MyPagerAdapter(getFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        initData(true);
        // The observer is tied to this fragment's lifecycle, so events only arrive while it is
        // active.
        LiveDataBus.get().with(CommonBusConstant.RedPacket.receive, Boolean.class).observe(this, mObserver);
        mListener = this;
        op.setListener(this);
    }


    /**
     * The titles come from redPacketTasksBeans while the pages come from fragmentList, so both
     * must have the same length at every position.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        List<SimpleFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<SimpleFragment> fragmentList) {
            // The flag passed to the superclass is handed on unchanged.
            super(fm, 1);
            this.fragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return redPacketTasksBeans.get(position).getTypeName();
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * When called with the same mFragments list, the assignment changes nothing and only the
         * change notification matters.
         */
        public void setFragmentList(List<SimpleFragment> fragmentList) {
            this.fragmentList = fragmentList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Q1LogUtils.d(getQ1Tag(), "RedFragment onAttach");

        LiveDataBus.get().with(CommonBusConstant.RedPacket.receive, Boolean.class).removeObserver(mObserver);

    }

    /**
     * With clearList false, a new adapter is set on the pager before the reload so that the old
     * pages are dropped. The no-role dialog appears when the role id is empty and also when the
     * network check fails.
     */
    private void initData(boolean clearList) {
        if (!clearList) {
            mAdapter = new MyPagerAdapter(getFragmentManager(), mFragments);
            mViewPager.setAdapter(mAdapter);
        }
        if (!onRefreshHead(clearList)) {
            UIManager.getInstance().show(LoginUIWindow.NoRoleDialog);
        }
    }

    /**
     * Returns true as soon as the request is sent, not when it succeeds. onFailure does nothing,
     * so a failed load leaves the previous lists and views in place. clearList is passed on to the
     * service as it is.
     */
    private boolean onRefreshHead(boolean clearList) {
        if (!TextUtils.isEmpty(GameDataManager.getInstance().getRoleId()) && NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            ServiceFactory.obtainRedService().getRedPacketPage(new InnerCallback<RedPacketEntity>() {

                @Override
                public void onSuccess(RedPacketEntity data, String msg) {
                    // Both lists are cleared before the null check, so a null response empties the
                    // pager.
                    redPacketTasksBeans.clear();
                    mFragments.clear();
                    if (data == null) {
                        notifyPagerChanged();
                        return;
                    }
                    // Any exception is only logged, so the lists can be left partly filled.
                    try {
                        mRedPacketEntity = data;
                        money = data.getVirtualWalletAmount();
                        displayView(data, msg);


                        // The recommendation list is shown only when the home-page flag is 1 and
                        // it has items; nothing here hides it again on a later load.
                        if (data.getIsHomePage() == 1 && data.getHomePageTaskDetail() != null && data.getHomePageTaskDetail().size() > 0) {
                            mRecommendRv.setVisibility(View.VISIBLE);
                            mRecommendAdapter.setData(data.getHomePageTaskDetail());
                        }
                        if (data.getRedPacketTasks() != null) {
                            redPacketTasksBeans.addAll(data.getRedPacketTasks());
                            for (RedPacketEntity.RedPacketTasksBean bean : data.getRedPacketTasks()) {
                                // Each task fragment gets the wallet and money TextViews and the
                                // shared Operater, so it can update the header and report back
                                // through onData.
                                mFragments.add(SimpleFragment.getInstance(bean, mWithdrawalTv, mMyMoneyTv, op));
                            }
                            // The list and tabs are updated on the UI thread. If no activity was
                            // obtained in init, only the pager is notified.
                            if (mActivity != null)
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The shared list is re-applied, the tabs are rebound to
                                        // the pager, and the first tab is selected after each
                                        // reload.
                                        mAdapter.setFragmentList(mFragments);
                                        slidingTabLayout.setViewPager(mViewPager);
                                        slidingTabLayout.setCurrentTab(0);

                                    }
                                });
                            else
                                notifyPagerChanged();

                        } else {
                            notifyPagerChanged();
                        }
                    } catch (Exception e) {
                        Q1LogUtils.e(getQ1Tag(), "getRedPacketMain Exception:" + e.toString());
                    }

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            }, clearList);
            return true;
        }
        return false;
    }

    /**
     * Adapter notifications must run on the main thread: the Runnable runs directly when already
     * on the main looper and is otherwise posted to the pager's queue.
     */
    private void notifyPagerChanged() {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                mAdapter.setFragmentList(mFragments);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mViewPager.post(notify);
        }
    }

    /**
     * Amounts arrive in cents and anything at or below 0 shows as 0; for example a prize pool of
     * 123456 shows as "1234.56". The report map stores the two amounts as strings and result_code
     * as 0. The app ids, deadline and red-packet id are written to SpUtils for later reads.
     */
    private void displayView(RedPacketEntity data, String msg) {
        float virtualWalletAmount;
        if (data.getVirtualWalletAmount() > 0) {
            virtualWalletAmount = data.getVirtualWalletAmount() / 100f;
        } else {
            virtualWalletAmount = 0;
        }
        float pool;
        if (data.getPrizePool() > 0) {
            pool = data.getPrizePool() / 100f;
        } else {
            pool = 0;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.PRIZE_POOL, pool + "");
        map.put(ReportConstants.WITHDRAWAL_AMOUNT, virtualWalletAmount + "");
        map.put(ReportConstants.MSG, msg);
        map.put("result_code", 0);
        Q1Logger.report(ReportConstants.REQUEST_REDPACKET_MAIN_SUC, map, getQ1Tag());
        SpUtils.putString("q1_alipayapp_id", data.getAlipayAppId());
        SpUtils.putString("q1_weixinapp_id", data.getWeixinAppId());


        SpUtils.putLong("q1_deadLine_time", data.getDeadLineTime());//倒计时时间
        // Starts or restarts the countdown toward the new deadline on every successful load.
        createTimeHelper(data.getDeadLineTime());
        SpUtils.putLong("q1_redpacket_id", data.getRedpacketid());//红包id
        mPoolAmountTv.setText(String.format("%.2f", pool));
        // The wallet line is the two-decimal amount, then the currency string, then a fixed
        // details suffix.
        mMyMoneyTv.setText(String.format("%.2f", virtualWalletAmount) + ResUtils.getString(R.string.q1_element) + " 明细>>");
        ruleUrl = data.getDescribeUrl();
        redPacketExchangeH5Url = data.getRedPacketExchangeH5Url();
        if (TextUtils.isEmpty(redPacketExchangeH5Url)) {
            mExchangeTv.setVisibility(View.GONE);
        } else {
            mExchangeTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The service is called with the red-packet id, the type id and the record ids. On success the
     * page is reloaded with a rebuilt adapter; on failure the server message is shown as a toast.
     */
    private void postRedPacketWalletReceive(long redPacketId, int typeId, Integer[] strings, int mode) {
        Q1LogUtils.i(getQ1Tag(), "postRedPacketWalletReceive");

        ServiceFactory.obtainRedService().postRedPacketWalletReceive(redPacketId, typeId, strings, new InnerCallback<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                Q1LogUtils.i(getQ1Tag(), "postRedPacketWalletReceive: onSuccess");
                Q1Logger.report(ReportConstants.REQUEST_RECEIVE_SUC, ReportUtils.getPropertiesMap(msg, 0), getQ1Tag());
                // Passing false makes initData set a fresh adapter before refetching, so the
                // claimed items disappear from the pages.
                initData(false);

            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.i(getQ1Tag(), "postRedPacketWalletReceive: onFailure");
                Q1Logger.report(ReportConstants.REQUEST_RECEIVE_FAILED, ReportUtils.getPropertiesMap(msg, code), getQ1Tag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Q1LogUtils.d(getQ1Tag(), "RedFragment onDetach");
    }

    /**
     * Reloads the data each time the fragment becomes visible again, and pauses or resumes the
     * countdown to match.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Q1LogUtils.d(getQ1Tag(), "RedFragment onHiddenChanged" + hidden);
        if (!hidden) {
            initData(true);
        }
        restartCountDown(hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Q1LogUtils.d(getQ1Tag(), "RedFragment setUserVisibleHint" + isVisibleToUser);
    }

    /**
     * The address page URL is built from the session and the record id, which is -1 when no item
     * is involved.
     */
    private void openDeliveryAddressH5(int record) {
        String deliveryAddress = LoginApiRequest.getInstance().getDeliveryAddress(UserData.getInstance().getUserInfo().getSession(), record);
        Q1LogUtils.i(getQ1Tag(), "收货地址的url:" + deliveryAddress);
        WebHelper.openH5Url(deliveryAddress, true, 2, null);
    }

    private Q1Tag getQ1Tag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }


    /**
     * Turns the one-key button on when the selected tab has at least one record with status 1. An
     * empty list leaves clickable and background unchanged. Mode 1 tabs label the button as
     * withdrawal, other tabs as receive, and the tab's type id is stored for the wallet screens.
     */
    public void updateTextState(int position) {
        if (mFragments != null && position > -1 && position < mFragments.size()) {
            List<RedPacketTaskDetailEntity> mList = mFragments.get(position).getRedList();
            if (mList.size() > 0) {
                List<Integer> allRecordIdList = new ArrayList<>();
                for (RedPacketTaskDetailEntity ra : mList) {
                    if (ra.getStatus() == 1) {
                        allRecordIdList.add(ra.getRecordId());
                    }
                }
                if (allRecordIdList.size() > 0) {
                    mOnyKeyReceiveTv.setClickable(true);
                    mOnyKeyReceiveTv.setBackgroundResource(R.drawable.drawable_receive_bg);
                } else {
                    mOnyKeyReceiveTv.setClickable(false);
                    mOnyKeyReceiveTv.setBackgroundResource(R.drawable.drawable_expire_bg);
                }
            }
            Q1LogUtils.i(getQ1Tag(), "onTabSelect" + mList);
            if (position < mFragments.size()) {
                int mode = mFragments.get(position).getMode();
                Q1LogUtils.i(getQ1Tag(), "mode is：" + mode);
                if (mode == 1) {
                    mOnyKeyReceiveTv.setText(R.string.q1_one_click_withdrawal);
                } else {
                    mOnyKeyReceiveTv.setText(R.string.q1_one_click_receive);
                }
                int typeId = mFragments.get(position).getTypeId();
                Q1LogUtils.i(getQ1Tag(), "getWithdraw typeId is：" + typeId);
                SpUtils.putInt("q1_wallet_typeid", typeId);
            }
        }

    }

    /**
     * Ignores the list it receives and recomputes the button state for the current page.
     */
    @Override
    public void onData(List<RedPacketTaskDetailEntity> data) {
        updateTextState(mPosition);
    }

    /**
     * The first call creates and starts the helper and later calls restart the existing one;
     * either way the target timestamp is then set to the new deadline.
     */
    private void createTimeHelper(long deadlTime) {
        if (this.timeHelper == null) {
            this.timeHelper = new TimeHelper(mCountDownTv, deadlTime);
            timeHelper.start();
        } else {
            this.timeHelper.restart();
        }
        this.timeHelper.setFutureTimestamp(deadlTime);
    }


    /**
     * Does nothing before the first successful load, because no helper exists yet.
     */
    private void restartCountDown(boolean hidden) {
        if (timeHelper != null) {
            if (hidden) {
                timeHelper.stop();
            } else {
                timeHelper.restart();
            }
        }
    }

    /**
     * Releases the countdown helper together with the view; the field still refers to it
     * afterwards.
     */
    @Override
    public void onDestroyView() {
        Q1LogUtils.d(getQ1Tag(), "RedFragment onDestroyView");
        super.onDestroyView();
        if (timeHelper != null) {
            timeHelper.onDestroy();
        }
    }
}
