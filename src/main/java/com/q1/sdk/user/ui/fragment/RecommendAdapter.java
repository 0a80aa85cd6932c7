/*
 * Fills a RecyclerView with red packet task rows. setData copies the given list into the adapter's
 * own list and refreshes every row. Binding picks the title from the task type and amount, and the
 * reward button's label, colours and clickability from the task status. A tap on the button
 * reaches the registered listener only for status 1.
 */
package com.q1.sdk.user.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.q1.common.image.ImageLoaderManager;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * Owned by the adapter. setData copies into it instead of keeping the caller's list, so later
     * changes to that list do not reach the rows until setData is called again.
     */
    private List<RedPacketTaskDetailEntity> mRedRecommendEntityList = new ArrayList<>();

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_red_recommend, parent, false);
        return new RecommendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        RedPacketTaskDetailEntity mDataEntity = mRedRecommendEntityList.get(position);

        // Rows are recycled, so an empty image URL clears the view through Glide; otherwise the
        // previous row's picture would stay visible.
        if (!TextUtils.isEmpty(mDataEntity.getImage()))
            ImageLoaderManager.getInstance().displayImageForView(holder.iv_red_recommend, mDataEntity.getImage());
        else
            Glide.with(holder.iv_red_recommend).clear(holder.iv_red_recommend);
        // Type 0 with a positive amount shows the amount divided by 100 with two decimals and a
        // leading plus. For example, 1250 shows "+12.50" followed by the q1_element string. Every
        // other case shows the task name.
        if (mDataEntity.getType() == 0 && mDataEntity.getAmount() > 0) {
            holder.tv_recommend_name.setText("+" + String.format("%.2f", mDataEntity.getAmount() / 100.0) + ResUtils.getString(R.string.q1_element));
        } else {
            holder.tv_recommend_name.setText(mDataEntity.getName());
        }
        holder.tv_red_awardtype.setText(mDataEntity.getTypeName());
        holder.tv_recommend_desc.setText(mDataEntity.getDesc());


        // setOnClickListener makes the button clickable, so the setState calls below must run
        // after it for their setClickable(false) to take effect. The status check inside the
        // handler also blocks taps whenever the status is not 1.
        holder.tv_recommend_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataEntity.getStatus() == 1) {
                    if (onRecyclerViewListener != null)
                        onRecyclerViewListener.onItemClick(position, mDataEntity);
                }
            }
        });

        // Status 1 is receivable, 2 drawn, 0 underway and 3 expired. Any other value calls no
        // setState, so the button keeps whatever state the recycled row had before.
        if (mDataEntity.getStatus() == 1) {
            setState(holder, ResUtils.getString(R.string.q1_receive), R.color.color_f8ffc7, R.mipmap.bc_red_awardreceive_select, true);
        }

        if (mDataEntity.getStatus() == 2) {
            setState(holder, ResUtils.getString(R.string.q1_draw), R.color.color_ee9610, R.mipmap.bc_red_awardreceive_normal, false);
        }

        if (mDataEntity.getStatus() == 0) {
            setState(holder, ResUtils.getString(R.string.q1_underway), R.color.color_ee9610, R.mipmap.bc_red_awardreceive_normal,false);
        }

        if (mDataEntity.getStatus() == 3) {
            setState(holder, ResUtils.getString(R.string.q1_expiration), R.color.color_ee9610, R.mipmap.bc_red_awardreceive_normal, false);
        }
    }


    /**
     * Resolves the colour against the activity held by ContextRepository rather than the holder's
     * own context.
     */
    private void setState(RecommendViewHolder holder, String text, int colorId, int bgId, boolean isClick) {
        holder.tv_recommend_withdrawal.setText(text);
        holder.tv_recommend_withdrawal.setTextColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), colorId));
        holder.tv_recommend_withdrawal.setBackgroundResource(bgId);
        holder.tv_recommend_withdrawal.setClickable(isClick);
    }


    @Override
    public int getItemCount() {
        return mRedRecommendEntityList.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_red_recommend;
        private TextView tv_red_awardtype;
        private TextView tv_recommend_name;
        private TextView tv_recommend_desc;
        private Button tv_recommend_withdrawal;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            iv_red_recommend = itemView.findViewById(R.id.iv_red_recommend);
            tv_red_awardtype = itemView.findViewById(R.id.tv_red_awardtype);
            tv_recommend_name = itemView.findViewById(R.id.tv_recommend_name);
            tv_recommend_desc = itemView.findViewById(R.id.tv_recommend_desc);
            tv_recommend_withdrawal = itemView.findViewById(R.id.tv_recommend_withdrawal);
        }
    }

    /**
     * Clears the list before adding, so duplicates from earlier calls never build up.
     * notifyDataSetChanged rebinds every row, not only the changed ones.
     */
    public void setData(List<RedPacketTaskDetailEntity> dataEntity) {
        mRedRecommendEntityList.clear();
        mRedRecommendEntityList.addAll(dataEntity);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Receives the position captured when the row was bound, together with that row's entity.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position, RedPacketTaskDetailEntity entity);
    }

}
