/*
 * Keeps the red packet activity flag and three icon strings in the memory cache of Q1CacheUtils,
 * under fixed keys, so every RedRepository instance reads and writes the same values. Each public
 * method first asks PatchProxy whether a loaded hot patch handles it. When the result is
 * supported, the patched result is returned and the rest of the method is skipped. The values live
 * only in memory, so nothing is there until a setter has run.
 */
package com.q1.sdk.user.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * In-memory state of the red packet activity: whether it is open and its icon resources.
 */
public class RedRepository extends AbsRepository {

    /**
     * Prefix shared by every cache key below, which keeps these entries apart from keys of other
     * repositories in the same memory cache.
     */
    private static final String KEY_PRE = "RedRepository_";
    private static final String S_KEY_IS_OPEN_RED = KEY_PRE + "OpenRed";
    private static final String S_KEY_ICON_EXPAND = KEY_PRE + "IconExpand";
    private static final String S_KEY_ICON_COLLAPSE = KEY_PRE + "IconCollapse";
    private static final String S_KEY_ICON_BANNER = KEY_PRE + "IconBanner";
    // Robust hot-patch redirect, set when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getIconExpand() {
        // The integer passed to PatchProxy identifies this method to a patch; each method in the
        // class uses a different one, from 1015 to 1023.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads back what setIconExpand stored under the same key.
        return Q1CacheUtils.getMemoryData(S_KEY_ICON_EXPAND, String.class);
    }

    public void setIconExpand(String iconExpand) {
        if (PatchProxy.proxy(new Object[]{iconExpand}, this, changeQuickRedirect, false, 1016,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(S_KEY_ICON_EXPAND, iconExpand);
    }

    public String getIconCollapse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1017, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1CacheUtils.getMemoryData(S_KEY_ICON_COLLAPSE, String.class);
    }

    public void setIconCollapse(String iconCollapse) {
        if (PatchProxy.proxy(new Object[]{iconCollapse}, this, changeQuickRedirect, false, 1018,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(S_KEY_ICON_COLLAPSE, iconCollapse);
    }

    public String getIconBanner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1CacheUtils.getMemoryData(S_KEY_ICON_BANNER, String.class);
    }

    public void setIconBanner(String iconBanner) {
        if (PatchProxy.proxy(new Object[]{iconBanner}, this, changeQuickRedirect, false, 1020,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(S_KEY_ICON_BANNER, iconBanner);
    }


    public boolean isOpenRed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null Boolean from the cache is read as closed, so an unset flag gives false and only a
        // stored true gives true.
        Boolean isOpen = Q1CacheUtils.getMemoryData(S_KEY_IS_OPEN_RED, Boolean.class);
        return isOpen != null && isOpen;
    }

    public void setOpenRed(boolean openRed) {
        // The boolean argument is boxed as a Byte (1 for true, 0 for false) for the proxy argument
        // array, while the Class array still declares boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(openRed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1022, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(S_KEY_IS_OPEN_RED, openRed);
        // Every change of the flag is logged under the tag that getTag returns.
        Q1LogUtils.i(getTag(), "红包活动开启了" + openRed);
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1023, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        // The tag is taken from Q1Object.Q1RedPacketObject rather than fixed in this class.
        return Q1Object.Q1RedPacketObject.getTag();
    }

}
