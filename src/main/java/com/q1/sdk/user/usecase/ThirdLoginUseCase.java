/*
 * Runs third-party sign-in for WeChat, QQ, TapTap and Douyin: it asks each platform's auth use
 * case for a credential, reports how that went, then trades the credential for a game account
 * through LoginApiRequest. On auth success a helper (doThirdTokenLogin for WeChat and QQ, an inner
 * doTapTokenLogin for TapTap, doDouYinThirdLogin for Douyin) reports thirdAuthSuc, checks the
 * network and posts a login request. That request's UserLoginCallback closes the ShanYan auth
 * screen on success or shows the server message on failure. Auth failures go to
 * reportThirdAuthFailed plus a trace event, and a Douyin success also stores tokens and an
 * sdkOpenId in repositories and may send an account-recovery notice. Collaborators are fetched
 * from CacheFactory on each use, so the class holds no per-instance state.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.constants.LoginConstants;
import com.q1.sdk.user.entity.DouYinHistoryAccountInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.user.listener.IThirdLoginListener;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.utils.DouYinConfigInfo;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

/**
 * Entry points are the public methods; every private method here is reached only from them or from
 * the anonymous callbacks they create.
 */
public class ThirdLoginUseCase implements IUseCase {
     /**
      * Static redirect handle passed to every PatchProxy.proxy call in this class and its
      * anonymous callbacks. When the proxy result reports isSupported, a void method returns at
      * once and getThirdCallback or getTag return the proxied result, so none of the method's own
      * body runs.
      */
     public static ChangeQuickRedirect changeQuickRedirect;

     /**
      * 微信登录
      */
     public void doWXLogin() {
          // WeChat entry point: it only starts WeChatAuthUseCase.auth, and all later work happens
          // in the callback below when the auth use case calls back.
          if (PatchProxy.proxy(new Object[0], this
                  , changeQuickRedirect, false, 2723,
                  new Class[0], Void.TYPE).isSupported) {
               return;
          }
          CacheFactory.obtainUseCase(WeChatAuthUseCase.class).auth(new BaseThirdCallback() {

               // Trace of a success: doThirdTokenLogin(WEIXIN, data, openId, WEI_XIN, 7, WeChat
               // app id, 105) posts an open-login request with the WeChat app id and server value
               // 105 and a callback of login type 7. WXTokenSuc is reported after that call
               // returns, so it is sent even when doThirdTokenLogin stopped on empty data, a parse
               // failure or no network.
               @Override
               public void onSuccess(String data, String openId) {
                    if (PatchProxy.proxy(new Object[]{data, openId},
                            this, changeQuickRedirect, false, 2745,
                            new Class[]{String.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "wxLogin onSuccess:" + openId);
                    doThirdTokenLogin(ToastCode.CodeFrom.WEIXIN, data, openId, LoginConstants.LOGIN_PLATFORM_WEI_XIN, 7, Q1MetaUtils.getWxAppId(), 105);
                    reportLoginTraceEvent(EventStreamEnum.Login.WXTokenSuc);
               }

               // A failure is only reported, first as thirdAuthFailed with the WeChat platform
               // string and then as the WXTokenFail trace; there is no toast and no listener here,
               // unlike the QQ path.
               @Override
               public void onFailure(String errorCode, String openId, int developCode, String developMessage) {
                    if (PatchProxy.proxy(new Object[]{errorCode, openId, developCode, developMessage},
                            this, changeQuickRedirect, false, 2746,
                            new Class[]{String.class, String.class, int.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    reportThirdAuthFailed(errorCode, openId, developCode, developMessage, LoginConstants.LOGIN_PLATFORM_WEI_XIN);
                    reportLoginTraceEvent(EventStreamEnum.Login.WXTokenFail);
               }
          });
     }

     /**
      * qq登录
      */
     public void doQQLogin(final IThirdLoginListener thirdLoginListener) {
          // Same flow as WeChat, plus an optional listener that is told only about auth failures;
          // a null listener is allowed and simply skipped.
          if (PatchProxy.proxy(new Object[]{thirdLoginListener},
                  this, changeQuickRedirect, false, 2724,
                  new Class[]{IThirdLoginListener.class},
                  Void.TYPE).isSupported) {
               return;
          }
          CacheFactory.obtainUseCase(QqAuthUseCase.class).auth(new BaseThirdCallback() {

               // Success uses login type 8, the QQ app id and server value 102 in
               // doThirdTokenLogin, then reports QQTokenSuc after that call returns whatever its
               // outcome.
               @Override
               public void onSuccess(String data, String openId) {
                    if (PatchProxy.proxy(new Object[]{data, openId},
                            this, changeQuickRedirect, false, 2748,
                            new Class[]{String.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "qqLogin onSuccess:" + openId);
                    doThirdTokenLogin(ToastCode.CodeFrom.QQ, data, openId, LoginConstants.LOGIN_PLATFORM_QQ, 8, Q1MetaUtils.getQqAppId(), 102);
                    reportLoginTraceEvent(EventStreamEnum.Login.QQTokenSuc);
               }

               // After both reports, the platform's developCode is passed on to the listener's
               // onFailureMore so the caller can react to the specific failure.
               @Override
               public void onFailure(String errorCode, String openId, int developCode, String developMessage) {
                    if (PatchProxy.proxy(new Object[]{errorCode, openId, developCode, developMessage},
                            this, changeQuickRedirect, false, 2749,
                            new Class[]{String.class, String.class, int.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    reportThirdAuthFailed(errorCode, openId, developCode, developMessage, LoginConstants.LOGIN_PLATFORM_QQ);
                    reportLoginTraceEvent(EventStreamEnum.Login.QQTokenFail);
                    if (thirdLoginListener != null) {
                         thirdLoginListener.onFailureMore(developCode);
                    }
               }
          });
     }


     /**
      * tap 登录
      */
     public void doTapLogin() {
          // TapTap differs from WeChat and QQ: parsing and posting happen in a private method of
          // the anonymous callback, and the success trace is reported before the login attempt
          // instead of after it.
          if (PatchProxy.proxy(new Object[0], this
                  , changeQuickRedirect, false, 2725,
                  new Class[0], Void.TYPE).isSupported) {
               return;
          }
          CacheFactory.obtainUseCase(TapAuthUseCase.class).auth(new BaseThirdCallback() {

               @Override
               public void onSuccess(String data, String openId) {
                    if (PatchProxy.proxy(new Object[]{data, openId},
                            this, changeQuickRedirect, false, 2751,
                            new Class[]{String.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    // Only whether the payload is empty is logged, never its contents.
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "tap onSuccess, data is empty:" + TextUtils.isEmpty(data));
                    reportLoginTraceEvent(EventStreamEnum.Login.TapTokenSuc);
                    doTapTokenLogin(data, openId);

               }

               // Failure handling matches WeChat: thirdAuthFailed with the TapTap platform string,
               // then the TapTokenFail trace.
               @Override
               public void onFailure(String errorCode, String openId, int developCode, String developMessage) {
                    if (PatchProxy.proxy(new Object[]{errorCode, openId, developCode, developMessage},
                            this, changeQuickRedirect, false, 2752,
                            new Class[]{String.class, String.class, int.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    reportThirdAuthFailed(errorCode, openId, developCode, developMessage, LoginConstants.LOGIN_PLATFORM_TAP);
                    reportLoginTraceEvent(EventStreamEnum.Login.TapTokenFail);
               }

               // Empty data logs an error and stops without reporting thirdAuthSuc. Otherwise
               // thirdAuthSuc with code 0 is sent first, so it is recorded even when parsing or
               // the network check then stops the flow.
               private void doTapTokenLogin(String data, String openId) {
                    if (PatchProxy.proxy(new Object[]{data, openId},
                            this, changeQuickRedirect, false, 2753,
                            new Class[]{String.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    if (!TextUtils.isEmpty(data)) {
                         reportThirdAuthSuc(0, openId, LoginConstants.LOGIN_PLATFORM_TAP);
                         ThirdEntity tapEntity = GsonUtils.toBean(data, ThirdEntity.class);
                         // A null parse result shows a config-error toast with TAPTAP_PARAM_01 and
                         // stops. This is the only path in this class that gives the user feedback
                         // on unusable auth data.
                         if (tapEntity == null) {
                              Q1LogUtils.e(Q1Tag.Q1_LOGIN, "tap auth return tapEntity is null:");
                              toastCallbackConfigError(ToastCode.CodeFrom.TAPTAP, ToastCode.CodeDetailLogin.TAPTAP_PARAM_01);
                              return;
                         }
                         // The network check gets the LOGIN module and TAPTAP source codes; when
                         // it returns false no request is posted, and any message to the user is
                         // left to that call.
                         if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,ToastCode.CodeFrom.TAPTAP)) {
                              return;
                         }
                         // Login type 9; success closes the ShanYan auth activity, failure shows
                         // the server message on the activity held by ContextRepository.
                         UserLoginCallback mCallback = new UserLoginCallback.Builder()
                                 .loginType(9)
                                 .callback(new InnerCallback<LoginEntity>() {

                                      @Override
                                      public void onSuccess(LoginEntity data,String message) {
                                           if (PatchProxy.proxy(new Object[]{data, message},
                                                   this, changeQuickRedirect, false, 2755,
                                                   new Class[]{LoginEntity.class,String.class},
                                                   Void.TYPE).isSupported) {
                                                return;
                                           }
                                           ShanYanOneKeyUseCase shanYanUseCase = CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class);
                                           shanYanUseCase.finishAuthActivity();
                                      }

                                      @Override
                                      public void onFailure(int errorCode, String message) {
                                           if (PatchProxy.proxy(new Object[]{errorCode, message},
                                                   this, changeQuickRedirect, false, 2756,
                                                   new Class[]{int.class, String.class},
                                                   Void.TYPE).isSupported) {
                                                return;
                                           }
                                           Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                                      }
                                 }).build();
                         // The TapTap request sends the mac key, the fixed value 130, the access
                         // token and the client id, whereas the WeChat and QQ requests send an
                         // openid instead.
                         LoginApiRequest.getInstance().postTapLogin(tapEntity.getMac_key(),
                                 130,
                                 tapEntity.getAccess_token(),
                                 tapEntity.getClient_id(), mCallback);
                    } else {
                         Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doTapTokenLogin: data is empty");
                    }
               }
          });
     }


     /**
      * 重置游戏中的抖音授权信息
      */
     public void doClearDouYinAuthInfo() {
          // Delegates straight to DouYinAuthUseCase.clearDouYinAuthInfo; nothing in this class
          // caches Douyin state that would also need clearing.
          if (PatchProxy.proxy(new Object[0], this
                  , changeQuickRedirect, false, 2732,
                  new Class[0], Void.TYPE).isSupported) {
               return;
          }
          DouYinAuthUseCase douyinAuthUseCase = CacheFactory.obtainUseCase(DouYinAuthUseCase.class);
          douyinAuthUseCase.clearDouYinAuthInfo();
     }

     /**
      * 抖音sdk登录
      */
     public void doDouYinLogin() {
          // Douyin auth gets a new callback from getThirdCallback, so success and failure handling
          // live there rather than inline.
          if (PatchProxy.proxy(new Object[0], this
                  , changeQuickRedirect, false, 2730,
                  new Class[0], Void.TYPE).isSupported) {
               return;
          }
          DouYinAuthUseCase douyinAuthUseCase = CacheFactory.obtainUseCase(DouYinAuthUseCase.class);
          douyinAuthUseCase.auth(getThirdCallback());
     }

     /**
      * Public, so other code can reuse the same Douyin result handling. Each call builds a new
      * callback unless the redirect supplies one. Success runs doDouYinThirdLogin and then reports
      * DouYinTokenSuc; failure reports thirdAuthFailed and then DouYinTokenFail.
      */
     public BaseThirdCallback getThirdCallback() {
          PatchProxyResult result = PatchProxy.proxy(new Object[0], this
                  , changeQuickRedirect, false, 2731,
                  new Class[0], BaseThirdCallback.class);
          if (result.isSupported) {
               return (BaseThirdCallback) result.result;
          }
          return new BaseThirdCallback() {

               @Override
               public void onSuccess(String data, String openId) {
                    if (PatchProxy.proxy(new Object[]{data, openId}, this
                            , changeQuickRedirect, false, 2761,
                            new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "douyin Login onSuccess:" + openId);
                    doDouYinThirdLogin(data, openId);
                    reportLoginTraceEvent(EventStreamEnum.Login.DouYinTokenSuc);
               }

               @Override
               public void onFailure(String errorCode, String openId, int developCode, String developMessage) {
                    if (PatchProxy.proxy(new Object[]{errorCode, openId, developCode, developMessage}, this
                            , changeQuickRedirect, false, 2762,
                            new Class[]{String.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
                         return;
                    }
                    reportThirdAuthFailed(errorCode, openId, developCode, developMessage, LoginConstants.LOGIN_PLATFORM_DOU_YIN);
                    reportLoginTraceEvent(EventStreamEnum.Login.DouYinTokenFail);
               }
          };
     }

     /**
      * The event status is the enum constant's name, so EventStreamEnum.Login.QQTokenFail is sent
      * as the status string "QQTokenFail" through ReportTraceUseCase.
      */
     private void reportLoginTraceEvent(EventStreamEnum.Login eventStatus) {
          if (PatchProxy.proxy(new Object[]{eventStatus},
                  this, changeQuickRedirect, false, 2735,
                  new Class[]{EventStreamEnum.Login.class},
                  Void.TYPE).isSupported) {
               return;
          }
          EventStatusEntity eventStatusEntity = new EventStatusEntity(eventStatus.name());
          ReportTraceUseCase reportTraceUseCase = CacheFactory.obtainUseCase(ReportTraceUseCase.class);
          reportTraceUseCase.reportTraceEvent(eventStatusEntity);
     }

     /**
      * 游戏角色信息变化
      */
     public void reportGameRole(HashMap<String, Object> data) {
          // The role map is handed unchanged to DouYinAuthUseCase.reportGameRole; this class
          // neither reads nor copies it.
          if (PatchProxy.proxy(new Object[]{data},
                  this, changeQuickRedirect, false, 2733,
                  new Class[]{HashMap.class},
                  Void.TYPE).isSupported) {
               return;
          }
          DouYinAuthUseCase douyinAuthUseCase = CacheFactory.obtainUseCase(DouYinAuthUseCase.class);
          douyinAuthUseCase.reportGameRole(data);
     }

     /**
      * Builds the base property map from openId and errorCode turned into an int by
      * ParseUtils.stringToInt with 0 as its second argument, then adds four entries. developCode
      * is stored as a string, so 401 becomes "401", and error_code keeps the raw string, so a
      * non-numeric code still appears verbatim. The map is sent as event thirdAuthFailed under the
      * tag from getTag.
      */
     private void reportThirdAuthFailed(String errorCode, String openId, int developCode, String developMessage, String loginType) {
          if (PatchProxy.proxy(new Object[]{errorCode, openId, developCode, developMessage, loginType},
                  this, changeQuickRedirect, false, 2728,
                  new Class[]{String.class, String.class, int.class, String.class, String.class},
                  Void.TYPE).isSupported) {
               return;
          }
          HashMap<String, Object> data = ReportUtils.getPropertiesMap(openId, ParseUtils.stringToInt(errorCode, 0));
          data.put("develop_message", developMessage);
          data.put("develop_code", String.valueOf(developCode));
          data.put("error_code", errorCode);
          data.put("platform", loginType);
          Q1Logger.report("thirdAuthFailed", data, getTag());
     }

     /**
      * Every caller in this class passes code 0; only the openId and platform string vary between
      * platforms.
      */
     private void reportThirdAuthSuc(int code, String openId, String loginType) {
          if (PatchProxy.proxy(new Object[]{code, openId, loginType},
                  this, changeQuickRedirect, false, 2727,
                  new Class[]{int.class, String.class, String.class},
                  Void.TYPE).isSupported) {
               return;
          }
          HashMap<String, Object> data = ReportUtils.getPropertiesMap(openId, code);
          data.put("platform", loginType);
          Q1Logger.report("thirdAuthSuc", data, getTag());
     }

     /**
      * Both auth reports use this tag, which is the login object's tag unless the redirect returns
      * another.
      */
     private Q1Tag getTag() {
          PatchProxyResult result = PatchProxy.proxy(new Object[0], this
                  , changeQuickRedirect, false, 2726,
                  new Class[0], Q1Tag.class);
          if (result.isSupported) {
               return (Q1Tag) result.result;
          }
          return Q1Object.Q1LoginObject.getTag();
     }

     /**
      * Shared by WeChat and QQ. codeFrom selects the source code for the network check, loginType
      * is the platform string for the report, type becomes the UserLoginCallback login type, and
      * tphAppId and tphServer are the first two arguments of postOpenLogin.
      */
     private void doThirdTokenLogin(ToastCode.CodeFrom codeFrom,
                                    String data, String openId,
                                    String loginType,
                                    int type,
                                    String tphAppId,
                                    int tphServer) {
          if (PatchProxy.proxy(new Object[]{codeFrom, data, openId, loginType, type, tphAppId, tphServer},
                  this, changeQuickRedirect, false, 2729,
                  new Class[]{ToastCode.CodeFrom.class, String.class, String.class, String.class, int.class, String.class, int.class},
                  Void.TYPE).isSupported) {
               return;
          }
          if (!TextUtils.isEmpty(data)) {
               reportThirdAuthSuc(0, openId, loginType);
               ThirdEntity thirdEntity = null;
               // The parse is wrapped so that any exception from GsonUtils.toBean on malformed
               // data leaves thirdEntity null; the log line then includes the raw data for
               // diagnosis.
               try {
                    thirdEntity = GsonUtils.toBean(data, ThirdEntity.class);
               } catch (Exception e) {
                    Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doThirdTokenLogin data 不符合预期格式，data：" + data);
               }
               // A null entity stops here with only a log entry: no toast and no failure report,
               // although thirdAuthSuc has already been sent above.
               if (thirdEntity == null) {
                    Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doThirdTokenLogin ThirdEntity is null");
                    return;
               }
               // Only whether the access token is empty is logged, never the token itself.
               Q1LogUtils.d(Q1Tag.Q1_LOGIN, "doThirdTokenLogin ThirdEntity access_token is empty:" + TextUtils.isEmpty(thirdEntity.getAccess_token()));
               if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,codeFrom)) {
                    return;
               }
               // The result handling matches the TapTap path: success closes the ShanYan auth
               // activity, failure shows the server message; only the login type comes from the
               // caller.
               UserLoginCallback mCallback = UserLoginCallback.params()
                       .loginType(type)
                       .callback(new InnerCallback<LoginEntity>() {
                            @Override
                            public void onSuccess(LoginEntity data, String message) {
                                 if (PatchProxy.proxy(new Object[]{data, message},
                                         this, changeQuickRedirect, false, 2758,
                                         new Class[]{LoginEntity.class,String.class},
                                         Void.TYPE).isSupported) {
                                      return;
                                 }
                                 ShanYanOneKeyUseCase shanYanUseCase = CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class);
                                 shanYanUseCase.finishAuthActivity();
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                 if (PatchProxy.proxy(new Object[]{errorCode, message},
                                         this, changeQuickRedirect, false, 2759,
                                         new Class[]{int.class, String.class},
                                         Void.TYPE).isSupported) {
                                      return;
                                 }
                                 Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                            }
                       })
                       .build();
               // The request carries the caller's app id and server value together with the access
               // token and openid read from the parsed entity.
               LoginApiRequest.getInstance().postOpenLogin(tphAppId, tphServer, thirdEntity.getAccess_token(), thirdEntity.getOpenid(), mCallback);
          } else {
               // Empty auth data logs the numeric login type so the failing platform can be told
               // apart.
               Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doThirdTokenLogin: data is empty, loginType: " + type);
          }
     }

     /**
      * 抖音平台 sdk获取到的 openId和accessToken 后端
      */
     private void doDouYinThirdLogin(String data, final String openId) {
          // Unlike the other platforms, the raw data is never parsed here; it is sent as is to
          // thirdLogin along with the Douyin config app id. Empty data only logs an error.
          if (PatchProxy.proxy(new Object[]{data, openId},
                  this, changeQuickRedirect, false, 2734,
                  new Class[]{String.class, String.class},
                  Void.TYPE).isSupported) {
               return;
          }
          if (!TextUtils.isEmpty(data)) {
               reportThirdAuthSuc(0, openId, LoginConstants.LOGIN_PLATFORM_DOU_YIN);
               if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,ToastCode.CodeFrom.DOUYIN)) {
                    return;
               }
               // Login type 10; the network check uses the DOUYIN source code before anything is
               // posted.
               UserLoginCallback mCallback = new UserLoginCallback.Builder().loginType(10)
                       .callback(new InnerCallback<LoginEntity>() {

                            // Order on success: the openId and open access token from the response
                            // go to LoginRepository first, then the auth activity closes. If the
                            // response carries history account info, its sdkOpenId is saved in
                            // GameConfigRepository before the recovery notice, which itself skips
                            // an empty id.
                            @Override
                            public void onSuccess(LoginEntity data, String message) {
                                 if (PatchProxy.proxy(new Object[]{data, message},
                                         this, changeQuickRedirect, false, 2764,
                                         new Class[]{LoginEntity.class,String.class},
                                         Void.TYPE).isSupported) {
                                      return;
                                 }
                                 Q1LogUtils.i(Q1Tag.Q1_LOGIN, "获取用户信息成功，请求后端接口，使用auth_code获取到抖音的openid 和  AccessToken");
                                 CacheFactory.obtainRepository(LoginRepository.class).setDouYinAccessToken(data.getOpenId(), data.getOpenAccessToken());
                                 ShanYanOneKeyUseCase shanYanUseCase = CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class);
                                 shanYanUseCase.finishAuthActivity();

                                 //需要调用的接口数据：
                                 //1.查询抖音历史账号接口，拿到sdkOpenId
                                 //2.账号找回通知接口
                                 if (data.getDouYinHistoryAccountInfo() != null) {
                                      Q1LogUtils.i(Q1Tag.Q1_LOGIN, "查询抖音历史账号接口成功:" + GsonUtils.toJson(data.getDouYinHistoryAccountInfo()));
                                      CacheFactory.obtainRepository(GameConfigRepository.class).setDouYinSdkOpenId(data.getDouYinHistoryAccountInfo().getSdkOpenId());
                                      douYinAccountRecoverNotify(data.getDouYinHistoryAccountInfo().getSdkOpenId());
                                 }
                            }

                            // The failure is logged with its code and message, and the server
                            // message is shown on the current activity.
                            @Override
                            public void onFailure(int errorCode, String message) {
                                 if (PatchProxy.proxy(new Object[]{errorCode, message},
                                         this, changeQuickRedirect, false, 2765,
                                         new Class[]{int.class, String.class},
                                         Void.TYPE).isSupported) {
                                      return;
                                 }
                                 Q1LogUtils.i(Q1Tag.Q1_LOGIN, "获取用户信息成功，请求后端接口失败，errorCode = " + errorCode + ", msg = " + message);
                                 Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                            }
                       })
                       .build();
               LoginApiRequest.getInstance().thirdLogin(DouYinConfigInfo.ConfigJson.getAppId(), data, mCallback);
          } else {
               Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doDouYinThirdLogin: acc is empty");
          }
     }

     /**
      * 账号找回成功通知接口
      *
      * @param sdkOpenId 查找抖音历史账号接口得到的
      */
     private void douYinAccountRecoverNotify(String sdkOpenId) {
          // Sends the recovery notice only for a non-empty sdkOpenId, together with the Douyin
          // config app id and the running type read from DouYinAuthUseCase. Both results are only
          // logged, so a failed notice never reaches the user or the login flow.
          if (PatchProxy.proxy(new Object[]{sdkOpenId},
                  this, changeQuickRedirect, false, 2737,
                  new Class[]{String.class},
                  Void.TYPE).isSupported) {
               return;
          }
          if (TextUtils.isEmpty(sdkOpenId)) {
               Q1LogUtils.i(Q1Tag.Q1_LOGIN, "账号找回成功通知接口，不存在抖音老账号，不需要通知");
               return;
          }
          DouYinAuthUseCase douyinAuthUseCase = CacheFactory.obtainUseCase(DouYinAuthUseCase.class);
          int type = douyinAuthUseCase.getRunningType();
          LoginApiRequest.getInstance().douYinAccountRecoverNotify(DouYinConfigInfo.ConfigJson.getAppId(), type, sdkOpenId, new InnerCallback<String>() {
               @Override
               public void onSuccess(String data, String message) {
                    if (PatchProxy.proxy(new Object[]{data, message},
                            this, changeQuickRedirect, false, 2770,
                            new Class[]{String.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "账号找回成功通知接口:" + GsonUtils.toJson(data));
               }

               @Override
               public void onFailure(int errorCode, String message) {
                    if (PatchProxy.proxy(new Object[]{errorCode, message},
                            this, changeQuickRedirect, false, 2771,
                            new Class[]{int.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "账号找回成功通知接口，请求后端接口失败，errorCode = " + errorCode + ", msg = " + message);
               }
          });
     }

     /**
      * 游戏连接了抖音小游戏自动注册登录接口 token+sdkOpenId+authType
      */

     public void bytedanceMiniGameLogin(String token, boolean isOpenId, String sdkOpenId) {
          // The boolean is placed in the proxy argument array as a Byte of 1 or 0, while the type
          // array lists boolean.class. An empty token logs an error and sends nothing; otherwise
          // the DOUYIN network check must pass first.
          if (PatchProxy.proxy(new Object[]{token, new Byte(isOpenId ? (byte) 1 : (byte) 0), sdkOpenId},
                  this, changeQuickRedirect, false, 2738,
                  new Class[]{String.class, boolean.class, String.class},
                  Void.TYPE).isSupported) {
               return;
          }
          if (!TextUtils.isEmpty(token)) {
               if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,ToastCode.CodeFrom.DOUYIN)) {
                    return;
               }
               // Login type 11. Success only logs: nothing is written to repositories and no auth
               // activity is closed, unlike doDouYinThirdLogin.
               UserLoginCallback mCallback = new UserLoginCallback.Builder().loginType(11)
                       .callback(new InnerCallback<LoginEntity>() {

                            @Override
                            public void onSuccess(LoginEntity data, String message) {
                                 if (PatchProxy.proxy(new Object[]{data, message},
                                         this, changeQuickRedirect, false, 2773,
                                         new Class[]{LoginEntity.class,String.class},
                                         Void.TYPE).isSupported) {
                                      return;
                                 }
                                 Q1LogUtils.i(Q1Tag.Q1_LOGIN, "获取用户信息成功，请求后端接口，使用auth_code获取到抖音的openid 和  AccessToken");
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                 if (PatchProxy.proxy(new Object[]{errorCode, message},
                                         this, changeQuickRedirect, false, 2774,
                                         new Class[]{int.class, String.class},
                                         Void.TYPE).isSupported) {
                                      return;
                                 }
                                 Q1LogUtils.i(Q1Tag.Q1_LOGIN, "获取用户信息成功，请求后端接口失败，errorCode = " + errorCode + ", msg = " + message);
                                 Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                            }
                       })
                       .build();
               // The app id here comes from Q1MetaUtils.getMinigameAppId, not from
               // DouYinConfigInfo as in the other Douyin requests; the openId flag and sdkOpenId
               // are passed through unchanged.
               LoginApiRequest.getInstance().bytedanceMiniGameLogin(Q1MetaUtils.getMinigameAppId(), token, isOpenId, sdkOpenId, mCallback);
          } else {
               Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doDouYinThirdLogin: acc is empty");
          }
     }

     /**
      * 查询抖音历史账号接口
      *
      * @param douyinOpenId 查询抖音历史账号接口需要用到
      */
     private void douYinHistoryAccountInfo(String douyinOpenId, String accessToken) {
          // Queries the history account using the Douyin config app id, the Douyin openId, the
          // fixed value 1 and the access token. Success stores the returned sdkOpenId and chains
          // into douYinAccountRecoverNotify, the same steps the doDouYinThirdLogin success path
          // takes when history info is in the login response; failure is only logged.
          if (PatchProxy.proxy(new Object[]{douyinOpenId, accessToken},
                  this, changeQuickRedirect, false, 2736,
                  new Class[]{String.class, String.class},
                  Void.TYPE).isSupported) {
               return;
          }
          LoginApiRequest.getInstance().douYinHistoryAccountInfo(DouYinConfigInfo.ConfigJson.getAppId(), douyinOpenId, 1, accessToken, new InnerCallback<DouYinHistoryAccountInfo>() {
               @Override
               public void onSuccess(DouYinHistoryAccountInfo data, String message) {
                    if (PatchProxy.proxy(new Object[]{data, message},
                            this, changeQuickRedirect, false, 2767,
                            new Class[]{DouYinHistoryAccountInfo.class,String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "查询抖音历史账号接口成功:" + GsonUtils.toJson(data));
                    CacheFactory.obtainRepository(GameConfigRepository.class).setDouYinSdkOpenId(data.getSdkOpenId());

                    douYinAccountRecoverNotify(data.getSdkOpenId());
               }

               @Override
               public void onFailure(int errorCode, String message) {
                    if (PatchProxy.proxy(new Object[]{errorCode, message},
                            this, changeQuickRedirect, false, 2768,
                            new Class[]{int.class, String.class},
                            Void.TYPE).isSupported) {
                         return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "查询抖音历史账号接口，请求后端接口失败，errorCode = " + errorCode + ", msg = " + message);
               }
          });
     }
}
