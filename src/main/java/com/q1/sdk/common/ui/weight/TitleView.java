/*
 * A custom title bar that inflates layout_title_view into itself and keeps its back icon, title
 * text and close icon. The public methods forward text, visibility and click listeners to those
 * cached children.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.core.R;

/**
 * Title bar of the SDK's pages (layout_title): back icon, title text and close icon.
 */
public class TitleView extends RelativeLayout {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private ImageView mCloseIv;

    public TitleView(Context context) {
        super(context);
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this RelativeLayout. The
        // lookups below only work after this call.
        inflate(getContext(), R.layout.layout_title_view, this);
        mBackIv = findViewById(R.id.iv_back);
        mTitleTv = findViewById(R.id.tv_title);
        mCloseIv = findViewById(R.id.iv_close);
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    public void showBack(boolean show) {
        // GONE also takes the icon out of layout, not just out of sight.
        mBackIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showClose(boolean show) {
        mCloseIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackIv.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseIv.setOnClickListener(listener);
    }

    /**
     * Exposes the close icon so callers can change it beyond the listener and visibility setters.
     */
    public ImageView getCloseIv() {
        return mCloseIv;
    }
}
