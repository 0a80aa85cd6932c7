/*
 * Builds the user-center dialog: its arguments decide which tabs appear (a red-packet tab, menu
 * tabs built from the repository's cached menu, or both). Each tab gets a NavigationView button in
 * the side radio group and a content fragment in mMenuFragments, and switchFragment keeps the two
 * in step by position. init reads the screen size and wires views, then initData sizes the content
 * area, builds the tabs and opens tab 0. Whenever there is nothing to show, the dialog closes
 * itself through NavigationFragmentManager.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserCommunityRepository;
import com.q1.sdk.user.ui.weight.NavigationView;
import com.q1.sdk.user.utils.UserCommunityUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCommunityDialogFragment extends BaseDialogFragment {

    public static final String TAG = "UserCommunityDialog";

    private LinearLayout mLeftLy, mViewLy;
    private RadioGroup mNavigationRg;
    private View view_show;

    private Activity activity;
    /**
     * Screen size in pixels, read in initView; it stays 0 when no activity is available, and
     * setPageProportion then leaves the layout untouched.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The fragment currently shown in frame_layout; showFragment hides it before showing another.
     */
    private BaseFragment currentFragment;

    /**
     * Content fragments in tab order; position i matches the i-th button in mNavigationRg and
     * mNavigationViews, which switchFragment relies on.
     */
    private List<BaseFragment> mMenuFragments = new ArrayList<>();
    private List<NavigationView> mNavigationViews = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_user_community;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UserCenterDialogTheme);
        // This activity supplies the screen metrics in initView and is passed to the
        // show-condition checks when menu entries are filtered.
        activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Views must be found before initData runs, because it resizes mViewLy and adds buttons to
        // mNavigationRg.
        initView();
        initData();
    }

    private void initData() {
        Bundle arg = getArguments();
        if (arg == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "请开发者检查传参");
            closeUi();
            return;
        }
        // -1 means the type was not passed, so it falls to the default branch.
        int pageType = arg.getInt("pageType", -1);

        // Share of the screen the content area takes, in percent; a missing value means full size.
        double percentage = arg.getDouble("percentage", 100d);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "设置比例，pageType = " + pageType + "; percentage = " + percentage);
        setPageProportion(percentage);

        // Types 1 and 2 show menu tabs only, 4 shows only the red-packet tab, and 5 and 6 show the
        // red-packet tab first with menu tabs after it.
        switch (pageType) {
            case 1:
                showMenu();
                break;
            case 4:
                showRed();
                break;
            case 5:
                showRedAndH5();
                break;
            case 2:
                showMenu();
                break;
            case 6:
                showRedAndMenu();
                break;
            default:
                Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "用户中心未匹配到页面类型");
                closeUi();
                break;
        }

        // Tab 0 is the red-packet tab when one was added, otherwise the first menu tab; false
        // means no fragment was built.
        boolean switchSuccess = switchFragment(0);/**默认加载第一个tab*/
        showTabView();

        if (!switchSuccess) {
            closeUi();
        }
    }

    private void initView() {
        if(activity!=null) {
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕信息
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        mLeftLy = findViewById(R.id.ly_navigation);
        mViewLy = findViewById(R.id.ly_view);
        view_show = findViewById(R.id.view_show);
        // view_show is made visible only for a partial page size; tapping it posts true on the
        // closeWebFragment bus before closing the dialog.
        view_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveDataBus.get().with(BusForeverConstant.User.closeWebFragment).setValue(true);
                closeUi();
            }
        });
        mNavigationRg =  findViewById(R.id.rg_navigation);
    }


    /**
     * 设置页面比例
     */
    private void setPageProportion(double percentage) {
        double p=percentage;
        // Values outside 50 to 100 fall back to full size and leave view_show in its layout state;
        // a value inside the range makes view_show visible.
        if(p<50.0 || p>100.0){
            p=100.0;
        }else {
            view_show.setVisibility(View.VISIBLE);
        }
        // For percentage 80 in landscape on a screen 1920 pixels wide, proportion is 0.8 and the
        // width becomes 1536; in portrait the height is scaled instead.
        double proportion = p / 100;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewLy.getLayoutParams();
        if(activity!=null) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖版
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = new   Double(screenHeight * proportion).intValue();
            } else {
            // 横版
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = new Double(screenWidth * proportion).intValue();
                // Only the landscape width is saved under q1_viewWidth.
                SpUtils.putInt("q1_viewWidth",layoutParams.width);
            }
            mViewLy.setLayoutParams(layoutParams);
        }

    }

    private void showFragment(BaseFragment fragment) {
        // Nothing happens when the requested fragment is already current.
        if (currentFragment == null || currentFragment != fragment) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            currentFragment = fragment;
            // The first visit adds the fragment to frame_layout; later visits only show it again,
            // so its state is kept while it is hidden.
            if (!fragment.isAdded()) {
                transaction.add(R.id.frame_layout, fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
    }

    private void showMenu() {
        // Closes the dialog when the cached menu is missing or empty, even if a red-packet tab was
        // already added.
        if (UserCommunityRepository.userCenterMenuEntity == null ||
                UserCommunityRepository.userCenterMenuEntity.getMenuEntry() == null
                || UserCommunityRepository.userCenterMenuEntity.getMenuEntry().size() <= 0) {
            closeUi();
            return;
        }
        final List<UserCenterMenuEntity.MenuEntryBean> menuEntry
                = UserCommunityRepository.userCenterMenuEntity.getMenuEntry();
        if (menuEntry != null && menuEntry.size() > 0) {
            if (mMenuFragments == null)
                mMenuFragments = new ArrayList<>();
            updateView(UserCommunityRepository.userCenterMenuEntity);
        }
    }

    /**
     * 显示红包界面
     */
    private void showRed() {
        // The red-packet tab is inserted at position 0 and built before any menu tab, so its page
        // is 0; index -1 makes UserCommunityFrameFragment host RedFragment.
        addNavigationButton(0, "红包", R.mipmap.red_icon);
        UserCommunityFrameFragment fragment = new UserCommunityFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", -1);
        bundle.putInt("page", mMenuFragments.size());
        fragment.setArguments(bundle);
        mMenuFragments.add(fragment);

    }

    /**
     * 显示红包界面和公告
     */
    private void showRedAndH5() {
        // Same sequence as showRedAndMenu: the red-packet tab goes at position 0 and the menu tabs
        // follow it.
        showRed();
        showMenu();
    }

    /**
     * 显示红包界面和菜单
     */
    private void showRedAndMenu() {
        showRed();
        showMenu();
    }

    /**
     * index is both the insertion position in mNavigationRg and the fragment position opened on
     * click, so callers pass the current size of mMenuFragments to keep buttons and fragments
     * aligned.
     */
    private NavigationView addNavigationButton(final int index, String title) {
        NavigationView navigationView = new NavigationView(mNavigationRg);
        navigationView.setIndex(index);
        navigationView.setTitle(title);
        navigationView.setSelected(false);
        navigationView.onChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFragment(index);
            }
        });
        mNavigationRg.addView(navigationView.getLayout(), index);
        mNavigationViews.add(navigationView);
        return navigationView;
    }

    private void addNavigationButton(int index, String title, int icon) {
        NavigationView navigationView = addNavigationButton(index, title);
        navigationView.setIcon(icon);
    }

    private void addNavigationButton(int index, String title, String icon) {
        NavigationView navigationView = addNavigationButton(index, title);
        navigationView.setIcon(icon);
    }

    private boolean switchFragment(final int index) {
        // Returns false without touching the UI when no tab was built; index must lie within
        // mMenuFragments.
        if (mMenuFragments != null && mMenuFragments.size() > 0) {
            BaseFragment fragment = mMenuFragments.get(index);
            showFragment(fragment);
            int count = mNavigationRg.getChildCount();
            // Every button is restyled: the chosen one gets the selected state and icon_bg, the
            // rest a white background; mNavigationViews.get(i) assumes the radio group holds
            // exactly the buttons added through addNavigationButton, in the same order.
            for (int i = 0; i < count; i++) {
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, i+"    issetOnClickListener:" + index);
                if (i == index) {
                    mNavigationRg.getChildAt(i).setSelected(true);
                    mNavigationViews.get(i).setBackgroundResource(R.mipmap.icon_bg);
                } else {
                    mNavigationRg.getChildAt(i).setSelected(false);
                    mNavigationViews.get(i).setBackgroundResource(R.color.white);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void updateView(UserCenterMenuEntity updateMenuEntity) {
        List<UserCenterMenuEntity.MenuEntryBean> selectList = new ArrayList<>();
        if (updateMenuEntity != null) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "1menuEntry.size():" + updateMenuEntity.getMenuEntry().size());
            // An entry is kept only when isShowView accepts its showCondition and either it needs
            // no login (getIsNeedLogin() == 0) or the SDK is logged in; an entry that needs no
            // login but fails its condition reaches the else branch and is checked once more.
            for (UserCenterMenuEntity.MenuEntryBean menuEntry : updateMenuEntity.getMenuEntry()) {
                //条件判断
                //需要login----未登陆，不显示
                //需要login----登陆，查看是否满足展示条件
                //不需要login---查看是否满足展示条件
                if(menuEntry.getIsNeedLogin() == 0 && UserCommunityUtils.isShowView(activity, menuEntry.getShowCondition()) ){
                    selectList.add(menuEntry);
                }else {
                    if (CacheFactory.obtainRepository(LoginRepository.class).isSdkLogin()) {
                        if( UserCommunityUtils.isShowView(activity, menuEntry.getShowCondition())){
                            selectList.add(menuEntry);
                        }
                    }
                }
            }
        }
        if (selectList.size() > 0) {
            //有可显示
            for (int i = 0; i < selectList.size(); i++) {
                UserCenterMenuEntity.MenuEntryBean menuEntity = selectList.get(i);
                // index is the entry's position among the kept entries, while page, set below, is
                // its position among all tabs; with a red-packet tab first, the first menu entry
                // gets index 0 and page 1.
                BaseFragment fragment=null;
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);

                List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> mListData = menuEntity.getSubItems();
                // An entry with a URL and no sub-items opens as a web page; any other entry gets a
                // frame that hosts its sub-item menu.
                if (menuEntity != null && !TextUtils.isEmpty(menuEntity.getUrl()) && (mListData == null || mListData.size() <= 0)) {
                    fragment = new WebFragment();
                }else{
                    fragment = new UserCommunityFrameFragment();
                }
                fragment.setArguments(bundle);
                addNavigationButton(mMenuFragments.size(), menuEntity.getTitle(), menuEntity.getIcon());
                mMenuFragments.add(fragment);
                // These values are added after setArguments to the same Bundle object the fragment
                // holds, so they are present when the fragment reads its arguments.
                bundle.putInt("page", mMenuFragments.size() - 1);
                bundle.putString("itemId", menuEntity.getItemId());
                bundle.putBoolean("back", false);
            }
        }
    }


    /**
     * 判断显示界面端tabView是否显示
     */
    public void showTabView() {
        if (mNavigationRg != null) {
            // A single tab needs no side navigation, so both the container and the group are
            // hidden.
            if (mNavigationRg.getChildCount() <= 1) {
                mLeftLy.setVisibility(View.GONE);
                mNavigationRg.setVisibility(View.GONE);
            }else {

                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Applied only in landscape; portrait keeps the group's layout weight sum.
                    mNavigationRg.setWeightSum(mNavigationRg.getChildCount() + 1);
                }
                mLeftLy.setVisibility(View.VISIBLE);
                mNavigationRg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void closeUi() {
        // Closing goes through NavigationFragmentManager rather than calling dismiss() on this
        // dialog.
        NavigationFragmentManager.instance().closeFloatCenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
