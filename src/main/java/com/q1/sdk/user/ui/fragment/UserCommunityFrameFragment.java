/*
 * Hosts one child page inside its own frame: index -1 in the arguments selects RedFragment and any
 * other value selects UserCommunityMenuFragment, and the same argument bundle is passed on to that
 * child.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.user.R;

public class UserCommunityFrameFragment extends BaseFragment{

    @Override
    public void back() {
        super.back();
    }

    @Override
    public int getLayoutResId() {
        return ResTransManager.R(R.layout.q1_user_frame_layout);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int navigationPosition = bundle.getInt("index");
            BaseFragment fragment;
            String tag;
            int page = bundle.getInt("page");
            // page is this tab's position in the dialog; it is stored on this frame and kept in
            // the bundle handed to the child.
            setPageIndex(page);
            if (navigationPosition == -1) {/**红包fragment*/
                fragment =new RedFragment();
                tag = "RedFragment";
            } else {/**菜单*/
                fragment = new UserCommunityMenuFragment();
                tag = "UserCommunityMenuFragment";
            }
            bundle.putInt("page", page);
            fragment.setArguments(bundle);

            addFragment(fragment, tag);
        }
    }


    /**
     * 添加 fragment
     *
     * @param fragment fragment
     * @param tag      tag
     */
     private void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.single_frame_layout, fragment);
        // The child is added through this frame's child fragment manager and recorded on its back
        // stack under the given tag.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

}
