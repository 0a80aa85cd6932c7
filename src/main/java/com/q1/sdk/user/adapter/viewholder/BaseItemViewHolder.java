/*
 * Base holder for menu entries that keep their text lists in sync with live parameter values.
 * Binding goes through updateDatabase, which resets the refresh flag when a different bean
 * arrives, then initData, which decides whether to reload the texts. refreshTextListBean fills
 * type 1 texts directly from the parameter lookup, and sends a second request for types 2 and 3
 * whose reply writes text and url back into the bean. A stored "q1_onItemId" string marks one item
 * for a message-driven reload, through a bind or userCenterStateChanged(0), and is cleared after a
 * successful second request. Subclasses draw the bean in updateView.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.callback.UserCenterStateCallback;
import com.q1.sdk.user.entity.TextListEntity;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.usecase.LoginUseCase;

import java.util.HashMap;
import java.util.List;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder implements UserCenterStateCallback {
    /**
     * 数据信息bean
     */
    UserCenterMenuEntity.MenuEntryBean.SubItemsBean mData;
    public boolean mItemShouldShow ;
    /**
     * 展示 text
     */
    public String text ;
    /**
     * 跳转 Url
     */
    public String mRouterUrl ;
    /**
     * item 是否刷新过一次
     */
    private boolean isRefresh = false;
    /**
     * Each holder registers itself at construction, so status changes reach userCenterStateChanged
     * even before any data is bound.
     */
    public  BaseItemViewHolder(View view) {
        super(view);
        //注册callback 用于动态刷新
        CacheFactory.obtainUseCase(LoginUseCase.class).registerUserCenterCallback(this);
    }

    /**
     * 通过 Subitem 内部的字段去刷新整个item
     * @param data
     */
    public void initData(UserCenterMenuEntity.MenuEntryBean.SubItemsBean data) {
        // A non-empty stored id names the item that a message asked to refresh.
        String itemId = SpUtils.getString("q1_onItemId");
        //判断是否有消息过来,收到消息特定tag刷新
        if (!TextUtils.isEmpty(itemId) && data.getItemId().equals(itemId)) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,itemId + "refresh:load date'" + data.getTitle() + data.getItemId() );
            // A matching id forces the reload even when isRefresh is already true.
            refreshTextListBean(data);
            updateView();
            return ;
        }
        // isRefresh turns true only after a second request succeeds and is reset when another item
        // is bound (updateDatabase), so until then every bind reloads the texts and reissues the
        // requests.
        if (!isRefresh) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,itemId + "all load date:'" + data.getTitle() + data.getItemId() );
            refreshTextListBean(data);
        }
        // updateView runs on every bind, so texts filled earlier still render when no reload
        // happens.
        updateView();
    }


    /**
     * 根据参数再次请求，刷新 textListBean
     * @param modelValue
     * @param paras
     * @param textListBean
     */
    public void refreshSecondRequest(
            int modelValue,
            String paras,
            UserCenterMenuEntity.MenuEntryBean.TextListBean textListBean) {
        // Maps each parameter name to its looked-up value, and the map becomes the body of the
        // second request.
        HashMap<String, Object> map = new HashMap<>();
        //参数个数超过1
        if (paras.contains(",")) {
            // For paras "a,b" the map gets two entries, a and b, each with its own looked-up
            // value.
            String[] paras_array = paras.split(",");
            for (String value : paras_array) {
                map.put(value, CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(value));
            }
        } else {
            // A single name without commas is looked up as a whole.
            map.put(paras, CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(paras));
        }

        //异步请求刷新
        LoginApiRequest.getInstance().menuSecondRequest(modelValue, map, new InnerCallback<TextListEntity>() {
            @Override
            public void onSuccess(TextListEntity result, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_USER_CENTER,"menuSecondRequest onSuccess:" + result);
                // A null result changes nothing, and the stored id stays set for a later refresh.
                if (result != null) {
                    // Later binds of the same item skip the reload once a second request has
                    // succeeded; binding another item resets the flag.
                    isRefresh = true;
                    // Writes into the TextListBean held by the bound bean's text list, so later
                    // binds draw the new text and url as well.
                    textListBean.setText(result.getText());
                    textListBean.setUrl(result.getUrl());
                    updateView();
                    //回复默认值 避免消息刷新过多
                    SpUtils.putString("q1_onItemId", "");
                }
            }

            // On failure the bean and isRefresh stay as they were, so the next bind reissues the
            // request.
            @Override
            public void onFailure(int errorCode, String message) {

            }
        });

    }

    /**
     * 通过refresh 内部的字段去刷新整个SubItemsBean
     * @param data
     */
    public void refreshTextListBean(UserCenterMenuEntity.MenuEntryBean.SubItemsBean data) {
        List<UserCenterMenuEntity.MenuEntryBean.TextListBean> list = data.getTextList();
        // Entries that are null or have empty paras are skipped. A modelType other than 1, 2 or 3
        // leaves the entry untouched.
        for (UserCenterMenuEntity.MenuEntryBean.TextListBean textList : list) {
            if (textList == null) {
                continue;
            }
            String paras = textList.getParas();
            if (TextUtils.isEmpty(paras)) {
                continue;
            }
            int modelType = textList.getModelType();
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,data.getTitle() + "refreshTextListBean modelType:" + modelType + "paras:" + paras);
            //直接获取
            if (modelType == 1) {
                //更新消息
                textList.setText(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(paras));
                //再次请求
            } else if (modelType == 2 || modelType == 3) {
                // Asynchronous: the text appears only when onSuccess calls updateView again.
                refreshSecondRequest(textList.getModelValue(), paras,textList);
            }
        }

    }


    /**
     * 底层调用的刷新
     * @param data
     */
    public void updateDatabase(UserCenterMenuEntity.MenuEntryBean.SubItemsBean data) {
        // The comparison is by reference, so rebinding the same bean object keeps the flag.
        if (mData != data) {
            isRefresh = false;
        }
        mData = data;
        //更新view
        initData(data);
    }

    /**
     * 由子类去完成改方法
     */
    public abstract void updateView() ;

    /**
     * 数据状态返回
     * @param status 为 0 时检查是否需要刷新
     */
    @Override
    public void userCenterStateChanged(int status) {
        // Only status 0 triggers the check, and any other status is ignored.
        if (status == 0) {
            //判断消息是否需要刷新
            String itemId = SpUtils.getString("q1_onItemId");
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,itemId + "BaseItemViewHolder userCenterStateChanged:" +  mData.getItemId() );
            // Only the holder whose bound item id equals the stored id rebinds. Since it passes
            // the same bean, the id-match branch in initData does the reload.
            if (!TextUtils.isEmpty(itemId)  && mData.getItemId().equals(itemId)) {
                updateDatabase(mData);
            }

        }
    }
}
