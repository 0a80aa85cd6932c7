/*
 * Opens and closes the in-game user center as a dialog fragment placed over the activity's content
 * view, and also holds a bit-test helper. The shared singleton keeps the last activity and the
 * fragment currently shown. showFloatCenter must run first: it stores the activity that
 * closeFloatCenter, switchFloatCenter and the launch helpers use. The page type picks the path.
 * Types 1 and 5 first build a one-item H5 home menu, and the others make sure a menu has been
 * loaded. Both paths end in openUserCenter, which also hides the float ball and marks the center
 * as shown.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.user.callback.StateCallback;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.UserCenterRepository;
import com.q1.sdk.user.repository.UserCommunityRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.usecase.FloatBallUseCase;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragmentManager {


    /**
     * Created lazily by instance(), so every caller shares the same activity and fragment
     * references.
     */
    private static NavigationFragmentManager sInstance;

    private UserCommunityDialogFragment mUserCommunityDialogFragment;

    /**
     * Set only by showFloatCenter; every later call that builds transactions or launches pages
     * uses whichever activity was passed last.
     */
    private Activity activity;

    public static NavigationFragmentManager instance() {
        if (sInstance == null) {
            synchronized (NavigationFragmentManager.class) {
                if (sInstance == null) {
                    sInstance = new NavigationFragmentManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Takes the base-2 logarithm of math, truncated to an int, and tests that bit in target; e.g.
     * math 2 gives 1<<1 = 2 and target 6 (110) gives true, while math 6 truncates 2.58 to bit 2
     * (value 4).
     */
    public boolean math(int target, int math) {
        if ((target & (1 << (int) (Math.log(math) / Math.log(2)))) != 0) {
            return true;
        }
        return false;
    }

    public void showFloatCenter(Activity activity) {
        this.activity = activity;
        // Clears the stored selected item id so each newly opened center starts without a
        // remembered item.
        SpUtils.putString("q1_onItemId","");
        int floatBtnId = ServiceFactory.obtainUserCenterService().getPageType();
        String floatBtnH5Url = CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnH5Url();
        if (floatBtnId == 1 || floatBtnId == 5) {
            //以单个H5主页菜单项打开用户中心
            openUrlAndRed(floatBtnH5Url, floatBtnId);
        } else {
            showDialogFragment(floatBtnId);
        }

    }

    /**
     * Calls back onTrue whether the menu was already cached, loaded successfully or failed to
     * load, so the caller always goes on to open the center.
     */
    private void isExistUserMenu(StateCallback callback) {
        if (UserCommunityRepository.userCenterMenuEntity != null) {
            callback.onTrue(null);

        } else {
            ServiceFactory.obtainUserCenterService().initMenuDetail(new StateCallback<String>() {
                @Override
                public void onTrue(String msg) {
                    callback.onTrue(null);
                }

                @Override
                public void onFalse(String msg) {
                    callback.onTrue(null);
                }
            });
        }
    }

    private void showDialogFragment(int floatBtnId) {
        isExistUserMenu(new StateCallback() {
            @Override
            public void onTrue(Object msg) {
                openUserCenter(floatBtnId);
            }

            @Override
            public void onFalse(Object msg) {
                Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "用户中心配置获取失败,请检查悬浮球配置方案");
            }
        });
    }

    /**
     * Replaces any existing menu entries with a single H5 home item built from the configured URL.
     * Because the entity is then non-null, showDialogFragment opens the center at once without a
     * menu request.
     */
    private void openUrlAndRed(String floatBtnH5Url, int floatBtnId) {
        if (UserCommunityRepository.userCenterMenuEntity == null) {
            UserCommunityRepository.userCenterMenuEntity = new UserCenterMenuEntity();
        }
        List<UserCenterMenuEntity.MenuEntryBean> menuEntryBeans = new ArrayList<>();
        UserCenterMenuEntity.MenuEntryBean menuEntryBean = new UserCenterMenuEntity.MenuEntryBean();
        menuEntryBean.setUrl(CommConstants.URL_WEB_TYPE + floatBtnH5Url);
        menuEntryBean.setTitle("主页");
        // Item type 11 and id "h5Url" are the values the dialog fragment receives for this single
        // entry.
        menuEntryBean.setItemType(11);
        menuEntryBean.setItemId("h5Url");
        menuEntryBean.setIcon("https://sdk-config.example/FLOATBTN/default/homeicon.png");
        menuEntryBeans.add(menuEntryBean);
        UserCommunityRepository.userCenterMenuEntity.setMenuEntry(menuEntryBeans);
        showDialogFragment(floatBtnId);
    }

    /**
     * Strips or splits query parameters through StringUtil before launching the H5 web activity on
     * the stored activity.
     */
    private void openUrl(String floatBtnH5Url) {
        String webUrl = StringUtil.splitParams(floatBtnH5Url);
        Log.e("floatBtnH5Url:",floatBtnH5Url+"\nwebUrl:"+webUrl);
        H5WebViewActivity.launch(activity, webUrl);
    }

    /**
     * Each call builds a fresh fragment carrying the page type and the display percentage from the
     * user center service, then swaps it into android.R.id.content under the tag
     * "UserCommunityDialog".
     */
    private void openUserCenter(int floatBtnId) {
        double percentage = ServiceFactory.obtainUserCenterService().getPercentage(floatBtnId);
        FragmentManager fgManager = activity.getFragmentManager();
        FragmentTransaction transaction = fgManager.beginTransaction();

        mUserCommunityDialogFragment = new UserCommunityDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", floatBtnId);
        bundle.putDouble("percentage", percentage);

        mUserCommunityDialogFragment.setArguments(bundle);
        if (!mUserCommunityDialogFragment.isAdded()) {
            transaction.replace(android.R.id.content, mUserCommunityDialogFragment, "UserCommunityDialog").commit();
        } else {
            transaction.show(mUserCommunityDialogFragment).commit();
        }
        // The float ball is hidden while the center is shown; closeFloatCenter makes it visible
        // again.
        CacheFactory.obtainUseCase(FloatBallUseCase.class).setFloatBallGone();
        CacheFactory.obtainRepository(UserCenterRepository.class).setShowUserCenter(true);
    }

    /**
     * Does nothing unless both the activity and a shown fragment exist. Otherwise it hides the
     * fragment rather than removing it, and allows state loss so the commit cannot throw after
     * onSaveInstanceState. It then drops the reference, so a second call is a no-op, and restores
     * the float ball and the shown flags.
     */
    public void closeFloatCenter() {

        if (activity != null) {
            if (mUserCommunityDialogFragment != null) {
                FragmentManager Manager = activity.getFragmentManager();
                Manager.beginTransaction()
                        .hide(mUserCommunityDialogFragment)
                        .commitAllowingStateLoss();
                mUserCommunityDialogFragment = null;
                SpUtils.putBoolean("q1_show_float",false);
                CacheFactory.obtainUseCase(FloatBallUseCase.class).setFloatBallVisible();
                PopBizUtils.hideUserCenterState();
                CacheFactory.obtainRepository(UserCenterRepository.class).setShowUserCenter(false);
            }
        }
    }


    /**
     * Only acts while the current fragment is attached. It replaces it with a new instance created
     * without an arguments Bundle and clears the stored item id again.
     */
    public void switchFloatCenter() {
        if (mUserCommunityDialogFragment != null) {
            if (activity != null) {
                if (mUserCommunityDialogFragment.isAdded()) {
                    mUserCommunityDialogFragment = new UserCommunityDialogFragment();
                    SpUtils.putString("q1_onItemId","");
                    FragmentManager Manager = activity.getFragmentManager();
                    Manager.beginTransaction()
                            .replace(android.R.id.content, mUserCommunityDialogFragment, "UserCommunityDialog").commit();
                }
            }
        }
    }
}
