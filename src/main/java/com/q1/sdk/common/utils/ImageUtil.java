/*
 * Launches camera, video recorder and gallery picker activities, then turns the picked or captured
 * media into a local file path, decoding, downscaling, recompressing and EXIF-rotating images
 * before saving them to a fixed file in the app cache. openCamera stores its output target in the
 * static imageUri and, before Android Q, in the static mCameraImagePath; getFile and getVideoFile
 * read that path back with type 2 once the activity result arrives, while type 1 resolves a picked
 * content or file uri instead. Images flow through getBitmapFormUri, which calls ImageCompressL
 * and then compressImage, then through rotateBitmapByDegree with getBitmapDegree, and finally
 * through savePhotoToSD. Every method except the constructor and getSdkVersion first hands its
 * arguments to PatchProxy.proxy and, when that result is supported, returns it instead of running
 * its own body.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.q1.common.crop.Crop;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtil {

    /**
     * Folder appended to the cache root by getPhotoFileName; saved images go to test.jpg inside
     * it.
     */
    private static final String FILES_NAME = "/Photo";

    public static Uri imageUri;//The Uri the camera writes its output to
    /**
     * Handed to every PatchProxy.proxy call below, together with a number that differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否使用AndroidQ或以上，如果os在AndroidQ或以上则对imageUri做判断获取
     */
    public static boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Intent Code for taking photo
     */
    public final static int TAKE_PHOTO = 0x457;

    /**
     * Selects video capture in openCamera, createImageUri and createImageFile, and also serves as
     * the request code of that capture.
     */
    public final static int TAKE_VIDEO = 0x45B;

    public final static  String IMAGE_TYPE = ".jpg";

    /**
     * Intent Code for choosing photo from album
     */
    public final static int CHOOSE_PHOTO = 0x458;

    /**
     * Makes openAlbum delegate to openVideo, and then becomes the request code of the video pick.
     */
    public final static int CHOOSE_VIDEO = 0x45C;

    /**
     * 相机输出文件的路径
     */
    public static String mCameraImagePath;

    /**
     * Public, so instances can also be made directly; they carry no state of their own.
     */
    public ImageUtil() {

    }

    /**
     * Returns a new instance on each call unless the proxy supplies one, so this is not a
     * singleton; shared state lives only in the static fields.
     */
    public static ImageUtil getIntance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2549, new Class[0], ImageUtil.class);
        if (result.isSupported) {
            return (ImageUtil) result.result;
        } else {
            return new ImageUtil();
        }
    }

    /**
     * open camera
     *
     * @param activity Activity
     */
    public void openCamera(Activity activity,int type) {
        // type is both the capture kind and the request code, so the result comes back under
        // TAKE_PHOTO or TAKE_VIDEO; any value other than TAKE_VIDEO captures a photo.
        if (PatchProxy.proxy(new Object[]{activity, type}, this, changeQuickRedirect, false, 2550, new Class[]{Activity.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String mAction = MediaStore.ACTION_IMAGE_CAPTURE;
            if(type == TAKE_VIDEO){
                mAction =  MediaStore.ACTION_VIDEO_CAPTURE;
            }
            Intent cameraIntent = new Intent(mAction);
            // resolveActivity returns null when no app handles the capture action; then nothing is
            // launched and imageUri keeps its old value.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                File photoFile = null;
                Uri photoURI = null;
                //path to store photos
                if (isAndroidQ) {
                    // From Android Q a MediaStore row is inserted instead of a file path, and
                    // mCameraImagePath is left as it was, so later type 2 reads in getFile and
                    // getVideoFile see whatever path was recorded before.
                    photoURI = createImageUri(activity,type);
                } else {
                    try {
                        // createImageFile returns null when storage is not mounted; in that case
                        // no FileProvider uri is built.
                        photoFile = createImageFile(activity,type);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        // Recorded so getFile and getVideoFile with type 2 can open the capture
                        // after the result comes back.
                        mCameraImagePath = photoFile.getAbsolutePath();
                        //The authority must match the one declared for the FileProvider.
                        photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".bc.fileprovider", photoFile);
                    }
                }
                imageUri = photoURI;
                Log.d("imageUri:", photoURI.getPath());
                if (null != photoURI) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI); //将用于输出的文件Uri传递给相机
                    // The write grant lets the camera app write into the content uri, which it
                    // could not open otherwise.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(cameraIntent, type);
                }
            }
        } catch (Exception e) {
            // Any failure, including one during uri creation, is only logged, and no activity is
            // started.
            Log.d("Open Camera Exception:", e.getMessage());
        }
    }

    /**
     * open album
     *
     * @param activity Activity
     */
    public static void openAlbum(Activity activity,String action,int chooseType) {
        // chooseType is used as the request code, so callers match the result against it, normally
        // CHOOSE_PHOTO or CHOOSE_VIDEO.
        if (PatchProxy.proxy(new Object[]{activity, action, chooseType}, null, changeQuickRedirect, true, 2555, new Class[]{Activity.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if(chooseType == CHOOSE_VIDEO){
            openVideo(activity,action,chooseType);
            return;
        }
        try {
            // ACTION_PICK on the external images collection lists only images; the returned uri
            // can be passed to getFile with type 1.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, chooseType);
        } catch (Exception e) {
            // Failures such as no activity handling the pick are only logged.
            Log.d("Open Album Exception:", e.getMessage());
        }
    }


    public static void openVideo(Activity activity,String action,int chooseType) {
        if (PatchProxy.proxy(new Object[]{activity, action, chooseType}, null, changeQuickRedirect, true, 2556, new Class[]{Activity.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same pick flow as openAlbum but on the video collection; the picked uri suits
            // getVideoFile with type 1.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            activity.startActivityForResult(intent, chooseType);
        } catch (Exception e) {
            Log.d("Open video Exception:", e.getMessage());
        }
    }

    /**
     * crop photo with the Crop library
     *
     * @param uri      The uri to be cropped
     * @param desUri   The destination uri to store
     * @param activity The activity
     */
    public static void cropPhoto(Uri uri, Uri desUri, Activity activity) {
        if (PatchProxy.proxy(new Object[]{uri, desUri, activity}, null, changeQuickRedirect, true, 2557, new Class[]{Uri.class, Uri.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // setImage runs first, so a rotated copy of the source is saved before the crop screen
        // opens; it only reads uri, so the crop still starts from the original.
        setImage(uri, activity);
        // Starts the crop activity from activity, reading uri and writing the result to desUri.
        Crop.of(uri, desUri).asSquare().start(activity);
    }

    public static String getFile(Activity activity, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri}, null, changeQuickRedirect, true, 2569, new Class[]{Activity.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Stays empty when any step before the save throws, so callers get an empty string on
            // those failures.
            String filePath = "";
            try {
                // The file is used only for its EXIF orientation, while the pixels are decoded
                // from the uri itself; a uri with no resolvable path leaves file null, the call on
                // it below throws, and control ends in the catch.
                File file = getFileFromMediaUri(activity, uri);
                Bitmap photoBmpTemp = ImageUtil.getBitmapFormUri(activity, uri);
                // getBitmapDegree maps the EXIF orientation to 0, 90, 180 or 270, and
                // rotateBitmapByDegree recycles photoBmpTemp whenever it returns a different
                // bitmap.
                Bitmap photoBmp = ImageUtil.rotateBitmapByDegree(photoBmpTemp, ImageUtil.getBitmapDegree(file.getAbsolutePath()));
                // Saving recycles photoBmp, so neither bitmap can be used after this line.
                filePath = ImageUtil.savePhotoToSD(photoBmp, activity);
                Log.e("getFilePath", filePath);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
            }

            return filePath;
        }
    }

    public static String getFile(Activity activity, Uri uri,int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri, type}, null, changeQuickRedirect, true, 2570, new Class[]{Activity.class, Uri.class,int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String filePath = "";
            try {
                File file = null ;
                // type 1 treats uri as a picked item; type 2 ignores uri and uses the path
                // openCamera recorded; any other type leaves file null, which throws below and
                // returns the empty string.
                if(type==1){
                   file  = getFileFromMediaUri(activity, uri);
                }
                if(type ==2){
                    file = new File(mCameraImagePath);
                }
                // Decoding goes through a file uri built from the resolved path, so both sources
                // are read the same way through the content resolver.
                Bitmap photoBmpTemp = ImageUtil.getBitmapFormUri(activity,  Uri.fromFile(file));
                Bitmap photoBmp = ImageUtil.rotateBitmapByDegree(photoBmpTemp, ImageUtil.getBitmapDegree(file.getAbsolutePath()));
                filePath = ImageUtil.savePhotoToSD(photoBmp, activity);
                Log.e("getFilePath", filePath);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
            }

            return filePath;
        }
    }

    /**
     * 根据所选择的视频，获取视频文件路径
     * @param activity
     * @param uri
     * @return
     */
    public static String getVideoFile(Activity activity, Uri uri,int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri, type}, null, changeQuickRedirect, true, 2568, new Class[]{Activity.class, Uri.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String filePath = "";
            try {
                File file = null ;
                // Same type rule as getFile: 1 resolves the picked uri, 2 uses the recorded camera
                // path, and anything else leaves file null and ends in the catch.
                if(type==1){
                    file  = getFileFromMediaUri(activity, uri);
                }
                if(type ==2){
                    file = new File(mCameraImagePath);
                }
                    // Only the path is returned; unlike getFile, nothing is decoded or copied.
                    filePath = file.getPath();
                Log.e("getFilePath", filePath);

            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
            }

            return filePath;
        }
    }

    /**
     * 检查android上是否集成摄像头
     *
     * @return 是否集成摄像头
     */
    public static boolean hasCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2572, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when at least one camera faces either back or front.
            return hasBackFacingCamera() || hasFrontFacingCamera();
        }
    }

    /**
     * 检查android上是否集成后置摄像头
     *
     * @return 是否集成后置摄像头
     */
    public static boolean hasBackFacingCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2573, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // 0 is the value of Camera.CameraInfo.CAMERA_FACING_BACK.
            int CAMERA_FACING_BACK = 0;
            return checkCameraFacing(CAMERA_FACING_BACK);
        }
    }

    /**
     * 检查android上是否集成前置摄像头
     *
     * @return 是否集成前置摄像头
     */
    public static boolean hasFrontFacingCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2574, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // 1 is the value of Camera.CameraInfo.CAMERA_FACING_FRONT.
            int CAMERA_FACING_FRONT = 1;
            return checkCameraFacing(CAMERA_FACING_FRONT);
        }
    }

    private static boolean checkCameraFacing(int facing) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{facing}, null, changeQuickRedirect, true, 2575, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Camera.getNumberOfCameras and getCameraInfo arrived in API 9, so older devices
            // report no camera of either facing.
            if (getSdkVersion() < 9) {
                return false;
            } else {
                int cameraCount = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();

                // Stops at the first camera whose facing matches; a device reporting zero cameras
                // returns false.
                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, info);
                    if (facing == info.facing) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * create uri to store photo, or video when the type is TAKE_VIDEO.
     *
     * @param context  Activity
     * @param type     The request type
     * @return the uri inserted into the media store
     */
    private Uri createImageUri(Activity context,int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,type}, this, changeQuickRedirect, false, 2551, new Class[]{Activity.class,int.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else if(type == TAKE_VIDEO){
            return createVideoUri(context,type);
        }else {
            String state = Environment.getExternalStorageState();
            // Inserts an empty row into external storage when it is mounted, otherwise into
            // internal storage; the returned uri, which is null if the insert fails, becomes the
            // camera's EXTRA_OUTPUT.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                ContentValues contentValues = new ContentValues();
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        }
    }

    /**
     * create uri to store video.
     *
     * @param context  Activity
     * @param type     The request type
     * @return the uri inserted into the media store
     */
    private Uri createVideoUri(Activity context,int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,type}, this, changeQuickRedirect, false, 2552, new Class[]{Activity.class,int.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            String state = Environment.getExternalStorageState();
            // Same storage choice as createImageUri, applied to the video collections.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                ContentValues contentValues = new ContentValues();
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                return context.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        }
    }

    /**
     * create a photo file named by timestamp in the app's external pictures directory.
     *
     * @return the photo file
     * @throws IOException if there's something wrong
     */
    private File createImageFile(Activity activity,int childFolder) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity,childFolder}, this, changeQuickRedirect, false, 2553, new Class[]{Activity.class,int.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Here the type picks the folder: video goes to createVideoFile and the movies directory,
        // everything else to pictures.
        if(childFolder == TAKE_VIDEO){
            return createVideoFile(activity,childFolder);
        }
        // Names take the form yyyyMMdd_HHmmss, fifteen characters with no extension, so two photos
        // taken in the same second share one file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        // getExternalFilesDir is app-specific storage, and getUriForFile in openCamera only
        // accepts files under paths the FileProvider exposes.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(!storageDir.exists())
        {
            storageDir.mkdir();
        }
        File imageFile = new File(storageDir, timeStamp);
        // Returns null when the file's volume is not mounted, which openCamera treats as having no
        // output uri.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(imageFile))) {
            return null;
        }
        return imageFile;
    }

    /**
     * create a video file named by timestamp in the app's external movies directory.
     *
     * @return the video file
     * @throws IOException if there's something wrong
     */
    private File createVideoFile(Activity activity,int childFolder) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity,childFolder}, this, changeQuickRedirect, false, 2554, new Class[]{Activity.class,int.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

        // Millisecond timestamp plus .mp4, so names are unique unless two calls land in the same
        // millisecond.
        String timeStamp = String.valueOf(System.currentTimeMillis());

        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if(!storageDir.exists())
        {
            storageDir.mkdir();
        }
        File imageFile = new File(storageDir, timeStamp+".mp4");
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(imageFile))) {
            return null;
        }
        return imageFile;
    }

    private static void setImage(Uri uri, Activity activity) {
        if (PatchProxy.proxy(new Object[]{uri, activity}, null, changeQuickRedirect, true, 2558, new Class[]{Uri.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Reads the first row's _data path and orientation column straight from the media
            // store; the file is decoded only when a path is found.
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                // Each failure branch in this method logs a warning and stops, without touching
                // uri or writing anything.
                Q1LogUtils.w(Q1Tag.Q1_UTILS,"\u83b7\u53d6cursor\u6e38\u6807\u5931\u8d25");
            } else {
                // The columns are read from the first row only, when that row and column exist.
                String uriFilePath = null;
                String orientation = null;
                try {
                    if (cursor.moveToFirst()) {
                        int dataIndex = cursor.getColumnIndex("_data");
                        int orientationIndex = cursor.getColumnIndex("orientation");
                        uriFilePath = dataIndex < 0 ? null : cursor.getString(dataIndex);
                        orientation = orientationIndex < 0 ? null : cursor.getString(orientationIndex);
                    }
                } finally {
                    cursor.close();
                }
                if (uriFilePath == null) {
                    Q1LogUtils.w(Q1Tag.Q1_UTILS,"\u83b7\u53d6\u56fe\u7247filePath\u5931\u8d25");
                } else {
                    // decodeFile returns null when the path cannot be read or does not hold an
                    // image.
                    Bitmap bitmap = BitmapFactory.decodeFile(uriFilePath);
                    if (bitmap == null) {
                        Q1LogUtils.w(Q1Tag.Q1_UTILS,"\u901a\u8fc7filePath\u83b7\u53d6\u56fe\u7247\u7684bitmap\u5931\u8d25");
                    } else {
                        int rotation;
                        if (orientation == null || "".equals(orientation)) {
                            rotation = 0;
                        } else {
                            // 0 is passed to the parser as the fallback value.
                            rotation = ParseUtils.stringToInt(orientation, 0);
                        }

                        // Zero, including a missing or empty orientation column, is logged and
                        // nothing is saved; only rotated images are written.
                        if (rotation == 0) {
                            Q1LogUtils.w(Q1Tag.Q1_UTILS,"\u83b7\u53d6\u65cb\u8f6c\u7684\u89d2\u5ea6\u5931\u8d25");
                        } else {
                            Matrix m = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            m.setRotate(rotation);
                            // The filter flag smooths the rotated pixels; for example, orientation
                            // "90" on a 400x300 image gives a 300x400 bitmap.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
                            // Writes to the fixed file from getPhotoFileName and recycles the
                            // bitmap; the returned path is discarded.
                            savePhotoToSD(bitmap, activity);
                        }
                    }
                }
            }
        }
    }

    /**
     * get bitmap
     *
     * @param activity Activity
     * @param uri      uri
     * @return bitmap
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws FileNotFoundException, IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri}, null, changeQuickRedirect, true, 2565, new Class[]{Activity.class, Uri.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            // The first pass decodes bounds only, so no pixel memory is allocated; it just fills
            // outWidth and outHeight.
            InputStream input = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;// optional
            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            // The stream is closed and later reopened because the bounds pass has consumed it.
            input.close();
            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;
            // BitmapFactory reports -1 when the stream cannot be decoded, so the method returns
            // null before attempting a full decode.
            if (originalWidth == -1 || originalHeight == -1) return null;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = 1;//decode at full size
            bitmapOptions.inDither = true;// optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
            input = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
            // Downscaling happens only after the full-size decode, inside ImageCompressL, so a
            // very large source still needs its full memory first.
            return ImageCompressL(bitmap);
        }
    }

    /**
     * get file from media uri
     *
     * @param context Context
     * @param uri     uri
     * @return file
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 2562, new Class[]{Context.class, Uri.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            // Only the content and file schemes resolve; any other scheme, or a content uri whose
            // first row lacks a _data value, gives null.
            if (uri.getScheme().toString().compareTo("content") == 0) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    String filePath = null;
                    try {
                        if (cursor.moveToFirst()) {
                            // MediaStore.Images.Media.DATA is the _data column, which getVideoFile
                            // also relies on for video uris.
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index >= 0) {
                                filePath = cursor.getString(column_index);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                    if (filePath != null) {
                        return new File(filePath);
                    }
                }
            } else if (uri.getScheme().toString().compareTo("file") == 0) {
                // Uses the decoded path of the uri, so percent-encoded characters are decoded.
                File mFile = new File(uri.getPath());
                return mFile;
            }

            return null;
        }
    }

    private static String getPhoneRootPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2561, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String path;

            // The external cache is used when external storage is mounted or not removable;
            // otherwise the internal cache is used.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
                path = context.getExternalCacheDir().getPath();
            } else {
                path = context.getCacheDir().getPath();
            }

            return path;
        }
    }

    public static String getPhotoFileName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2560, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // mkdirs creates every missing parent of the Photo folder as well.
            File photofile = new File(getPhoneRootPath(context) + FILES_NAME);
            if (!photofile.exists()) {
                photofile.mkdirs();
            }

            // The name is the same on every call, such as the external cache path followed by
            // /Photo/test.jpg, so each save overwrites the previous image.
            return photofile + "/test.jpg";
        }
    }

    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, context}, null, changeQuickRedirect, true, 2559, new Class[]{Bitmap.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            FileOutputStream outStream = null;
            // Every save in this class targets this one path.
            String fileName = getPhotoFileName(context);
            try {
                outStream = new FileOutputStream(fileName);
                // PNG is lossless and ignores the quality value of 100, so the file holds PNG
                // data.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                // The finally block runs before this return, so the stream is closed and the
                // bitmap recycled before the caller receives the path.
                return fileName;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }

                    if (bitmap != null) {
                        // The bitmap is recycled on success and failure alike, so callers must not
                        // draw it afterwards.
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached only when opening the stream or compressing threw.
            return null;
        }
    }

    /**
     * @param image
     * @return
     * @Description:compressImage
     */
    public static Bitmap compressImage(Bitmap image) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true, 2567, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            // The configured limit falls back to 50 when it is not positive.
            int limitMemorySize = ReportSpUtils.getImageSize();
            if (limitMemorySize <= 0) {
                limitMemorySize = 50;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            int options = 100;
            Log.d("limitMemorySize:", limitMemorySize + "limitMemorySize*1024:" + (limitMemorySize * 1024));
            // Sizes are compared in KB against limit*1024, so the limit acts as megabytes: with
            // 50, the loop runs only while the JPEG exceeds 51200 KB. Each pass resets the stream
            // and re-encodes, the first again at quality 100, then 90, 80 and so on.
            while (stream.toByteArray().length / 1024 > limitMemorySize * 1024) {
                stream.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, stream);
                options -= 10;
            }
            // The result is a new bitmap decoded from the JPEG bytes; image itself is not recycled
            // here.
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, null);
            return bitmap;
        }
    }

    /**
     * @param image
     * @return
     * @Description:compressImage
     */
    public static Bitmap ImageCompressL(Bitmap image) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true, 2566, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            int limitMemorySize = ReportSpUtils.getImageSize();
            if (limitMemorySize <= 0) {
                limitMemorySize = 50;
            }

            // The same limit here caps the pixel count: the square root of limit*1024 is the
            // largest allowed side, about 226.27 with the default of 50.
            double limitSize = Math.sqrt(limitMemorySize * 1024);
            double width = (double) image.getWidth();
            double height = (double) image.getHeight();
            Bitmap newImage;
            Matrix matrix;
            float scale;
            if (width <= limitSize && height <= limitSize) {
                // An image within the limit on both sides keeps its size and object.
                newImage = image;
            } else {
                matrix = new Matrix();
                // The smaller of the two ratios is used, so the longer side ends at the limit:
                // 1000x500 scales by about 0.2263 to roughly 226x113.
                scale = (float) Math.min(limitSize / width, limitSize / height);
                matrix.postScale(scale, scale);
                // The unscaled image is not recycled after this copy is made.
                newImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            }
            // Both branches end in compressImage, so the caller receives the bitmap decoded from
            // the recompressed JPEG bytes.
            newImage = compressImage(newImage);
            return newImage;
        }
    }

    /**
     * 旋转图片
     *
     * @param bitmap
     * @param degrees
     * @Description:
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, degrees}, null, changeQuickRedirect, true, 2564, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Matrix matrix = new Matrix();
            // createBitmap with this matrix recomputes the bounds, so a rotation of 90 on a
            // 400x300 bitmap yields 300x400.
            matrix.postRotate(degrees);

            Bitmap returnBm = null;
            try {
                // On OutOfMemoryError returnBm stays null, and the unrotated bitmap is returned
                // instead.
                returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
            }

            if (returnBm == null) {
                returnBm = bitmap;
            }

            // The input is recycled only when a distinct bitmap was produced, so callers must keep
            // using the returned one.
            if (bitmap != returnBm) {
                bitmap.recycle();
            }

            return returnBm;
        }
    }

    /**
     * Read the angle
     *
     * @param path
     * @return
     */
    public static int getBitmapDegree(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 2563, new Class[] { String.class }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            int degree = 0;

            try {
                ExifInterface exifInterface = new ExifInterface(path);
                // ORIENTATION_NORMAL is the default when the tag is absent, which yields 0
                // degrees.
                int orgi = ExifInterface.ORIENTATION_NORMAL;
                int orientation = exifInterface.getAttributeInt("Orientation", orgi);

                // EXIF values 3, 6 and 8 are the plain 180, 90 and 270 rotations; the mirrored
                // values 2, 4, 5 and 7 fall through and stay 0.
                switch(orientation) {
                    case 3:
                        degree = 180;
                        break;
                    case 6:
                        degree = 90;
                        break;
                    case 8:
                        degree = 270;
                }
            } catch (IOException e) {
                // An unreadable file is logged and treated as 0 degrees.
                e.printStackTrace();
            }

            return degree;
        }
    }


}
