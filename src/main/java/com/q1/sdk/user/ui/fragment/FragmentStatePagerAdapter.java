/*
 * Supplies android.app.Fragment pages to a ViewPager and keeps one slot per position in
 * mFragments. Between startUpdate and finishUpdate, instantiateItem and destroyItem queue adds and
 * removes on one shared transaction, which finishUpdate commits. setPrimaryItem tracks the shown
 * page. A destroyed page's slot is cleared, so returning to that position asks getItem for a new
 * fragment.
 */
package com.q1.sdk.user.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面为 android.app.Fragment 的适配器:当前页加入、离开的页移除,页面由 getItem 给出。
 * behavior 为 1 时只有当前页处于可见(setUserVisibleHint)。
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final int mBehavior;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public FragmentStatePagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added under the container's id, so a container without one cannot hold
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment still in its slot is returned as is, and no transaction is opened for it.
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // Pads the list with null so set(position) does not throw; with size 1 and position 3,
        // slots 1, 2 and 3 are added.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        if (mBehavior == 1) {
            fragment.setUserVisibleHint(false);
        }
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Padding here mirrors instantiateItem, so set does not throw for a position past the end
        // of the list.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, null);
        mCurTransaction.remove(fragment);
        // Dropping the reference stops setPrimaryItem from later hiding a fragment that is already
        // removed.
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null && mBehavior == 1) {
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (mBehavior == 1) {
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Allowing state loss lets the commit go ahead even after the activity has saved its
            // state; nulling the field makes the next update open a new transaction.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
