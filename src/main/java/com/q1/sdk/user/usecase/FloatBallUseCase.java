/*
 * Keeps one floating ball for the user center and decides when it is shown. createFloatBall builds
 * a FloatBallManager on the current activity if none exists, attaches the click handler and then
 * runs showFloatBall. Showing depends on a per-user closed flag in statusMap (written by
 * updateFloatBallStatue), on isShowFloat's service checks and on the canShowNow gate. The other
 * forwarding methods do nothing until createFloatBall has built the manager. Most methods first
 * call PatchProxy.proxy and, when it reports isSupported, return at once or return its result
 * instead of running their own body.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.ui.floatview.FloatBallManager;
import com.q1.sdk.user.ui.fragment.NavigationFragmentManager;
import com.q1.sdk.user.usecase.interf.IFloatBall;

import java.util.HashMap;

/**
 * Description：Q1FloatBallManger
 */
public class FloatBallUseCase implements IUseCase, IFloatBall {
    /**
     * Handed to each PatchProxy.proxy call in this class as its third argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for the android.util.Log calls; the Q1LogUtils calls use Q1Tag.Q1_USER_CENTER instead.
     */
    public static final String TAG = "FloatBallManger";
    /**
     * 是否需要显示 浮游球
     **/
    private HashMap<String, Boolean> statusMap = new HashMap<>();
    /**
     * 浮游球
     **/
    private FloatBallManager mFloatballManager;
    /**
     * 是否能进行显示(给需要进行先后顺序调用的需求给的一个统一的变量)
     */
    private boolean canShowNow = true;

    public FloatBallUseCase() {
    }

    /**
     * 根据当前userid获取的浮游球关闭状态
     * <p>
     * false: 默认能显示
     *
     * @return b
     */
    private boolean isCloseStatue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The key comes from getUserIdOrEmpty, the same call updateFloatBallStatue uses, so
            // reads and writes agree on the entry.
            UserRepository repository = CacheFactory.obtainRepository(UserRepository.class);
            String userId = repository.getUserIdOrEmpty();
            // containsKey guards the unboxing, since get on a missing key returns null and
            // unboxing it would throw; a user never recorded counts as not closed.
            return statusMap.containsKey(userId) ? statusMap.get(userId) : false;
        }
    }

    private void setOnFloatBallClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2567, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The listener can only be attached once the manager exists; createFloatBall calls this
        // right after building it.
        if (mFloatballManager == null) return;
        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFloatBallClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2569,
                        new Class[0], void.class).isSupported) {
                    return;
                }
                ContextRepository repository = CacheFactory.obtainRepository(ContextRepository.class);
                // The activity is fetched at click time, so the float center opens on whichever
                // activity the repository holds at that moment.
                Activity activity = repository.getActivity();
                // With no activity the click is only logged and the ball stays as it is.
                if (activity == null) {
                    Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "onFloatBallClick activity is null");
                    return;
                }
                // Order: open the float center, then hide the ball behind it, then update the
                // pop-up state through PopBizUtils.
                NavigationFragmentManager.instance().showFloatCenter(activity);
                mFloatballManager.setFloatBallGone();//悬浮球进入悬浮中心后，默认会进行一次隐藏操作
                PopBizUtils.showUserCenterState();
            }
        });
    }

    @Override
    public void createFloatBall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0],
                void.class).isSupported) {
            return;
        }
        //创建浮球
        if (mFloatballManager == null) {
            // Only the first call builds a manager, so repeated calls keep a single ball bound to
            // the activity current at that first call.
            ContextRepository repository = CacheFactory.obtainRepository(ContextRepository.class);
            mFloatballManager = new FloatBallManager(repository.getActivity());
        }
        // The listener and the visibility rules are reapplied on every call, so calling this again
        // also refreshes the ball.
        setOnFloatBallClickListener();
        showFloatBall();
    }

    /**
     * 浮游球未关闭，且用户中心可显示或存在红包，且当前允许显示时展示浮游球，
     * 否则隐藏浮游球
     */
    @Override
    public void showFloatBall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Decision order: no manager, nothing; closed for this user, return without hiding, so
        // whatever is on screen stays; allowed by isShowFloat and canShowNow, show; otherwise
        // hide.
        if (mFloatballManager == null) return;
        if (isCloseStatue()) {
            return;
        }
        if (isShowFloat() && canShowNow) {
            ContextRepository repository = CacheFactory.obtainRepository(ContextRepository.class);
            final Activity activity = repository.getActivity();
            if (null != activity) {
                // show() is posted to the decor view's queue so it runs later on the UI thread;
                // with no activity nothing happens, not even a hide.
                activity.getWindow()
                        .getDecorView()
                        .post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                        2568, new Class[0], void.class).isSupported) {
                                    return;
                                } else {
                                    mFloatballManager.show();
                                    Log.d(TAG, "showFloatBall ");
                                }
                            }
                        });
            }
        } else {
            // Reached when neither service allows the ball or canShowNow is false, for example
            // after setCanShowNow(false).
            hideFloatBall();
        }
    }

    @Override
    public void setCanShowNow(boolean canShowNow) {
        // Only stores the gate; it takes effect at the next showFloatBall call and shows or hides
        // nothing by itself.
        this.canShowNow = canShowNow;
    }

    @Override
    public void hideFloatBall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (mFloatballManager == null) return;
        Log.d(TAG, "hideFloatBall ");
        mFloatballManager.hide();
    }

    @Override
    public void setFloatBallGone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2560, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Unlike the other forwarders, this one logs when called before createFloatBall.
        if (mFloatballManager == null) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "FloatBallManger" + "setFloatBallGone, " + "mFloatballManager is null");
            return;
        }
        Log.d(TAG, "setFloatBallGone ");
        mFloatballManager.setFloatBallGone();
    }

    @Override
    public void setFloatBallVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2561, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (mFloatballManager == null) return;
        Log.d(TAG, "setFloatBallVisible ");
        mFloatballManager.setFloatBallVisible();
    }

    @Override
    public void setFloatBallIcon(int draRes) {
        // The int is boxed for the proxy's argument array to match the int.class entry.
        if (PatchProxy.proxy(new Object[]{new Integer(draRes)}, this, changeQuickRedirect, false,
                2562, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (mFloatballManager == null) return;
        //设置浮游球的icon
        mFloatballManager.setIcon(draRes);
    }

    @Override
    public void setFloatBallIcon(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 2563,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (mFloatballManager == null) return;
        //设置浮游球的icon
        if (!TextUtils.isEmpty(imgUrl)) mFloatballManager.setIcon(imgUrl);
    }

    @Override
    public void updateFloatBallStatue(boolean isClose) {
        // The boolean travels to the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isClose ? 1 : 0))}, this,
                changeQuickRedirect, false, 2564, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only records the flag; setting true does not hide a ball already shown, because
        // showFloatBall then just returns early.
        Log.d(TAG, "updateFloatBallStatue " + isClose);
        UserRepository repository = CacheFactory.obtainRepository(UserRepository.class);
        String userId = repository.getUserIdOrEmpty();
        // Stored per user id, so switching accounts brings back that account's own flag; entries
        // are overwritten but never removed here.
        statusMap.put(userId, isClose);
    }

    /**
     * 是否展示浮游球
     */
    public boolean isShowFloat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2558, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            boolean showUserCenter = ServiceFactory.obtainUserCenterService().isShowUserCenter();
            // Because || short-circuits, the red-packet service is asked only when showUserCenter
            // is false; example: false and a red packet exists gives existRedPacket true, so the
            // result is true.
            boolean existRedPacket = showUserCenter || ServiceFactory.obtainRedService().isExistRedPacket();
            return showUserCenter || existRedPacket;
        }
    }

    /**
     * 浮游球未关闭时，延迟进入半隐藏状态
     */
    @Override
    public void showHalfFloatBall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2556, new Class[0],
                void.class).isSupported) {
            return;
        } else {
            Log.d(TAG, "ball hide ");
            // Each guard exits silently: no manager, no floatBall inside it, or closed for this
            // user.
            if (mFloatballManager == null) return;
            if (mFloatballManager.floatBall == null) return;
            if (isCloseStatue()) return;
            // Per the method's doc, this schedules the ball's delayed move into the half-hidden
            // state.
            mFloatballManager.floatBall.postSleepRunnable();
        }
    }

    public void setFloatLeaveViewGone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2554, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (mFloatballManager == null) return;
        // Forwards to the manager; before createFloatBall this does nothing.
        mFloatballManager.setFloatLeaveViewGone();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2553,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        Log.d(TAG, "onConfigurationChanged ");
        // Logged before the null check, so the log appears even when no ball exists.
        if (mFloatballManager == null) return;
        mFloatballManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void setHideOffsetAndAlpha(float hideOffset, float hideAlpha) {
        if (PatchProxy.proxy(new Object[]{new Float(hideOffset), new Float(hideAlpha)}, this,
                changeQuickRedirect, false, 2565, new Class[]{float.class, float.class}, void.class).isSupported) {
            return;
        }
        if (mFloatballManager == null) return;
        // The values are passed through unchanged; no range is checked here.
        mFloatballManager.setHideOffsetAndAlpha(hideOffset, hideAlpha);
    }
}
