/*
 * Keeps two ad identifiers, radid and rsid, in memory, persisted in SharedPreferences with a
 * Q1MetaUtils fallback. Getters fill the memory field lazily. Setters reject empty or unchanged
 * values, then update memory and SharedPreferences, and only a radid change posts true on the
 * adCheck bus key.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class AdInfoRepository extends AbsRepository {
    private final static String TAG = "AdChannelRepository.";

    private final static String KEY_PRE = "AdChannelRepository_";
    // SP
    private final static String SP_KEY_RADID = KEY_PRE + "RADID";
    private final static String SP_KEY_RSID = KEY_PRE + "RSID";
    private String mRadid;
    private String mRsid;

    /**
     * Lookup order is memory, then SharedPreferences, then Q1MetaUtils.radid(); the meta value is
     * kept in memory but not written to SharedPreferences, and when all three are empty it returns
     * "" and repeats the lookups on the next call.
     */
    public String getRadid() {
        if (!TextUtils.isEmpty(mRadid)) {
            return mRadid;
        }
        mRadid = Q1CacheUtils.getSPreferencesData(SP_KEY_RADID, String.class);
        if (TextUtils.isEmpty(mRadid)) {
            mRadid = Q1MetaUtils.radid();
        }
        return TextUtils.isEmpty(mRadid) ? "" : mRadid;
    }

    public String getRsid() {
        if (!TextUtils.isEmpty(mRsid)) {
            return mRsid;
        }
        mRsid = Q1CacheUtils.getSPreferencesData(SP_KEY_RSID, String.class);
        if (TextUtils.isEmpty(mRsid)) {
            mRsid = Q1MetaUtils.rsid();
        }
        return TextUtils.isEmpty(mRsid) ? "" : mRsid;
    }

    /**
     * Returns true only when the value was stored; since it compares against getRadid(), a value
     * equal to the meta fallback also returns false and is not persisted.
     */
    public boolean setRadid(String radid) {
        if (TextUtils.isEmpty(radid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRadid failed, radid is empty!!!");
            return false;
        }
        if (TextUtils.equals(getRadid(), radid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "getRadid().equals(radid)，radid 一致，不用重新设置");
            return false;
        }
        mRadid = radid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RADID, radid);
        // Posted only on an actual change, so empty or unchanged values raise no adCheck event.
        LiveDataBus.get()
                .with(BusForeverConstant.Report.adCheck, Boolean.class)
                .postValue(true);
        return true;
    }

    /**
     * Same rules as setRadid, but with no return value and no bus event.
     */
    public void setRsid(String rsid) {
        if (TextUtils.isEmpty(rsid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRsid failed, rsid is empty!!!");
            return;
        }
        if (TextUtils.equals(getRsid(), rsid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "getRsid().equals(rsid)，rsid 一致，不用重新设置");
            return;
        }
        mRsid = rsid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RSID, rsid);
    }

    /**
     * The two setters run independently, so rsid is still stored when radid is rejected as empty
     * or unchanged.
     */
    public void setRadidAndRsid(String radid, String rsid) {
        setRadid(radid);
        setRsid(rsid);
    }
}
