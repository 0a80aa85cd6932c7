/*
 * Shows a modal red-packet notice over the activity held by ContextRepository. The constructor
 * sets up the window and content view, then wires the close and receive buttons. show() sets the
 * game red-packet flag on the red service, and both buttons clear it as they dismiss. The receive
 * button also opens the user center. Its image is replaced by a banner loaded with Glide when
 * RedRepository has one.
 */
package com.q1.sdk.user.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.RedRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class RedPacketCenterDialog extends Dialog {
    private TextView mTitleTv;
    private ImageView mReceiveTv;
    private ImageView mCloseTv;


    public RedPacketCenterDialog(String redpacketTitle) {
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        // Must run before the findViewById calls, because it is where the content view is set.
        initConfig();
        mTitleTv = findViewById(R.id.tv_title);
        mCloseTv = findViewById(R.id.iv_close);
        mReceiveTv = findViewById(R.id.iv_receive);
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketCenterDialog.this.dismiss();
                ServiceFactory.obtainRedService().setGameRedPacket(false);
            }
        });

        // With a null or empty title, the text from the layout is kept.
        if (!TextUtils.isEmpty(redpacketTitle)) {
            mTitleTv.setText(redpacketTitle);
        }

        mReceiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketCenterDialog.this.dismiss();
                CacheFactory.obtainUseCase(UserUiUseCase.class).showUserCenter();
                ServiceFactory.obtainRedService().setGameRedPacket(false);
            }
        });

        String iconBanner = CacheFactory.obtainRepository(RedRepository.class).getIconBanner();
        // Without a banner URL the layout's own image stays. With one, red_center_icon is shown
        // while loading, on a load error and for a null model.
        if (!TextUtils.isEmpty(iconBanner)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.red_center_icon)
                    .error(R.mipmap.red_center_icon)
                    .fallback(R.mipmap.red_center_icon);
            Glide.with(getContext())
                    .load(iconBanner)
                    .apply(options)
                    .into(mReceiveTv);
        }
    }

    public int getLayoutResId() {
        return R.layout.q1_user_dialog_redpack_center;
    }

    public void initConfig() {
        // when we click around the dialog can't dismiss
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window dialogWindow = getWindow();
        // Zero padding, wrap-content size and a transparent decor background make the window just
        // the size of the content, centered on screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundResource(R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        // Together with the next line, this means neither back nor an outside tap closes the
        // dialog, so the buttons are the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(getLayoutResId());
    }

    @Override
    public void show() {
        super.show();
        // The flag is set only after super.show() returns, which pairs it with the clears in the
        // two button handlers.
        ServiceFactory.obtainRedService().setGameRedPacket(true);
    }
}
