/*
 * Tracks whether the red packet activity is open and drives the float ball's appearance from the
 * answer. queryExistRedPacket asks the server. On success it caches the icon URLs in
 * RedRepository, sets the float ball icon and values, and marks isExist OPEN. On failure it caches
 * the closed flag, switches to the company logo and marks isExist CLOSE. getRedPacketSyncState and
 * isExistRedPacket read that state, the first combined with the flag from setGameRedPacket.
 * getRedPacketPage updates the percentage that getPercentage returns. isExist stays UNKNOWN until
 * a query completes.
 */
package com.q1.sdk.user.service.impl;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.StateCallback;
import com.q1.sdk.user.constants.enums.RedPacketActiveState;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketIconEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.RedRepository;
import com.q1.sdk.user.service.RedService;
import com.q1.sdk.user.usecase.FloatBallUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class RedServiceImpl implements RedService {
    /**
     * 红包活动对活动开启状态判断
     */
    private RedPacketActiveState isExist = RedPacketActiveState.UNKNOWN;
    /**
     * 是否游戏内点击红包或带我去查看红包
     */
    private boolean isGameRedPacket;

    /**
     * Tag attached to every report this class sends, taken from Q1RedPacketObject.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }

    @Override
    public void queryExistRedPacket(final StateCallback<String> callback) {
        final int ServerId = GameDataManager.getInstance().getServerId();
        // With a server id of 0 or below, no request is sent and the callback is never invoked. In
        // that case isExist keeps whatever value it had.
        if (ServerId > 0) {
            LoginApiRequest.getInstance().getRedPacketIsExist(ServerId, new InnerCallback<RedPacketIconEntity>() {
                @Override
                public void onSuccess(RedPacketIconEntity data, String msg) {
                    // A success with null data still calls onTrue, but it leaves isExist, the
                    // cache and the float ball unchanged.
                    if (data != null) {
                        Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "红包活动已开启" + data.toString());
                        isExist = RedPacketActiveState.OPEN;
                        Q1Logger.report(ReportConstants.REQUEST_REDPACKET_EXIST_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                        CacheFactory.obtainRepository(RedRepository.class).setOpenRed(true);
                        CacheFactory.obtainRepository(RedRepository.class).setIconExpand(data.getIconExpand());
                        CacheFactory.obtainRepository(RedRepository.class).setIconCollapse(data.getIconCollapse());
                        CacheFactory.obtainRepository(RedRepository.class).setIconBanner(data.getIconBanner());
                        String icon = data.getIconCollapse();
                        // An empty collapse icon URL falls back to the bundled redpacket_icon
                        // resource.
                        if (!TextUtils.isEmpty(icon)) {
                            CacheFactory.obtainUseCase(FloatBallUseCase.class).setFloatBallIcon(data.getIconCollapse());
                        } else {
                            CacheFactory.obtainUseCase(FloatBallUseCase.class).setFloatBallIcon(R.mipmap.redpacket_icon);
                        }
                        // The open state uses 0.5 and 1.0 here, against 0.65 and 0.7 in the
                        // failure branch.
                        CacheFactory.obtainUseCase(FloatBallUseCase.class).setHideOffsetAndAlpha(0.5f, 1.0f);
                    }
                    callback.onTrue(msg);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // msg is normalised to an empty string so the report and onFalse never receive
                    // null.
                    if (msg == null) {
                        msg = "";
                    }
                    Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "红包活动暂未开启");
                    CacheFactory.obtainRepository(RedRepository.class).setOpenRed(false);
                    Q1Logger.report(ReportConstants.REQUEST_REDPACKET_EXIST_FAILED, ReportUtils.getPropertiesMap(msg, errorCode), getTag());
                    CacheFactory.obtainUseCase(FloatBallUseCase.class).setFloatBallIcon(CacheFactory.obtainUseCase(ConfigUseCase.class).getCompanyLogo());
                    CacheFactory.obtainUseCase(FloatBallUseCase.class).setHideOffsetAndAlpha(0.65f, 0.7f);
                    callback.onFalse(msg);
                    // isExist becomes CLOSE only after onFalse has run. A callback that reads
                    // getRedPacketSyncState inside onFalse therefore still sees the previous
                    // state.
                    isExist = RedPacketActiveState.CLOSE;
                }
            });
        }

    }

    @Override
    public RedPacketActiveState getRedPacketSyncState() {
        // GAME_RED is derived here and never stored. For example, OPEN with the flag set gives
        // GAME_RED, while CLOSE with the flag set gives CLOSE.
        if (RedPacketActiveState.OPEN.equals(isExist) && isGameRedPacket) {
            return RedPacketActiveState.GAME_RED;
        } else {
            return isExist;
        }
    }

    @Override
    public boolean isExistRedPacket() {
        // UNKNOWN and CLOSE both give false, and isExist never holds GAME_RED, so OPEN is the only
        // true case.
        if (isExist == RedPacketActiveState.OPEN) {
            return true;
        }
        return false;
    }

    @Override
    public void setGameRedPacket(boolean isGameRedPacket) {
        this.isGameRedPacket = isGameRedPacket;
    }


    @Override
    public void showRedPacketPage() {
        // Each call sends a fresh existence query. The float ball is shown only on success, and a
        // failure does nothing here beyond what queryExistRedPacket itself does.
        queryExistRedPacket(new StateCallback<String>() {
            @Override
            public void onTrue(String msg) {
                CacheFactory.obtainUseCase(FloatBallUseCase.class).showFloatBall();
            }

            @Override
            public void onFalse(String msg) {
            }
        });
    }

    @Override
    public void showRedPacketView() {
        queryExistRedPacket(new StateCallback<String>() {
            @Override
            public void onTrue(String msg) {
                // The message from the existence query is passed straight to the dialog.
                CacheFactory.obtainUseCase(UserUiUseCase.class).showRedPacketCenterDialog(msg);
            }

            @Override
            public void onFalse(String msg) {
                Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, msg);
            }
        });
    }

    /**
     * 红包换量比例
     */
    private int percentage = 100;

    /**
     * Returns 100 until a getRedPacketPage success with non-null data overwrites it.
     */
    @Override
    public int getPercentage() {
        return percentage;
    }

    @Override
    public void getRedPacketPage(final InnerCallback<RedPacketEntity> callback, boolean isManualOpen) {
        LoginApiRequest.getInstance().getRedPacketMain(GameDataManager.getInstance().getRoleId(), GameDataManager
                .getInstance().getServerId(), isManualOpen, new InnerCallback<RedPacketEntity>() {
            @Override
            public void onSuccess(RedPacketEntity data, String msg) {
                // The caller is notified before percentage is updated, so getPercentage read
                // inside that onSuccess still returns the old value.
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
                if (data != null) {
                    percentage = data.getFloatBtnPercentage();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure is reported and shown as a toast on the current activity even when no
                // callback was given.
                Q1Logger.report(ReportConstants.REQUEST_REDPACKET_MAIN_FAILED, ReportUtils.getPropertiesMap(msg, errorCode), getTag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void postRedPacketWalletReceive(long id, int activityId, Integer[] array, InnerCallback<String> callback) {
        // When the network check fails, the method returns without sending a request and without
        // calling callback.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "领取红包" + activityId + ",integers：" + array.toString());
        LoginApiRequest.getInstance().postRedPacketWalletReceive(id, activityId, array, callback);
    }
}
