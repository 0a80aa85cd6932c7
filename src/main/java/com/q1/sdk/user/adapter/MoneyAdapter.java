/*
 * Lists withdrawal templates as selectable amount tiles. onBindViewHolder formats each amount,
 * marks the row at selectedPosition as selected, and colours the row by its validity flag. A click
 * first reports the entry and its holder to OnRecyclerViewListener. It then moves selectedPosition
 * to that row and redraws all rows, so the old highlight clears. The list is held by reference
 * from the constructor or setData, so later changes made by the caller appear after the next
 * notify. Most methods first let PatchProxy hand the call to a loaded patch.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WithdrawTemplateEntity;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MoneyAdapter";

    /**
     * Used to resolve text colours while binding.
     */
    private Context mContext;
    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows.
     */
    private List<WithdrawTemplateEntity> list;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * Index of the highlighted row, starting at the first row. It is only an index, so it is not
     * adjusted when setData swaps in a new list.
     */
    private int selectedPosition = 0;

    public MoneyAdapter(Context mContext, List<WithdrawTemplateEntity> docArrayList) {
        this.list = docArrayList;
        this.mContext = mContext;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 112, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        MoneyViewHolder moneyViewHolder = (MoneyViewHolder) holder;
        final WithdrawTemplateEntity data = list.get(position);
        // The amount is in hundredths, so 1250 shows as "12.50". Amounts of zero or below show
        // no text.
        if (data.getAmount() > 0) {
            moneyViewHolder.mPriceTv.setText(String.format("%.2f", data.getAmount() / 100.0));
        } else {
            moneyViewHolder.mPriceTv.setText("");
        }
        // Sets the view's selected state by comparing this row's index with selectedPosition, so
        // state-dependent drawables can react.
        moneyViewHolder.itemView.setSelected(selectedPosition == position);

        // Valid templates get the highlight text colour, and only the chosen row gets the selected
        // background. Invalid ones always get grey text and background, even when their index
        // equals selectedPosition, although itemView is still flagged selected above.
        if (data.isIsValidity()) {
            moneyViewHolder.mPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5));
            if (selectedPosition == position) {
                moneyViewHolder.mRootView.setBackgroundResource(R.drawable.drawable_select_item_bg);
            } else {
                moneyViewHolder.mRootView.setBackgroundResource(R.drawable.drawable_white_bg);
            }
        } else {
            moneyViewHolder.mPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_4f));
            moneyViewHolder.mRootView.setBackgroundResource(R.drawable.drawable_all_grey_bg);
        }

        // The listener sits on mRootView rather than itemView. A fresh listener on each bind keeps
        // data and position matched to the current row.
        moneyViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 114, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (onRecyclerViewListener != null) {
                    // The listener is told before the selection moves, so during onItemClick
                    // selectedPosition still holds the previously chosen row. With no listener
                    // set, a click changes nothing, not even the highlight.
                    onRecyclerViewListener.onItemClick(data, holder);
                    setPosition(position);
                    // A full redraw rebinds both the old and the new selected rows.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 111, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_money, parent, false);
        return new MoneyViewHolder(view);
    }

    public void setData(List<WithdrawTemplateEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 110, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        // Only the reference is replaced. selectedPosition is kept, so the same index stays
        // highlighted in the new list.
        this.list = data;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * No redraw happens here; outside the click path, callers must call notifyDataSetChanged for
     * the change to appear.
     */
    public void setPosition(int position) {
        selectedPosition = position;
    }


    public interface OnRecyclerViewListener {
        void onItemClick(WithdrawTemplateEntity item, RecyclerView.ViewHolder holder);
    }

    /**
     * Caches the tile's clickable root and its price text, both looked up once per inflated row.
     */
    static class MoneyViewHolder extends RecyclerView.ViewHolder {
        public View mRootView;
        public TextView mPriceTv;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            mPriceTv = (TextView) itemView.findViewById(R.id.tv_price);
            mRootView = itemView.findViewById(R.id.ly_item);
        }
    }
}
