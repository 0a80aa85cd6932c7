/*
 * Shows a VIP customer-service screen. init checks whether VIP is enabled, fetches the VIP config
 * for the current user, stores it in ConfigUseCase and then calls showView, which reads everything
 * back from ConfigUseCase. showView chooses between a recharge prompt, the contact content, or
 * leaving the layout as is. showContent either downloads an image or shows contact text with a
 * copy button. For the image, the worker runnable fills picByte and posts a message, and the
 * handler decodes it into mBitmap for display and for the save button.
 */
package com.q1.sdk.user.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.utils.ScreenShotUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserCenterCustomerServiceFragment extends BaseFragment {
    public static final String TAG = "UserCenterCustomerServiceFragment";

    private TextView mDescribeTv;
    private TextView mContentTv;
    private TextView mClickTv;
    private ImageView mCodeIv;
    /**
     * Image address, assigned in showContent just before the download thread starts and read only
     * by that thread.
     */
    private String Url;
    /**
     * Raw downloaded bytes, written by the worker thread and decoded by the handler only after
     * message 1 arrives.
     */
    private byte[] picByte;
    /**
     * Decoded image, null until a download succeeds and decodes, so the save button does nothing
     * before then.
     */
    private Bitmap mBitmap;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_customer_service;
    }

    @Override
    public void init(Bundle bundle) {
        setTitle(ResUtils.getString(R.string.q1_vip_customer));
        shouldShowBack(true);
        shouldShowClose(true);

        // Swallow clicks on the root so they don't reach views underneath
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mDescribeTv = (TextView) findViewById(R.id.tv_describe);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mClickTv = (TextView) findViewById(R.id.tv_click);
        mCodeIv = (ImageView) findViewById(R.id.iv_core);

        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "vipIsOpen：" + CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsOpen());
        // Only when VIP is enabled is the config requested; otherwise the views keep their layout
        // defaults.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsOpen()) {
            LoginApiRequest.getInstance().getVipConfig(CacheFactory.obtainRepository(UserRepository.class).getUserId(), new InnerCallback<VipEntity.ResultBean>() {
                @Override
                public void onSuccess(VipEntity.ResultBean data, String msg) {
                    Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "getVipConfig Success:" + data);
                    // A null result or a failure leaves the screen untouched, and a failure is
                    // only logged.
                    if (data != null) {
                        // Stored before showView because showView and showContent read every value
                        // back from ConfigUseCase rather than from data.
                        CacheFactory.obtainUseCase(ConfigUseCase.class).setVipResultBean(data);
                        showView();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "get vip info onFailure:errorCode:" + code + msg);
                }
            });
        }
    }

    /**
     * Decision: preShow with reached shows the contact content, preShow without reached shows the
     * recharge prompt, and no preShow shows content only when reached. For example, preShow false
     * and reached false changes nothing but the description.
     */
    public void showView() {
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).vipSDKShowText())) {
            // The config text carries a literal backslash followed by n rather than a real
            // newline, so it is turned into an HTML break before Html.fromHtml renders it.
            String content = CacheFactory.obtainUseCase(ConfigUseCase.class).vipSDKShowText().replace("\\n", "<br />");
            mDescribeTv.setText(Html.fromHtml(content));
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsPreShow()) {
//        是否达到 ，
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipReached()) {
                showContent();
            } else {
//                未达到,xx未达VIP要求，无法开通
                mContentTv.setText(String.format(ResUtils.getString(R.string.q1_vip_difference), CacheFactory.obtainUseCase(ConfigUseCase.class).vipDiffAmount()));
                mClickTv.setText(R.string.q1_vip_go_recharge);
                mCodeIv.setVisibility(View.GONE);
//                去充值按钮
                mClickTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherCallbackManager.getInstance().onClickRechargeCallback();
                    }
                });
            }

        } else {
//            达到，展示
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipReached()) {
                showContent();
            }
        }

    }

    /**
     * Two modes selected by vipIsCode: an image downloaded from vipContactInfo with a save button,
     * or vipContactInfo rendered as HTML with a copy button. The same value is therefore either a
     * URL or display text.
     */
    private void showContent() {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).vipIsCode()) {
            mClickTv.setText(R.string.q1_vip_code);
            mCodeIv.setVisibility(View.VISIBLE);
            mContentTv.setVisibility(View.GONE);
            Url = CacheFactory.obtainUseCase(ConfigUseCase.class).vipContactInfo();
            // An empty URL starts no thread, so mBitmap stays null and the save button has no
            // effect.
            if (!TextUtils.isEmpty(Url)) {
                new Thread(runnable).start();
            }

            mClickTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "save image 1" + String.valueOf(mBitmap));
                    if (mBitmap != null) {
                        // Up to API 28 the file is written straight into the public DCIM folder,
                        // which needs the storage permission; newer versions use
                        // ScreenShotUtil.saveImageToGallery instead.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            boolean sdcardPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission();
                            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "save image 2" + sdcardPermission);
                            if (sdcardPermission) {
                                // A fixed file name, so every save targets the same path.
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "vip-code.jpg");
                                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "xsave image 3" + file.exists());
                                try {
                                    file.createNewFile();
                                    if (ScreenShotUtil.saveFile(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), mBitmap, file, Bitmap.CompressFormat.JPEG, true)) {
                                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "图片保存成功");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without the permission, a dialog is opened instead of saving.
                                UIManager.getInstance().show(LoginUIWindow.UserCenterVipSettingPermissionDialog);
                            }
                        } else {
                            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "save image ,greater than android11");
                            if (ScreenShotUtil.saveImageToGallery(getContext(), mBitmap)) {
                                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "图片保存成功");
                            }
                        }
                    }
                }
            });
        } else {
            mCodeIv.setVisibility(View.GONE);
            mContentTv.setVisibility(View.VISIBLE);
            mClickTv.setText(R.string.q1_vip_copy);
            if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).vipContactInfo())) {
                mContentTv.setText(Html.fromHtml(CacheFactory.obtainUseCase(ConfigUseCase.class).vipContactInfo()));
            }

            mClickTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", mContentTv.getText());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "复制成功");
                }
            });

        }
    }

    /**
     * Created with the fragment, so it runs on the looper of the thread that constructed the
     * fragment, where the ImageView may be updated.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only message the runnable sends, and it is sent only after picByte
            // has been assigned.
            if (msg.what == 1 && picByte != null) {
                // decodeByteArray returns null for bytes it cannot decode, leaving the image blank
                // and the save button inactive.
                mBitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                mCodeIv.setImageBitmap(mBitmap);
            }
        }
    };

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //处理获取图片
            try {
                // Runs on the background thread started in showContent, since network I/O cannot
                // run on the main thread.
                URL url1 = new URL(Url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                // Any status other than 200 sends no message, so the image stays empty.
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The body is read in 1024-byte chunks into a growing buffer until read
                    // returns -1.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    picByte = baos.toByteArray();
                    baos.close();
                    } finally {
                        is.close();
                        conn.disconnect();
                    }
                    Message message = new Message();
                    message.what = 1;
                    handle.sendMessage(message);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

}
