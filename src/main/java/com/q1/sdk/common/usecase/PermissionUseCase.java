/*
 * Keeps one runtime-permission flow at a time across the calls the game forwards to it. A request
 * is held as a PendingRequest with its permissions, its type and its callbacks. request() stores
 * it in mPending, flags each permission as asked in preferences, can show a description dialog,
 * and starts the system prompt. onRequestPermissionsResult takes the request out of mPending and
 * sorts its permissions. A don't-ask-again denial with showSettingDialog moves the request into
 * mSettingPending behind the setting dialog, and onActivityResult or onSettingCanceled later
 * answers it. Otherwise the callbacks are answered through dispatchGranted or dispatchDenied, or
 * directly by requestIfNeed when the permission is already granted.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions of the game: checks, requests (with an optional description shown while the
 * system asks) and the setting-permission dialog for permissions refused with "don't ask again".
 * The game forwards onRequestPermissionsResult and onActivityResult (CoreActivityCallback), which
 * answer the pending request. One request is pending at a time; a new one replaces it.
 */
public class PermissionUseCase implements IUseCase {

    /**
     * Request code for ActivityCompat.requestPermissions; onRequestPermissionsResult ignores other
     * codes, so the results of the game's own requests are left untouched.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 6601;
    /**
     * The app or notification settings page opened from the setting-permission dialog.
     */
    public static final int REQUEST_CODE_SETTING = 6602;

    /**
     * Permission types of openPermissionSetting and the setting-permission dialog.
     */
    public static final int TYPE_SDCARD = 1;
    public static final int TYPE_RECORD = 2;
    public static final int TYPE_PHONE_STATE = 3;
    public static final int TYPE_CAMERA = 4;
    /**
     * For TYPE_NOTIFICATION, isGranted checks whether notifications are enabled instead of
     * checking the permission.
     */
    public static final int TYPE_NOTIFICATION = 5;

    /**
     * Prefix of the preference flag set for each permission once it has been asked for; the full
     * key is this prefix followed by the permission name, such as android.permission.CAMERA.
     */
    private static final String SP_KEY_REQUESTED = "PermissionUseCase_requested_";

    /**
     * Request waiting for the system prompt's answer; overwriting it drops the earlier request
     * without answering that request's callbacks.
     */
    private PendingRequest mPending;
    /**
     * The request waiting for the player to come back from the settings page.
     */
    private PendingRequest mSettingPending;
    /**
     * Description dialog shown during the system prompt; it is closed when the answer arrives or
     * when another request starts.
     */
    private PermissionDialog mDescriptionDialog;

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * True when every permission is granted.
     */
    public boolean hasPermission(String... permissions) {
        // A null array counts as not granted, while an empty array skips the loop and counts as
        // granted.
        if (permissions == null) {
            return false;
        }
        Context context = Q1ContextWrapper.getContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasSdcardPermission() {
        return hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
    }

    /**
     * True when one of the permissions was refused with "don't ask again": it is not granted, it
     * was requested before, and the system gives no rationale any more.
     */
    public boolean hasRefusalPermission(String... permissions) {
        // A null array counts as no refusal.
        if (permissions == null) {
            return false;
        }
        // With no top activity, isNeverAskAgain is false for every permission, so the result is
        // false.
        Activity activity = Q1ContextWrapper.getTopActivity();
        for (String permission : permissions) {
            if (isNeverAskAgain(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        // An empty description means no description dialog is shown.
        requestPermissions(activity, "", permissions, callback);
    }

    public void requestPermissions(Activity activity, String permissionDescription, String[] permissions,
                                   InnerPermissionCallback callback) {
        // Type 0 matches no TYPE_ constant, so getName gives 0 and isGranted uses the plain
        // permission check.
        PendingRequest request = new PendingRequest(permissions, 0);
        request.innerCallback = callback;
        request(activity, permissionDescription, request);
    }

    public void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback,
                                              boolean showSettingDialog) {
        requestIfNeed(TYPE_SDCARD, permissionDescription, callback, showSettingDialog);
    }

    public void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback,
                                              boolean showSettingDialog) {
        requestIfNeed(TYPE_RECORD, permissionDescription, callback, showSettingDialog);
    }

    public void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback callback,
                                                      boolean showSettingDialog) {
        requestIfNeed(TYPE_PHONE_STATE, permissionDescription, callback, showSettingDialog);
    }

    public void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback,
                                              boolean showSettingDialog) {
        requestIfNeed(TYPE_CAMERA, permissionDescription, callback, showSettingDialog);
    }

    /**
     * Notifications are a runtime permission from Android 13 on; before that only the settings
     * page can turn them on, so a disabled state counts as "don't ask again".
     */
    public void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback,
                                          boolean showSettingDialog) {
        requestIfNeed(TYPE_NOTIFICATION, permissionDescription, callback, showSettingDialog);
    }

    /**
     * With showSettingDialog, a permission refused with "don't ask again" opens the
     * setting-permission dialog, and the callback is answered when the player is back from the
     * settings page (or cancels the dialog).
     */
    private void requestIfNeed(int type, String permissionDescription, PermissionCallback callback,
                               boolean showSettingDialog) {
        // An unknown type gets an empty permission array, which request() answers as granted.
        PendingRequest request = new PendingRequest(getPermissions(type), type);
        request.callback = callback;
        request.showSettingDialog = showSettingDialog;
        // When already granted, the callback is answered directly, with no activity needed and
        // mPending left alone.
        if (isGranted(request)) {
            Q1LogUtils.d(getTag(), "permission type " + type + " already granted");
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // 33 is Android 13, the first level with a notification prompt; below it the system prompt
        // is skipped and onDenied gets the don't-ask-again flag.
        if (type == TYPE_NOTIFICATION && Build.VERSION.SDK_INT < 33) {
            onDenied(request, Arrays.asList(request.permissions), true);
            return;
        }
        request(Q1ContextWrapper.getTopActivity(), permissionDescription, request);
    }

    private void request(Activity activity, String permissionDescription, PendingRequest request) {
        // An empty or null list leaves nothing to ask, so the request is answered as granted.
        if (request.permissions == null || request.permissions.length == 0) {
            Q1LogUtils.w(getTag(), "requestPermissions: no permission given");
            dispatchGranted(request);
            return;
        }
        // Checked again because requestPermissions reaches this point without the check that
        // requestIfNeed makes.
        if (isGranted(request)) {
            dispatchGranted(request);
            return;
        }
        // With no usable activity no prompt can be shown, so the permissions not yet granted are
        // denied without the don't-ask-again flag, and no setting dialog opens.
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(getTag(), "requestPermissions: no activity to ask on");
            onDenied(request, notGranted(request.permissions), false);
            return;
        }
        Q1LogUtils.i(getTag(), "requestPermissions: " + Arrays.toString(request.permissions));
        // Stored before the prompt starts so the answer can be matched to it; any earlier pending
        // request is replaced here.
        mPending = request;
        for (String permission : request.permissions) {
            // Each permission is flagged as asked before the prompt, whatever the player then
            // answers; isNeverAskAgain depends on this flag.
            SpUtils.putBoolean(SP_KEY_REQUESTED + permission, true);
        }
        // A description dialog left from an earlier request is closed first, so at most one is on
        // screen.
        dismissDescription();
        if (!TextUtils.isEmpty(permissionDescription)) {
            mDescriptionDialog = new PermissionDialog(activity, getName(request.type), permissionDescription);
            mDescriptionDialog.show();
        }
        // The answer comes back through the activity's onRequestPermissionsResult, which must be
        // forwarded here with this request code.
        ActivityCompat.requestPermissions(activity, request.permissions, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * The answer of the system permission request, forwarded by the game.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, and results arriving after the request was answered or replaced,
        // are ignored.
        if (requestCode != REQUEST_CODE_PERMISSIONS || mPending == null) {
            return;
        }
        PendingRequest request = mPending;
        // Cleared before the callbacks run, so a request started from inside a callback becomes
        // the new pending one and is not wiped afterwards.
        mPending = null;
        dismissDescription();
        List<String> denied = new ArrayList<>();
        for (String permission : request.permissions) {
            // Results are matched by name, not by position, and a requested permission missing
            // from the result counts as denied. Example: request [CAMERA, RECORD_AUDIO], result
            // [CAMERA] with [GRANTED], gives denied = [RECORD_AUDIO]; an empty result denies all.
            int index = permissions == null ? -1 : Arrays.asList(permissions).indexOf(permission);
            boolean granted = index >= 0 && grantResults != null && index < grantResults.length
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permission);
            }
        }
        Q1LogUtils.i(getTag(), "onRequestPermissionsResult denied: " + denied);
        if (denied.isEmpty()) {
            dispatchGranted(request);
            return;
        }
        Activity activity = Q1ContextWrapper.getTopActivity();
        // One denied permission with no rationale is enough to treat the whole answer as
        // don't-ask-again; with no top activity the flag stays false.
        boolean neverAskAgain = false;
        for (String permission : denied) {
            if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain = true;
            }
        }
        onDenied(request, denied, neverAskAgain);
    }

    /**
     * The player is back from the settings page opened by the setting-permission dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings-page request code with a request waiting continues.
        if (requestCode != REQUEST_CODE_SETTING || mSettingPending == null) {
            return;
        }
        PendingRequest request = mSettingPending;
        mSettingPending = null;
        // Granted is checked again because the player may have changed it in the settings; any
        // permission still off is reported as don't-ask-again.
        if (isGranted(request)) {
            dispatchGranted(request);
        } else {
            dispatchDenied(request, notGranted(request.permissions), true);
        }
    }

    /**
     * The setting-permission dialog was closed without going to the settings.
     */
    public void onSettingCanceled() {
        // Takes and clears the waiting request, so a later onActivityResult does nothing for it.
        PendingRequest request = mSettingPending;
        mSettingPending = null;
        if (request != null) {
            dispatchDenied(request, notGranted(request.permissions), true);
        }
    }

    /**
     * Opens the settings page where the permission of this type is turned on; the return arrives
     * in onActivityResult.
     */
    public void openSetting(Activity activity, int type) {
        if (activity == null) {
            Q1LogUtils.w(getTag(), "openSetting: no activity");
            return;
        }
        Intent intent;
        // Notifications open the app's notification page; the other types open the app details
        // page.
        if (type == TYPE_NOTIFICATION) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
        } catch (ActivityNotFoundException e) {
            // When the specific page is missing, the general settings page opens instead, and its
            // return still comes back with REQUEST_CODE_SETTING.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_SETTING);
        }
    }

    /**
     * Name of the permission type for the dialogs; 0 for a request of the game's own list.
     */
    public static int getName(int type) {
        // Results are string resource ids; 0 stands for no resource, for type 0 and for unknown
        // types.
        switch (type) {
            case TYPE_SDCARD:
                return com.q1.sdk.core.R.string.q1_permission_sdcard_name;
            case TYPE_RECORD:
                return com.q1.sdk.core.R.string.q1_permission_audio_name;
            case TYPE_PHONE_STATE:
                return com.q1.sdk.core.R.string.q1_permission_device_name;
            case TYPE_CAMERA:
                return com.q1.sdk.core.R.string.q1_permission_camera_name;
            case TYPE_NOTIFICATION:
                return com.q1.sdk.core.R.string.q1_permission_notification_name;
            default:
                return 0;
        }
    }

    public static int getDescription(int type) {
        switch (type) {
            case TYPE_SDCARD:
                return com.q1.sdk.core.R.string.q1_permission_sdcard_des;
            case TYPE_RECORD:
                return com.q1.sdk.core.R.string.q1_permission_audio_des;
            case TYPE_PHONE_STATE:
                return com.q1.sdk.core.R.string.q1_permission_device_des;
            case TYPE_CAMERA:
                return com.q1.sdk.core.R.string.q1_permission_camera_des;
            case TYPE_NOTIFICATION:
                return com.q1.sdk.core.R.string.q1_permission_notification_des;
            default:
                return 0;
        }
    }

    /**
     * TYPE_SDCARD uses the shared list from CommConstants; each of the other types asks for one
     * permission, with the notification permission given by its literal name.
     */
    private static String[] getPermissions(int type) {
        switch (type) {
            case TYPE_SDCARD:
                return CommConstants.PERMISSIONS_ARR_SDCARD;
            case TYPE_RECORD:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case TYPE_PHONE_STATE:
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            case TYPE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case TYPE_NOTIFICATION:
                return new String[]{"android.permission.POST_NOTIFICATIONS"};
            default:
                return new String[0];
        }
    }

    private boolean isGranted(PendingRequest request) {
        if (request.type == TYPE_NOTIFICATION) {
            // The notification type counts as granted when the app's notifications are enabled, on
            // any Android level, whatever the permission state.
            return NotificationManagerCompat.from(Q1ContextWrapper.getContext()).areNotificationsEnabled();
        }
        return hasPermission(request.permissions);
    }

    private boolean isNeverAskAgain(Activity activity, String permission) {
        // All four conditions must hold. Before the first request the rationale is also false, and
        // the asked flag keeps that case from counting as a refusal.
        return !hasPermission(permission)
                && SpUtils.getBoolean(SP_KEY_REQUESTED + permission)
                && activity != null
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Checks each permission as it stands now rather than using the prompt's answer.
     */
    private List<String> notGranted(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    private void onDenied(PendingRequest request, List<String> denied, boolean neverAskAgain) {
        // Only a don't-ask-again denial with showSettingDialog set opens the dialog; the callbacks
        // then wait for onActivityResult or onSettingCanceled.
        if (neverAskAgain && request.showSettingDialog) {
            mSettingPending = request;
            UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, request.type);
            return;
        }
        dispatchDenied(request, denied, neverAskAgain);
    }

    private void dispatchGranted(PendingRequest request) {
        // Both kinds of callback are answered when set; innerCallback gets the full requested
        // list, and callback gets only the outcome.
        if (request.innerCallback != null) {
            request.innerCallback.onGranted(Arrays.asList(request.permissions));
        }
        if (request.callback != null) {
            request.callback.onGranted();
        }
    }

    private void dispatchDenied(PendingRequest request, List<String> denied, boolean neverAskAgain) {
        Q1LogUtils.i(getTag(), "permission denied: " + denied + ", neverAskAgain=" + neverAskAgain);
        if (request.innerCallback != null) {
            request.innerCallback.onDenied(denied, neverAskAgain);
        }
        if (request.callback != null) {
            // PermissionCallback gets only the don't-ask-again flag, not the list of denied
            // permissions.
            request.callback.onDenied(neverAskAgain);
        }
    }

    private void dismissDescription() {
        if (mDescriptionDialog != null) {
            mDescriptionDialog.dismiss();
            mDescriptionDialog = null;
        }
    }

    /**
     * One permission flow. Type 0 marks a list given by the game; innerCallback is set by
     * requestPermissions, and callback and showSettingDialog by the typed requests.
     */
    private static final class PendingRequest {
        final String[] permissions;
        final int type;
        InnerPermissionCallback innerCallback;
        PermissionCallback callback;
        boolean showSettingDialog;

        PendingRequest(String[] permissions, int type) {
            this.permissions = permissions;
            this.type = type;
        }
    }
}
