/*
 * Injects a small JavaScript bridge into each loaded page and carries JSON messages both ways
 * between it and the handlers registered here. Outgoing calls are built on the main thread and get
 * an id when they expect an answer. They are then held in the startup queue or evaluated in the
 * page at once. Text from the page's interface object is moved to the main thread, parsed, and
 * routed to a waiting response callback or to a named handler. The queue is flushed only after
 * onPageFinished has injected the script.
 */
package com.q1.sdk.common.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message bridge between a page and the SDK. When a page has loaded, the client gives it
 * window.WebViewJavascriptBridge with registerHandler(name, handler) and
 * callHandler(name, data, responseCallback), and fires the document event
 * "WebViewJavascriptBridgeReady". Each side calls the other's handlers by name and may answer
 * through the response callback. Messages are JSON: {handlerName, data, callbackId} for a call,
 * {responseId, responseData} for an answer; the page sends them through the object
 * window.WVJBInterface, the SDK through WebViewJavascriptBridge._handleMessageFromJava. Handlers
 * and callbacks run on the main thread. Calls made before the first page has loaded wait for it.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String INTERFACE_NAME = "WVJBInterface";

    /**
     * Returns at once when the bridge object already exists, so running the script again on a
     * later page finish does not reset the page's handlers or pending callbacks.
     */
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var messageHandlers = {};"
            + "var responseCallbacks = {};"
            + "var uniqueId = 1;"
            + "function send(message) { window." + INTERFACE_NAME + ".send(JSON.stringify(message)); }"
            + "function registerHandler(handlerName, handler) { messageHandlers[handlerName] = handler; }"
            + "function callHandler(handlerName, data, responseCallback) {"
            + "  if (arguments.length == 2 && typeof data == 'function') { responseCallback = data; data = null; }"
            + "  var message = { handlerName: handlerName, data: data };"
            + "  if (responseCallback) {"
            + "    var callbackId = 'js_cb_' + (uniqueId++);"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "    message.callbackId = callbackId;"
            + "  }"
            + "  send(message);"
            + "}"
            + "function _handleMessageFromJava(messageJSON) {"
            + "  var message = JSON.parse(messageJSON);"
            + "  if (message.responseId) {"
            + "    var callback = responseCallbacks[message.responseId];"
            + "    if (callback) { delete responseCallbacks[message.responseId]; callback(message.responseData); }"
            + "    return;"
            + "  }"
            + "  var responseCallback = function(responseData) {};"
            + "  if (message.callbackId) {"
            + "    var callbackResponseId = message.callbackId;"
            + "    responseCallback = function(responseData) { send({ responseId: callbackResponseId, responseData: responseData }); };"
            + "  }"
            + "  var handler = messageHandlers[message.handlerName];"
            + "  if (handler) { handler(message.data, responseCallback); }"
            + "}"
            + "window.WebViewJavascriptBridge = { registerHandler: registerHandler, callHandler: callHandler,"
            + "  _handleMessageFromJava: _handleMessageFromJava };"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(readyEvent);"
            + "})();";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    protected WebView webView;
    private boolean logging = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by the java_cb_ id sent with the call; each
     * is removed when its answer arrives, and one whose answer never comes stays here.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    // null once the first page has loaded
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    /**
     * Pre-incremented, so the first id is java_cb_1; the java_cb_ prefix keeps these ids apart
     * from the page's own js_cb_ ids.
     */
    private long uniqueId = 0;

    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptBridge(), INTERFACE_NAME);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(final String handlerName, final Object data, final WVJBResponseCallback responseCallback) {
        // The message is built inside a main-thread runnable, so the counter and the callback map
        // are changed there; a call from another thread is posted and goes out later.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                JSONObject message = new JSONObject();
                try {
                    message.put("handlerName", handlerName);
                    message.put("data", toJsonValue(data));
                    if (responseCallback != null) {
                        // Only calls with a response callback get an id; without one, the page's
                        // handler receives a response function that does nothing.
                        String callbackId = "java_cb_" + (++uniqueId);
                        responseCallbacks.put(callbackId, responseCallback);
                        message.put("callbackId", callbackId);
                    }
                } catch (JSONException e) {
                    Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "callHandler " + handlerName + " exception:" + e.getMessage());
                    return;
                }
                queueMessage(message);
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is injected before the queue is flushed so that _handleMessageFromJava exists
        // when the queued messages are evaluated.
        view.evaluateJavascript(BRIDGE_JS, null);
        if (startupMessageQueue != null) {
            // Setting the queue to null before sending marks the first page as loaded; later pages
            // get the script again but find no queue.
            List<JSONObject> queue = startupMessageQueue;
            startupMessageQueue = null;
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }

    private void queueMessage(final JSONObject message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Before the first page has finished, messages wait here in call order; afterwards
                // they are evaluated in the page directly.
                if (startupMessageQueue != null) {
                    startupMessageQueue.add(message);
                } else {
                    dispatchMessage(message);
                }
            }
        });
    }

    private void dispatchMessage(JSONObject message) {
        String messageJson = message.toString();
        log("send", messageJson);
        // JSONObject.quote turns the message text into a JavaScript string literal, e.g. {"a":1}
        // becomes "{\"a\":1}", which the page's JSON.parse turns back into the object.
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(messageJson) + ");", null);
    }

    private void handleMessage(String messageJson) {
        log("receive", messageJson);
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "WVJB message is not json:" + messageJson);
            return;
        }
        // A responseId marks an answer to one of our calls: its callback is removed and run once,
        // and a second answer for the same id finds nothing and is dropped.
        String responseId = optText(message, "responseId");
        if (responseId != null) {
            WVJBResponseCallback responseCallback = responseCallbacks.remove(responseId);
            if (responseCallback != null) {
                responseCallback.callback(fromJsonValue(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = optText(message, "callbackId");
        // Built for every incoming call; when the page sent no callbackId, calling it does
        // nothing.
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", toJsonValue(data));
                } catch (JSONException e) {
                    Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "WVJB response exception:" + e.getMessage());
                    return;
                }
                queueMessage(response);
            }
        };
        String handlerName = optText(message, "handlerName");
        // A missing or unknown handlerName is logged and dropped, and the page's callback, if any,
        // is not answered.
        WVJBHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "WVJB no handler for:" + handlerName);
            return;
        }
        // JSON null data reaches the handler as Java null; nested objects and arrays arrive as
        // JSONObject or JSONArray.
        handler.request(fromJsonValue(message.opt("data")), responseCallback);
    }

    private static String optText(JSONObject message, String name) {
        // isNull is true both for an absent key and for JSON null, so both give null; any other
        // value comes back as text, e.g. the number 5 as "5".
        return message.isNull(name) ? null : message.optString(name);
    }

    private static Object toJsonValue(Object data) {
        // Null becomes JSONObject.NULL because put with a Java null would drop the key; other
        // values go through JSONObject.wrap, which turns maps, collections and arrays into JSON
        // types.
        return data == null ? JSONObject.NULL : JSONObject.wrap(data);
    }

    private static Object fromJsonValue(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, keeping its order with the caller's other
        // steps; from any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void log(String action, String message) {
        if (logging) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WVJB " + action + ": " + message);
        }
    }

    /**
     * Reached by the page as window.WVJBInterface; called on the WebView's own thread.
     */
    public class JavascriptBridge {
        @JavascriptInterface
        public void send(final String messageJson) {
            // Moves the page's message to the main thread, where the handler and callback maps are
            // used.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessage(messageJson);
                }
            });
        }
    }
}
