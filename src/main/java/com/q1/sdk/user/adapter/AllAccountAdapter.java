/*
 * Shows the saved account history in rows that slide open to reveal a delete area. setData clears
 * the list, rebuilds it from the given accounts with the currently logged-in user moved to the
 * front, and redraws. getView wraps each inflated row in a SlideView, and its ViewHolder binds the
 * name, masked phone, time, login-type icon and current-or-switch state. A shared slide listener
 * closes the previously opened row when another row slides. Clicks on the delete area and the
 * switch button go to the one OnItemClickListener.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.HistoryAccountEntity;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.slidinglist.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史账号列表适配器，条目可滑动显示删除
 */
public class AllAccountAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "AllAccountAdapter";
    private final Context context;

    //item滑进滑出
    private SlideView mLastSlideViewWithStatusOn;

    /**
     * 账号数据
     */
    private final List<HistoryAccountEntity> mAccountList = new ArrayList<>();
    /**
     * 点击的回调
     */
    private OnItemClickListener listener;

    public AllAccountAdapter(Context context) {
        this.context = context;
    }

    /**
     * 整理获取到的数据为需要的格式，当前登录账号排在最前
     */
    private void makeAccountViewList(ArrayList<AccountInfo.Account> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 84, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // Null accounts are skipped. An account whose user id equals the repository's current user
        // id is inserted at index 0, and every other one is appended in input order, so [A,
        // B(current), C] becomes [B, A, C]. If two entries match, the later one ends up first.
        for (AccountInfo.Account account : accounts) {
            if (account != null) {
                HistoryAccountEntity entity = new HistoryAccountEntity();
                entity.setHistoryAccount(account);
                if (account.getUserInfo()!=null && StringUtil.equals(CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty(), account.getUserInfo().getUserId())) {
                    mAccountList.add(0, entity);
                } else {
                    mAccountList.add(entity);
                }
            }
        }

    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 86, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 87, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The cast holds because getView only ever returns SlideView rows, so any recycled view is
        // one.
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder;
        if (slideView == null) {

            // A new row: inflate the item layout, wrap it in a SlideView, build the holder from
            // the wrapper, attach the shared slide listener and keep the holder as the tag.
            View itemView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_all_account, null);
            slideView = new SlideView(context);
            slideView.setContentView(itemView);

            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(mSlideListener);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Binding runs on every call, for new and reused rows alike, so all row state is set again
        // here.
        holder.bindView(position);
        return slideView;
    }

    private final SlideView.OnSlideListener mSlideListener = new SlideView.OnSlideListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSlide(View view, int status) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(status)}, this, changeQuickRedirect, false, 88, new Class[]{View.class, int.class}, void.class).isSupported) {
                return;
            }
            // Whenever a different row slides, the row remembered as open is closed first.
            if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                mLastSlideViewWithStatusOn.closeView();
            }
            // 2：条目已滑开
            if (status == 2) {
                // Only an opened row is remembered; other statuses leave the previous reference in
                // place.
                mLastSlideViewWithStatusOn = (SlideView) view;
            }
        }
    };

    /**
     * A non-static inner class, so bindView reads the adapter's mAccountList and listener
     * directly.
     */
    private class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView mAccountTv;
        private final TextView mPhoneNumTv;
        private final TextView mTimeTv;
        private final BcShortWhiteButtonView mLoginTv;
        private final BcShortButtonView mCurrentTv;
        private final RelativeLayout mItem;
        private final ImageView mHeadIv;
        private final SlideView mSlideView;
        /**
         * Found by R.id.holder and used as the delete hit area that the slide reveals.
         */
        private final ViewGroup mDeleteIv;

        public ViewHolder(SlideView slideView) {
            mSlideView = slideView;
            mAccountTv = slideView.findViewById(R.id.tv_account_name);
            mPhoneNumTv = slideView.findViewById(R.id.tv_phone_num);
            mTimeTv = slideView.findViewById(R.id.tv_login_time);
            mLoginTv = slideView.findViewById(R.id.tv_sw_login);
            mItem = slideView.findViewById(R.id.rl_item);
            mCurrentTv = slideView.findViewById(R.id.tv_currentTv);
            mHeadIv = slideView.findViewById(R.id.iv_head);
            mDeleteIv = slideView.findViewById(R.id.holder);
        }

        /**
         * Returns a mipmap id for a login type; types 1 and 3 share the phone icon, and any type
         * not listed returns -1, which bindView turns into an empty image.
         */
        private int getHeadIcon(int loginType) {
            if (loginType == 1 || loginType == 3) {
                return com.q1.sdk.R.mipmap.bc_login_icon_phone;
            } else if (loginType == 2) {
                return com.q1.sdk.R.mipmap.bc_login_icon_account;
            } else if (loginType == 4) {
                return com.q1.sdk.R.mipmap.bc_login_icon_visitor;
            } else if (loginType == 8) {
                return com.q1.sdk.R.mipmap.bc_login_icon_qq;
            } else if (loginType == 7) {
                return com.q1.sdk.R.mipmap.bc_login_icon_wechat;
            } else if (loginType == 9) {
                return com.q1.sdk.R.mipmap.bc_login_icon_taptap;
            } else if (loginType == 10) {
                return com.q1.sdk.R.mipmap.bc_login_icon_douyin;
            } else {
                return -1;
            }
        }

        public void bindView(final int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 89, new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            HistoryAccountEntity entity = mAccountList.get(position);
            // Each bind stores this row's SlideView on the entity; because rows are recycled, an
            // entity holds whichever row displayed it last.
            entity.setSlideView(mSlideView);
            final AccountInfo.Account account = entity.getHistoryAccount();
            // A null account only logs and returns, leaving the row's previous text and listeners
            // in place.
            if (account == null) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN,"account is null");
                return;
            }
            mAccountTv.setText("账号名：" + account.getUsername());

            // The phone line appears only for login type 1 with a stored phone; the value is
            // Base64-decoded and masked by StringUtil.getStarMobile before display. Other rows
            // clear and hide it so a recycled row shows no stale number.
            if (account.getLoginType() == 1 && !TextUtils.isEmpty(account.getPhone())) {
                String phone = Base64Util.decode(account.getPhone());
                mPhoneNumTv.setText("电话号：" + StringUtil.getStarMobile(phone));
                mPhoneNumTv.setVisibility(View.VISIBLE);
            } else {
                mPhoneNumTv.setText("");
                mPhoneNumTv.setVisibility(View.GONE);
            }

            mTimeTv.setText(" "+account.getTime());
            final UserInfo userInfo = account.getUserInfo();
            // The current account gets the current badge, loses the switch button and cannot slide
            // to delete; every other account shows the switch button and allows deletion.
            if (userInfo != null && StringUtil.equals(CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty(), userInfo.getUserId())) {
                mCurrentTv.setVisibility(View.VISIBLE);
                mLoginTv.setVisibility(View.GONE);
                mSlideView.setIsShowDelete(false);
            } else {
                mCurrentTv.setVisibility(View.GONE);
                mLoginTv.setVisibility(View.VISIBLE);
                mSlideView.setIsShowDelete(true);
            }
            Q1LogUtils.d(Q1Tag.Q1_LOGIN,"xxxx:"+account.getLoginType()+account.getUsername()+",");
            int headIconId = getHeadIcon(account.getLoginType());
            // -1 means no icon for this type, so the image is cleared.
            if (headIconId != -1) {
                mHeadIv.setImageResource(headIconId);
            } else {
                mHeadIv.setImageDrawable(null);
            }

            // Rebound on each bind so the click carries this row's account rather than the account
            // a recycled row showed before.
            mDeleteIv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onDeleteClick(v, account);
                    }
                }
            });
            mLoginTv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        // Repeats the current-user check at click time: an account that matches
                        // the current user id then gets closeClick, any other gets onItemClick
                        // followed by a redraw.
                        if (userInfo != null && CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty().equals(userInfo.getUserId())) {
                            listener.closeClick(v, account);
                        } else {
                            listener.onItemClick(v, account);
                            // The redraw runs bindView again for each visible row, which
                            // recomputes which row carries the current badge.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

    }

    /**
     * Each callback receives the clicked view and the row's account: a switch request, a delete,
     * or a click on the account already in use.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AccountInfo.Account account);

        void onDeleteClick(View view, AccountInfo.Account account);

        void closeClick(View view, AccountInfo.Account account);
    }


    public void setData(ArrayList<AccountInfo.Account> accountInfoList) {
        if (PatchProxy.proxy(new Object[]{accountInfoList}, this, changeQuickRedirect, false, 83, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // Clearing first keeps repeated calls from piling up entries; the list is final, so
        // accounts are wrapped into new entities instead of holding the caller's list.
        mAccountList.clear();
        makeAccountViewList(accountInfoList);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
