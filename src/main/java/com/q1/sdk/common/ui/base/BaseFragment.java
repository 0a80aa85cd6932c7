package com.q1.sdk.common.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.core.R;

/**
 * Page of the user center. Its layout (getLayoutResId) is placed under a title bar
 * (single_fragment_layout) that stays hidden until the page sets a title or shows back or close;
 * init() runs right after. Back pops this page's fragment manager (the page under it comes back),
 * close closes the user center. nextFragment() opens a page over this one in the same container.
 * The page is the LifecycleOwner of the LiveDataBus observers it adds.
 */
public abstract class BaseFragment extends Fragment implements LifecycleOwner {

    protected View mRootView;
    private TitleView mTitleView;
    private int mPageIndex = -1;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.single_fragment_layout, container, false);
        FrameLayout content = mRootView.findViewById(R.id.fl_single_content);
        inflater.inflate(getLayoutResId(), content, true);
        mTitleView = mRootView.findViewById(R.id.title_view);
        mTitleView.setVisibility(View.GONE);
        mTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mTitleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
            }
        });
        init(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * The page's own view (in its content) first, the title bar's only where the content has none.
     */
    public <T extends View> T findViewById(int id) {
        T view = mRootView.findViewById(R.id.fl_single_content).findViewById(id);
        return view != null ? view : mRootView.findViewById(id);
    }

    /**
     * Opens fragment over this page; back() on it brings this page back.
     */
    public void nextFragment(BaseFragment fragment) {
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void back() {
        getFragmentManager().popBackStack();
    }

    public void setTitle(String title) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setTitle(title);
    }

    public void shouldShowBack(boolean show) {
        if (show) {
            mTitleView.setVisibility(View.VISIBLE);
        }
        mTitleView.showBack(show);
    }

    public void shouldShowClose(boolean show) {
        if (show) {
            mTitleView.setVisibility(View.VISIBLE);
        }
        mTitleView.showClose(show);
    }

    public RelativeLayout getTitleRl() {
        return mTitleView;
    }

    public ImageView getCloseIv() {
        return mTitleView.getCloseIv();
    }

    /**
     * Position of this page's tab in the user center.
     */
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }
}
