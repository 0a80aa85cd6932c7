/*
 * Sends the SDK's HTTP calls for image upload and review status, app and developer configuration,
 * server time, VIP settings, a debug detection code, a jump-game authorisation callback and a push
 * upload. The static image flow runs uploadImage → getCredential (fetch temporary OSS credentials)
 * → uploadOSS (multipart upload to the bucket) → submitImageScan (report the stored location). A
 * failure at any stage ends at the caller's UploadCallback.onFailure, and only the last stage
 * calls onSuccess. Upload and scan requests carry a sign header hashed from gameId, worldId,
 * actorId, actorName, channelId and Q1MetaUtils.uploadImageKey, computed over the raw actor name
 * before it is URL-encoded. Most instance methods start from getPublicParams, add their fields,
 * call putSignParams and send through getJson, postJson or OkHttpUtils. Most methods open with
 * PatchProxy.proxy; when it reports isSupported, the method returns that result instead of running
 * its body.
 */
package com.q1.sdk.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.ImageCredentialResult;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.utils.Q1MetaUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonApiRequest extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by getInstance on first use and reused afterwards; the static image methods never
     * touch it.
     */
    private static CommonApiRequest commonApiRequest;

    /**
     * 上传图片
     * @param gameId 游戏ID
     * @param channelId 渠道号
     * @param worldId 游戏区服ID
     * @param actorId 角色ID
     * @param actorName 角色名
     * @param imageId 图片
     * @param saveTime 有效期，0则表示永久保存
     * @param imageSource 图片来源枚举
     * @param channelSource 渠道来源枚举
     * @param uri 图片地址
     * @param callback 上传图片后的回调
     */
    public static void uploadImage(String gameId, String channelId, String worldId,
                                   String actorId, String actorName,
                                   String imageId,
                                   int saveTime, String imageSource, String channelSource, Uri uri,
                                   UploadCallback<UploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, imageId, new Integer(saveTime), imageSource, channelSource, uri, callback}, null, changeQuickRedirect, true, 869, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Uri.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the asynchronous chain: credentials, then OSS multipart upload, then scan
        // submission. Only submitImageScan's success reaches callback.onSuccess.
        getCredential(gameId, channelId, worldId, actorId, actorName, imageId, saveTime, imageSource, channelSource, uri, callback);
    }
    /**
     * Builds the time segment of the OSS object key as
     * year/month/day/hour/minute/millisecond-of-second. Seconds are not in the pattern, so 14:05
     * with 37 ms gives …/14/05/037. A new formatter per call means no SimpleDateFormat instance is
     * shared between threads.
     */
    private static String getCurrentFormattedTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 868, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/HH/mm/SSS", Locale.CHINA);
        // The fixed GMT+08:00 zone makes folder names independent of the device's timezone
        // setting.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return dateFormat.format(new Date());
    }
    /**
     * First step of the image chain: GETs temporary OSS credentials for this actor, then forwards
     * them with every original argument to uploadOSS.
     */
    private static void getCredential(String gameId, String channelId, String worldId,
                                      String actorId, String actorName,
                                      String imageId, int saveTime,
                                      String imageSource, String channelSource, Uri uri,
                                      UploadCallback<UploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, imageId, new Integer(saveTime), imageSource, channelSource, uri, callback}, null, changeQuickRedirect, true, 870, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Uri.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        StringBuilder moduleUserVerify = new StringBuilder();
        // The sign input is a plain concatenation with no separators, so "1","2","3","ann","9"
        // give "123ann9" followed by the key. Reordering these appends changes the hash.
        moduleUserVerify.append(gameId).append(worldId).append(actorId).append(actorName).append(channelId).append(Q1MetaUtils.uploadImageKey());
        headers.put("sign", HMACSHA256Helper.getSHA256StrJava(moduleUserVerify.toString()));
        // Starts as the raw name, so if encoding throws, the raw value is sent. The sign above
        // already covers the raw value either way.
        String encodedActorName = actorName;
        try {
            // UTF-8 URL encoding turns a space into "+" and non-ASCII characters into %XX escapes.
            encodedActorName = URLEncoder.encode(actorName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("worldId", worldId);
        params.put("actorId", actorId);
        params.put("actorName", encodedActorName);
        params.put("channelId", channelId);

        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_CREDENTIAL);
        // GET with the sign header and query params. The JSON body is parsed into
        // ImageCredentialResult before onSuccess runs.
        OkHttpUtils.get().url(url).headers(headers).params(params).build().setAdapter(new JsonParserAdapter<>(
                ImageCredentialResult.class)).execute(new ResponseCallback<ImageCredentialResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ImageCredentialResult imageCredentialResult) {
                if (PatchProxy.proxy(new Object[]{imageCredentialResult}, this, changeQuickRedirect, false, 890, new Class[]{ImageCredentialResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d("imageCredentialResult "+imageCredentialResult.getCode());
                // Forwards the raw actorName rather than encodedActorName, because submitImageScan
                // signs and encodes it itself. Passing the encoded form would encode it twice and
                // change its sign input. getResult may be null, and uploadOSS reports that as a
                // failure.
                uploadOSS(imageCredentialResult.getResult(), gameId, channelId, worldId, actorId, actorName, imageId, saveTime, imageSource, channelSource, uri, callback);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), e}, this, changeQuickRedirect, false, 891, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed credential request ends the chain here with the HTTP layer's code and
                // cause.
                callback.onFailure(code, e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     *阿里云OSS上传
     */
    private static void uploadOSS(ImageCredentialResult.resultBean ossData, String gameId, String channelId,
                                  String worldId, String actorId, String actorName,
                                  String imageId, int saveTime,
                                  String imageSource, String channelSource, Uri mUri,
                                  UploadCallback<UploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{ossData, gameId, channelId, worldId, actorId, actorName, imageId, new Integer(saveTime), imageSource, channelSource, mUri, callback}, null, changeQuickRedirect, true, 866, new Class[]{ImageCredentialResult.resultBean.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Uri.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A credential response without a result stops the chain with code -1 before any OSS
        // client is built.
        if (ossData == null) {
            // 数据错误
            callback.onFailure(-1, new Throwable("ossData is null"));
            return;
        }
        String accessKey = ossData.getAccessKeyId();
        String secKey = ossData.getAccessKeySecret();
        String token = ossData.getSecurityToken();
        String endpoint = ossData.getEndPoint();
        String region = ossData.getRegion();
        String bucket = ossData.getBucket();
        String folder;
        // saveTime 0 means permanent storage and uses /image/. Any other value is embedded in the
        // folder name, so saveTime 30 gives /expire_30_image/.
        if (0 == saveTime) {
            folder = "/image/";
        } else {
            folder = "/expire_" + saveTime + "_image/";
        }
        // The object key is directory + folder + time segment + "/" + imageId + ".jpg". For
        // directory "d", saveTime 0 and imageId "abc", that gives d/image/<time>/abc.jpg.
        String filePath = ossData.getDirectory() + folder
                + getCurrentFormattedTime() + "/" + imageId + ".jpg";
        // Credentials come from the three STS values returned by the server: key id, secret and
        // security token.
        OSSStsTokenCredentialProvider stsProvider = new OSSStsTokenCredentialProvider(
                accessKey, secKey, token);
        ClientConfiguration conf = new ClientConfiguration();
        // The client uses V4 signing, with endpoint and region both taken from the same credential
        // payload.
        conf.setSignVersion(SignVersion.V4);
        OSSClient ossClient = new OSSClient(Q1ContextWrapper.getContext(), endpoint,
                stsProvider, conf);
        ossClient.setRegion(region);
        // 构造上传请求。
        MultipartUploadRequest request = new MultipartUploadRequest(
                bucket, filePath, mUri);
        OSSAsyncTask task = ossClient.asyncMultipartUpload(request,
                new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(MultipartUploadRequest request,
                                          CompleteMultipartUploadResult result) {
                        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 883, new Class[]{MultipartUploadRequest.class, CompleteMultipartUploadResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // result.getLocation() is the stored object's URL. It becomes the url
                        // parameter of the scan submission, which continues the chain from inside
                        // this callback.
                        submitImageScan(gameId, channelId, worldId, actorId, actorName, imageId, imageSource, channelSource, result.getLocation(), callback);
                    }

                    @Override
                    public void onFailure(MultipartUploadRequest request,
                                          ClientException clientException, ServiceException serviceException) {
                        if (PatchProxy.proxy(new Object[]{request, clientException, serviceException}, this, changeQuickRedirect, false, 884, new Class[]{MultipartUploadRequest.class, ClientException.class, ServiceException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 请求异常
                        String message = serviceException != null ? serviceException.getMessage()
                                : clientException != null ? clientException.getMessage() : null;
                        // Uses -1, the same code as the missing-credential case, so callers cannot
                        // tell the two apart by code alone.
                        callback.onFailure(-1, new Throwable(message));
                    }
                });
        // Blocks the calling thread until the upload task finishes, so uploadOSS does not return
        // while the upload is still running.
        task.waitUntilFinished();
    }
    /**
     * 图片提交扫描
     */
    private static void submitImageScan(String gameId, String channelId,
                                        String worldId, String actorId,
                                        String actorName, String imageId,
                                        String imageSource, String channelSource,
                                        String url,
                                        UploadCallback<UploadEntity> callback) {
        // Final step: reports the uploaded URL together with the image and channel source values.
        // The response is parsed into UploadEntity, and this is the only path that calls
        // callback.onSuccess.
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, imageId, imageSource, channelSource, url, callback}, null, changeQuickRedirect, true, 867, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        StringBuilder moduleUserVerify = new StringBuilder();
        // Same sign recipe as getCredential. It must be built before the line below overwrites
        // actorName with its encoded form.
        moduleUserVerify.append(gameId).append(worldId).append(actorId).append(actorName).append(channelId).append(Q1MetaUtils.uploadImageKey());
        headers.put("sign", HMACSHA256Helper.getSHA256StrJava(moduleUserVerify.toString()));
        try {
            // Reassigns the parameter in place. If encoding throws, the raw name stays and is
            // sent.
            actorName = URLEncoder.encode(actorName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("worldId", worldId);
        params.put("actorId", actorId);
        params.put("actorName", actorName);
        params.put("channelId", channelId);
        params.put("ImageId", imageId);
        params.put("imageSource", imageSource);
        params.put("channelSource", channelSource);
        params.put("url", url);
        // Every field, including the OSS url, is given to Router.wrapperUrl and not to the request
        // builder. The postJson call itself adds only the sign header.
        String url1 = Router.wrapperUrl(Router.Cmd.SUBMIT_IMAGE_SCAN,params);
        OkHttpUtils.postJson().url(url1).headers(headers).build().setAdapter(new JsonParserAdapter<>(
                UploadEntity.class)).execute(new ResponseCallback<UploadEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(UploadEntity data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 887, new Class[]{UploadEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The single success exit of the credential, OSS and scan chain.
                callback.onSuccess(data);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), e}, this, changeQuickRedirect, false, 888, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, e);
            }

            @Override
            public void onFinish() {
            }
        });

    }
    /**
     * Uploads a local file path directly through HttpUtils.upload, with no OSS or scan step, and
     * hands the result straight to callback.
     */
    public static void uploadImage(String gameId, String channelId, String worldId,
                                   String actorId, String actorName,
                                   String imageId, String path,
                                   UploadCallback<UploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, imageId, path, callback}, null, changeQuickRedirect, true, 871, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> headers = new HashMap<>();
        StringBuilder moduleUserVerify = new StringBuilder();

        String signKey = Q1MetaUtils.uploadImageKey();

        moduleUserVerify.append(gameId)
                .append(worldId)
                .append(actorId)
                .append(actorName)
                .append(channelId)
                .append(signKey);
        String modelVerifyString = moduleUserVerify.toString();

        // Same concatenation as the OSS flow (gameId, worldId, actorId, raw actorName, channelId,
        // key), hashed into the sign header.
        String sign = com.q1.sdk.common.helper.HMACSHA256Helper.getSHA256StrJava(modelVerifyString);
        headers.put("sign", sign);

        try {
            actorName = URLEncoder.encode(actorName, "UTF-8");
        } catch (Exception e) {
            // An encoding failure is reported to the SDK exception listener under the Image
            // module, and the raw name is then sent unchanged.
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.Image, e.toString());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("worldId", worldId);
        params.put("actorId", actorId);
        params.put("actorName", actorName);
        params.put("channelId", channelId);
        // Logs the computed sign and the file path at info level under the Q1_OTHER tag.
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "sign:" + sign);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "path:" + path);
        String url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE);
        // A non-empty imageId switches to UPLOAD_IMAGE_BY_ID and adds imageId to params. A null or
        // empty id keeps UPLOAD_IMAGE without that field.
        if (!TextUtils.isEmpty(imageId)) {
            params.put("imageId", imageId);
            url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE_BY_ID);
        }
        HttpUtils.upload(url, path, headers, params, callback);
    }
    /**
     * Lazy singleton: the first call creates the instance and every later call returns the same
     * one.
     */
    public static CommonApiRequest getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 864, new Class[0], CommonApiRequest.class);
        if (result.isSupported) {
            return (CommonApiRequest) result.result;
        }
        if (commonApiRequest == null) {
            commonApiRequest = new CommonApiRequest();
        }
        return commonApiRequest;
    }
    /**
     * Queries an image's review state. Unlike the upload calls, its sign covers only a timestamp
     * plus the upload key, not actor fields.
     */
    public static void getImageReviewStatus(String gameId, String imageId,
                                            DefaultResponseCallback<ImageStatusEntity> callback) {
        if (PatchProxy.proxy(new Object[]{gameId, imageId, callback}, null, changeQuickRedirect, true, 865, new Class[]{String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> headers = new HashMap<>();
        StringBuilder moduleUserVerify = new StringBuilder();
        String key = Q1MetaUtils.uploadImageKey();
        // One timestamp reading is both hashed into sign and sent as time; taking two separate
        // readings could make them disagree.
        String msg = TimeUtils.getNowTimeStamp();
        moduleUserVerify.append(msg)
                .append(key);
        String modelVerifyString = moduleUserVerify.toString();

        String sign = HMACSHA256Helper.getSHA256StrJava(modelVerifyString);
        headers.put("sign", sign);

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);//游戏id
        params.put("imageId", imageId);//图片id
        params.put("time", msg);//当前时间的时间戳

        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_REVIEW_STATUS);
        // The caller's DefaultResponseCallback is passed straight to execute, so ImageStatusEntity
        // parsing and delivery happen with no wrapper in this class.
        OkHttpUtils.get().url(url).headers(headers).params(params).build().setAdapter(
                new JsonParserAdapter<>(ImageStatusEntity.class)).execute(callback);
    }

    /**
     * Sends a detection code to DEBUG_AUDIT_DETECTION_CODE and delivers a Boolean result through
     * callback.
     */
    public void checkDebugCode(String detectionCode, InnerCallback<Boolean> callback){
        if (PatchProxy.proxy(new Object[]{detectionCode, callback}, this, changeQuickRedirect, false, 878, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        params.put("detectioncode", detectionCode);
        String url = Router.makeUrl(Router.Cmd.DEBUG_AUDIT_DETECTION_CODE);
        // putSignParams is called only after detectioncode is in the map, so it receives the
        // complete request fields.
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }
    @Override
    public String accessToken() {
        return "";
    }
    /**
     * 抖音跳转原生游戏-授权回调
     * 游戏调起SDK授权后，游戏授权回调，服务器回调CP
     * url Router.Cmd.JUMP_GAME_AUTH_CALLBACK
     * @param openAppId 抖音给当前游戏分配的 openAppId
     * @param isAgree 是否允许跳转授权（1允许，0不允许
     * @param gameUserId 游戏的用户id
     * @param extraJson 透传参数，要回传的信息
     */
    public void douYinJumpGameAuthCallback(String openAppId,int isAgree,String gameUserId,String extraJson,
                                           InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{openAppId, new Integer(isAgree), gameUserId, extraJson, callback}, this, changeQuickRedirect, false, 879, new Class[]{String.class, Integer.TYPE, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        //抖音给当前游戏分配的openAppId
        params.put("openappid", openAppId);
        //是否允许跳转授权 1允许，0不允许
        params.put("isagree", isAgree);
        //游戏的用户id
        params.put("gameuserid", gameUserId);
        //透传参数，要回传的信息
        params.put("extrajson", extraJson);
        // Signing follows all four fields being added. This is the only call in this class that
        // passes true as getJson's second argument.
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.JUMP_GAME_AUTH_CALLBACK);
        getJson(url, true, params, callback);
    }
    public void gamePushUpload(String appId, String actorId,
                               String user, String extKey,String extValue,
                               InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{appId, actorId, user, extKey, extValue, callback}, this, changeQuickRedirect, false, 880, new Class[]{String.class, String.class, String.class, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // LinkedTreeMap keeps insertion order, so appid, actorid, user and extinfo reach
            // postJson in that order. No public params or sign fields are added here, unlike most
            // instance calls.
            Map<String, Object> params = new LinkedTreeMap<>();
            params.put("appid", appId);
            params.put("actorid", actorId);
            params.put("user", user);
            JSONObject json = new JSONObject();
            // extinfo is a JSON string with a single entry: extKey "level" and extValue "5" give
            // {"level":"5"}.
            json.put(extKey, extValue);
            params.put("extinfo", json.toString());
            String url = Router.makeUrl(Router.Cmd.GAME_PUSH_UPLOAD);
            postJson(url, false, params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void getConfig(boolean isReTry, InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isReTry ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 872, new Class[]{Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        // When the q1_debug preference is true, the request carries isInternalTest=1; otherwise
        // the field is absent.
        if (SpUtils.getBoolean("q1_debug")) {
            params.put("isInternalTest", 1);
        }
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT);
        putSignParams(params, null);
        // The body is kept as a raw string by StringParserAdapter and handed to a
        // Q1EncryptResponseCallback. That callback is built with the same url, get method, params
        // and retry flag, plus viewID from the base class, and is typed to deliver a ConfigEntity
        // to callback.
        Q1BaseResponseCallback base = new Q1EncryptResponseCallback.Builder<ConfigEntity>()
                .url(url)
                .isRetrying(isReTry)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder();
        OkHttpUtils.get().url(url).params(params).build().setAdapter(new StringParserAdapter()).execute(base);
    }

    public void getConfigVersion(boolean isReTry , InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isReTry ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 873, new Class[]{Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same public params and signing as getConfig but without the debug flag. It is sent
        // through HttpUtils.get with a plain Q1ResponseCallback that delivers a String.
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_CONFIG_VERSION);
        putSignParams(params, null);
        HttpUtils.get(url, params, new Q1ResponseCallback.Builder()
                .url(url)
                .isRetrying(isReTry)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder());
    }

    public void getDeveloperConfig(String sdkVer, int sdkType, InnerCallback<DeveloperConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback}, this, changeQuickRedirect, false, 874, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // sdkver and sdktype are added before signing. getDeveloperConfigVersion sends identical
        // params, differing only in the DEVELOPER_CONFIG_VERSION endpoint and a String result.
        Map<String, Object> params = getPublicParams();
        params.put("sdkver", sdkVer);
        params.put("sdktype", sdkType);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_DEVELOPER);
        getJson(url, false, params, callback);
    }

    public void getDeveloperConfigVersion(String sdkVer, int sdkType, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback}, this, changeQuickRedirect, false, 875, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        params.put("sdkver", sdkVer);
        params.put("sdktype", sdkType);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.DEVELOPER_CONFIG_VERSION);
        getJson(url, false, params, callback);
    }

    public void getTime(InnerCallback<Long> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 877, new Class[]{InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Carries only the public params and sign fields; the server time is delivered to callback
        // as a Long.
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_TIME);
        putSignParams(params, null);
        this.getJson(url, false, params, callback);
    }

    public void getVipConfig(String userId, InnerCallback<VipEntity.ResultBean> callback) {
        if (PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 876, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty userId logs a warning and returns without sending a request or invoking
        // callback.
        if (TextUtils.isEmpty(userId)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "get vip info userId is null:" + userId);
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "get user vip:" + userId);
        Map<String, Object> params = getPublicParams();
        // isemulator is read from the DeviceRepository obtained through CacheFactory and sent
        // alongside the user id and app version.
        DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
        params.put("isemulator", deviceRepository.isEmulator());
        params.put("channeluserid", userId);
        params.put("version", AppUtils.getVersion());
        String url = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }
}
