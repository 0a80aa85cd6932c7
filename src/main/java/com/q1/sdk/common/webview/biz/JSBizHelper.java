/*
 * Connects events sent by H5 pages in a web view to native actions. triggerNativeEvent turns each
 * incoming message into a JsEvent and switches on its event name. Depending on the event it
 * answers through that call's response callback, launches apps or intents, shows SDK dialogs,
 * reports analytics, or starts image downloads and video uploads. Replies that arrive later, such
 * as upload progress, are pushed to the page through the web view client that triggerNativeEvent
 * stores in the webViewClient field. Every method first lets PatchProxy take the call and returns
 * early when PatchProxy reports it as supported.
 */
package com.q1.sdk.common.webview.biz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import androidx.lifecycle.Observer;
import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.ToastUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ImageCoverResult;
import com.q1.sdk.common.entity.ImageUploadResult;
import com.q1.sdk.common.entity.JsEvent;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.entity.OSSData;
import com.q1.sdk.common.listener.VideoProgressListener;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.ImageSaveUtil;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object holds the bridge's state between calls: the last web view client, the last user info
 * read, and the current share-result observer. Callers reach it through getInstance, though the
 * public constructor also allows separate instances.
 */
public class JSBizHelper {

    /**
     * Filled on the first getInstance call and reused after that.
     */
    private static JSBizHelper sInstance;
    /**
     * Shows a toast for a string resource on the UI thread of the activity held by
     * ContextRepository. This lets the background decode-and-save thread in saveImage report its
     * outcome.
     */
    private void ToastMsg(final int stringResId) {
        if ( PatchProxy.proxy( new Object[]{stringResId}, this, changeQuickRedirect, false, 3245, new Class[]{int.class}, Void.TYPE).isSupported ) {
            return;
        }
        // runOnUiThread runs the toast at once when already on the UI thread, and otherwise queues
        // it there.
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void run() {
                if ( PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 3274, new Class[0], Void.TYPE).isSupported ) {
                    return;
                }
                ToastUtils.makeText(ResUtils.getString(stringResId));
            }
        });
    }

    /**
     * Lazily creates the shared instance with double-checked locking. The outer null test skips
     * the lock once the instance exists. The inner test stops two threads that both saw null from
     * creating two objects.
     */
    public static JSBizHelper getInstance() {
        if ( PatchProxy.isSupport( new Object[0], null, changeQuickRedirect, true, 3242, new Class[0], JSBizHelper.class) ) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 3242, new Class[0], JSBizHelper.class);
            if ( patchProxyResult.isSupported ) {
                return ( JSBizHelper ) patchProxyResult.result;
            }
        }
        if (sInstance == null) {
            synchronized (JSBizHelper.class) {
                if (sInstance == null) {
                    sInstance = new JSBizHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set on every triggerNativeEvent call that parses successfully. uploadVideoCallBack reads it,
     * so later upload results go to whichever page sent the most recent event.
     */
    WVJBWebViewClient webViewClient;
    /**
     * Overwritten on each getAccessToken call and again inside its refresh callback, so it holds
     * the user read most recently.
     */
    UserInfo userInfo;
    /**
     * Only one share listener is active at a time. showThirdShareDialog removes the previous
     * observer before registering a new one, so repeated shares do not pile up listeners that
     * would each send a success event.
     */
    private Observer<Boolean> shareObserver;

    public static ChangeQuickRedirect changeQuickRedirect;

    public JSBizHelper() { }

    /**
     * Builds the {"success": bool, "message": text} reply that openNaviApp sends back through the
     * JS response callback. Any JSONException is only logged, and the object is returned with
     * whatever keys were already set.
     */
    private JSONObject getJSONObject(String message, boolean success) {
        if ( PatchProxy.isSupport(new Object[]{message, new Byte( (byte) (success ? 1 : 0) )}, this, changeQuickRedirect, false, 3254, new Class[]{String.class, Boolean.TYPE}, JSONObject.class) ) {
            return ( JSONObject ) PatchProxy.accessDispatch(new Object[]{message, new Byte( (byte) (success ? 1 : 0) )}, this, changeQuickRedirect, false, 3254, new Class[]{String.class, Boolean.TYPE}, JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success);
            jsonObject.put("message", message);
        }catch(JSONException e) {
            Q1LogUtils.d(getTag(), "jsonException" + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Builds the {"eventName", "msg"} envelope that uploadVideoCallBack wraps around each upload
     * payload before handing it to the page's triggerJSEvent handler.
     */
    public JSONObject getJSONObject(String eventName, Object msg) {
        if ( PatchProxy.isSupport(new Object[]{eventName, msg}, this, changeQuickRedirect, false, 3253, new Class[]{String.class, Object.class}, JSONObject.class) ) {
            return ( JSONObject ) PatchProxy.accessDispatch(new Object[]{eventName, msg}, this, changeQuickRedirect, false, 3253, new Class[]{String.class, Object.class}, JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
            jsonObject.put("msg", msg);
        }catch(JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds the upload status payload {"code", "progress", "message", "id"}. In this class code 0
     * means progress, 1 means uploaded with the URL as message, 2 means cover info, -1 means
     * failure and -2 passes through an uploader error of -2. id tells the page which upload the
     * update belongs to.
     */
    public JSONObject getJSONObject(int status, int percent, Object filePath, String id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), new Integer(percent), filePath, id}, this, changeQuickRedirect, false, 3252, new Class[]{Integer.TYPE, Integer.TYPE, Object.class, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{new Integer(status), new Integer(percent), filePath, id}, this, changeQuickRedirect, false, 3252, new Class[]{Integer.TYPE, Integer.TYPE, Object.class, String.class}, JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "code", status );
            jsonObject.put( "progress", percent );
            jsonObject.put( "message", filePath );
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reports a navigation-sheet outcome under NAVI_CALL_SELECT_SHEET. showThirdMapDialog calls it
     * with code 1 when map apps exist and the dialog opens, and with code 0 when no map app is
     * installed.
     */
    private void trackResult(String method, int code) {
        if ( PatchProxy.isSupport(new Object[]{method, new Integer(code)}, this, changeQuickRedirect, false, 3251, new Class[]{String.class, Integer.TYPE}, Void.TYPE) ) {
            PatchProxy.accessDispatch(new Object[]{method, new Integer(code)}, this, changeQuickRedirect, false, 3251, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(ReportConstants.MESSAGE, method);
        params.put(ReportConstants.CODE, code);
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, params, getTag());
    }

    /**
     * Supplies the log and report tag taken from Q1Object.Q1JsWebObject, so every log line and
     * report from this class shares one tag.
     */
    private Q1Tag getTag() {
        if ( PatchProxy.isSupport( new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], Q1Tag.class) ) {
            return ( Q1Tag ) PatchProxy.accessDispatch( new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], Q1Tag.class);
        }
        return Q1Object.Q1JsWebObject.getTag();
    }

    /**
     * Gives focus to an EditText that is otherwise kept hidden. Android only lets a visible,
     * focusable view take focus, so the field is made visible and focusable, asked for focus, then
     * hidden again. It keeps the focus while hidden.
     */
    public void showSoftInputFromWindow(EditText editText) {
        if ( PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, 3247, new Class[]{EditText.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, 3247, new Class[]{EditText.class}, Void.TYPE);
            return;
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends a native event to the page by calling the JS handler "triggerJSEvent" with
     * {"eventName", "msg"}. The page's reply is accepted and ignored.
     */
    public void triggerJSEvent(WVJBWebViewClient webViewClient, String eventName, Object eventResultObj) {
        if ( PatchProxy.isSupport(new Object[]{webViewClient, eventName, eventResultObj}, this, changeQuickRedirect, false, 3248, new Class[]{WVJBWebViewClient.class, String.class, Object.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch(new Object[]{webViewClient, eventName, eventResultObj}, this, changeQuickRedirect, false, 3248, new Class[]{WVJBWebViewClient.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        Q1LogUtils.d(getTag(), "triggerJSEvent eventName:" + eventName + ",msg:" + eventResultObj);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
            jsonObject.put("msg", eventResultObj);
            // A JSONException from the puts above skips this call entirely, so the page gets
            // nothing for that event.
            webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object o) { }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Main entry for page-to-native calls. obj is read through its toString() as JSON holding an
     * event name and a msg. sendJsData is that call's one-shot reply channel, and jsInterface lets
     * events close the page, show the keyboard or push share results. A null or unparsable obj is
     * caught by the try below and only logged.
     */
    public void triggerNativeEvent(final Activity activity, Object obj, final WVJBWebViewClient webViewClient, final WVJBWebViewClient.WVJBResponseCallback sendJsData, final JSInterface jsInterface) {
        if ( PatchProxy.isSupport(new Object[]{activity, obj, webViewClient, sendJsData, jsInterface}, this, changeQuickRedirect, false, 3243, new Class[]{Activity.class, Object.class, WVJBWebViewClient.class, WVJBWebViewClient.WVJBResponseCallback.class, JSInterface.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch(new Object[]{activity, obj, webViewClient, sendJsData, jsInterface}, this, changeQuickRedirect, false, 3243, new Class[]{Activity.class, Object.class, WVJBWebViewClient.class, WVJBWebViewClient.WVJBResponseCallback.class, JSInterface.class}, Void.TYPE);
            return;
        }
        JsEvent jsEvent = null;
        try {
            jsEvent = GsonUtils.toBean(obj.toString(), JsEvent.class);
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "triggerNativeEvent jsEvent gson exception:" + e.getMessage());
        }
        // Both a failed parse and a JSON value that maps to nothing end here, without any reply to
        // the page.
        if (jsEvent == null) {
            Q1LogUtils.d(getTag(), "get JsEvent is null:");
            return;
        }
        // Stored before dispatch so that uploadVideo's asynchronous callbacks, which only have
        // this field, can reach the page that started the upload.
        this.webViewClient = webViewClient;
        Q1LogUtils.d(getTag(), "triggerNativeEvent eventName:" + jsEvent.getEventName() + ",msg:" + jsEvent.getMsg());
        // Event names that match no case fall to default and are only logged. The page then
        // receives no reply.
        switch(jsEvent.getEventName()) {
            case "startGame":
                try {
                    // A missing msg returns without replying, unlike the catch below, which echoes
                    // obj back.
                    if (jsEvent.getMsg() == null) {
                        Q1LogUtils.w(getTag(), "startGame  jsEvent.getMsg() is null:");
                        return;
                    }
                    // msg arrives as whatever object Gson built for it. It is written back to JSON
                    // and re-read with org.json so optString can pull fields from it.
                    String msgJson = GsonUtils.toJson(jsEvent.getMsg());
                    JSONObject jsonObject = new JSONObject(msgJson);
                    String packageName = jsonObject.optString("androidPackageName", "");
                    String downloadLink = jsonObject.optString("androidDownloadLink", "");
                    try {
                        // An empty or unknown package name makes getLaunchIntentForPackage return
                        // null. Throwing ActivityNotFoundException sends that case down the same
                        // download-link path as an app that exists but cannot be started.
                        Intent intent = Q1ContextWrapper.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent == null) {
                            throw new ActivityNotFoundException();
                        }
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context
                        // from Q1ContextWrapper is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Q1ContextWrapper.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //无法直接打开时跳转下载链接
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If this fallback start also fails, for example with an empty download
                        // link, the exception reaches the outer catch. That catch echoes the
                        // original obj to the page.
                        Q1ContextWrapper.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SDKLogUtils.d("triggerNativeEvent Exception:" + e.getMessage());
                    if (isJsCallbackNull(sendJsData)) {
                        return;
                    }
                    sendJsData.callback(obj);
                }
                break;
            case "existApp":
                // The exit runs on the main looper after 500 ms, so this dispatcher call returns
                // before the activities are finished and the process is stopped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if ( PatchProxy.isSupport( new Object[0], this, changeQuickRedirect, false, 3267, new Class[0], Void.TYPE) ) {
                            PatchProxy.accessDispatch( new Object[0], this, changeQuickRedirect, false, 3267, new Class[0], Void.TYPE);
                            return;
                        }
                        // finishAffinity closes the top activity and every activity below it in
                        // the same task with the same affinity, before the process exits.
                        Q1ContextWrapper.getTopActivity().finishAffinity();
                        Runtime.getRuntime().exit(0);
                        System.exit(0);
                    }
                }, 500L);
                break;
            case "thirdShare":
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "thirdShare  jsEvent.getMsg() is null:");
                    return;
                }
                // The share result is not returned here. It reaches the page later through
                // jsInterface, once the share bus reports success.
                showThirdShareDialog(activity, jsEvent.getMsg(), jsInterface);
                break;
            case "openNaviApp":
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "openNaviApp  jsEvent.getMsg() is null:");
                    return;
                }
                // showThirdMapDialog answers through sendJsData itself, with success true or
                // false, unless the msg cannot be read as a MapInfo.
                showThirdMapDialog(activity, jsEvent.getMsg(), sendJsData);
                break;
            case "report":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, report");
                // Reporting sends nothing back to the page, whether or not the report is sent.
                H5Report(jsEvent);
                break;
            case "getSdkToken":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, sdkToken");

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                // getAccessToken may answer at once or only after a session refresh. It does not
                // answer at all when no user is logged in.
                getAccessToken(sendJsData);
                break;
            case "showSdkKeyInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取展示信息参数" + Q1HelperUtils.getSdkKeyInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                // Each of these check events computes its Q1HelperUtils value twice, once for the
                // log line and once for the reply.
                sendJsData.callback(Q1HelperUtils.getSdkKeyInfo());
                break;
            case "checkSdkEnvironmInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取环境信息检测参数" + Q1HelperUtils.getSdkEnvironmInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                sendJsData.callback(Q1HelperUtils.getSdkEnvironmInfo());
                break;
            case "checkSdkLocalInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测本地参数" + Q1HelperUtils.getSdkLocalInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                sendJsData.callback(Q1HelperUtils.getSdkLocalInfo());
                break;
            case "checkSdkThirdInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测第三方参数" + Q1HelperUtils.getSdkThirdInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                sendJsData.callback(Q1HelperUtils.getSdkThirdInfo());
                break;
            case "checkUnitySdkEventInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkUnitySdkEventInfo，获取展示信息参数" + Q1HelperUtils.getUnitySDKEventInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                sendJsData.callback(Q1HelperUtils.getUnitySDKEventInfo());
                break;
            case "checkSdkApiInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkSdkApiInfo，获取展示信息参数" + Q1HelperUtils.getSdkApiInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                try {
                    // The API info string is parsed into a JSONObject before it is sent. If it is
                    // not valid JSON, the exception is printed and the page gets no reply.
                    sendJsData.callback(new JSONObject(Q1HelperUtils.getSdkApiInfo()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "checkSdkPermissionInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取权限检测参数" + Q1HelperUtils.getSdkPermissionInfo());

                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                sendJsData.callback(Q1HelperUtils.getSdkPermissionInfo());
                break;
            case "submit":
                // With no reply channel, the method returns before finishPage, so the page stays
                // open.
                if (isJsCallbackNull(sendJsData)) {
                    return;
                }
                // The whole original message is echoed back as the submit result before the page
                // is closed.
                sendJsData.callback(obj);
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            case "showKeyboard":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, showKeyboard");

                if (jsInterface != null) {
                    jsInterface.showKeyboard();
                }
                break;
            case "close":
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            case "homePageTask":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, homePageTask");
                // Posts true on the red-packet receive bus. Whatever observes that key reacts to
                // it, and the page receives no reply.
                LiveDataBus.get().with(CommonBusConstant.RedPacket.receive).setValue(true);
                break;
            case "openBrowser":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, openBrowser");
                // msg must be a plain URL string here. It is cast directly, without the JSON round
                // trip that the other cases use.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) jsEvent.getMsg())));
                break;
            case "saveImage":
                try {
                    String msgString = GsonUtils.toJson(jsEvent.getMsg());
                    JSONObject jsonObject = new JSONObject(msgString);
                    // getString throws JSONException when "url" is missing, and the catch below
                    // only prints it. A present but empty url instead shows the download-failed
                    // toast.
                    String url = jsonObject.getString("url");
                    if (TextUtils.isEmpty(url)) {
                        Q1Logger.w(url + " 图片下载失败：图片的url为空");
                        ToastUtils.makeText(ResUtils.getString(R.string.q1_h5_download_fail));
                        return;
                    }
                    // Saves to a temporary file in the app's external Downloads folder, named from
                    // the current millis plus "data". For millis 12345 the file is
                    // .../Q1_H5_Image/12345data, so repeated saves do not collide.
                    String path = activity.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS) + File.separator + "Q1_H5_Image" + File.separator + System.currentTimeMillis() + "data";
                    // The download reports back through this callback. Success hands the file to a
                    // worker thread, failure logs and shows the download-failed toast, and
                    // progress updates are ignored.
                    HttpUtils.download(url, path, new DownloadCallback(){
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess() {
                            if ( PatchProxy.isSupport( new Object[0], this, changeQuickRedirect, false, 3263, new Class[0], Void.TYPE) ) {
                                PatchProxy.accessDispatch( new Object[0], this, changeQuickRedirect, false, 3263, new Class[0], Void.TYPE);
                                return;
                            }
                            Q1Logger.d(url + " 图片下载成功");

                            // 在子线程中解码并保存图片
                            new Thread(() -> {
                                if ( PatchProxy.isSupport(new Object[]{path, url, activity}, this, changeQuickRedirect, false, 3264, new Class[]{String.class, String.class, Activity.class}, Void.TYPE) ) {
                                    PatchProxy.accessDispatch(new Object[]{path, url, activity}, this, changeQuickRedirect, false, 3264, new Class[]{String.class, String.class, Activity.class}, Void.TYPE);
                                    return;
                                }
                                // Decoding runs off the callback's thread, and a null bitmap means
                                // the file is not a decodable image. ToastMsg moves the resulting
                                // toasts onto the UI thread.
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                if(bitmap == null) {
                                    Q1Logger.w(url + " 图片解析失败");
                                    ToastMsg(R.string.q1_h5_save_fail);
                                    return;
                                }
                                //保存图片
                                if(ImageSaveUtil.saveImageToGallery(activity, bitmap)) {
                                    Q1Logger.d(url + " 图片保存相册成功");
                                    ToastMsg(R.string.q1_h5_save_suc);
                                    // The temporary download is deleted only after a successful
                                    // gallery save. When the save fails, the file is left in the
                                    // Downloads folder.
                                    File file = new File(path);
                                    //删除图片
                                    if(file.exists()) {
                                        file.delete();
                                    }
                                }else{
                                    Q1Logger.w( url + " 图片保存相册失败");
                                    ToastMsg(R.string.q1_h5_save_fail);
                                }
                            } ).start();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if ( PatchProxy.isSupport( new Object[]{throwable}, this, changeQuickRedirect, false, 3262, new Class[]{Throwable.class}, Void.TYPE) ) {
                                PatchProxy.accessDispatch( new Object[]{throwable}, this, changeQuickRedirect, false, 3262, new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            Q1Logger.w(url + " 图片下载失败：" + throwable.toString());
                            ToastUtils.makeText(ResUtils.getString(R.string.q1_h5_download_fail));
                        }
                        @Override
                        public void onProgressUpdate(int i) { }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "uploadVideo":
                //{'accessKeyId':'','accessKeySecret':'','securityToken':'','endPoint':'','bucket':'','uploadObjectKey':'','maxFile':'','id':'', 'type':'','cancel':''}
                String id = null;
                // id is declared outside this try so the catch can still tag its failure report.
                // It stays null if the failure happens before the id is read.
                try {
                    if (jsEvent.getMsg() == null) {
                        Q1LogUtils.w(getTag(), "uploadVideo  jsEvent.getMsg() is null:");
                        return;
                    }
                    String msgJson = GsonUtils.toJson(jsEvent.getMsg());
                    Q1LogUtils.w(getTag(), "uploadVideo  jsEvent.getMsg() received");
                    JSONObject jsonObject = new JSONObject(msgJson);
                    String accessKeyId = jsonObject.optString("accessKeyId", "");
                    String accessKeySecret = jsonObject.optString("accessKeySecret", "");
                    String securityToken = jsonObject.optString("securityToken", "");
                    String endPoint = jsonObject.optString("endPoint", "");
                    // Every credential and location field defaults to an empty string when absent.
                    // Checking them is left to the upload use case.
                    String region = jsonObject.optString("region", "");//region 参数,OSS地域
                    String bucket = jsonObject.optString("bucket", "");
                    String ossPath = jsonObject.optString("uploadObjectKey", "");
                    id = jsonObject.optString("id", "");
                    // Defaults apply when the page omits a field: maxFile 5, type 2 and cancel 0.
                    // They are passed unchanged to uploadVideo, whose meaning for them is defined
                    // there.
                    int maxFile = jsonObject.optInt("maxFile", 5);
                    int type = jsonObject.optInt("type", 2);
                    int cancel = jsonObject.optInt("cancel", 0);
                    OSSData ossData = new OSSData();
                    ossData.setAccessKeyId(accessKeyId);
                    ossData.setAccessKeySecret(accessKeySecret);
                    ossData.setSecurityToken(securityToken);
                    ossData.setEndpoint(endPoint);
                    ossData.setRegion(region);
                    ossData.setBucketName(bucket);
                    ossData.setUploadObjectKey(ossPath);
                    // A final copy is needed because the anonymous callbacks below can only
                    // capture effectively final locals, and id is reassigned above.
                    final String finalId = id;

                    // uploadVideo takes four listeners: a cover listener, an upload-result
                    // listener, and a progress listener that turns each update into a code-0
                    // message. Every message reaches the page through uploadVideoCallBack.
                    CacheFactory.obtainUseCase( UploadImageUseCase.class)
                            .uploadVideo(ossData, cancel, maxFile, type, new IQ1Callback<ImageCoverResult>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onError(int code, String message) { }

                                @Override public void onSuccess(ImageCoverResult result) {
                                    if ( PatchProxy.isSupport( new Object[]{result}, this, changeQuickRedirect, false, 3268, new Class[]{ImageCoverResult.class}, Void.TYPE) ) {
                                        PatchProxy.accessDispatch( new Object[]{result}, this, changeQuickRedirect, false, 3268, new Class[]{ImageCoverResult.class}, Void.TYPE);
                                    } else {
                                        Log.d("uploadVideo", "onSuccess: 压缩开始");
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        Log.d("uploadVideo", "onSuccess: 压缩中111");
                                        // The cover bitmap is compressed to JPEG at quality 80 and
                                        // then Base64-encoded, so it can travel inside the JSON
                                        // message as text.
                                        result.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                        Log.d("uploadVideo", "onSuccess: 压缩中222");
                                        byte[] bytes = baos.toByteArray();
                                        Log.d("uploadVideo", "onSuccess: 压缩中333");
                                        // NO_WRAP keeps the Base64 text on a single line, with no
                                        // inserted newlines in the "cover" string.
                                        String base64Img = Base64.encodeToString(bytes, Base64.NO_WRAP);
                                        Log.d("uploadVideo", "onSuccess: 压缩中444");
                                        // Cover info is sent with code 2 and progress 0. fileName,
                                        // cover, width and height are added to the same object
                                        // below.
                                        JSONObject object = getJSONObject(2, 0, "", finalId);
                                        Log.d("uploadVideo", "onSuccess: 压缩中555");
                                        try {
                                            object.put("fileName",result.getFileName());
                                            object.put("cover", base64Img); //视频缩略图
                                            object.put("width",result.getWidth());     //视频宽
                                            object.put("height",result.getHeight()); //视频高
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Log.d("uploadVideo", "onSuccess: 压缩中666");
                                        uploadVideoCallBack(object);
                                        Log.d("uploadVideo", "onSuccess: 压缩结束");
                                    }
                                }
                            }, new IQ1Callback<ImageUploadResult>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override public void onSuccess(ImageUploadResult result) {
                                    if ( PatchProxy.isSupport( new Object[]{result}, this, changeQuickRedirect, false, 3270, new Class[]{ImageUploadResult.class}, Void.TYPE) ) {
                                        PatchProxy.accessDispatch( new Object[]{result}, this, changeQuickRedirect, false, 3270, new Class[]{ImageUploadResult.class}, Void.TYPE);
                                    } else {
                                        // A finished upload sends code 1 and progress 100, with
                                        // the uploaded file's URL in "message".
                                        uploadVideoCallBack(getJSONObject(1, 100, result.getUrl(), finalId));
                                    }
                                }

                                @Override
                                public void onError(int code,String message) {
                                    if ( PatchProxy.isSupport( new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 3271, new Class[]{int.class, String.class}, Void.TYPE) ) {
                                        PatchProxy.accessDispatch( new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 3271, new Class[]{int.class, String.class}, Void.TYPE);
                                    } else {
                                        // Only an uploader error of -2 keeps its own code. Every
                                        // other error becomes -1. Both keep the raw code in the
                                        // text: code 5 with message "x" becomes {"code": -1,
                                        // "message": "5:x"}.
                                        if (code == -2) {
                                            uploadVideoCallBack(getJSONObject(-2, 0, code + ":" + message, finalId));
                                        } else {
                                            uploadVideoCallBack(getJSONObject(-1, 0, code + ":" + message, finalId));
                                        }
                                    }
                                }
                            }, new VideoProgressListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onProgress(float progress) {
                                if ( PatchProxy.isSupport( new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 3273, new Class[]{Float.TYPE}, Void.TYPE) ) {
                                    PatchProxy.accessDispatch( new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 3273, new Class[]{Float.TYPE}, Void.TYPE);
                                    return;
                                }
                                Log.d("uploadVideo", "triggerNativeEvent onProgress:" + progress);
                                // Progress is scaled by 100 and truncated to an int, so 0.756
                                // becomes 75.
                                uploadVideoCallBack(getJSONObject(0, (int) (progress * 100), "", finalId));
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                    SDKLogUtils.d("triggerNativeEvent Exception:" + e.getMessage());
                    // Any exception while reading the message or starting the upload is reported
                    // as a code -1 update carrying the exception text. That update reaches the
                    // page only if a web view client is stored.
                    uploadVideoCallBack(getJSONObject(-1, 0, e.getMessage(), id));
                }
                break;
            default:
                Q1LogUtils.i(getTag(), "eventName not achieve");
                break;
        }
        return;
    }

    /**
     * Pushes an upload update to the page as {"eventName": "uploadVideoCallback", "msg": msg}
     * through the stored client's triggerJSEvent handler. It does nothing until triggerNativeEvent
     * has stored a client.
     */
    public void uploadVideoCallBack(JSONObject msg) {
        if ( PatchProxy.isSupport( new Object[]{msg}, this, changeQuickRedirect, false, 3244, new Class[]{JSONObject.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch( new Object[]{msg}, this, changeQuickRedirect, false, 3244, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (webViewClient == null) {
            return;
        }
        webViewClient.callHandler("triggerJSEvent", getJSONObject("uploadVideoCallback", msg));
    }

    /**
     * Guards every reply in this class. A null callback is logged as an error and returns true,
     * and callers then return without replying.
     */
    public boolean isJsCallbackNull(WVJBWebViewClient.WVJBResponseCallback sendJsData) {
        if ( PatchProxy.isSupport( new Object[]{sendJsData}, this, changeQuickRedirect, false, 3257, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}, Boolean.TYPE) ) {
            return ((Boolean) PatchProxy.accessDispatch( new Object[]{sendJsData}, this, changeQuickRedirect, false, 3257, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}, Boolean.TYPE)).booleanValue();
        }
        if (sendJsData == null) {
            Q1LogUtils.e(getTag(), "registerHandler callback is null");
            return true;
        }
        return false;
    }

    /**
     * Answers the page with the current session. The token counts as expired when the current time
     * in seconds is greater than the user's exp: with exp 1000 it is still valid at second 1000
     * and expired at second 1001. A missing user is logged and the page never gets a reply.
     */
    public void getAccessToken(WVJBWebViewClient.WVJBResponseCallback sendJsData) {
        if ( PatchProxy.isSupport( new Object[]{sendJsData}, this, changeQuickRedirect, false, 3250, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch( new Object[]{sendJsData}, this, changeQuickRedirect, false, 3250, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}, Void.TYPE);
            return;
        }
        userInfo = UserData.getInstance().getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e( getTag(), "getAccessToken error, userInfo is null！！！！");
            return;
        }
        long l1 = System.currentTimeMillis() / 1000;
        if (l1 > userInfo.getExp()) {
            //token过期，通知刷新session
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession).setValue(new InnerCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj, String message) {
                    if ( PatchProxy.isSupport( new Object[]{obj, message}, this, changeQuickRedirect, false, 3275, new Class[]{Object.class, String.class}, Void.TYPE) ) {
                        PatchProxy.accessDispatch( new Object[]{obj, message}, this, changeQuickRedirect, false, 3275, new Class[]{Object.class, String.class}, Void.TYPE);
                        return;
                    }
                    // The user is read again after the refresh, so the reply carries the new
                    // session rather than the stale one read before.
                    userInfo = UserData.getInstance().getUserInfo();
                    if ( userInfo == null ) {
                        Q1LogUtils.e(getTag(), "token过期重新获取，refreshSession error, userInfo is null！！！！");
                        return;
                    }
                    sendJsData.callback(userInfo.getSession());
                }
                @Override
                public void onFailure(int errorCode, String message) {
                    if ( PatchProxy.isSupport( new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 3276, new Class[]{Integer.TYPE, String.class}, Void.TYPE) ) {
                        PatchProxy.accessDispatch( new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 3276, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    Q1LogUtils.w(getTag(), "getAccessToken onFailure，errorCode：" + errorCode + ", msg:" + message);
                    // A failed refresh still answers the page, with an empty string instead of a
                    // session.
                    sendJsData.callback("");
                }
            });
        } else {
            sendJsData.callback( userInfo.getSession());
        }
    }

    /**
     * If the map repository lists no map apps for this activity, it shows a tip, reports code 0
     * and replies with success false. Otherwise msg must convert to a MapInfo before the map
     * dialog is shown, code 1 is reported and success true is sent.
     */
    private void showThirdMapDialog(Activity activity, Object msg, WVJBWebViewClient.WVJBResponseCallback sendJsData) {
        if ( PatchProxy.isSupport( new Object[]{activity, msg, sendJsData}, this, changeQuickRedirect, false, 3255, new Class[]{Activity.class, Object.class, WVJBWebViewClient.WVJBResponseCallback.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch( new Object[]{activity, msg, sendJsData}, this, changeQuickRedirect, false, 3255, new Class[]{Activity.class, Object.class, WVJBWebViewClient.WVJBResponseCallback.class}, Void.TYPE);
            return;
        }
        List<MapInfo> mapList = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        if (mapList != null && mapList.size() > 0) {
            MapInfo mapInfo = null;
            try {
                //转换为MapInfo对象
                String json = GsonUtils.toJson(msg);
                // msg is turned back into JSON and bound to MapInfo. A conversion failure leaves
                // mapInfo null, so the method returns below without a dialog, a report or a reply.
                mapInfo = GsonUtils.toBean(json, MapInfo.class);
            } catch (Exception e) {
                Q1LogUtils.e( getTag(), "triggerNativeEvent openNaviApp exception:" + e);
            }
            if (mapInfo == null) {
                Q1LogUtils.d( getTag(), "mapinfo is null:");
                return;
            }
            Q1LogUtils.d( getTag(), "mapinfo:" + mapInfo);
            trackResult("拉起地图导航成功", 1);
            UIManager.getInstance().show(CommonUIWindow.ThirdMapDialog, activity);
            if (isJsCallbackNull(sendJsData)) {
                return;
            }
            sendJsData.callback(getJSONObject("拉起地图导航成功", true));
        } else {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "您尚未安装地图");
            trackResult("您尚未安装地图", 0);
            if (isJsCallbackNull(sendJsData)) {
                return;
            }
            sendJsData.callback(getJSONObject("您尚未安装地图", false));
        }
    }

    /**
     * Opens the share dialog for a ThirdShareInfo built from msg and listens on the share bus for
     * the result. If msg cannot be bound, nothing is shown and nothing is sent to the page.
     */
    private void showThirdShareDialog(Activity activity, Object msg, final JSInterface sendJsEvent) {
        if ( PatchProxy.isSupport( new Object[]{activity, msg, sendJsEvent}, this, changeQuickRedirect, false, 3256, new Class[]{Activity.class, Object.class, JSInterface.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch( new Object[]{activity, msg, sendJsEvent}, this, changeQuickRedirect, false, 3256, new Class[]{Activity.class, Object.class, JSInterface.class}, Void.TYPE);
            return;
        }
        ThirdShareInfo thirdShareInfo = null;
        try {
            //转换为ThirdShareInfo对象
            String json = GsonUtils.toJson(msg);
            thirdShareInfo = GsonUtils.toBean(json, ThirdShareInfo.class);
        } catch (Exception e) {
            Q1LogUtils.e( getTag(), "triggerNativeEvent thirdShareInfo gson exception:" + e.getMessage());
        }
        if (thirdShareInfo == null) {
            Q1LogUtils.w( getTag(), "thirdShareInfo is null:");
            return;
        }

        //监听分享结果
        if (shareObserver != null) {
            // The previous observer is removed first, so a share result reaches the page once,
            // through the latest JSInterface, rather than through every earlier request.
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(shareObserver);
        }
        shareObserver = new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean aBoolean) {
                if ( PatchProxy.isSupport( new Object[]{aBoolean}, this, changeQuickRedirect, false, 3265, new Class[]{Boolean.class}, Void.TYPE) ) {
                    PatchProxy.accessDispatch( new Object[]{aBoolean}, this, changeQuickRedirect, false, 3265, new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                //分享成功，向h5发送信息并移除监听
                if (aBoolean) {
                    if (sendJsEvent != null) {
                        Q1LogUtils.w(getTag(), "thirdShareInfo 发送分享成功事件给H5");
                        // The page receives {"eventName": "shareSuccess"} through JSInterface, not
                        // through the response callback of the original call.
                        sendJsEvent.sendJsEvent(getSendJSONObject());
                    }
                    LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class)
                            .removeObserver(this);
                }
            }
        };
        // observeForever takes no lifecycle owner. The observer stays registered until it removes
        // itself on success or a later share replaces it.
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).observeForever(shareObserver);
        // Source is set to 1 before the dialog receives the share info, so the dialog sees it with
        // the value already in place.
        thirdShareInfo.setSource(1);
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
    }

    /**
     * Builds {"eventName": "shareSuccess"}. It returns null only if putOpt throws a JSONException.
     */
    private JSONObject getSendJSONObject() {
        if ( PatchProxy.isSupport( new Object[0], this, changeQuickRedirect, false, 3258, new Class[0], JSONObject.class) ) {
            return ( JSONObject ) PatchProxy.accessDispatch( new Object[0], this, changeQuickRedirect, false, 3258, new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt("eventName", "shareSuccess");
        } catch (JSONException e) {
            Q1LogUtils.e(getTag(), "jsonException" + e.getMessage());
            return null;
        }
        return jsonObject;
    }

    /**
     * Turns a page report request into a tracked event. msg's toString() is parsed as JSON with
     * "action", an optional "extra" object, which becomes the ext map, and an optional "type"
     * array that chooses the report targets. A JSONException only prints a stack trace, and
     * nothing is reported.
     */
    private void H5Report(JsEvent jsEvent) {
        if ( PatchProxy.isSupport( new Object[]{jsEvent}, this, changeQuickRedirect, false, 3249, new Class[]{JsEvent.class}, Void.TYPE) ) {
            PatchProxy.accessDispatch( new Object[]{jsEvent}, this, changeQuickRedirect, false, 3249, new Class[]{JsEvent.class}, Void.TYPE);
            return;
        }
        if (jsEvent.getMsg() != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsEvent.getMsg().toString());
                // optString returns an empty string when "action" is absent, so a report can still
                // be sent without an action name.
                String action = jsonObject.optString( "action");
                JSONObject extra = jsonObject.optJSONObject("extra");
                JSONArray type = jsonObject.optJSONArray("type");
                Map<String, Object> map = new HashMap();
                Set<String> types = new HashSet<>();
                Set<ReportTarget> set = new HashSet<>();
                if (extra != null) {
                    map = GsonUtils.toBean(extra.toString(), map.getClass());
                }
                if (type != null) {
                    Gson gson = new Gson();
                    Type typeList = new TypeToken<HashSet<String>>() {}.getType();
                    // The type array is read into a set, so repeated entries collapse. For
                    // example, ["1", "1"] counts as a single "1".
                    types = gson.fromJson(type.toString(), typeList);
                    Q1LogUtils.i(getTag(), "triggerNativeEvent->H5Report, report type:" + types.toString());

                    // 根据H5传入的类型确定上报目标
                    if (types.contains("1")) {
                        set.add(ReportTarget.THINKING_SDK);
                    }
                    if (types.contains("2")) {
                        set.add(ReportTarget.THINKING_GAME);
                    }
                    if (types.contains("0")) {
                        set.add(ReportTarget.BC_USER);
                        set.add(ReportTarget.THINKING_SDK);
                    }
                    Q1LogUtils.i(getTag(), "triggerNativeEvent->H5Report, report reportTargets:" + set.toString());
                }
                // With no type array, or only unknown types, the target set is empty. The report
                // is then refused and only a warning is logged.
                if (set.size() <= 0) {
                    Q1LogUtils.w(getTag(), "triggerNativeEvent->H5Report, 没有指定上报类型，禁止上报！！！");
                    return;
                } else {
                    Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action(action).target(set).ext(map).track();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
