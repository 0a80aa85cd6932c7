/*
 * Fills a RecyclerView of red-packet task rows: each row shows the entity's description, an amount
 * or name, an icon and a receive button whose text, colors and clickability depend on the entity's
 * status. The list and a mode flag come in through the constructor, and setData swaps the list and
 * redraws everything. Clicks on the button go to the listener registered with
 * setOnRecyclerViewListener. onCreateViewHolder inflates RedViewHolder rows, and onBindViewHolder
 * fills the texts and hands the button styling and icon to setState. Colors are resolved against
 * the activity held by ContextRepository, so that activity must be available while rows are
 * created and bound.
 */
package com.q1.sdk.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.List;

/**
 * 红包任务列表的数据填充与显示
 */
public class RedPacketAdapter extends RecyclerView.Adapter {

    private final static String TAG = "RedPacketAdapter";
    private List<RedPacketTaskDetailEntity> list;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * Only read when binding a status-1, type-0 row, where value 1 changes the button label to the
     * q1_withdrawal_cash string.
     */
    private int mode;

    public RedPacketAdapter( List<RedPacketTaskDetailEntity> list, int mode) {
        this.list = list;
        this.mode = mode;
    }

    /**
     * 点击事件
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Replaces the list reference rather than copying it and redraws every row; null is allowed,
     * since getItemCount treats it as zero rows.
     */
    public void setData(List<RedPacketTaskDetailEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Logs the activity's current orientation, then inflates the row layout without attaching it,
     * because RecyclerView adds the view itself.
     */
    public RedViewHolder onCreateViewHolder_2(ViewGroup viewGroup, int i) {
        Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "onCreateViewHolder:" +
                CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation);
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.q1_user_item_redpacket, viewGroup, false);
        return new RedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RedViewHolder instances.
        onBindViewHolder((RedViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(final RedViewHolder redViewHolder, final int position) {
        final RedPacketTaskDetailEntity bean = list.get(position);
        redViewHolder.mNameTv.setText(bean.getDesc());
        // Type 0 with a positive amount shows money, for example 1234 becomes "+12.34" followed by
        // the q1_element string; any other combination shows the entity's name instead.
        if (bean.getType() == 0 && bean.getAmount() > 0) {
            // 金额以分为单位，显示为元
            final String money = String.format("%.2f", bean.getAmount() / 100.0);
            redViewHolder.mMoneyTv.setText("+" + money + ResUtils.getString(R.string.q1_element));
        } else {
            redViewHolder.mMoneyTv.setText(bean.getName());
        }

        // The listener gets the position and bean captured at bind time, and clicks only reach it
        // while setState has left the button clickable.
        redViewHolder.mReceiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(position, bean);
                }
            }
        });
        int status = bean.getStatus();
        int type = bean.getType();
        // The checks are separate ifs, but the status values are exclusive, so at most one
        // setState runs; any other status leaves the button and icon as the recycled holder last
        // had them.
        if (status == 0) {
            setState(redViewHolder, ResUtils.getString(R.string.q1_underway),
                    R.color.color_55, R.drawable.drawable_incomplete_bg, bean.getImage(), false);
        }
        if (status == 2) {
            setState(redViewHolder, ResUtils.getString(R.string.q1_draw), R.color.color_f47,
                    R.color.white, bean.getImage(), false);
        }
        if (status == 1) {   //只有此状态按钮可点击
            String receiveTv = ResUtils.getString(R.string.q1_receive);
            if (mode == 1 && type == 0) {
                receiveTv = ResUtils.getString(R.string.q1_withdrawal_cash);
            }
            setState(redViewHolder, receiveTv, R.color.white, R.drawable.drawable_receive_bg,
                    bean.getImage(), true);
        }
        if (status == 3) {
            setState(redViewHolder, ResUtils.getString(R.string.q1_expiration),
                    R.color.color_55, R.color.white, bean.getImage(), false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return this.onCreateViewHolder_2(viewGroup, i);
    }

    static class RedViewHolder extends RecyclerView.ViewHolder {
        public int position; /// 当前的position
        public TextView mNameTv; //标题内容
        public TextView mMoneyTv; //金额
        public TextView mReceiveTv; //领取按钮
        //需要异步加载图片
        public ImageView mIconIv;

        public RedViewHolder(View view) {
            super(view);
            mNameTv = view.findViewById(R.id.tv_item_name);
            mMoneyTv = view.findViewById(R.id.tv_item_money);
            mReceiveTv = view.findViewById(R.id.tv_item_receive);
            mIconIv = view.findViewById(R.id.iv_icon);
        }

    }

    /**
     * textColor is a color resource resolved against the activity. backView goes to
     * setBackgroundResource, so it may be a drawable or a color resource (statuses 2 and 3 pass
     * white). The icon loads from img when it is non-empty, or falls back to the bundled red_icon.
     * b sets clickability on every call, so a row re-bound with another status gets the right
     * state.
     */
    private void setState(RedViewHolder redViewHolder, String textTitle,
                          int textColor, int backView, String img,
                          boolean b) {
        redViewHolder.mReceiveTv.setText(textTitle);
        redViewHolder.mReceiveTv.setTextColor(ContextCompat.
                getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), textColor));
        redViewHolder.mReceiveTv.setBackgroundResource(backView);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderManager.getInstance().displayImageForView(redViewHolder.mIconIv, img);
        } else {
            redViewHolder.mIconIv.setImageResource(R.mipmap.red_icon);
        }
        redViewHolder.mReceiveTv.setClickable(b);
    }

    public interface OnRecyclerViewListener {
        /**
         * item 点击事件
         *
         * @param position Item位置
         * @param bean     对应的数据
         */
        void onItemClick(int position, RedPacketTaskDetailEntity bean);

    }
}
