/*
 * Forwards phone-binding requests from Unity to Q1SdkOpenApi and reports each outcome back to
 * Unity as a protobuf event. Methods that take a Result unpack a ReqBindPhoneData from its Any
 * payload and call the SDK with a callback. The callback turns success or error into a
 * RestResponse inside a result message, wraps it with UnityManager.buildResult and buildBase, and
 * sends the bytes with sendUnity. Each operation uses one event code for both outcomes, so Unity
 * tells them apart by the response contents.
 */
package com.q1.sdk.unity.plugin.internal.platform;

import com.google.protobuf.InvalidProtocolBufferException;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.unity.UnityMessageResult;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqBindPhoneDataOuterClass;
import com.q1.sdk.unity.internal.data.RestBindPhoneResultDataOuterClass;
import com.q1.sdk.unity.internal.data.RestResponseOuterClass;
import com.q1.sdk.unity.internal.data.RestSendCaptchaDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;

public class Q1SDKOpenApi {

    //  绑定手机号
    public static void bindPhoneAndQuery(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // Protobuf's Any.unpack throws InvalidProtocolBufferException when the payload holds a
        // different message type; it propagates to the caller before the SDK is called, so no
        // reply event is sent for that request.
        ReqBindPhoneDataOuterClass.ReqBindPhoneData reqData = resultValue.getResultData().unpack(ReqBindPhoneDataOuterClass.ReqBindPhoneData.class);
        Q1SdkOpenApi.bindPhoneAndQuery(reqData.getPhone(), reqData.getCaptcha(), new IQ1Callback<QueryPhoneModel>() {
            @Override
            public void onSuccess(QueryPhoneModel queryPhoneModel) {
                // The SDK's own message and code become the response, so Unity sees the server
                // code on success as well as on error.
                RestResponseOuterClass.RestResponse restResponse = getRestResponse(queryPhoneModel.getMessage(), queryPhoneModel.getCode());

                // isBindPhone is true only when the SDK reports exactly -1 as isbindphone; any
                // other value, including 0 or 1, yields false. The masked phone is passed through
                // as given.
                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.newBuilder()
                                .setIsBindPhone(queryPhoneModel.getIsbindphone() == -1)
                                .setMaskphone(queryPhoneModel.getMaskphone())
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                // Event 00048 is shared by the success and error branches of this request.
                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00048, unityResult).toByteArray());
            }

            @Override
            public void onError(int code, String msg) {

                // The error reply sets only the response, so Unity reads isBindPhone as false and
                // maskphone as the empty string, the protobuf defaults.
                RestResponseOuterClass.RestResponse restResponse = getRestResponse(msg, code);

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.newBuilder()
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00048, unityResult).toByteArray());
            }
        });
    }

    //  确认绑定
    public static void confirmBindingCaptcha(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // Same request type as binding, carrying phone and captcha; a parse failure propagates as
        // in bindPhoneAndQuery.
        ReqBindPhoneDataOuterClass.ReqBindPhoneData reqData = resultValue.getResultData().unpack(ReqBindPhoneDataOuterClass.ReqBindPhoneData.class);
        // Raw IQ1Callback, so the success value arrives as Object and is not read.
        Q1SdkOpenApi.confirmBindingCaptcha(reqData.getPhone(), reqData.getCaptcha(), new IQ1Callback() {
            @Override
            public void onSuccess(Object value) {
                // The success reply uses a fixed message and code 200 rather than anything from
                // the SDK value, so Unity learns only that the call succeeded.
                RestResponseOuterClass.RestResponse restResponse = getRestResponse("绑定成功", 200);

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.newBuilder()
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00049, unityResult).toByteArray());
            }

            @Override
            public void onError(int code, String msg) {
                // SDK error code and message go straight into the response on the same event 00049
                // as success.
                RestResponseOuterClass.RestResponse restResponse = getRestResponse(msg, code);

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.newBuilder()
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00049, unityResult).toByteArray());
            }
        });
    }

    //  查询绑定的手机号
    public static void queryBindingPhone() throws InvalidProtocolBufferException{
        // Takes no input from Unity; the reply goes out on event 00050 and follows the same
        // isBindPhone rule (true only for -1) as bindPhoneAndQuery.
        Q1SdkOpenApi.queryBindingPhone(new IQ1Callback<QueryPhoneModel>() {
            @Override
            public void onSuccess(QueryPhoneModel queryPhoneModel) {
                RestResponseOuterClass.RestResponse restResponse = getRestResponse(queryPhoneModel.getMessage(), queryPhoneModel.getCode());

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.newBuilder()
                                .setIsBindPhone(queryPhoneModel.getIsbindphone() == -1)
                                .setMaskphone(queryPhoneModel.getMaskphone())
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00050, unityResult).toByteArray());
            }

            @Override
            public void onError(int code, String msg) {
                // As with binding, the error reply leaves isBindPhone and maskphone at their
                // protobuf defaults.
                RestResponseOuterClass.RestResponse restResponse = getRestResponse(msg, code);

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.newBuilder()
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00050, unityResult).toByteArray());
            }
        });
    }

    //  发送验证码
    public static void requestCaptchaForBinding(UnityMessageResult.Result resultValue) throws InvalidProtocolBufferException {
        // Only the phone field is read from the request.
        ReqBindPhoneDataOuterClass.ReqBindPhoneData reqData = resultValue.getResultData().unpack(ReqBindPhoneDataOuterClass.ReqBindPhoneData.class);
        Q1SdkOpenApi.requestCaptchaForBinding(reqData.getPhone(), new IQ1Callback() {
            @Override
            public void onSuccess(Object value) {
                // Success uses a fixed message and code 200 with isSuccess true, while the error
                // branch sets isSuccess false, so Unity can check the flag instead of interpreting
                // the code.
                RestResponseOuterClass.RestResponse restResponse = getRestResponse("验证码获取成功",200);

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestSendCaptchaDataOuterClass.RestSendCaptchaData.newBuilder()
                                .setIsSuccess(true)
                                .setResponse(
                                        restResponse
                                )
                                .build()
                );

                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00047, unityResult).toByteArray());
            }

            @Override
            public void onError(int code, String msg) {
                RestResponseOuterClass.RestResponse restResponse = getRestResponse(msg, code);

                UnityMessageResult.Result unityResult = UnityManager.buildResult(
                        RestSendCaptchaDataOuterClass.RestSendCaptchaData.newBuilder()
                                .setIsSuccess(false)
                                .setResponse(
                                restResponse
                                )
                                .build()
                );
                // Event 00047 carries both outcomes of the captcha request.
                UnityManager.sendUnity(UnityManager.buildBase(Event.EventCode.X_01_00_01_00047, unityResult).toByteArray());
            }
        });
    }

    /**
     * Shared by every callback in this class. The message must be non-null: generated protobuf
     * string setters throw NullPointerException on null, which would escape from the callback
     * before anything is sent to Unity.
     */
    private static RestResponseOuterClass.RestResponse getRestResponse(String message, int code) {
        return RestResponseOuterClass.RestResponse.newBuilder()
                .setMessage(message)
                .setCode(code)
                .build();
    }
}
