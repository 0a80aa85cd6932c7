/*
 * Presents a payment page for a single order: it shows the order price, a list of payment methods,
 * and optional coupon and balance-discount rows, and it keeps the displayed price in step with the
 * chosen discount. initView reads the PayParams extra and wires the click listeners. initData
 * orders the payment methods by the cached last-used type, subscribes to presenter events sent
 * over LiveDataBus, and starts the config, balance and coupon requests. Those events fill the rows
 * and build the two bottom-sheet dialogs. The dialogs call back through ICouponBalanceListener, so
 * only one discount, coupon or balance, is active at a time. The confirm button hands the method,
 * discount kind and discount object to the presenter's makeOrder.
 */
package com.q1.sdk.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.adapter.PayShowAdapter;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.constants.PayBusConstants;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.pay.persenter.CouponPayActivityP;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.coupon.BalancePopupBottomDialog;
import com.q1.sdk.pay.ui.coupon.CouponPopupBottomDialog;
import com.q1.sdk.pay.usecase.PayConfigUseCase;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 优惠券/余额支付页面
 */
public class CouponPayActivity extends BaseMvpActivity<CouponPayActivityP> implements ICouponBalanceListener {
    private static final String TAG = "CouponPayFragment";
    /**
     * Intent extra key shared by launch, which writes the PayParams, and initView, which reads it
     * back.
     */
    private static final String PARAMS_KEY = "payParams";
    private RelativeLayout mUseCouponRv;
    private RelativeLayout balanceRl; // 折扣余额
    private Button confirmPay;
    private TextView mUseCouponTv;
    private TextView couponBalanceTv; // 余额金额
    private TextView mPriceTv;
    private ImageView closeIv;
    private PayParams mParams;

    private TextView discountTip;

    /**
     * Order price in whole yuan, parsed from PayParams.money. Coupon arithmetic multiplies it by
     * 100 to reach fen, while balance arithmetic subtracts rebates from it directly in yuan.
     */
    private int mOrderPrice = 0;
    /**
     * Sent unchanged as the type argument of every coupon-list request in getMCouponList.
     */
    private String mPayType = "0";


    /**
     * Discount the user currently has applied: a CouponListEntity, a BalanceResponse.BalanceData,
     * or null. It is passed to makeOrder together with mCouponPayEnum.
     */
    private Object mSelectDiscountInfo;
    /**
     * Best discount pushed by the presenter. updateDiscountTip shows the recommendation tip only
     * while the user's selection equals this object.
     */
    private Object mRecommendDiscount;

    private CouponPopupBottomDialog mCouponPopupBottomDialog;
    private BalancePopupBottomDialog mBalancePopupBottomDialog;
    /**
     * Says which kind of object mSelectDiscountInfo holds. Selecting one kind overwrites it, so
     * coupon and balance discounts never stack.
     */
    private Q1Enum.CouponPayEnum mCouponPayEnum = Q1Enum.CouponPayEnum.NONE;

    private RecyclerView mRvCouponPayModel;
    private PayShowAdapter mPayShowAdapter;  // 支付方式适配器
    /**
     * Payment methods in display order. It starts from the cached list, and the two-entry default
     * fills it when that list is empty.
     */
    private List<PayEntity> payEntities = new ArrayList<>();
    private TextView tv_pay_toggle; // 展开收起支付模式

    /**
     * Bank-type string for makeOrder. Only onSelectPayModel assigns it, so it stays null until a
     * method is chosen.
     */
    private String payType; // 支付方式
    private static final String CURRENCY_TYPE = "￥";

    /**
     * Grey used for the "no coupon" labels. It is resolved in initData before any event can
     * restyle a label.
     */
    private int mDefaultTextcolor; // 默认的颜色
    private static final String PAGE_ID = "PY";

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * Starts the page from another Activity, passing the order parameters as a Parcelable extra.
     */
    public static void launch(@NonNull Activity activity, @NonNull PayParams params) {
        Intent intent = new Intent(activity, CouponPayActivity.class);
        intent.putExtra(PARAMS_KEY, params);
        activity.startActivity(intent);
    }

    /**
     * Static weak handle to the most recently created instance, so finishActivity can close the
     * page without a live reference. The weak reference does not keep a destroyed Activity in
     * memory.
     */
    private static WeakReference<Activity> sActivityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and the status-bar colour are applied before super.onCreate, so they are
        // in place before the base class builds the page.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        PayApiRequest.getInstance().setViewID(PAGE_ID);
        // From API 35 the window can draw edge to edge. The listener below pads the root view by
        // the system-bar insets instead, and it returns the insets unchanged so children still
        // receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View rootView = getWindow().getDecorView().getRootView();
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // 将系统栏内边距应用于 rootView, 避免内容被系统栏遮挡
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    return insets;
                }
            });

            // 状态栏使用深色图标
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            insetsController.setAppearanceLightStatusBars(true);
        }
        super.onCreate(savedInstanceState);
        // Stored after super.onCreate, so finishActivity always targets the newest instance, even
        // when an older one is still alive.
        sActivityRef = new WeakReference<>(this);
    }

    /**
     * Does nothing when no instance was created or the last one has already been collected.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mParams = intent.getParcelableExtra(PARAMS_KEY);
            // A missing extra is reported to the game-side exception listener. The early return
            // then skips the view lookups and initEvent, so no listeners are wired.
            if (mParams == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PAY_ERROR, "支付参数mParams为空");
                return;
            }
            // For example, money "30" gives 30. A value that cannot be parsed falls back to the 0
            // passed as the default.
            mOrderPrice = ParseUtils.stringToInt(mParams.money, 0);
        }

        confirmPay = findViewById(R.id.btn_confirm_pay_bc_py05);
        mUseCouponRv = findViewById(R.id.rv_coupon_use_bc_py02);
        mUseCouponTv = findViewById(R.id.tv_coupon_use);
        balanceRl = findViewById(R.id.rv_coupon_balance_bc_py06);
        couponBalanceTv = findViewById(R.id.tv_coupon_balance);
        mPriceTv = findViewById(R.id.tv_price);
        closeIv = findViewById(R.id.iv_close);
        tv_pay_toggle = findViewById(R.id.tv_pay_toggle);
        TextView order_price = findViewById(R.id.tv_order_price);

        // Both price labels start at the undiscounted amount. Discount events later overwrite only
        // mPriceTv, so tv_order_price keeps the original.
        String monetaryType = CURRENCY_TYPE + Q1Utils.formatDecimal(mOrderPrice);
        mPriceTv.setText(monetaryType);
        order_price.setText(monetaryType);

        discountTip = findViewById(R.id.tv_tip_discount);

        mRvCouponPayModel = findViewById(R.id.rv_coupon_pay_model);

        initEvent();
    }

    private void initEvent() {
        confirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(v);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is deferred while the order's status screen has not yet been shown. The
                // presenter queries the status instead, and the page stays open.
                if (mParams != null && !TextUtils.isEmpty(mParams.orderNo)) { // 订单状态未展示时，先查询订单状态
                    String orderNo = mParams.orderNo;
                    boolean isShowState = CacheFactory.obtainRepository(PayRepository.class).isShowState(orderNo);
                    if (!isShowState) {
                        mPresenter.queryOrderStatus(orderNo);
                        return;
                    }
                }
                finish();
                // The page finishes first and then reports cancellation to the pay callback, using
                // the cancel string as the message.
                PayCallbackManager.dispatchFreeResult(1001, -101, ResUtils.getString(R.string.q1_pay_cancel));
            }
        });

        mUseCouponRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so the sheet is not opened twice.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // The coupon dialog exists only after the updateUseCouponSucView event. A tap
                // before that event does nothing.
                if (mCouponPopupBottomDialog != null) {
                    mCouponPopupBottomDialog.show();
                }
            }
        });

        balanceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                if (mBalancePopupBottomDialog != null) {
                    mBalancePopupBottomDialog.show();
                }
            }
        });

        tv_pay_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAllExpanded starts false, so the first tap sets it to true. The adapter then
                // gets the full list back in place of the one-item folded list, and the toggle
                // hides for good.
                isAllExpanded = !isAllExpanded;
                mPayShowAdapter.setPayEntities(payEntities);
                mPayShowAdapter.setAllExpanded(isAllExpanded);
                tv_pay_toggle.setVisibility(View.GONE);
                mPayShowAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initData() {
        mDefaultTextcolor = ContextCompat.getColor(this, R.color.color_b1);
        // The cached list is taken as the default order. It is logged before any reordering.
        payEntities = CacheFactory.obtainRepository(PayRepository.class).getPayShow();
        Q1LogUtils.i(getTag(), "支付的默认排序是：" + GsonUtils.toJson(payEntities));


        // Falls back to two entries, types 0 and 1, neither recommended, so the adapter always has
        // something to show.
        if (payEntities.size() <= 0) {
            setPayShowDefault();
        }
        mPayShowAdapter = new PayShowAdapter(payEntities, this);
        mRvCouponPayModel.setAdapter(mPayShowAdapter);

        // Every method is expanded by default. The folding branch below can replace this only when
        // a last-used pay type is cached.
        mPayShowAdapter.setAllExpanded(true); // 支付模式全部展开

        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(PayRepository.class).getPayType())) {
            int position;
            int targetType;

            // Maps the cached bank-type string back to an entity type, the reverse of
            // onSelectPayModel. "2" becomes type 0 and "1" becomes type 1. Any other value gives
            // -1, which matches no entity and leaves the order unchanged.
            if ("2".equals(CacheFactory.obtainRepository(PayRepository.class).getPayType())) {
                targetType = 0;
            } else if ("1".equals(CacheFactory.obtainRepository(PayRepository.class).getPayType())) {
                targetType = 1;
            } else {
                targetType = -1;
            }

            position = -1;
            // The first entity of the target type is found and swapped to the front. For example,
            // with cached "1" and the list [type 0, type 1], position is 1, so the list becomes
            // [type 1, type 0].
            for (int i = 0; i < payEntities.size(); i++) {
                if (payEntities.get(i).getType() == targetType) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                Collections.swap(payEntities, 0, position);
            }
            Q1LogUtils.i(getTag(), "支付的用户习惯排序是：" + GsonUtils.toJson(payEntities));

            // A folding flag of 0 keeps every method expanded. Any other value shows only the
            // first, last-used method and reveals the toggle that expands the rest.
            int isFoldingPaymentMethod = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsFoldingPaymentMethod();
            if (payEntities != null && payEntities.size() >= 1) {
                if (isFoldingPaymentMethod == 0) {
                    tv_pay_toggle.setVisibility(View.GONE); // 默认展开的情况下，不显示该文案
                    mPayShowAdapter.setAllExpanded(true);
                } else {
                    // The adapter gets a separate one-item list. payEntities still holds the full
                    // list, which the toggle restores.
                    List<PayEntity> payEntities1 = new ArrayList<>();
                    payEntities1.add(payEntities.get(0)); // 只显示第一个
                    mPayShowAdapter.setPayEntities(payEntities1);
                    tv_pay_toggle.setVisibility(View.VISIBLE);
                }
                mPayShowAdapter.notifyDataSetChanged();
            }
        }

        // A vertical layout manager is attached after the adapter. RecyclerView lays nothing out
        // until both are set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCouponPayModel.setLayoutManager(layoutManager);

        // The marketing lookup runs only when an entity of type 1 exists. Its useOfficialTips
        // value decides whether the request is sent.
        PayEntity payEntity = getAlipayTypePayShow();
        if (payEntity != null) {
            getMarketingConsult(payEntity.getUseOfficialTips());
        }

        // All observers are bound to this Activity's lifecycle, so presenter events stop arriving
        // once it is destroyed.
        LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.showRecommendPay, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String orderNo) {
                if (!TextUtils.isEmpty(orderNo)) {
                    // The repository re-marks the recommended method for type 1 against this order
                    // number. An empty order number is ignored.
                    payEntities = CacheFactory.obtainRepository(PayRepository.class).updatePayShow(1, orderNo);
                    mPayShowAdapter.notifyDataSetChanged();
                }
            }
        });

        // The presenter decides whether the coupon row is visible at all.
        LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.showUseCoupon, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                mUseCouponRv.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

        // The presenter's best coupon arrives here and becomes both the active selection and the
        // recommendation.
        LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.updateBestCouponView, CouponListEntity.class).observe(this, new Observer<CouponListEntity>() {
            @Override
            public void onChanged(CouponListEntity entity) {
                updateBestCouponView(entity);
            }
        });

        LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.updateBestBalanceView, BalanceResponse.BalanceData.class).observe(this, new Observer<BalanceResponse.BalanceData>() {
            @Override
            public void onChanged(BalanceResponse.BalanceData entity) {
                updateBestBalanceView(entity);
            }
        });

        // Once the usable coupons are cached, the count label is refreshed and a new coupon dialog
        // is built. A dialog built earlier is replaced.
        LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.updateUseCouponSucView, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateCouponTvForTip();
                mCouponPopupBottomDialog = new CouponPopupBottomDialog(CouponPayActivity.this, CouponPayActivity.this);
            }
        });


        // Balance data is ready: the usable-balance label is refreshed and the balance row and its
        // dialog are set up.
        LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.showBalanceRlView, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateBalanceTvForTip();
                showBalanceRlView();
            }
        });

        // The requests start only after every observer is registered, so no result event is sent
        // before anything is listening.
        mPresenter.getConfigData(null);
        getBalanceCouponList();

        getMCouponList();
    }

    private PayEntity getAlipayTypePayShow() {
        return CacheFactory.obtainRepository(PayRepository.class).getPayEntity(1);
    }

    /**
     * The presenter's marketing request needs two things: the plan flag must be non-zero and the
     * OAID must be non-empty. The raw money string is sent with the OAID as the device identifier.
     */
    private void getMarketingConsult(int useOfficialTips) {
        DeviceUseCase deviceUseCase = CacheFactory.obtainUseCase(DeviceUseCase.class);
        String oaid = deviceUseCase.getOaidSync();

        if (useOfficialTips == 0) {
            Q1LogUtils.d(getTag(), "方案未开启支付宝官方营销文案");
        } else {
            if (TextUtils.isEmpty(oaid)) {
                Q1LogUtils.d(getTag(), "获取OAID为空或者失败，不执行支付宝官方营销文案接口");
            } else {
                mPresenter.doMarketingConsult(mParams.money, "OAID", oaid);
            }
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    /**
     * Used at start-up and again from onRefreshCoupon. The request is skipped entirely when the
     * pay config disables coupons.
     */
    private void getMCouponList() {
        boolean couponOpen = CacheFactory.obtainUseCase(PayConfigUseCase.class).needCouponPay();
        if (couponOpen) {
            mPresenter.doGetMCouponList(mPayType, mParams);
        } else {
            Q1LogUtils.d(getTag(), "未开启优惠券");
        }
    }

    private void getBalanceCouponList() {
        // 余额折扣模块
        boolean balanceOpen = CacheFactory.obtainUseCase(PayConfigUseCase.class).needBalancePay();
        if (balanceOpen) {
            mPresenter.doQueryBalance(mOrderPrice * 100); // 需要把元转为分
        } else {
            Q1LogUtils.d(getTag(), "未开启余额折扣");
        }
    }

    /**
     * 更新选择优惠劵信息
     */
    private void updateBestCouponView(CouponListEntity bestUseCoupon) {
        // A null coupon is only logged. Price, labels and selection stay as they were.
        if (bestUseCoupon == null) {
            Q1LogUtils.w(getTag(), " 更新优惠券折扣异常，bestUseCoupon为空");
        } else {
            int tPrice = 0;

            mCouponPayEnum = Q1Enum.CouponPayEnum.COUPON_PAY;
            mSelectDiscountInfo = bestUseCoupon;
            mRecommendDiscount = mSelectDiscountInfo;
            updateCouponTvForUse(bestUseCoupon);
            // Coupon deductions are in fen. For example, an order of 30 yuan gives 3000 fen. A
            // deduction of 500 leaves 2500, and dividing by 100.0 shows 25.
            tPrice = mOrderPrice * 100 - bestUseCoupon.getDeductionAmount();

            String formatPrice = Q1Utils.formatDecimal(tPrice / 100.0);
            mPriceTv.setText(CURRENCY_TYPE + formatPrice);

            setDiscountTipText();
            // The balance row falls back to its "usable balance" hint, because the coupon now
            // holds the selection.
            updateBalanceTvForTip();
        }
    }

    /**
     * Fold state of the payment list. It is read and flipped only by the toggle listener.
     */
    private boolean isAllExpanded = false;

    /**
     * Appends to payEntities in place. It only runs when that list is empty.
     */
    private void setPayShowDefault() {
        PayEntity payEntity = new PayEntity();
        payEntity.setType(0);
        payEntity.setIsRecommended(0);
        PayEntity payEntity1 = new PayEntity();
        payEntity1.setType(1);
        payEntity1.setIsRecommended(0);

        payEntities.add(payEntity);
        payEntities.add(payEntity1);
    }

    /**
     * 更新选择的余额折扣
     */
    private void updateBestBalanceView(BalanceResponse.BalanceData bestBalance) {
        if (bestBalance == null) {
            Q1LogUtils.w(getTag(), " 更新余额折扣异常，bestBalance为空");
        } else {
            double tPrice = 0;

            // Mirrors updateBestCouponView, but rebates are in yuan. For example, an order of 30
            // with rebates of 5.5 shows 24.5.
            mCouponPayEnum = Q1Enum.CouponPayEnum.BALANCE_PAY;
            mSelectDiscountInfo = bestBalance;
            mRecommendDiscount = mSelectDiscountInfo;
            updateBalanceTvForUse(bestBalance);

            tPrice = mOrderPrice - bestBalance.getUseRebates();
            String formatPrice = Q1Utils.formatDecimal(tPrice);

            mPriceTv.setText(CURRENCY_TYPE + formatPrice);

            setDiscountTipText();
            updateCouponTvForTip();
        }
    }

    private void pay(View view) {
        // Sends whatever state the page holds at tap time: payType, mCouponPayEnum and
        // mSelectDiscountInfo. makeOrder can therefore receive a null payType or NONE with a null
        // discount.
        mPresenter.makeOrder(payType, mCouponPayEnum, mParams, mSelectDiscountInfo);
    }

    @Override
    public void onBackPressed() {
        // Uses the same order-status guard as the close icon. Back is swallowed until the status
        // screen has been shown, and only then does the page finish and report cancellation.
        if (mParams != null && !TextUtils.isEmpty(mParams.orderNo)) { // 订单状态未展示时，先查询订单状态
            String orderNo = mParams.orderNo;
            boolean isShowState = CacheFactory.obtainRepository(PayRepository.class).isShowState(orderNo);
            if (!isShowState) {
                mPresenter.queryOrderStatus(orderNo);
                return;
            }
        }
        super.onBackPressed();
        PayCallbackManager.dispatchFreeResult(1001, -101, ResUtils.getString(R.string.q1_pay_cancel));
    }

    /**
     * 刷新优惠券列表
     */
    @Override
    public void onRefreshCoupon() {
        getMCouponList();
    }

    /**
     * Called by the payment-method adapter. It turns the entity type into the bank-type string
     * later passed to makeOrder.
     */
    @Override
    public void onSelectPayModel(boolean isSelect, PayEntity payEntity) {
        // isSelect is ignored. Huabei is paid through Alipay; Harmony has no bank code of its own.
        int mode = payEntity.getType();
        // Any type other than 0 to 3 leaves payType at its previous value.
        switch (mode) {
            case 0: // 微信
                payType = "2";
                break;
            case 1: // 支付宝
            case 2: // 花呗
                payType = "1";
                break;
            case 3: // 鸿蒙
                payType = null;
                break;
        }
    }

    /**
     * 选择余额优惠
     *
     * @param isSelect：是否选择
     * @param bestBalance       ：选择的余额折扣数据
     */
    @Override
    public void selectBalanceItem(boolean isSelect, BalanceResponse.BalanceData bestBalance) {
        //可以使用
        if (isSelect && bestBalance != null) {
            double tPrice = 0;

            // The balance becomes the sole discount. The coupon label reverts to its count, and
            // the coupon dialog's selection is cleared in updatePopViewSelect.
            mCouponPayEnum = Q1Enum.CouponPayEnum.BALANCE_PAY;
            mSelectDiscountInfo = bestBalance;
            tPrice = mOrderPrice - bestBalance.getUseRebates();

            String formatPrice = Q1Utils.formatDecimal(tPrice);
            mPriceTv.setText(CURRENCY_TYPE + formatPrice);

            updateDiscountTip(mSelectDiscountInfo);
            updateBalanceTvForUse(bestBalance);
            updateCouponTvForTip();

            updatePopViewSelect(mCouponPayEnum);
        } else {
            // Deselecting, or receiving a null balance, drops every discount. The price returns to
            // the full order amount and the recommendation tip hides.
            mCouponPayEnum = Q1Enum.CouponPayEnum.NONE;
            mSelectDiscountInfo = null;
            updateDiscountTip(null);
            int tPrice = mOrderPrice;
            String formatPrice = Q1Utils.formatDecimal(tPrice);
            mPriceTv.setText(CURRENCY_TYPE + formatPrice);
            updateBalanceTvForTip();
        }
    }

    @Override
    public void selectCouponItem(boolean isSelect, CouponListEntity bestUseCoupon) {
        // Coupon counterpart of selectBalanceItem. The deduction is in fen, so the price is worked
        // out in fen and divided by 100.0 for display.
        if (isSelect && bestUseCoupon != null) {
            int tPrice = 0;

            mCouponPayEnum = Q1Enum.CouponPayEnum.COUPON_PAY;
            mSelectDiscountInfo = bestUseCoupon;
            tPrice = mOrderPrice * 100 - bestUseCoupon.getDeductionAmount();

            String formatPrice = Q1Utils.formatDecimal(tPrice / 100.0);
            mPriceTv.setText(CURRENCY_TYPE + formatPrice);

            updateDiscountTip(mSelectDiscountInfo);
            updateCouponTvForUse(bestUseCoupon);
            updateBalanceTvForTip();

            updatePopViewSelect(mCouponPayEnum);
        } else {
            // Clears the discount just as the balance branch does, and the coupon label returns to
            // its usable-count text.
            mCouponPayEnum = Q1Enum.CouponPayEnum.NONE;
            mSelectDiscountInfo = null;
            updateDiscountTip(null);
            int tPrice = mOrderPrice;
            String formatPrice = Q1Utils.formatDecimal(tPrice);
            mPriceTv.setText(CURRENCY_TYPE + formatPrice);
            updateCouponTvForTip();
        }
    }

    private void setDiscountTipText() {
        // The presenter supplies the text. When it is empty the tip keeps its current visibility
        // and text.
        String discountText = mPresenter.getDiscountTipText();
        if (!TextUtils.isEmpty(discountText)) {
            discountTip.setVisibility(View.VISIBLE);
            discountTip.setText(discountText);
        }
    }

    /**
     * 更新推荐文案
     */
    private void updateDiscountTip(Object selectObj) {
        // The tip stays visible only for the recommended discount, and only if text was set
        // earlier. Choosing any other discount, or none, hides it.
        if (mRecommendDiscount != null && mRecommendDiscount.equals(selectObj) && !TextUtils.isEmpty(discountTip.getText())) {
            discountTip.setVisibility(View.VISIBLE);
        } else {
            discountTip.setVisibility(View.GONE);
        }
    }


    /**
     * 更新优惠券兑换的金额值
     *
     * @param bestUseCoupon：优惠券数据
     */
    private void updateCouponTvForUse(CouponListEntity bestUseCoupon) {
        // For example, a deduction of 500 fen becomes 5.0, inserted into the currency format
        // string and shown in red on white.
        double amountD = bestUseCoupon.getDeductionAmount() / 100.00;
        String amount = String.format(ResUtils.getString(R.string.q1_coupon_currency_china), Q1Utils.formatDecimal(amountD));

        mUseCouponTv.setText(amount);
        mUseCouponTv.setTextColor(Color.RED);
        mUseCouponTv.setBackgroundResource(R.color.white);
    }

    /**
     * 更新优惠券数量
     */
    private void updateCouponTvForTip() {
        // A null cached list is treated like an empty one, so the label reads "no coupon" in the
        // default grey.
        List<CouponListEntity> couponList = CacheFactory.obtainRepository(PayRepository.class).getUseCouponList();
        int couponListLen = couponList != null ? couponList.size() : 0;

        if (couponListLen == 0) { // 没有优惠券
            mUseCouponTv.setText(ResUtils.getString(R.string.q1_not_coupon));
            mUseCouponTv.setTextColor(mDefaultTextcolor);
            mUseCouponTv.setBackgroundResource(R.color.white);
        } else {
            // The count is placed before the localised suffix. For example, 3 usable coupons give
            // "3" followed by that string.
            mUseCouponTv.setText(couponListLen + ResUtils.getString(R.string.q1_use_coupon));
            mUseCouponTv.setTextColor(Color.WHITE);
            mUseCouponTv.setBackgroundResource(R.drawable.drawable_use_coupon_bg);
        }
    }

    /**
     * 更新选择的余额折扣推荐
     */
    private void updateBalanceTvForUse(BalanceResponse.BalanceData bestBalance) {

        // Rebates are already in yuan, so unlike the coupon label no division by 100 is needed.
        double amountD = bestBalance.getUseRebates();
        String amount = String.format(ResUtils.getString(R.string.q1_coupon_currency_china), Q1Utils.formatDecimal(amountD));
        couponBalanceTv.setText(amount);
        couponBalanceTv.setTextColor(Color.RED);
        couponBalanceTv.setBackgroundResource(R.color.white);
    }

    /**
     * 更新余额折扣
     */
    private void updateBalanceTvForTip() {
        // Without a cached best balance the label keeps whatever it showed before.
        BalanceResponse.BalanceData bestBalance = CacheFactory.obtainRepository(PayRepository.class).getBestBalance();
        if (bestBalance != null) {
            double balanceD = bestBalance.getUseRebates();
            String balance = String.format(ResUtils.getString(R.string.q1_usable_balance), Q1Utils.formatDecimal(balanceD));
            couponBalanceTv.setText(balance);
            couponBalanceTv.setTextColor(Color.WHITE);
            couponBalanceTv.setBackgroundResource(R.drawable.drawable_use_coupon_bg);
        }
    }

    /**
     * 点击选择之后，更新popview的选择
     */
    private void updatePopViewSelect(Q1Enum.CouponPayEnum couponPayEnum) {
        // The dialog of the other discount kind has its selection cleared, so both sheets stay
        // consistent with mCouponPayEnum.
        switch (couponPayEnum) {
            case BALANCE_PAY: //余额折扣
                if (mCouponPopupBottomDialog != null) {
                    mCouponPopupBottomDialog.onResetSelectStatus();
                }
                break;
            case COUPON_PAY: // 优惠券
                if (mBalancePopupBottomDialog != null) {
                    mBalancePopupBottomDialog.onResetSelectStatus();
                }
                break;
            // Clears both dialogs. Within this class it is reached only if NONE is passed in.
            default: //NONE选择
                if (mCouponPopupBottomDialog != null) {
                    mCouponPopupBottomDialog.onResetSelectStatus();
                }
                if (mBalancePopupBottomDialog != null) {
                    mBalancePopupBottomDialog.onResetSelectStatus();
                }
                break;
        }
    }

    private void showBalanceRlView() {
        // The row is shown on every event, whether or not any balance can be used.
        balanceRl.setVisibility(View.VISIBLE);
        List<BalanceResponse.BalanceData> balanceList = CacheFactory.obtainRepository(PayRepository.class).getBalanceDataList();
        // Only a non-null empty list switches the label to "no coupon". A null list leaves the
        // hint that updateBalanceTvForTip set.
        if (balanceList != null && balanceList.size() == 0) {
            couponBalanceTv.setText(ResUtils.getString(R.string.q1_not_coupon));
            couponBalanceTv.setTextColor(mDefaultTextcolor);
            couponBalanceTv.setBackgroundResource(R.color.white);
        }
        // A new balance dialog is built on each event and replaces the earlier one, which is what
        // the row's click handler then opens.
        mBalancePopupBottomDialog = new BalancePopupBottomDialog(this, this);
    }

    @Override
    public CouponPayActivityP initInject() {
        // Supplies the presenter for BaseMvpActivity. The methods here reach it through
        // mPresenter.
        return new CouponPayActivityP();
    }
}
