/*
 * A folding list widget: it inflates a layout with a RecyclerView grid and a toggle icon, and
 * shows the items of a string list in rows of `column` cells. Only the first `setTextList` call
 * decides whether folding applies. If it does, one row is shown and clicks on the icon or list
 * start a worker thread. That thread posts one message per row, 20 ms apart, to `mHander`. The
 * handler resizes the adapter's visible item count row by row while the icon rotates.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.StringAdapter;
import com.q1.sdk.user.adapter.decoration.MyDecoration;

import java.util.ArrayList;

/**
 * @Description 可以折叠显示文字的控件，当文字超过一定行数后出现控件一般是一个向下按钮，点击后文字全部显示，旁边向上按钮，点击后文字折叠
 */
public class FoldTextView extends LinearLayout {
    /**
     * Hot-patch hook: each method first asks `PatchProxy`, and when the result reports
     * `isSupported` it returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    View myView;
    FoldTextViewHolder mFoldTextViewHolder;
    RotateAnimation expIconAnimation;
    RotateAnimation foldIconAnimation;
    private GridLayoutManager gridLayoutManager;
    private StringAdapter stringAdapter;
    /**
     * Number of grid rows the whole list needs; it stays 0 unless the first list has more items
     * than `defaultLineCounts`.
     */
    int realLineCounts = 0;
    int defaultLineCounts = 1;
    int column = 1;
    /**
     * Cleared at the end of the first `setTextList` call, so row counting and listener setup
     * happen once per view.
     */
    boolean isFirstLoad = true;
    /**
     * Whether all rows are currently shown; the click listener reads it to choose between
     * collapsing and expanding.
     */
    boolean isExp = false;
    /**
     * Message codes set on the posted messages; `handleMessage` reads only `obj`, so they do not
     * change what it does.
     */
    final int TEXT_OPEN = 1;
    final int TEXT_CLOSE = 2;

    public FoldTextView(Context context) {
        super(context);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated without a root, so the width and height come from `params` when
        // it is added.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        myView = inflater.inflate(R.layout.q1_user_view_widget_foldtextview, null);
        addView(myView, params);
        // Both rotations pivot on the icon's centre over 300 ms. `setFillAfter` keeps the end
        // angle, so the icon stays flipped at 180 degrees after expanding until the fold animation
        // turns it back.
        expIconAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        expIconAnimation.setDuration(300);
        expIconAnimation.setFillAfter(true);
        foldIconAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        foldIconAnimation.setDuration(300);
        foldIconAnimation.setFillAfter(true);

        // Must follow `addView`: the holder looks up its children through this view, and before
        // the inflated layout is attached they would not be found.
        mFoldTextViewHolder = new FoldTextViewHolder(this);
        gridLayoutManager = new GridLayoutManager(getContext(), column);
        mFoldTextViewHolder.mFoldRv.setLayoutManager(gridLayoutManager);
        mFoldTextViewHolder.mFoldRv.addItemDecoration(new MyDecoration(column, 8));
        stringAdapter = new StringAdapter();
        mFoldTextViewHolder.mFoldRv.setAdapter(stringAdapter);
        mFoldTextViewHolder.mFoldRv.setHasFixedSize(true);
        mFoldTextViewHolder.mFoldRv.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen item views attached, and the pool below holds at most 10
        // spare views of view type 0.
        mFoldTextViewHolder.mFoldRv.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();//设置回收池
        pool.setMaxRecycledViews(0, 10);
        mFoldTextViewHolder.mFoldRv.setRecycledViewPool(pool);
    }

    /**
     * 设定列数
     *
     * @param column
     */
    public void setColumn(int column) {
        if (PatchProxy.proxy(new Object[]{column}, this, changeQuickRedirect, false, 2117, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only affects rows counted later, so it must be called before the first `setTextList` for
        // `realLineCounts` to use the new width.
        this.column = column;
        if (gridLayoutManager != null) gridLayoutManager.setSpanCount(column);
    }

    /**
     * 设定文本数据
     *
     * @param textlist
     */
    public void setTextList(ArrayList<String> textlist) {
        if (PatchProxy.proxy(new Object[]{textlist}, this, changeQuickRedirect, false, 2118, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter gets the new data on every call; the fold setup below runs only on the
        // first.
        if (stringAdapter != null) stringAdapter.setData(textlist);
        if (!isFirstLoad) return;
        int len = textlist.size();

        // Compares the item count, not the row count, with `defaultLineCounts`, so any list of two
        // or more items takes the folding path.
        if (len > defaultLineCounts) {
            // Example: 5 items in 2 columns give 3 rows, rounding up.
            realLineCounts = (len + column - 1) / column;
            // The view starts collapsed: one row, i.e. `column` items, is visible.
            stringAdapter.updateItemCount(column);
            mFoldTextViewHolder.ivFold.setVisibility(View.VISIBLE);
            mFoldTextViewHolder.ivFold.setOnClickListener(FoldOnclick);
            mFoldTextViewHolder.mFoldRv.setOnClickListener(FoldOnclick);
            isExp = false;
        } else {
            mFoldTextViewHolder.ivFold.setVisibility(View.GONE);
            isExp = true;
            // A short list shows every item, and the fold icon stays hidden with no click
            // listener.
            stringAdapter.notifyDataSetChanged();
        }
        isFirstLoad = false;
    }

    /**
     * Created on the thread that builds the view, so adapter updates run there rather than on the
     * worker threads that send the messages.
     */
    Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2119, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // `obj` is the boxed row count to show; it is multiplied by `column` to get the number
            // of visible items.
            int lines = (int) msg.obj;//获取行数
            if (stringAdapter != null) stringAdapter.updateItemCount(lines * column);
        }
    };
    OnClickListener FoldOnclick = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2120, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // `isExp` is flipped at once below, so a second click starts the opposite sweep while
            // the first thread may still be posting.
            if (isExp) {//是展开->需要折叠
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Example: with `realLineCounts` 3 and 2 columns, this posts rows 2 then
                        // 1, so 4 and then 2 items stay visible.
                        for (int i = realLineCounts; i > defaultLineCounts; i--) {
                            Message msg = Message.obtain();
                            msg.what = TEXT_CLOSE;
                            msg.obj = i - 1;
                            mHander.sendMessage(msg);
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                mFoldTextViewHolder.ivFold.setAnimation(foldIconAnimation);
                foldIconAnimation.startNow();
                isExp = false;
            } else {//是折叠->需要展开
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Example: with `realLineCounts` 3 and 2 columns, this posts rows 2 then
                        // 3, so 4 and then 6 items are visible, 20 ms apart.
                        for (int i = defaultLineCounts; i < realLineCounts; i++) {
                            Message msg = Message.obtain();
                            msg.what = TEXT_OPEN;
                            msg.obj = i + 1;
                            mHander.sendMessage(msg);
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                mFoldTextViewHolder.ivFold.setAnimation(expIconAnimation);
                expIconAnimation.startNow();
                isExp = true;
            }

        }
    };

    /**
     * Holds the two children looked up from the inflated layout so the rest of the class can reach
     * them without repeated lookups.
     */
    static class FoldTextViewHolder {
        RecyclerView mFoldRv;
        ImageView ivFold;//点击后的按钮

        public FoldTextViewHolder(View view) {
            mFoldRv = view.findViewById(R.id.recycler_fold);
            ivFold = view.findViewById(R.id.ivFold);
        }
    }
}
