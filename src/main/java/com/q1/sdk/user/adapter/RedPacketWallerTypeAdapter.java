/*
 * Fills a RecyclerView with wallet-type rows, each showing a type name and an amount. The list
 * comes from the constructor or setData. A listener set through setListener is told which row's
 * clickable area was tapped, along with the entry at that position.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WalletWayEntity;

import java.util.List;

/**
 * 红包选择钱包类型列表的数据填充与显示
 */
public class RedPacketWallerTypeAdapter extends RecyclerView.Adapter {
    private List<WalletWayEntity.TypeListBean> mAccountList;
    private Context context;
    private OnItemClickListener listener;

    public RedPacketWallerTypeAdapter(Context context, List<WalletWayEntity.TypeListBean> list) {
        this.context = context;
        this.mAccountList = list;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return mAccountList != null ? mAccountList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        RedPacketWallerTypeViewHolder holder = (RedPacketWallerTypeViewHolder) viewHolder;
        WalletWayEntity.TypeListBean bean = mAccountList.get(position);
        double money = 0d;
        // Amounts are in cents and non-positive values show as zero: 500 shows "5.00", while 0 or
        // -100 shows "0.00", each followed by the q1_element string.
        if (bean.getAmount() > 0) {
            money = bean.getAmount() / 100.0;
        }
        holder.mMoneyTv.setText(String.format("%.2f", money) + ResUtils.getString(R.string.q1_element));
        holder.mTypeTv.setText(bean.getTypeName());

        // The click fetches the entry from the list at click time, so after setData it reports
        // whatever now sits at the bound position; only the view with id item receives the click,
        // not the whole row.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, mAccountList.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.q1_user_item_wallet_type, viewGroup, false);
        return new RedPacketWallerTypeViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, WalletWayEntity.TypeListBean entity);
    }


    /**
     * Swaps the list reference and redraws all rows; null is shown as an empty list.
     */
    public void setData(List<WalletWayEntity.TypeListBean> list) {
        this.mAccountList = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the views looked up once per inflated row; mRootView is the clickable area used in
     * binding.
     */
    static class RedPacketWallerTypeViewHolder extends RecyclerView.ViewHolder {

        public View mRootView;
        public TextView mTypeTv;
        //提现金额
        public TextView mMoneyTv;
        public ImageView mIconIv;


        public RedPacketWallerTypeViewHolder(View view) {
            super(view);
            mRootView = view.findViewById(R.id.item);
            mIconIv = view.findViewById(R.id.iv_icon);
            mMoneyTv = view.findViewById(R.id.tv_money);
            mTypeTv = view.findViewById(R.id.tv_red_type);
        }

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
