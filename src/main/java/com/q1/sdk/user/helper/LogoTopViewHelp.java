/*
 * Wires the back, logo and close icons in a login dialog's top bar. Builder collects the dialog, a
 * page id, two show flags and two report event names. build runs the constructor, which finds the
 * three views in the dialog's decor view and then sets their visibility and default click
 * handlers. Close visibility comes from ConfigUseCase, not from the Builder. Callers may replace
 * the default back or close handler afterwards through the two setters.
 */
package com.q1.sdk.user.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;

/**
 * 提供返回，logo和关闭相关的功能
 */
public class LogoTopViewHelp {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mBackIv;
    private ImageView mLogoIv;
    private ImageView mCloseIv;

    private final Dialog dialog;
    private final boolean showBack;
    private final boolean showLogo;
    private final boolean showClose;
    private final String reportClickBack;
    private final String reportClickClose;

    /**
     * Order matters: the fields are copied first, then initView finds the views, then initData
     * uses both. Running initData first would see all three views as null and wire nothing.
     */
    private LogoTopViewHelp(Builder builder) {
        dialog = builder.dialog;
        reportClickBack = builder.reportClickBack;
        reportClickClose = builder.reportClickClose;
        showBack = builder.showBack;
        showLogo = builder.showLogo;
        // Read from the login config each time a helper is built; the Builder has no way to set
        // it.
        showClose = CacheFactory.obtainUseCase(ConfigUseCase.class).showLoginClose();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "LogoTopViewHelp -> showBack:" + showBack + "; showLogo:" + showLogo + "; showClose:" + showClose);
        initView(builder.pageId);
        initData();
    }

    private Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A layout may lack any of the icons; a null view is skipped, so that icon simply gets no
        // visibility or handler.
        if (mBackIv != null) {
            mBackIv.setVisibility(showBack ? View.VISIBLE : View.GONE);
            mBackIv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 387, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reports the back event name from the Builder before navigating.
                    Q1Logger.report(reportClickBack, null, getTag());
                    // With one-key login enabled, UIManager.releaseALl runs first and one-key
                    // login starts; otherwise the other-login dialog is shown.
                    if (CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin()) {
                        UIManager.getInstance().releaseALl();
                        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).oneKeyLogin();
                    } else {
                        UIManager.getInstance().show(LoginUIWindow.OtherLoginDialog);
                    }
                }
            });
        }
        if (mLogoIv != null) {
            if (showLogo) {
                mLogoIv.setVisibility(View.VISIBLE);
                // The configured login image is loaded into mLogoIv using the current activity,
                // and only when showLogo is true.
                BitmapUtils.getBitmap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginImagePath(), mLogoIv);
            } else {
                mLogoIv.setVisibility(View.GONE);
            }
        }
        if (mCloseIv != null) {
            mCloseIv.setVisibility(showClose ? View.VISIBLE : View.GONE);
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 388, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // After reporting, it calls releaseALl and then passes 1000, null and the
                    // cancel string to onLoginResult.
                    Q1Logger.report(reportClickClose, null, getTag());
                    UIManager.getInstance().releaseALl();
                    UserCallbackManager.onLoginResult(1000, null, ResUtils.getString(R.string.q1_login_response_cancal));
                }
            });
        }
    }

    private void initView(String pageId) {
        if (PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 381, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getWindow() is dereferenced without a check. The views are looked up in the decor view,
        // so if the dialog's content is not yet set when build is called, the lookups find
        // nothing.
        View decorView = dialog.getWindow().getDecorView();
        mBackIv = decorView.findViewById(R.id.iv_login_back);
        mLogoIv = decorView.findViewById(R.id.iv_login_logo);
        // The close id is built from the page id: pageId "Abc" gives the resource name
        // "iv_login_close_bc_abc98". A null pageId throws here.
        mCloseIv = decorView.findViewById(ResUtils.getId("iv_login_close_bc_" + pageId.toLowerCase() + "98"));
    }

    /**
     * Replaces the default handler set in initData, so the back report and navigation no longer
     * run. It does nothing when the layout has no back icon.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 384, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBackIv != null) {
            mBackIv.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the default close handler, so its report, release and cancel callback no longer run
     * unless the new listener does them.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 385, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(listener);
        }
    }

    /**
     * Both report names stay null unless set. Each setter returns the Builder for chaining, and
     * every build call creates and wires a new helper over the same dialog.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final Dialog dialog;
        private final String pageId;
        //是否显示返回 默认显示
        private boolean showBack = true;
        //是否显示logo 默认不显示
        private boolean showLogo = false;

        private String reportClickBack;
        private String reportClickClose;

        /**
         * dialog and pageId are used by initView without null checks, so both must be non-null.
         */
        public Builder(Dialog dialog, String pageId) {
            this.dialog = dialog;
            this.pageId = pageId;
        }

        public LogoTopViewHelp build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 389, new Class[0], LogoTopViewHelp.class);
            if (proxy.isSupported) {
                return (LogoTopViewHelp) proxy.result;
            }
            return new LogoTopViewHelp(this);
        }

        public Builder setReportClickBack(String reportClickBack) {
            this.reportClickBack = reportClickBack;
            return this;
        }

        public Builder setReportClickClose(String reportClickClose) {
            this.reportClickClose = reportClickClose;
            return this;
        }

        public Builder setShowBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
            return this;
        }
    }

}
