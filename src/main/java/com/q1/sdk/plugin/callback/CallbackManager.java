/*
 * Fans out each SDK callback event to every registered Q1Callback listener, and is itself a
 * Q1Callback so producers can call a single object. Listeners are added through registerCallback,
 * which rejects null and duplicates. Each event method walks the shared list in registration
 * order. One lazily created, process-wide instance holds the list. isChannelSDK separately records
 * whether a channel user class can be loaded.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;

public class CallbackManager implements Q1Callback {

  /**
   * volatile lets a thread that reads a non-null value here also see a fully built instance, which
   * the double-checked locking in getInstance needs.
   */
  private static volatile CallbackManager sInstance;
  /**
   * Cached probe result: null until isChannelSDK first runs, then 1 when the channel class loads
   * and 0 when it does not.
   */
  private Integer sdkType = null;

  /**
   * Listeners in registration order, held in a plain ArrayList with no locking. Registration must
   * not happen from inside a callback, because the for-each loop dispatching the event would then
   * throw ConcurrentModificationException.
   */
  private ArrayList<Q1Callback> mCallbacks = new ArrayList<>();

  /**
   * The first check skips the lock once the instance exists. The second check, inside the lock,
   * stops two threads that both saw null from each creating an instance.
   */
  public static CallbackManager getInstance() {
    if (sInstance == null) {
      synchronized (CallbackManager.class) {
        if (sInstance == null) {
          sInstance = new CallbackManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * Returns the live list itself, so anything added through it skips the null and duplicate checks
   * in registerCallback.
   */
  public ArrayList<Q1Callback> getCallbacks() {
    return mCallbacks;
  }

  public boolean isChannelSDK() {

      // The class is probed by name only once; later calls read the stored sdkType and skip
      // Class.forName.
      if (sdkType == null) {
          try {
              Class.forName("com.q1.sdk.channel.ChannelUser");
              sdkType = 1;
          } catch (ClassNotFoundException e) {
              sdkType = 0;
          }
      }
      return sdkType == 1;
  }

  @Override
  public void onAgreePriCallback(boolean isAgree) {
    for (Q1Callback mCallback : mCallbacks) {
      // A null entry ends the loop with return, so listeners after it receive nothing; every event
      // method below follows the same pattern.
      if (mCallback == null) {
        SDKLogUtils.w("onAgreePriCallback(),callback is null.");
        return;
      }
      mCallback.onAgreePriCallback(isAgree);
    }
  }

  @Override
  public void onAuthCallback(AuthResult authResult) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onAuthCallback(),callback is null.");
        return;
      }
      mCallback.onAuthCallback(authResult);
    }
  }

  @Override
  public void onBindingCallback(BindingResult bindingResult) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onBindingCallback(),callback is null.");
        return;
      }
      mCallback.onBindingCallback(bindingResult);
    }
  }

  @Override
  public void onChangPasswordLoginCallback(LoginResult loginResult) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onChangPasswordLoginCallback(),callback is null.");
        return;
      }
      mCallback.onChangPasswordLoginCallback(loginResult);
    }
  }

  @Override
  public void onChangeEnvironment() {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onChangeEnvironment(),callback is null.");
        return;
      }
      mCallback.onChangeEnvironment();
    }
  }

  @Override
  public void onGetConfigCallback() {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onGetConfigCallback(),callback is null.");
        return;
      }
      mCallback.onGetConfigCallback();
    }
  }

  @Override
  public void onGetConfigCallback(boolean configResult) {
    // Fires the no-argument config event first, so each listener gets onGetConfigCallback() and
    // then onGetConfigCallback(configResult). With listeners A and B, the order is A(), B(),
    // A(result), B(result).
    onGetConfigCallback();
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onGetConfigCallback(),callback is null.");
        return;
      }
      mCallback.onGetConfigCallback(configResult);
    }
  }

  @Override
  public void onInit(int code, String msg) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onInit(),callback is null.");
        return;
      }
      mCallback.onInit(code, msg);
    }
  }

  @Override
  public void onLoginCallback(LoginResult loginResult) {
    SDKLogUtils.i("[CallbackManager] onLoginCallback()");
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onLoginCallback(),callback is null.");
        return;
      }
      // Logged once per listener, just before that listener is called.
      SDKLogUtils.i("[CallbackManager] onLoginCallback() suc.");
      mCallback.onLoginCallback(loginResult);
    }
  }

  @Override
  public void onPayRefundCallback(RefundResult refundResult) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onPayRefundCallback(),callback is null.");
        return;
      }
      mCallback.onPayRefundCallback(refundResult);
    }
  }

  @Override
  public void onPaymentCallback(PaymentResult paymentResult) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onPaymentCallback(),callback is null.");
        return;
      }
      mCallback.onPaymentCallback(paymentResult);
    }
  }

  @Override
  public void onResult(int code, String msg) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onResult(),callback is null.");
        return;
      }
      mCallback.onResult(code, msg);
    }
  }

  @Override
  public void onShareCallback(ThirdShareResult shareResult) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onShareCallback(),callback is null.");
        return;
      }
      mCallback.onShareCallback(shareResult);
    }
  }

  @Override
  public void onSwitchAccountCallback() {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onSwitchAccountCallback(),callback is null.");
        return;
      }
      mCallback.onSwitchAccountCallback();
    }
  }

  @Override
  public void onUpLoadImageResult(int code, String imgUrl, UploadEntity.ResultEntity result) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onUpLoadImageResult(),callback is null.");
        return;
      }
      mCallback.onUpLoadImageResult(code, imgUrl, result);
    }
  }

  @Override
  public void onUpdateTokenCallback(String originToken, int code) {
    for (Q1Callback mCallback : mCallbacks) {
      if (mCallback == null) {
        SDKLogUtils.w("onUpdateTokenCallback(),callback is null.");
        return;
      }
      mCallback.onUpdateTokenCallback(originToken, code);
    }
  }

  public void registerCallback(Q1Callback q1Callback) {
    if (q1Callback == null) {
      SDKLogUtils.w("registerCallback fail, callback is null.");
      return;
    }
    // contains compares with equals, so a callback equal to one already in the list is not added a
    // second time.
    if (mCallbacks.contains(q1Callback)) {
      SDKLogUtils.w("registerCallback fail, mCallbacks contains callback.");
      return;
    }

    mCallbacks.add(q1Callback);
  }
}
