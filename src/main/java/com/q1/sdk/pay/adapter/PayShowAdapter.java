/*
 * Binds a list of PayEntity payment options into selectable RecyclerView rows. The row at
 * currentPosition is shown checked and, on every bind, reports its entity to the
 * ICouponBalanceListener. Tapping an unchecked row moves currentPosition and rebinds the whole
 * list. Only row 0 is visible until setAllExpanded(true) is called, so the list works as a
 * collapsed or expanded picker. For type 1, the tip text can come from a marketing tip read from
 * the cached PayRepository.
 */
package com.q1.sdk.pay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.pay.repository.PayRepository;

import java.util.List;

public class PayShowAdapter extends RecyclerView.Adapter<PayShowAdapter.CouponViewHolder> {
    /**
     * Read by getItemCount and onBindViewHolder. setPayEntities swaps it without notifying, so
     * existing rows keep their old binding until the next notify call.
     */
    private List<PayEntity> mPayEntities;
    /**
     * When false, every row except position 0 is bound as GONE. Toggled by setAllExpanded.
     */
    private boolean isAllExpanded = false;
    /**
     * Index of the selected row. It starts at 0 by Java default, so the first entity is checked
     * before any tap.
     */
    private int currentPosition;
    /**
     * Receives onSelectPayModel(true, item) each time the selected row is bound, not only when the
     * user taps it.
     */
    private ICouponBalanceListener mICouponBalanceListener;
    private boolean isClick;

    public PayShowAdapter(List<PayEntity> payEntities, ICouponBalanceListener iCouponBalanceListener) {
        mPayEntities = payEntities;
        mICouponBalanceListener = iCouponBalanceListener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getItemCount() {
        return mPayEntities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        PayEntity item = mPayEntities.get(position);
        // The check state is set from currentPosition on every bind, so recycled holders never
        // keep a stale check. Because setCurrentPosition and setAllExpanded both rebind
        // everything, the listener fires again for the selected item after either call.
        if (getCurrentPosition() == position) {
            holder.rb_pay_check.setChecked(true);
            //更新付款方式和优惠券的额度
            mICouponBalanceListener.onSelectPayModel(true, item);
        } else {
            holder.rb_pay_check.setChecked(false);
        }

        // Reset to GONE first because holders are recycled. A case shows the tips again only when
        // its entity has non-empty recommend tips.
        holder.tv_pay_tips.setVisibility(View.GONE);
        // Types 0 to 3 get an icon, name and tips. Any other type binds nothing beyond the check
        // state and hidden tips.
        switch (item.getType()) {
            case 0:
                holder.iv_pay_icon.setImageResource(R.mipmap.q1_weixin);
                holder.tv_pay_recommend.setVisibility(item.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                holder.tv_pay_name.setText(ResUtils.getString(R.string.q1_pay_wechat));
                if (!TextUtils.isEmpty(item.getRecommendTips())) {
                    holder.tv_pay_tips.setVisibility(View.VISIBLE);
                    holder.tv_pay_tips.setText(item.getRecommendTips());
                }
                break;
            case 1:
                holder.iv_pay_icon.setImageResource(R.mipmap.q1_zhifubao);
                holder.tv_pay_name.setText(ResUtils.getString(R.string.q1_pay_alipay));
                holder.tv_pay_recommend.setVisibility(item.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(item.getRecommendTips())) {
                    holder.tv_pay_tips.setVisibility(View.VISIBLE);
                    // Read whenever type 1 has recommend tips, but only consumed when official
                    // tips are enabled.
                    String marketingTips = CacheFactory.obtainRepository(PayRepository.class).getAlipayMarketingTips();

                    // With the value 1, a non-empty cached marketing tip replaces the entity's own
                    // tip, and an empty or null cache falls back to getRecommendTips. Any other
                    // value always shows the entity tip.
                    if (item.getUseOfficialTips() == 1) {
                        holder.tv_pay_tips.setText(TextUtils.isEmpty(marketingTips) ? item.getRecommendTips() : marketingTips);
                    } else {
                        holder.tv_pay_tips.setText(item.getRecommendTips());
                    }
                }

                break;
            case 2:
                holder.iv_pay_icon.setImageResource(R.mipmap.q1_hua_bei);
                holder.tv_pay_name.setText(ResUtils.getString(R.string.q1_pay_hua_bei));
                holder.tv_pay_recommend.setVisibility(item.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(item.getRecommendTips())) {
                    holder.tv_pay_tips.setVisibility(View.VISIBLE);
                    holder.tv_pay_tips.setText(item.getRecommendTips());
                }
                break;
            case 3:
                holder.iv_pay_icon.setImageResource(R.mipmap.q1_harmony);
                holder.tv_pay_name.setText(ResUtils.getString(R.string.q1_pay_harmony));
                holder.tv_pay_recommend.setVisibility(item.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(item.getRecommendTips()) ) {
                    holder.tv_pay_tips.setVisibility(View.VISIBLE);
                    holder.tv_pay_tips.setText(item.getRecommendTips());
                }
                break;

            default:
                break;
        }
        // A new listener is attached on each bind and captures this holder. Tapping an already
        // checked row does nothing. Otherwise the holder's current adapter position, not the bound
        // position, becomes the selection and all rows rebind.
        holder.ll_pay_show_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = holder.rb_pay_check.isChecked();
                if (!isClick) {
                    setCurrentPosition(holder.getAdapterPosition());
                }
            }
        });

        // Row 0 is always shown and the others follow isAllExpanded. For example, with three
        // entities, isAllExpanded false and currentPosition 2, only the first row is visible, yet
        // the third entity is still reported to the listener when bound.
        if (position != 0) {
            holder.ll_pay_show_item.setVisibility(isAllExpanded ? View.VISIBLE : View.GONE);
        } else {
            holder.ll_pay_show_item.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_show_item, parent, false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(view);
        return couponViewHolder;
    }

    /**
     * Rebinds every row so the visibility rule in onBindViewHolder reaches all positions.
     */
    public void setAllExpanded(boolean expanded) {
        isAllExpanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * A position outside 0 to size-1 matches no row, so every row binds unchecked and the listener
     * is not called.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public void setPayEntities(List<PayEntity> entities) {
        mPayEntities = entities;
    }

    /**
     * Looks up the row's views by id once, at creation, so binding reuses them.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ll_pay_bc_py03;
        private LinearLayout ll_pay_show_item;
        private ImageView iv_pay_icon;
        private TextView tv_pay_name;
        private TextView tv_pay_tips;
        private TextView tv_pay_recommend;
        private RadioButton rb_pay_check;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_pay_show_item = itemView.findViewById(R.id.ll_pay_show_item);
            ll_pay_bc_py03 = itemView.findViewById(R.id.ll_pay_bc_py03);
            tv_pay_name = itemView.findViewById(R.id.tv_pay_name);
            tv_pay_tips = itemView.findViewById(R.id.tv_pay_tips);
            tv_pay_recommend = itemView.findViewById(R.id.tv_pay_recommend);
            iv_pay_icon = itemView.findViewById(R.id.iv_pay_icon);
            rb_pay_check = itemView.findViewById(R.id.rb_pay_check);
        }
    }
}
