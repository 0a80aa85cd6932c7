/*
 * Turns a MapInfo destination into a deep-link URI for one of three navigation apps, chosen by its
 * type code, and opens it with an ACTION_VIEW intent from the caller's activity. goIntent builds
 * the link, reports the chosen type through trackResult only when a link was built, and then
 * starts the activity. getTag supplies the tag used by every log and report. Each non-trivial
 * method first asks PatchProxy whether a patch installed in changeQuickRedirect handles the call;
 * if so, it returns early or returns the patch's result instead.
 */
package com.q1.sdk.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.user.interf.ThirdMapC;
import com.q1.sdk.user.model.ThirdMapM;

import java.util.HashMap;

public class ThirdMapP extends BasePresenter implements ThirdMapC.P<MapInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends the selected type code as the TYPE property of a NAVI_SELECT_SHEET_MAP report, so only
     * selections that produced a non-empty link are counted.
     */
    private void trackResult(int typeMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(typeMap)}, this, changeQuickRedirect, false, 871, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, typeMap);
        Q1Logger.report(ReportConstants.NAVI_SELECT_SHEET_MAP, map, getTag());
    }

    @Override
    public void goIntent(Activity activity, MapInfo mMapInfo) {
        if (PatchProxy.proxy(new Object[]{activity, mMapInfo}, this, changeQuickRedirect, false, 870, new Class[]{Activity.class, MapInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays empty for any type code other than 1, 2 or 3, and the emptiness check below then
        // stops the method before tracking or launching.
        String mUrl = "";
        if (mMapInfo == null) {
            Q1LogUtils.w(getTag(), "mMapInfo is null");
            return;
        } else {
            Q1LogUtils.d(getTag(), "goIntent mMapInfo:" + mMapInfo);
        }
        // The destination address is URI-encoded and the coordinates are inserted as given. The Baidu link declares
        // them GCJ-02, and each link orders them latitude then longitude.
        switch (mMapInfo.getTypeMap()) {
            case 1: // Baidu Maps
                // Example: address "A B", latitude 31.2 and longitude 121.5 give
                // name:A%20B|latlng:31.2,121.5, because Uri.encode turns the space into %20 and
                // the coordinates are appended as the getters return them.
                mUrl = "baidumap://map/direction?destination=name:" + Uri.encode(mMapInfo.getToAddress())
                        + "|latlng:" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude()
                        + "&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo";
                break;
            case 2: // Amap (Gaode)
                mUrl = "amapuri://route/plan/?&did=&dlat=" + mMapInfo.getToLatitude() + "&dlon=" + mMapInfo.getToLongitude()
                        + "&dname=" + Uri.encode(mMapInfo.getToAddress()) + "&dev=0&t=0";
                break;
            case 3: // Tencent Maps
                mUrl = "qqmap://map/routeplan" + "?type=drive"
                        + "&fromcoord=CurrentLocation"
                        + "&to=" + Uri.encode(mMapInfo.getToAddress())
                        + "&tocoord=" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude();
                break;
            default:
                break;

        }
        Q1LogUtils.d(getTag(), "goIntent mUrl:" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.w(getTag(), "go to map url is null:" + mUrl);
            return;
        }
        trackResult(mMapInfo.getTypeMap());
        // The activity serves only as the context that starts the intent, and the system resolves
        // the target app from the URI scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
    }

    @Override
    public void getConfigData(MapInfo mMapInfo) {
    }

    @Override
    public ThirdMapC.M initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 869, new Class[0], ThirdMapC.M.class);
        if (result.isSupported) {
            return (ThirdMapC.M) result.result;
        }
        return new ThirdMapM();
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872, new Class[0], Q1Tag.class);
        // Unless patched, the tag comes from the shared Q1OtherObject, so this presenter's logs
        // and reports carry that object's tag.
        return result.isSupported ? (Q1Tag) result.result : Q1Object.Q1OtherObject.getTag();
    }
}
