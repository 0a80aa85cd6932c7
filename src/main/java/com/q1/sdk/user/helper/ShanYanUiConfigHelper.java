/*
 * Builds the landscape and portrait settings for the one-key login authorization dialog, and wires
 * up the custom panel of other login entries shown inside it. Each builder reads login and privacy
 * settings from cached use cases, sizes the dialog, and adds a logo image and an inflated
 * login-options layout as custom views. It then calls otherLogin on that same layout, so click
 * listeners and the SDK action listener are attached before the settings are returned. Static
 * state ties the parts together: isSeleted holds the privacy checkbox state, which the builders
 * seed, the action listener updates, and isAgree and showLogin read. The three URL fields are
 * rewritten on every build, and every user action is recorded as pageId plus a two-digit action
 * code.
 */
package com.q1.sdk.user.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.DensityUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.listener.IThirdLoginListener;
import com.q1.sdk.user.presenter.OtherLoginP;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.QqAuthUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * Every member is static, so the class is used through its two static builders and its helpers,
 * not through instances.
 */
public class ShanYanUiConfigHelper {

    /**
     * ui显示
     */
    public static final String SHANYAN_UI_SHOW = "01";
    /**
     * 点击闪验按钮
     */
    public static final String SHANYAN_LOGIN_ID = "02";
    /**
     * 点击账号登录
     */
    public static final String ACCOUNT_LOGIN_ID = "03";
    /**
     * 点击手机登录
     */
    public static final String PHONE_LOGIN_ID = "04";
    /**
     * 点击一键登录
     */
    public static final String QUICK_LOGIN_ID = "05";
    /**
     * 点击微信登录
     */
    public static final String WEIXIN_LOGIN_ID = "06";
    /**
     * 点击qq登录
     */
    public static final String QQ_LOGIN_ID = "07";
    /**
     * 点击游客登录
     */
    public static final String GUEST_LOGIN_ID = "09";
    /**
     * 点击tapTap登录
     */
    public static final String TAP_LOGIN_ID = "10";
    /**
     * 点击抖音登录
     */
    public static final String DOUYIN_LOGIN_ID = "11";


    /**
     * 复选框选中
     */
    public static final String CHECKBOX_CLICK_ID = "97";
    /**
     * 关闭按钮被点击
     */
    public static final String CLOSE_CLICK_ID = "98";
    /**
     * 授权页面被关闭
     */
    public static final String SHANYANY_UI_FINISH = "99";

    /**
     * Prefix for every recorded UI action: updatePageAction joins it with one of the codes above,
     * so a quick-login tap is recorded as "LL05".
     */
    public static final String pageId = "LL";

    /**
     * Rewritten by each config build from ConfigUseCase, and set to the empty string when the
     * privacy policy is not to be shown. They hold the links passed to the most recent build.
     */
    public static String privacyPolicyUrl;
    public static String userAgreementUrl;
    public static String childPrivacyPolicyUrl;

    private static String TAG = "ShanYanUiConfigHelper";

    /**
     * Privacy checkbox state shared by both builders, the SDK action listener, isAgree and
     * showLogin. It is seeded from AddictionRepository on each build and written back there
     * whenever the action listener reports a checkbox change.
     */
    public static boolean isSeleted;


    /**
     * Builds the landscape dialog: a fixed 410-wide dialog whose height and button offsets depend
     * on whether any third-party login is enabled, plus the logo and login-options custom views.
     */
    public static ShanYanUIConfig getLandscapeUiConfig(Context context) {

        // When the privacy policy is not required, the checkbox is forced to start checked, so
        // setPrivacyState below shows it ticked whatever the stored value is.
        isSeleted = CacheFactory.obtainRepository(AddictionRepository.class).isCheckedPrivacy();
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            isSeleted = true;
        }
        // Width stays fixed here and is passed straight to setDialogTheme. Only the height and the
        // offsets below vary.
        int widthValue = 410;
        int heightValue;
        int logBtnOffsetY, logBtnOffsetY1;

        // With any of QQ, WeChat, TapTap or Douyin enabled, otherLogin shows an extra third-party
        // row. The dialog therefore grows from 260 to 290, and the one-key button and options
        // panel offsets drop from 55 and 105 to 45 and 90.
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
            heightValue = 290;
            logBtnOffsetY = 45;
            logBtnOffsetY1 = 90;
        } else {
            heightValue = 260;
            logBtnOffsetY = 55;
            logBtnOffsetY1 = 105;
        }

        // Inflated with no parent, so the root's XML layout attributes are not applied and the
        // params set below decide its placement. This same view object is given to addCustomView
        // and later to otherLogin.
        RelativeLayout other = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.q1_user_shanyan_other_login_item, null);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin is converted from dp. With density 2.0, the 90 dp case becomes 90 * 2 + 0.5 =
        // 180.5, truncated to 180 px.
        relativeLayout.setMargins(0, dp2px(context, logBtnOffsetY1), 0, 0);
        relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The landscape panel gets a fixed 330 dp width, replacing the WRAP_CONTENT width it was
        // created with.
        relativeLayout.width = dp2px(context, 330);
        other.setLayoutParams(relativeLayout);

        //添加授权页的大背景
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.drawable_container);

        // Logo view sits 13 dp from the left and 15 dp from the top. showImageUi decides whether
        // it is visible and loads its bitmap.
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp2px(context, 13), dp2px(context, 15), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        imageView.setLayoutParams(layoutParams);
        showImageUi(imageView);
        //添加ui控件
        Drawable logBtnDrawable = context.getResources().getDrawable(R.drawable.drawable_blue_btn);
        Drawable drawablechecked = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_normal);
        Drawable drawableunchecked = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_selected);

        // The first clause pairs the q1_bc_user_agreement text, formatted with the company name,
        // with getUserProtocal's URL. The second pairs the q1_privacy_policy text with
        // getPrivacyPolicy's URL.
        String privacyPolicy = String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany());
        userAgreementUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
        String userAgreement = ResUtils.getString(R.string.q1_privacy_policy);
        privacyPolicyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();
        // Reset to empty on every build, so a child-policy link from an earlier build never
        // carries over when the child policy is now off.
        childPrivacyPolicyUrl = "";
        // 如果不需隐私条款显示，则清空链接和协议
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            userAgreementUrl = "";
            privacyPolicyUrl = "";
            childPrivacyPolicyUrl = "";
            userAgreement = "";
            privacyPolicy = "";
        }
        String childPrivacyPolicy = "";

        // 需要显示隐私条款才显示儿童隐私条款
        //当前控制逻辑为隐私条款不显示儿童隐私条款不显示
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()
                && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            // The child clause gets its text and URL only here, so it stays empty unless both the
            // privacy flag and the child-policy flag are on.
            childPrivacyPolicy = ResUtils.getString(R.string.q1_child_policy);
            childPrivacyPolicyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "privacyPolicy:" + userAgreement +
                ",userAgreement" + privacyPolicy +
                ",childPrivacyPolicy:" + childPrivacyPolicy);

        // The close button is hidden unless showLoginClose is true, and the checkbox starts in the
        // isSeleted state computed above. The logo view is added before the options layout.
        ShanYanUIConfig config = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, widthValue, heightValue, 0, 0, false)
                .setDialogDimAmount(0.3f)
                .setAuthBGImgPath(mDrawable)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(-16250872)
                .setNavReturnBtnOffsetRightX(10)
                .setNavReturnImgPath(context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_common_icon_close)) //返回按钮图标
                .setNavReturnImgHidden(!CacheFactory.obtainUseCase(ConfigUseCase.class).showLoginClose())
                .setNavReturnBtnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNavReturnBtnHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setLogoHidden(true)
                .setActivityTranslateAnim("", "")
                .setNumberColor(Color.parseColor("#505050")) //设置手机号码字体颜色
                .setNumFieldOffsetY(0)
                .setNumberSize(24)//设置手机号码字体大小
                .setLogBtnText(ResUtils.getString(R.string.q1_one_keyLogin))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(logBtnDrawable)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(296)
                .setLogBtnHeight(30)
                .setAppPrivacyOne(privacyPolicy, userAgreementUrl)
                .setAppPrivacyTwo(userAgreement, privacyPolicyUrl)
                .setAppPrivacyThree(childPrivacyPolicy, childPrivacyPolicyUrl)
                .setAppPrivacyColor(com.q1.sdk.R.color.color_text_common, com.q1.sdk.R.color.color_text_common)//设置隐私条款颜色
                .setPrivacyNameUnderline(true)//设置隐私条款运营商之后的文字是否显示下划线
                .setPrivacyOffsetBottomY(3)//设置隐私条款相对于屏幕下边缘y轴偏移
                .setUncheckedImgPath(drawablechecked)//设置复选框未选中的时的图片
                .setCheckedImgPath(drawableunchecked)//设置复选框选中状态的图片
                .setPrivacyState(isSeleted) //设置默认勾选框的状态(true选中false未选中)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyTextSize(9)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText(ResUtils.getString(R.string.q1_read_and_agree), "", "", "", "")
                .setcheckBoxOffsetXY(10, 5)///设置复选框相对父容器位置及偏移量
                .setPrivacyGravityHorizontalCenter(true)//设置协议文字是否水平居中
                .setPrivacyOffsetX(5)
                .setPrivacyCustomToastText(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getString(R.string.q1_common_agreement))
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(104)
                .setSloganTextSize(10)
                .setShanYanSloganHidden(true)
                .setSloganHidden(true)
                .addCustomView(imageView, false, true, null)
                .addCustomView(other, false, false, null)
                .build();
        // Runs after build, but the listeners still reach the dialog because the settings hold
        // these same view objects.
        otherLogin(other);
        return config;
    }

    /**
     * Builds the portrait dialog. The one-key button is as wide as the activity's screen width
     * minus 30 dp, and the dialog height is 250, or 300 when any third-party login is enabled.
     * Unlike the landscape builder, isSeleted is taken from AddictionRepository as stored. isAgree
     * and showLogin still let the user through when the privacy policy is not required.
     */
    public static ShanYanUIConfig getPortraitUiConfig(Context context) {
        isSeleted = CacheFactory.obtainRepository(AddictionRepository.class).isCheckedPrivacy();

        //需要竖屏
        int widthValue = DensityUtil.getWidth(CacheFactory.obtainRepository(ContextRepository.class).getActivity()) - dp2px(context, 30);

        int heightValue = 250;
        int logBtnOffsetY1;

        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
            // Only the height and the panel margin change here. The one-key button offset stays at
            // 50 in both cases.
            heightValue = 300;
            logBtnOffsetY1 = 95;
        } else {
            logBtnOffsetY1 = 100;
        }

        // Same parentless inflation as the landscape builder, but no fixed width is set, so the
        // panel keeps WRAP_CONTENT.
        RelativeLayout other = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.q1_user_shanyan_other_login_item, null);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setMargins(0, dp2px(context, logBtnOffsetY1), 0, 0);
        relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        other.setLayoutParams(relativeLayout);

        //添加授权页的大背景
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.drawable_container);

        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp2px(context, 13), dp2px(context, 15), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        imageView.setLayoutParams(layoutParams);
        showImageUi(imageView);
        //添加ui控件
        Drawable logBtnDrawable = context.getResources().getDrawable(R.drawable.drawable_blue_btn);
        Drawable drawablechecked = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_normal);
        Drawable drawableunchecked = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_selected);

        String privacyPolicy = String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany());
        userAgreementUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
        String userAgreement = ResUtils.getString(R.string.q1_privacy_policy);
        privacyPolicyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();
        // As in landscape, the child URL is cleared first and filled only when both privacy flags
        // below are on.
        childPrivacyPolicyUrl = "";

        // 如果不需隐私条款显示，则清空链接和协议
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            userAgreementUrl = "";
            privacyPolicyUrl = "";
            childPrivacyPolicyUrl = "";
            userAgreement = "";
            privacyPolicy = "";
        }

        String childPrivacyPolicy = "";

        // 需要显示隐私条款才显示儿童隐私条款
        //当前控制逻辑为隐私条款显示儿童隐私条款才显示
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()
                && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            childPrivacyPolicy = ResUtils.getString(R.string.q1_child_policy);
            childPrivacyPolicyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
        }

        ShanYanUIConfig config = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, DensityUtil.getWidth(CacheFactory.obtainRepository(ContextRepository.class).getActivity()) - 30, heightValue, 0, 0, false)
                .setDialogDimAmount(0.3f)
                .setAuthBGImgPath(mDrawable)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(-16250872)
                .setNavReturnBtnOffsetRightX(10)
                .setNavReturnImgPath(context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_common_icon_close)) //返回按钮图标
                .setNavReturnImgHidden(!CacheFactory.obtainUseCase(ConfigUseCase.class).showLoginClose())
                .setNavReturnBtnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNavReturnBtnHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setLogoHidden(true)
                .setActivityTranslateAnim("", "")
                .setNumberColor(Color.parseColor("#505050")) //设置手机号码字体颜色
                .setNumFieldOffsetY(0)
                .setNumberSize(24)//设置手机号码字体大小
                .setLogBtnText(ResUtils.getString(R.string.q1_one_keyLogin))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(logBtnDrawable)
                .setLogBtnOffsetY(50)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(widthValue)
                .setLogBtnHeight(30)
                .setAppPrivacyOne(privacyPolicy, userAgreementUrl)
                .setAppPrivacyTwo(userAgreement, privacyPolicyUrl)
                .setAppPrivacyThree(childPrivacyPolicy, childPrivacyPolicyUrl)
                .setAppPrivacyColor(com.q1.sdk.R.color.color_text_common, com.q1.sdk.R.color.color_text_common)//设置隐私条款颜色
                .setPrivacyNameUnderline(true)//设置隐私条款运营商之后的文字是否显示下划线
                .setPrivacyOffsetBottomY(5)//设置隐私条款相对于屏幕下边缘y轴偏移
                .setUncheckedImgPath(drawablechecked)//设置复选框未选中的时的图片
                .setCheckedImgPath(drawableunchecked)//设置复选框选中状态的图片
                .setPrivacyState(isSeleted) //设置默认勾选框的状态(true选中false未选中)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetX(6)
                .setPrivacyTextSize(8)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText(ResUtils.getString(R.string.q1_read_and_agree), "", "", "", "")
                .setcheckBoxOffsetXY(5, 5)///设置复选框相对父容器位置及偏移量
                .setPrivacyGravityHorizontalCenter(true)//设置协议文字是否水平居中
                .setPrivacyOffsetX(5)
                .setPrivacyCustomToastText(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getString(R.string.q1_common_agreement))
                .setSloganTextColor(0xFF999999)
                .setSloganHidden(true)
                .addCustomView(imageView, false, true, null)
                .addCustomView(other, false, false, null)
                .build();
        // As in the landscape builder, listeners are attached after build to the views the
        // settings already hold.
        otherLogin(other);
        return config;
    }


    /**
     * Tag attached to every click report this class sends through Q1Logger.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Consent gate for all custom login entries. It refuses only when the checkbox is unticked and
     * the privacy policy is required, and then shows the q1_common_agreement toast on the current
     * activity.
     */
    private static boolean isAgree() {
        if (!isSeleted && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_common_agreement));
            return false;
        }
        return true;
    }

    /**
     * Shows or hides each entry in the options layout according to LoginConfigUseCase, registers
     * the one-key SDK action listener, and attaches a click handler to each entry. Each handler
     * records its page action before the consent check, so refused taps are still counted.
     */
    private static void otherLogin(RelativeLayout other) {
        LinearLayout guestLogin = other.findViewById(R.id.ly_guest_login);

        LinearLayout accountLogin = other.findViewById(R.id.ly_user_login);
        LinearLayout phoneLogin = other.findViewById(R.id.ly_phone_login);

        LinearLayout quickLogin = other.findViewById(R.id.ly_quick_login);

        LinearLayout thirdLogin = other.findViewById(R.id.ly_third_login);
        LinearLayout secondLogin = other.findViewById(R.id.ly_third_view);

        ImageView mivWXLogin = other.findViewById(R.id.iv_wx);
        ImageView mivQQLogin = other.findViewById(R.id.iv_qq);
        ImageView mivTapLogin = other.findViewById(R.id.iv_tap);
        ImageView mivDouyinLogin = other.findViewById(R.id.iv_douyin);

        // The third-party row is shown when any of the four providers is enabled. The individual
        // icons are then shown or hidden one by one below.
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
            thirdLogin.setVisibility(View.VISIBLE);
        } else {
            thirdLogin.setVisibility(View.GONE);
        }

        // Likewise, the row of account, phone, guest and quick entries disappears only when all
        // four are disabled.
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needVisitorLogin() ||
                CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQuickLogin()) {
            secondLogin.setVisibility(View.VISIBLE);
        } else {
            secondLogin.setVisibility(View.GONE);
        }

        setImageShow(accountLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin());
        setImageShow(phoneLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin());
        setImageShow(guestLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needVisitorLogin());
        setImageShow(quickLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQuickLogin());

        setImageShow(mivWXLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin());
        setImageShow(mivQQLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin());
        setImageShow(mivTapLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin());
        setImageShow(mivDouyinLogin, CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin());


        // Registered on the shared manager instance each time a config is built. Type 1 with code
        // 0 reports ONEKEY_CLICK_OPERATOR_AGREEMENT. Type 2 updates the checkbox state: code 0
        // clears it and any other code sets it, stored both in isSeleted and in
        // AddictionRepository so the next build starts from it. Type 3 records the one-key button
        // action; other types are only logged.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int i, int i1, String s) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "ActionListner: type:" + i +
                        ",code:" + i1 + ",msg:" + s);
                if (i == 1) {
                    if (i1 == 0) {
                        Q1Logger.report(ReportConstants.ONEKEY_CLICK_OPERATOR_AGREEMENT, null, ShanYanUiConfigHelper.getTag());
                    }
                } else if (i == 2) {
                    if (i1 == 0) {
                        isSeleted = false;
                        CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(false);
                    } else {
                        isSeleted = true;
                        CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(true);
                    }
                    updatePageAction(CHECKBOX_CLICK_ID);
                } else if (i == 3) {
                    updatePageAction(SHANYAN_LOGIN_ID);
                }
            }
        });


        // The guest tap is reported before the consent check. After consent, a loading view is
        // shown. On failure it is hidden again and the server message is toasted; on success the
        // authorization activity is finished.
        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePageAction(GUEST_LOGIN_ID);
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_VISITOR_LOGIN, null, ShanYanUiConfigHelper.getTag());
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }

                CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class)
                        .setLoadingViewVisibility(true);

                CacheFactory.obtainUseCase(UserLoginUseCase.class)
                        .guestLogin(new InnerCallback<LoginEntity>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class)
                                        .setLoadingViewVisibility(false);

                                Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class)
                                        .getActivity(), msg);
                            }

                            @Override
                            public void onSuccess(LoginEntity data, String msg) {
                                CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
                            }
                        });

            }
        });

        // Unlike the guest entry, the report is sent only after consent. showLogin(2) then starts
        // the account-password flow.
        accountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePageAction(ACCOUNT_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_ACCOUNT_LOGIN, null, ShanYanUiConfigHelper.getTag());
                showLogin(2);

            }
        });

        // Same order as the account entry, but the flow is started with type 1.
        quickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePageAction(QUICK_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_QUICK_LOGIN, null, ShanYanUiConfigHelper.getTag());
                showLogin(1);
            }
        });

        // Reported after consent, then the phone login dialog is opened through UIManager.
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePageAction(PHONE_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_MOBILE_LOGIN, null, ShanYanUiConfigHelper.getTag());
                UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
            }
        });

        // Third-party handlers drop rapid repeat taps before recording anything, then require
        // consent and a network connection. getNetworkStatus takes the module and source codes,
        // and a false result stops the login before any report is sent.
        mivWXLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                updatePageAction(WEIXIN_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.WEIXIN)) {
                    return;
                }

                Q1Logger.report(ReportConstants.ONEKEY_CLICK_WX_LOGIN, null, ShanYanUiConfigHelper.getTag());
                CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
            }
        });

        mivQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                updatePageAction(QQ_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.QQ)) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_QQ_LOGIN, null, ShanYanUiConfigHelper.getTag());
                // When QQ is not installed, the authorization activity is closed first, and the
                // log notes a fallback to scan login. doQQLogin is called in both cases.
                if (!CacheFactory.obtainUseCase(QqAuthUseCase.class).isAppInstalled()) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "未安装QQ,使用扫码登录");
                    CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
                }
                CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(new IThirdLoginListener() {
                    @Override
                    public void onFailureMore(int code) {
                        // Only failure code -102 reopens the secondary login view. Other failure
                        // codes are ignored here.
                        if (code == -102) {
                            CacheFactory.obtainUseCase(UserUiUseCase.class).showSecondLoginView();
                        }
                    }
                });

            }
        });

        mivTapLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }

                updatePageAction(TAP_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.TAPTAP)) {
                    return;
                }
                // Reported only once the anti-shake, consent and network checks have all passed.
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_TAP_LOGIN, null, ShanYanUiConfigHelper.getTag());
                CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
            }
        });

        mivDouyinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                updatePageAction(DOUYIN_LOGIN_ID);
                if (!ShanYanUiConfigHelper.isAgree()) {
                    return;
                }

                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.DOUYIN)) {
                    return;
                }
                // Same check order as the other third-party entries, ending in doDouYinLogin.
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_DouYin_LOGIN, null, ShanYanUiConfigHelper.getTag());
                CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
            }
        });


    }

    /**
     * 设置该view显示状态
     */
    private static void setImageShow(View view, boolean isShow) {
        // GONE rather than INVISIBLE, so hidden entries take no layout space.
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Rounds to the nearest pixel for positive values by adding 0.5 before truncation. For
     * example, 45 dp at density 1.5 gives 67.5 + 0.5 = 68 px, and 13 dp at density 2.0 gives 26.5,
     * truncated to 26 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * The logo shows only when needShowLogoDisplay is true. BitmapUtils then loads the configured
     * login image path into the view using the current activity.
     */
    private static void showImageUi(ImageView imageView) {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLogoDisplay()) {
            imageView.setVisibility(View.VISIBLE);
            BitmapUtils.getBitmap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginImagePath(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds pageId plus the action code to the analytics UI action record. For example, a WeChat
     * tap adds "LL06".
     */
    private static void updatePageAction(String actionId) {
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                .addUiAction(pageId + actionId);
    }

    /**
     * Passes true to doAccountPwdLogin under the same condition isAgree accepts, a ticked checkbox
     * or no privacy policy required, and false otherwise. The type is forwarded unchanged.
     */
    private static void showLogin(int type) {
        if (ShanYanUiConfigHelper.isSeleted
                || !CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            new OtherLoginP().doAccountPwdLogin(true, type);
        } else {
            new OtherLoginP().doAccountPwdLogin(false, type);
        }

    }
}
