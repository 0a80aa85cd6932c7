package com.q1.sdk.user.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.LoginConstants;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCommunityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps items in input order. An item is kept when its show condition passes and it either
     * needs no login (getIsNeedLogin() == 0) or the SDK is logged in. A null list throws; an empty
     * list gives an empty result.
     */
    public static List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> getListDate(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, null, changeQuickRedirect, true, 2855, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> listDate = new ArrayList<>();
        for (UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean : allData) {
            boolean isShowView = isShowView(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),subItemsBean.getShowCondition(CacheFactory.obtainRepository(ContextRepository.class).getActivity()));

            if (subItemsBean.getIsNeedLogin() == 0 && isShowView) {
                listDate.add(subItemsBean);
            } else if (CacheFactory.obtainRepository(LoginRepository.class).isSdkLogin() && isShowView) {
                listDate.add(subItemsBean);
            }
        }

        return listDate;
    }

    public static boolean isShowView(Activity activity, List<String> condition) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, condition}, null, changeQuickRedirect, true, 2854, new Class[]{Activity.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // No condition list means visible. An empty list also ends with true.
        if (condition == null) {
            return true;
        }
        boolean isShowView = true;
        for (String showCondition : condition) {

            // Each entry has the form "key,type[,value]". split drops trailing empty parts, so
            // "key,3," has two parts and skips the comparisons. A value containing a comma is cut
            // at it: "k,3,a,b" compares against "a". Entries with fewer than two parts are
            // ignored.
            String[] conditionItem = showCondition.split(",");

            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition："+showCondition);
            //isNoNull,isNull不支持比较
            if (conditionItem.length >= 2) {
                // type is parsed with 0 as the fallback.
                int type = ParseUtils.stringToInt(conditionItem[1],0);
                String key = conditionItem[0];
                String value = "";
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition key:" + key + ",value:" + value);
                if (type == LoginConstants.SHOW_VIEW_NULL) {
                    isShowView =  TextUtils.isEmpty(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key));
                }
                if (type == LoginConstants.SHOW_VIEW_NOT_NULL) {
                    isShowView = !TextUtils.isEmpty(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key));
                }
                //contains,noContains,isEqual,!isEqual,less,great支持比较

                if (conditionItem.length > 2) {
                    value = conditionItem[2];
                    // Any entry with three or more parts hides the item when no activity is
                    // available, before its type is even checked.
                    if (activity == null) {
                        return false;
                    }
                    String valueKey = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key);
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition key:" + key + ",value:" + value + ",valueKey:" + valueKey);

                    if (type == LoginConstants.SHOW_VIEW_CONTAIN) {
                        // Tested as a prefix of the stored value: a stored "1.2.3" matches the
                        // condition value "1.2".
                        isShowView = valueKey.startsWith(value);
                    }
                    if (type == LoginConstants.SHOW_VIEW_NO_CONTAIN) {
                        isShowView = !valueKey.startsWith(value);
                    }
                    // Both sides are parsed with 0 as the fallback, so text that stringToInt
                    // cannot read compares as 0.
                    if (type == LoginConstants.SHOW_VIEW_LESS) {
                        try {
                            isShowView = ParseUtils.stringToInt(valueKey,0) < ParseUtils.stringToInt(value,0);
                        }catch (Exception e){
                            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition Exception:"+e.getMessage());
                            isShowView = false;
                        }
                    }

                    if (type == LoginConstants.SHOW_VIEW_GREATER) {
                        try {
                            isShowView = ParseUtils.stringToInt(valueKey,0) > ParseUtils.stringToInt(value,0);
                        }catch (Exception e){
                            isShowView = false;
                        }
                    }
                    if (type == LoginConstants.SHOW_VIEW_EQUAL) {
                        try {
                            int valueKey1 = ParseUtils.stringToInt(valueKey,0);
                            int valueKey2 = ParseUtils.stringToInt(value,0);
                            isShowView = valueKey1 == valueKey2;
                            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "等于valueKey:" + valueKey + "value:" + value);
                        }catch (Exception e){
                            isShowView = false;
                        }
                    }
                    if (type == LoginConstants.SHOW_VIEW_NO_EQUAL) {
                        try {
                            int valueKey1 = ParseUtils.stringToInt(valueKey,0);
                            int value1 = ParseUtils.stringToInt(value,0);
                            isShowView = valueKey1 != value1;
                        }catch (Exception e){
                            isShowView = false;
                        }
                    }
                }
            }
            if (!isShowView) {
                return false;
            }
        }
        return isShowView;
    }
}
