/*
 * Simple dialog that shows a title and body supplied at construction. Its confirm button cancels
 * it, so any OnCancelListener the caller sets runs; the coupon popups use this to reappear.
 */
package com.q1.sdk.pay.ui.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.pay.R;

public class CouponExplainDialog extends BaseDialog {
    private final String title;
    private final String content;

    public CouponExplainDialog(Context context,String title,String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_coupon_explain;
    }

    @Override
    public String getPageId() {
        // No page id is given for this dialog.
        return null;
    }

    @Override
    public void init(){
        TextView titleTv = findViewById(R.id.tv_title);
        TextView contentTv = findViewById(R.id.tv_content);
        titleTv.setText(title);
        contentTv.setText(content);

        // Calling cancel() rather than dismiss() is what triggers the caller's OnCancelListener.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

}
