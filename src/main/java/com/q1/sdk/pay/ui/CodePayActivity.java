/*
 * Shows a WeChat or Alipay scan-to-pay QR code for one order and closes itself once that order's
 * status is 1. It loads the code image from a URL the presenter derives from the launch intent's
 * url. A CodePayHandler, given this activity as its ICodePayListener and started with 5000, drives
 * onCountDownContinue, which asks the presenter for the order status. Results come back on the
 * LiveDataBus refreshForCountTimer channel to doRefreshForCountTimer, and status 1 starts a
 * 5-second countdown that ends in setCloseActivity. Both showing and closing the page are logged
 * with the order id and the title text as the platform.
 */
package com.q1.sdk.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.constants.PayBusConstants;
import com.q1.sdk.pay.handler.CodePayHandler;
import com.q1.sdk.pay.persenter.CodePayActivityP;

/**
 * desc   : 微信/支付宝支付二维码页面
 */
public class CodePayActivity extends BaseMvpActivity<CodePayActivityP> implements CodePayHandler.ICodePayListener {

    private static final String PAGE_ID = "CPY";

    private ImageView mBackIv;
    private ImageView mCodeIv;
    private TextView mTitleTv;
    private TextView mBackGameTv;
    private TextView mTipTv;

    private CodePayHandler mCodePayHandler;
    private String type;

    public Drawable mDrawable;
    public boolean isBackGame = false;

    /**
     * Starts the page with request code 1123, the same number setCloseActivity passes to
     * setResult, so the caller can match the two.
     */
    public static void launch(Activity activity, String url, String type, String orderId) {
        Intent intent = new Intent(activity, CodePayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("orderid", orderId);
        activity.startActivityForResult(intent,1123);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_code_pay;
    }

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        mBackIv = findViewById(R.id.iv_close);
        mCodeIv = (ImageView) findViewById(R.id.iv_code);
        mTitleTv = findViewById(R.id.tv_title);
        mBackGameTv = findViewById(R.id.tv_back_game);
        mTipTv = findViewById(R.id.tv_tip);

        initEvent();
    }

    /**
     * Read once in initData and reused by every presenter status query and both log events; it is
     * null if the intent carried no orderid extra.
     */
    private String mOrderId;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Returns before the title, image, handler or bus observer are set up.
        if (intent == null){
            return;
        }
        String url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        mOrderId = intent.getStringExtra("orderid");
        setTipText();
        // The bounds must be set by hand because setCompoundDrawables, used in the countdown
        // ticks, draws a drawable only within the bounds it already has.
        mDrawable = getResources().getDrawable(R.mipmap.icon_scan_pay_suc);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        // Type "2" selects the WeChat title; any other value, including null, selects Alipay, the
        // same split setTipText uses.
        if ("2".equals(type)) {
            mTitleTv.setText(ResUtils.getString(R.string.q1_scan_wx_pay));
        } else {
            mTitleTv.setText(ResUtils.getString(R.string.q1_scan_alipay));
        }

        // The presenter transforms the raw url before loading, so the image is fetched from the
        // derived URL rather than the extra itself.
        url = mPresenter.getCreateCodeUrl(url);
        ImageLoaderManager.getInstance().displayImageForView(mCodeIv, url);
        mCodePayHandler = new CodePayHandler(this);
        mCodePayHandler.onStart(5000);

        // Observing with this activity as lifecycle owner ties status updates to the page's
        // lifecycle.
        LiveDataBus.get()
                .with(PayBusConstants.CodePayActivityP.refreshForCountTimer, Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        doRefreshForCountTimer(integer);
                    }
                });

        // The platform value is the title text, so this must run after the title is set above.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
                .action("payCodeShow")
                .params("orderId", mOrderId)
                .params("platform",mTitleTv.getText().toString())
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();

    }

    /**
     * Holds the last status received from the bus and is reported on close; it stays 0 if no
     * status ever arrived.
     */
    private int OrderStatus;
    /**
     * 处理倒计时切换界面事件
     *
     * @param action 订单状态
     */
    private void doRefreshForCountTimer(Integer action) {
        // 刷新返回游戏按钮
        OrderStatus = action;
        // Unboxes the bus value; status 1 stops polling, hides the code and shows the back-to-game
        // button, and any other status only clears isBackGame.
        if (action == 1) {
            mCodePayHandler.stopSchedule();
            isBackGame = true;
            mCountDownTimer.start();
            mCodeIv.setVisibility(View.GONE);
            mBackGameTv.setVisibility(View.VISIBLE);
        } else {
            isBackGame = false;
        }
    }

    /**
     * 设置诱导文字
     */
    private void setTipText() {
        if (mTipTv == null) {
            return;
        }
        String channel = "2".equals(type) ? "微信" : "支付宝";
        mTipTv.setText(String.format(ResUtils.getString(R.string.q1_pay_tip), channel));
    }

    /**
     * 初始化事件监听
     */
    private void initEvent() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mBackGameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              setCloseActivity();
            }
        });
    }

    /**
     * 设置注销Activity
     */
    public void setCloseActivity(){
        // The result is set before finish so the caller receives 1123; backActivity differs only
        // by not setting it.
        setResult(1123);
        mPresenter.getOrderStatusForFinish(mOrderId);
        finish();
    }
    /**
     * 注销Activity的逻辑方法
     */
    public void backActivity() {
        mPresenter.getOrderStatusForFinish(mOrderId);
        finish();
    }


    @Override
    public CodePayActivityP initInject() {
        return new CodePayActivityP();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are stopped here so that neither the handler nor the countdown calls back
        // into a destroyed page.
        mCodePayHandler.stopSchedule();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
                .action("payCodeClose")
                .params("orderId", mOrderId)
                .params("platform",mTitleTv.getText().toString())
                .params("orderStatus",OrderStatus)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // isBackGame picks whether the close goes through setCloseActivity, which also sets the
        // result; it is set before the activity finishes, as finish delivers it.
        if (isBackGame) {
           setCloseActivity();
        } else {
            backActivity();
        }
        // Runs after this activity has already called finish through one of the two close paths.
        super.onBackPressed();
    }

    /**
     * Ticks every 1000 ms over 5000 ms; a tick at 4999 ms left shows "4s" because of integer
     * division, and onFinish closes with the result set.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTipTv.setText(String.format(ResUtils.getString(R.string.q1_scan_pay_suc), millisUntilFinished / 1000 + "s"));
            /// 这一步必须要做,否则不会显示.
            mTipTv.setCompoundDrawables(mDrawable, null, null, null);
        }

        @Override
        public void onFinish() {
            setCloseActivity();
        }
    };

    @Override
    public void onCountDownContinue() {
        // Each handler callback triggers one status query, whose answer arrives asynchronously
        // through the bus observer registered in initData.
        mPresenter.getOrderStatusForCountTimer(mOrderId);
    }
}
