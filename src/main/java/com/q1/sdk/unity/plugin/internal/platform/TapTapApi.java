/*
 * Bridges TapTap features between Unity and Q1PlatformSDK, holding no state of its own. Methods
 * that take a Result unpack its Any payload into a request protobuf, copy fields into SDK types
 * such as ThirdEntity, ThirdShareInfo, PublishMetaData or TapTapLanguage, and call the matching
 * Q1PlatformSDK method; the no-argument methods forward directly. The set*Callback and updateGame
 * methods register IQ1ThirdCallback listeners whose chosen callbacks build a result with
 * UnityManager.buildResult, wrap it with buildBase under a fixed event code and push the bytes
 * through sendUnity. Unpack failures are thrown to the caller before the SDK is reached.
 */
package com.q1.sdk.unity.plugin.internal.platform;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ProtocolStringList;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.unity.UnityMessageResult;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqShareDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqTapLanguageDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqTapPublishMetaDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqTapThirdEntityDataOuterClass;
import com.q1.sdk.unity.internal.data.RestTapSetAchievementDataOuterClass;
import com.q1.sdk.unity.internal.data.RestTapUpdateGameDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;
import com.q1.sdk.unity.plugin.utils.log.UnityPluginLog;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.TapTapAchievementType;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;

public class TapTapApi {

    /**
     * Forwards with no payload and sends no reply to Unity.
     */
    public static void close() {
        Q1PlatformSDK.close();
    }

    /**
     * Only title and content are read here; ReqTapThirdEntityData is shared with increment,
     * openScene, setToastEnable, thirdInit and unlock, and each of them reads just its own fields.
     */
    public static void closeWithTitle(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData dataPB = tapTapResult.getResultData().unpack(ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.class);

        Q1PlatformSDK.closeWithTitle(dataPB.getTitle(), dataPB.getContent());
    }

    public static void fetchNotification() {
        Q1PlatformSDK.fetchNotification();
    }

    /**
     * Maps the protobuf language enum onto TapTapLanguage one to one by name, for example TH
     * becomes TapTapLanguage.TH.
     */
    private static TapTapLanguage getTapTapLanguage(ReqTapLanguageDataOuterClass.ReqTapLanguageData reqTapLanguageData) {
        ReqTapLanguageDataOuterClass.Language language = reqTapLanguageData.getLanguage();
        switch (language){
            // default shares the AUTO branch, so any value without its own case, such as
            // UNRECOGNIZED, becomes TapTapLanguage.AUTO instead of failing; the switch therefore
            // returns on every path.
            default:
            case AUTO:
                return TapTapLanguage.AUTO;
            case ZH_HANS:
                return TapTapLanguage.ZH_HANS;
            case ZH_HANT:
                return TapTapLanguage.ZH_HANT;
            case EN:
                return TapTapLanguage.EN;

            case JA:
                return TapTapLanguage.JA;
            case KO:
                return TapTapLanguage.KO;
            case TH:
                return TapTapLanguage.TH;
            case VI:
                return TapTapLanguage.VI;

            case ID:
                return TapTapLanguage.ID;
            case DE:
                return TapTapLanguage.DE;
            case ES:
                return TapTapLanguage.ES;
            case FR:
                return TapTapLanguage.FR;
            case PT:
                return TapTapLanguage.PT;
            case RU:
                return TapTapLanguage.RU;
            case TR:
                return TapTapLanguage.TR;
        }
    }

    public static void increment(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData dataPB = tapTapResult.getResultData().unpack(ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.class);

        // Achievement id and step count are passed through unchanged from the request.
        Q1PlatformSDK.increment(dataPB.getAchievementId(),dataPB.getSteps());
    }

    public static void momentOpen() {
        Q1PlatformSDK.momentOpen();
    }

    public static void openReview() {
        Q1PlatformSDK.openReview();
    }

    public static void openScene(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData dataPB = tapTapResult.getResultData().unpack(ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.class);

        // Only the scene id is read from the request.
        Q1PlatformSDK.openScene(dataPB.getSceneId());
    }

    /**
     * Copies the share request field by field into ThirdShareInfo, then opens sharing on the given
     * Activity.
     */
    public static void openShare(Activity activity, UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqShareDataOuterClass.ReqShareData dataPB = tapTapResult.getResultData().unpack(ReqShareDataOuterClass.ReqShareData.class);

        ThirdShareInfo shareInfo = new ThirdShareInfo();
        shareInfo.setTitle(dataPB.getTitle());
        shareInfo.setContent(dataPB.getContent());
        // The request's url field fills the thumbnail image URL, while link fills the link URL.
        shareInfo.setThumbImageUrl(dataPB.getUrl());
        shareInfo.setLinkUrl(dataPB.getLink());
        shareInfo.setUrlType(dataPB.getType());
        shareInfo.setContentType(dataPB.getContentType());
        // toByteArray copies the ByteString contents; an unset bytes field yields an empty array
        // rather than null.
        shareInfo.setImageData(dataPB.getImageData().toByteArray());
        shareInfo.setSource(dataPB.getSource());
        shareInfo.setHashtag_ids(dataPB.getHashtagIds());
        shareInfo.setGroup_label_id(dataPB.getGroupLabelId());
        ArrayList<Uri> footer_image_urls = new ArrayList<>();

        // Empty entries are logged and dropped, so ["a", "", "b"] becomes two Uris in their
        // original order; Uri.parse does no further checking.
        for (String s : dataPB.getFooterImageUrlsList()) {
            if (TextUtils.isEmpty(s)) {
                UnityPluginLog.w("X_01_00_01_00041 调用 参数转换时url为空");
            } else {
                footer_image_urls.add(Uri.parse(s));
            }
        }
        shareInfo.setFooter_image_urls(footer_image_urls);
        Q1PlatformSDK.openShare(activity, shareInfo);
    }

    public static void publish(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapPublishMetaDataOuterClass.ReqTapPublishMetaData dataPB = tapTapResult.getResultData().unpack(ReqTapPublishMetaDataOuterClass.ReqTapPublishMetaData.class);
        // ProtocolStringList is a List<String>, so both lists go to PublishMetaData without
        // conversion.
        ProtocolStringList imagePathsList = dataPB.getImagePathsList();
        ProtocolStringList videoPathsList = dataPB.getVideoPathsList();
        // The constructor takes videos before images, the reverse of the order in which they are
        // read above; swapping the arguments would send image paths as videos.
        Q1PlatformSDK.publish(new PublishMetaData(dataPB.getContent(), videoPathsList, imagePathsList));
    }

    /**
     * Unlocks and failures are reported to Unity on event 00032 with an achievement payload;
     * onCallback and onCancel send nothing.
     */
    public static void setAchievementCallback(UnityMessageResult.Result resultValue) {
        Q1PlatformSDK.setAchievementCallback(new IQ1ThirdCallback() {
            @Override
            public void onAchievementSuccess(int resultCode, TapTapAchievementResult tapTapAchievementResult) {
                // 处理开启成就回调
                int achievementType = 0;
                // Type code sent to Unity: 1 for NORMAL, 2 for PLATINUM and 0 otherwise, including
                // null, since equals is called on the constants.
                if (TapTapAchievementType.NORMAL.equals(tapTapAchievementResult.getAchievementType())) {
                    achievementType = 1;
                } else if (TapTapAchievementType.PLATINUM.equals(tapTapAchievementResult.getAchievementType())) {
                    achievementType = 2;
                }
                // Success carries the SDK result code with an empty message, plus id, name, type
                // code and current steps.
                UnityMessageResult.Result tapResult = UnityManager.buildResult(resultCode
                        , ""
                        , RestTapSetAchievementDataOuterClass.RestTapSetAchievementData.newBuilder()
                                .setIsAchievementSuc(true)
                                .setAchievementId(tapTapAchievementResult.getAchievementId())
                                .setAchievementName(tapTapAchievementResult.getAchievementName())
                                .setAchievementType(achievementType)
                                .setCurrentSteps(tapTapAchievementResult.getCurrentSteps())
                                .build()
                );
                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00032,tapResult).toByteArray());
            }

            @Override
            public void onAchievementFailure(String achievementId, int errorCode, String errorMessage) {
                // 处理开启成就失败回调
                UnityMessageResult.Result tapResult = UnityManager.buildResult(errorCode
                        , errorMessage,
                        RestTapSetAchievementDataOuterClass.RestTapSetAchievementData.newBuilder()
                                .setIsAchievementSuc(false)
                                .setAchievementId(achievementId)
                                .build()
                );
                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00032,tapResult).toByteArray());
            }

            @Override
            public void onCallback(int code, String message) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void setMomentCallback(UnityMessageResult.Result resultValue) {
        // Only onCallback is forwarded to Unity; the achievement and cancel callbacks send
        // nothing.
        Q1PlatformSDK.setMomentCallback(new IQ1ThirdCallback() {
            @Override
            public void onAchievementSuccess(int resultCode, TapTapAchievementResult tapTapAchievementResult) {
            }

            @Override
            public void onAchievementFailure(String achievementId, int errorCode, String errorMessage) {
            }

            @Override
            public void onCallback(int code, String message) {

                // The result carries just the code and message, with no data message, on event
                // 00044.
                UnityMessageResult.Result tapResult = UnityManager.buildResult(code
                        , message
                );
                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00044,tapResult).toByteArray());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void setPreferredLanguage(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapLanguageDataOuterClass.ReqTapLanguageData dataPB = tapTapResult.getResultData().unpack(ReqTapLanguageDataOuterClass.ReqTapLanguageData.class);
        // The conversion happens here, so an unknown language falls back to AUTO.
        Q1PlatformSDK.setPreferredLanguage(getTapTapLanguage(dataPB));
    }

    public static void setToastEnable(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData dataPB = tapTapResult.getResultData().unpack(ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.class);
        // Only the enableToast field is read.
        Q1PlatformSDK.setToastEnable(dataPB.getEnableToast());
    }

    public static void showAchievements() {
        Q1PlatformSDK.showAchievements();
    }

    /**
     * Fills ThirdEntity from client id, client token, the achievement flag and the toast flag,
     * then initializes the SDK with the Activity.
     */
    public static void thirdInit(Activity activity, UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData dataPB = tapTapResult.getResultData().unpack(ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.class);
        ThirdEntity entity = new ThirdEntity();
        entity.setClientId(dataPB.getClientId());
        entity.setClientToken(dataPB.getClientToken());
        entity.setTapAchievement(dataPB.getIsTapAchievement());
        entity.setEnableToast(dataPB.getEnableToast());
        Q1PlatformSDK.thirdInit(activity,entity);
    }

    public static void unlock(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // 接收C#传过来的protobuf
        UnityMessageResult.Result tapTapResult = resultValue;
        // 解析
        ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData dataPB = tapTapResult.getResultData().unpack(ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.class);

        // Only the achievement id is read, unlike increment, which also passes steps.
        Q1PlatformSDK.unlock(dataPB.getAchievementId());
    }

    public static void updateGame(UnityMessageResult.Result resultValue) {

        // Only cancellation reaches Unity: onCancel sends event 00026 with isCancel true, and the
        // other callbacks do nothing, so Unity receives no message for other outcomes.
        Q1PlatformSDK.updateGame(new IQ1ThirdCallback() {
            @Override
            public void onAchievementSuccess(int resultCode, TapTapAchievementResult tapTapAchievementResult) {
            }

            @Override
            public void onAchievementFailure(String achievementId, int errorCode, String errorMessage) {
            }

            @Override
            public void onCallback(int code, String message) { }

            @Override
            public void onCancel() {
                // 构建protobuf模型
                UnityMessageResult.Result tapResult = UnityManager.buildResult(
                        RestTapUpdateGameDataOuterClass.RestTapUpdateGameData.newBuilder()
                                .setIsCancel(true)
                                .build()
                );
                // 事件所包含的消息
                UnityManager.sendUnity(UnityManager.buildBase(
                        Event.EventCode.X_01_00_01_00026
                        , tapResult).toByteArray());
            }
        });
    }
}
