/*
 * Static helpers for the user module's UI: sizing a GridView to its items, firing pay-related bus
 * events, saving a dialog screenshot to the gallery, and showing a delete-account confirmation.
 * Screenshot saving picks a storage path by SDK level: up to API 28 it needs the storage
 * permission and writes a JPEG file into DCIM through ScreenShotUtil.saveFile; above that it goes
 * through ScreenShotUtil.saveImageToGallery and MediaStore. The bus helpers carry no data; the
 * event key alone is the signal.
 */
package com.q1.sdk.user.utils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;

import java.io.File;

public class FunctionHelperUtil {

    /**
     * Resizes the grid's width from its adapter's items and returns unchanged when no adapter is
     * set; columNum is the maximum column count, and fewer items shrink the column count to the
     * item count.
     */
    public static void calGridViewSumWH(int columNum, GridView gridView) {
        int totalWidth = 0;
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter
                    .getView(i, null, gridView);

            //计算子项View 的宽高
            listItem.measure(0, 0);
            // Each pass overwrites totalWidth, so after the loop it holds the measured width of
            // the last item, not a sum; measure(0, 0) passes UNSPECIFIED specs so each item
            // reports its natural size.
            totalWidth = listItem.getMeasuredWidth();

        }
        if (listAdapter.getCount() < columNum) {
            gridView.setNumColumns(listAdapter.getCount());
        }
        ViewGroup.LayoutParams params = gridView
                .getLayoutParams();
        // Example with items 100px wide: one item gives 100; three items give 3*100 + 100 = 400,
        // one extra item width. An empty adapter skips the loop and ends with width 0.
        if (listAdapter.getCount() == 1) {
            params.width = totalWidth * listAdapter.getCount();
        } else {
            params.width = totalWidth * listAdapter.getCount() + totalWidth;
        }

        gridView.setLayoutParams(params);
    }

    /**
     * 发送 doPayOrCancelPay 事件
     */
    public static void doPayOrCacelPay() {
        // Posts a null value on the doPayOrCancelPay key; listeners act on the event itself, not
        // its payload.
        LiveDataBus.get()
                .with(BusForeverConstant.Pay.doPayOrCancelPay)
                .setValue(null);
    }

    /**
     * 发送 showCouponPay 事件
     */
    public static void showCouponPay() {
        // Same pattern for the showCouponPay key, also with a null payload.
        LiveDataBus.get()
                .with(BusForeverConstant.Pay.showCouponPay)
                .setValue(null);
    }

    /**
     * 保存dialog截图
     */
    public static boolean saveScreenshot(Dialog dialog) {
        //保存到文件
        Bitmap bitmap = ScreenShotUtil.screenShot(dialog.getWindow().getDecorView());
        // The capture above happens before either branch, so both paths save the same bitmap; API
        // 28 and lower write a real file and need the storage permission, newer levels go through
        // MediaStore with no permission check.
        if (Build.VERSION.SDK_INT <= 28) {
            boolean hasPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "xxxx是否同意存储权限" + hasPermission);
            if (hasPermission) {
                // The file name is the current epoch millis followed by reg.jpg, so two saves
                // within the same millisecond map to the same file.
                File timeDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                //空图片，这个名字要看是不是重复了
                File emptyFile = new File(timeDir, System.currentTimeMillis() + "reg.jpg");
                // A file already present under that name counts as saved, and true is returned
                // without writing.
                if (!emptyFile.exists()) {//判断这张图片是否已经存在，不存在就去保存图片
                    try {
                        if (!timeDir.exists()) {//判断这个文件夹在不在
                            // If the directory cannot be made, createNewFile throws, and the catch
                            // below reports it and falls through to return false.
                            timeDir.mkdirs();
                        }
                        emptyFile.createNewFile();
                        // saveFile is told to recycle the bitmap afterwards, and takes the current
                        // Activity from ContextRepository to send the media-scan broadcast.
                        return ScreenShotUtil.saveFile(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), bitmap, emptyFile, Bitmap.CompressFormat.JPEG, true);
                    } catch (Exception e) {
                        Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.Image, "saveScreenshot() : " + e.toString());
                    }
                } else {
                    return true;
                }
            }
            // Reached when permission is denied or the save threw.
            return false;
        } else {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "save image ,greater than android11");
            return ScreenShotUtil.saveImageToGallery(dialog.getContext(), bitmap);
        }

    }

    /**
     * account is substituted into the q1_delete_account_tip format string; the listener receives
     * the confirm or cancel choice.
     */
    public static void showConfirmAndCancelDialog(String account, ConfirmAndCancelDialog.OnConfirmAndCancelClickListener listener) {
        String tip = String.format(ResUtils.getString(R.string.q1_delete_account_tip), account);
        String sub = ResUtils.getString(R.string.q1_confirm_delete);
        String cancel = ResUtils.getString(R.string.q1_cancel);
        new ConfirmAndCancelDialog(tip, sub, cancel, true, listener).show();
    }
}
