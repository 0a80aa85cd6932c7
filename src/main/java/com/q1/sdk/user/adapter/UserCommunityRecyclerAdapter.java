/*
 * Turns a list of menu sub-items into a multi-layout RecyclerView list. setData filters the
 * incoming entries by their show condition and login flag, stores the ones kept in mListData and
 * refreshes the whole list. getItemViewType maps each entry's own type code to one of six view
 * types, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder. For holders that show nested rows, onBindViewHolder first converts the entry's
 * sub-items into a typed list. Every method but the constructor first asks PatchProxy and, when it
 * reports the call as supported, returns its result without running the body.
 */
package com.q1.sdk.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.viewholder.BigImageViewHolder;
import com.q1.sdk.user.adapter.viewholder.ColumnRecyclerViewHolder;
import com.q1.sdk.user.adapter.viewholder.HeadViewHolder;
import com.q1.sdk.user.adapter.viewholder.ImageViewHolder;
import com.q1.sdk.user.adapter.viewholder.SingleListViewHolder;
import com.q1.sdk.user.adapter.viewholder.WebViewHolder;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.fragment.UserCommunityMenuFragment;
import com.q1.sdk.user.utils.UserCommunityUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCommunityRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private UserCommunityMenuFragment mUserCommunityMenuFragment;
    /**
     * Kept entries in display order; setData only clears and refills this one list, so the
     * reference the adapter reads from stays the same.
     */
    private List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> mListData = new ArrayList<>();
    private Context mContext;
    /**
     * Type codes carried by the entries themselves through getItemType; getItemViewType maps them
     * to the ITEM_TYPE_* values below.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_BIG_IMAGE = 3;
    private static final int TYPE_QUARTER = 6;
    private static final int TYPE_SINGLE = 7;
    private static final int TYPE_WEB = 9;  //直接加载web页面
    private static final int TYPE_WEB_PER = 10;

    /**
     * View-type values handed to RecyclerView and switched on in onCreateViewHolder; they differ
     * from the TYPE_* codes, so code 6 becomes view type 2 and code 3 becomes view type 5.
     */
    private static final int ITEM_TYPE_HEAD = 0;
    private static final int ITEM_TYPE_IMAGE = 1;
    private static final int ITEM_TYPE_QUARTER = 2;
    private static final int ITEM_TYPE_SINGLE = 3;
    private static final int ITEM_TYPE_WEB = 4;
    private static final int ITEM_TYPE_BIG_IMAGE = 5;



    public UserCommunityRecyclerAdapter(Context context, UserCommunityMenuFragment fragment) {
        this.mContext = context;
        this.mUserCommunityMenuFragment = fragment;
    }

    /*这个方法必须要重写,因为显示几个有多少个来决定,一个item使用size为1*/
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Falls back to 0 when the list is null, which shows an empty list.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 163, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Uses the RecyclerView.Adapter default, which returns NO_ID.
        return super.getItemId(position);
    }

    //返回你的Item布局的TYPE
    @Override//  getItemViewType 用于多布局加载
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 164, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This maps the entry's own type codes to this adapter's view-type values (ITEM_TYPE_*).
        // Codes 9 and 10 both use the web row. An unmapped code gets the image row, and a position
        // past the end falls through to the superclass default.
        if (position < mListData.size()) {
            // Example: an entry with code 10 maps to ITEM_TYPE_WEB (4), so onCreateViewHolder
            // gives it the web layout and WebViewHolder.
            int type = mListData.get(position).getItemType();
            if (type == TYPE_HEAD) { //头部
                return ITEM_TYPE_HEAD;
            } else if (type == TYPE_IMAGE) {
                return ITEM_TYPE_IMAGE;
            }else if(type == TYPE_QUARTER){
                return ITEM_TYPE_QUARTER;
            }else if (type == TYPE_SINGLE){
                return ITEM_TYPE_SINGLE;
            }else if (type == TYPE_WEB || type == TYPE_WEB_PER){
                return ITEM_TYPE_WEB;
            }else if (type == TYPE_BIG_IMAGE){
                return ITEM_TYPE_BIG_IMAGE;
            }
            return ITEM_TYPE_IMAGE;
        }

        return super.getItemViewType(position);
    }


    /*
    * 经JSON将任意列表转换为SubItemsBean列表
    * */
    public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> jsonStringConvertToList(List<?> menuEntryBeanList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuEntryBeanList}, this, changeQuickRedirect, false, 165, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Stays null when the input is null or serializes to an empty string, so callers can
        // receive null instead of an empty list.
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> ListData = null;
        if (menuEntryBeanList != null) {
            // Going through JSON lets list elements of any class become SubItemsBean objects when
            // their field names match; Gson skips JSON fields that the bean lacks.
            String josnStr = GsonUtils.toJson(menuEntryBeanList);
            if (!TextUtils.isEmpty(josnStr)) {

                // The anonymous TypeToken keeps the generic element type at runtime, so Gson
                // builds SubItemsBean elements instead of untyped maps.
                ListData = new Gson().fromJson(josnStr, new TypeToken<List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean>>() {}.getType());
            }
        }
        return ListData;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder databaseHolder, int position) {

        if (PatchProxy.proxy(new Object[]{databaseHolder, new Integer(position)}, this, changeQuickRedirect, false, 160, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The conversion runs on every bind for every row type, but only the column, single-list
        // and big-image holders use the result, which may be null.
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subListData = jsonStringConvertToList(mListData.get(position).getSubItems());

        // Dispatch goes by holder class, not by view type; a holder that matches none of the
        // branches is left unbound.
        if (databaseHolder instanceof HeadViewHolder) {
            ((HeadViewHolder) databaseHolder).updateDatabase(mListData.get(position));

        } else if (databaseHolder instanceof ImageViewHolder) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"ImageViewHoldermListData:"+mListData.get(position).getUrl());
            ((ImageViewHolder) databaseHolder).updateImage(mListData.get(position));
        } else if (databaseHolder instanceof ColumnRecyclerViewHolder) {
            ((ColumnRecyclerViewHolder) databaseHolder).updateDatabase(subListData,mListData.get(position).getTitle());
        }else if  (databaseHolder instanceof SingleListViewHolder){
            ((SingleListViewHolder) databaseHolder).updateDatabase(subListData,mListData.get(position).getTitle());
        }else if (databaseHolder instanceof BigImageViewHolder){
            ((BigImageViewHolder) databaseHolder).updateImage(subListData,mListData.get(position).getIcon(),mListData.get(position).getUrl());
        }else if (databaseHolder instanceof WebViewHolder){
            ((WebViewHolder) databaseHolder).loadUrl(mListData.get(position).getUrl());
        }

    }


    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 159, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "onCreateViewHolder viewType = " + viewType);
        View v;
        if (viewType == ITEM_TYPE_HEAD) {
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_head, viewGroup, false);
            // The head and web holders are the only ones built without the fragment.
            return new HeadViewHolder(v, mContext);
        } else if (viewType == ITEM_TYPE_IMAGE) {
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_image, viewGroup, false);
            return new ImageViewHolder(v,mUserCommunityMenuFragment);
        } else if (viewType == ITEM_TYPE_QUARTER){
            // Quarter and single rows share the column layout but get different holders.
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_column, viewGroup, false);
            return new ColumnRecyclerViewHolder(v,mUserCommunityMenuFragment);
        }else if(viewType == ITEM_TYPE_SINGLE){
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_column, viewGroup, false);
            return new SingleListViewHolder(v,mUserCommunityMenuFragment);
        }else if(viewType == ITEM_TYPE_WEB) {
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_web, viewGroup, false);
            return new WebViewHolder(v);
        }else if (viewType == ITEM_TYPE_BIG_IMAGE){
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_big_image, viewGroup, false);
            return new BigImageViewHolder(v,mUserCommunityMenuFragment);
        }
            // Any view type not matched above gets the image layout and holder.
            v = LayoutInflater.from(mContext).inflate(R.layout.q1_user_item_submenu_image, viewGroup, false);
            return new ImageViewHolder(v,mUserCommunityMenuFragment);


    }



    public void setData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> menuEntryBeanList) {
        if (PatchProxy.proxy(new Object[]{menuEntryBeanList}, this, changeQuickRedirect, false, 162, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Old entries are dropped before filtering, so passing an empty list leaves the adapter
        // empty.
        this.mListData.clear();
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> validList = new ArrayList<>();
        for (UserCenterMenuEntity.MenuEntryBean.SubItemsBean menuEntryBean : menuEntryBeanList) {
            Q1LogUtils.v(Q1Tag.Q1_USER_CENTER, "UserCommunityRecyclerAdapter" + menuEntryBean.getTitle()+menuEntryBean.getItemId());
            // The activity is looked up again for each entry and passed to both getShowCondition
            // and isShowView.
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            //过滤数据列表是否显示
            if (UserCommunityUtils.isShowView(activity, menuEntryBean.getShowCondition(activity))) {

                // An entry is kept when its login flag is 0 or the SDK reports a logged-in user;
                // any nonzero flag therefore requires login.
                if (menuEntryBean.getIsNeedLogin() == 0 || CacheFactory.obtainRepository(LoginRepository.class).isSdkLogin()) {
                    validList.add(menuEntryBean);
                }
            }
        }
        // Kept entries keep their input order.
        this.mListData.addAll(validList);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCommunityRecyclerAdapter" + mListData.size());
        // Full refresh: every visible row is rebound, which repeats the sub-item conversion for
        // each one.
        notifyDataSetChanged();
    }

}
