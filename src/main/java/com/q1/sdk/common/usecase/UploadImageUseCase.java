/*
 * Lets the user pick or capture a photo or video, then uploads it. showImageDialog and the public
 * uploadVideo first save their parameters through ReportSpUtils and then open a bottom dialog; the
 * chosen item comes back through onActivityResult, which dispatches on the request code. Photos
 * can be cropped and are then sent with an HTTP upload, and their result goes to CallbackManager.
 * Videos are split and compressed on a worker thread, merged into one file and sent to object
 * storage as a multipart upload. Video progress, cover and result go to the callbacks stored by
 * uploadVideo. uploadUri is shared between starting a crop and handling its result, so the setup
 * call must come before the activity result it depends on.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.hw.videoprocessor.Q1VideoUtils;
import com.hw.videoprocessor.ThreadPoolUtil;
import com.hw.videoprocessor.util.VideoInfoCallback;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ImageCoverResult;
import com.q1.sdk.common.entity.ImageUploadResult;
import com.q1.sdk.common.entity.OSSData;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.listener.VideoProgressListener;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.usecase.interf.IUpload;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadImageUseCase implements IUseCase, IUpload {

    /**
     * Set by the file-based uploadImage from the resolved local path. It is the crop destination
     * given to cropPhoto and is read again when the crop result (6709) arrives, so that branch
     * uploads whatever the most recent file-based upload stored here.
     */
    private Uri uploadUri;

    /**
     * Result sink for the video flow, set by the public uploadVideo; read only through
     * getImageUploadCallback, which replaces null with a no-op.
     */
    private IQ1Callback<ImageUploadResult> imageUploadCallback;

    /**
     * Receives the video's first-frame bitmap and size during splitting; read only through
     * getImageCoverCallback.
     */
    private IQ1Callback<ImageCoverResult> imageCoverCallback;

    /**
     * Replaced each time a picker dialog is shown; kept so each result branch can close it through
     * dismissImageDialog.
     */
    private ImageBottomDialog imageBottomDialog;

    /**
     * Receives overall video progress from 0 to 1 across the split, merge and upload phases; read
     * only through getVideoProgressListener.
     */
    private VideoProgressListener videoProgressListener;

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }
    /**
     * Shared failure path. Every call first reports an "uploadResult" event with result "0" and
     * the given code, message and tip. It then routes by upload type: video types (1115, 1116) are
     * decided by the code, and any other type always shows the tip and forwards the code to
     * CallbackManager with null data. Example: (1116, tip, 100, msg) reports the event and
     * returns, with no toast and no callback.
     */
    final void uploadErrorCallback(int upload_type, String tip, int code, String message) {
        HashMap<String, Object> eventParam = new HashMap<>();
        eventParam.put("upload_type", "" + upload_type);
        eventParam.put("result", "0");
        eventParam.put("code", code);
        eventParam.put("message", message);
        eventParam.put("tip", tip);
        Q1Logger.report("uploadResult", eventParam, getTag());
        if (upload_type == 1115 || upload_type == 1116) {
            // video uploads: codes 5 and 100 stay silent, 6 and 7 only show the tip
            switch (code) {
                // Codes other than 5, 6, 7 and 100 reach the caller's onError; this includes the
                // -1 and -2 used by the merge, upload and exception paths in this class.
                default:
                    getImageUploadCallback().onError(code, message);
                    break;
                case 5:
                case 100:
                    break;
                case 6:
                case 7:
                    ToastUtils.show(tip);
                    break;
            }
            return;
        }
        // Image uploads reach here, and the tip is shown even when it is empty.
        ToastUtils.show(tip);
        CallbackManager.getInstance().onUpLoadImageResult(code, message, null);
    }

    /**
     * HTTP image upload. It shows the loading view, checks the network and then sends the file
     * with the identifiers stored in ReportSpUtils. Each network outcome dismisses the loading
     * view, and the result goes to CallbackManager rather than to the video callbacks.
     */
    private void uploadImage(final int type, Uri uri) {
        try {

            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
            Q1LogUtils.d(getTag(), " uploadImage：" + uri);

            // When offline, the loading view is closed and -1 is forwarded directly, without an
            // "uploadResult" event being reported.
            final boolean networkStatus = NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC);
            if (!networkStatus) {
                CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                CallbackManager.getInstance().onUpLoadImageResult(-1,
                        ResUtils.getString(R.string.q1_upload_image_fail), null);
                return;
            }

            // Every ReportSpUtils value is read before the request starts, so clearing the image
            // id and valid time right after this call, while the upload may still be running, does
            // not change this request.
            CommonApiRequest.uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(), ReportSpUtils.getWorld(), ReportSpUtils.getActorId(), ReportSpUtils.getActorName(), ReportSpUtils.getImageId(), ReportSpUtils.getValidTime(),
                    ReportSpUtils.getImageSource(), ReportSpUtils.getChannelSource(), uri, new UploadCallback<UploadEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(UploadEntity uploadEntity) {
                    Q1LogUtils.d(getTag(), "upload onSuccess ");
                    CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                    // A null entity only dismisses the loading view; nothing is forwarded in that
                    // case.
                    if (uploadEntity != null) {
                        // Code 0 is success and is the only outcome that reports a "uploadResult"
                        // event with result "1". A non-zero code is forwarded with its server
                        // result and without any event.
                        if (uploadEntity.getCode() == 0) {
                            HashMap<String, Object> eventParam = new HashMap<>();
                            eventParam.put("upload_type", "" + type);
                            eventParam.put("result", "1");
                            eventParam.put("code", 0);
                            eventParam.put("message", "suc");
                            eventParam.put("tip", "上传成功");
                            Q1Logger.report("uploadResult", eventParam, getTag());
                            CallbackManager.getInstance().onUpLoadImageResult(0, "图片上传成功", uploadEntity.getResult());
                        } else {
                            CallbackManager.getInstance().onUpLoadImageResult(uploadEntity.getCode(), "图片上传失败", uploadEntity.getResult());
                        }
                    }
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    // Falls back to the localized failure string when the throwable has no
                    // message, so CallbackManager never receives an empty message.
                    String message = throwable.getMessage();
                    if (TextUtils.isEmpty(message)){
                        message = ResUtils.getString(R.string.q1_upload_image_fail);
                    }
                    Q1LogUtils.e(getTag(), "upload onFailure " + message);
                    CallbackManager.getInstance().onUpLoadImageResult(code,
                            message, null);
                    CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onProgressUpload(int percent) {
                }
            });
            // clear imageId cache
            ReportSpUtils.clearImageId();
            ReportSpUtils.clearValidTime();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Resolves the picked image to a local file before uploading. An empty path only shows the
     * permission tip and makes no CallbackManager call. A path to a missing file shows a tip and
     * forwards -1. Otherwise the file URI is stored in uploadUri, and the upload either starts now
     * or waits for the crop result.
     */
    private void uploadImage(Activity activity, int type, String filePath, Uri uri) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                Q1ToastUtils.showTips(activity, "图片上传错误，文件不存在");
                CallbackManager.getInstance().onUpLoadImageResult(-1,
                        ResUtils.getString(R.string.q1_upload_image_fail), null);
                return;
            }
            uploadUri = Uri.fromFile(file);
            // The crop flag is the enable_crop value saved by showImageDialog. When it is set,
            // cropPhoto writes into uploadUri, and the upload only continues when request 6709
            // returns RESULT_OK.
            if (ReportSpUtils.isCrop()) {
                ImageUtil.cropPhoto(uri, uploadUri, activity);
            } else {
                uploadImage(type, uploadUri);
            }
        } else {
            Q1ToastUtils.showTips(activity, "图片上传错误，请前往设置页面开启相册图片访问权限");
        }
    }

    /**
     * Runs the whole video pipeline on a new thread: split and compress into a fresh temp
     * directory, merge the parts into "outMovie" plus the source extension, then start the
     * object-storage upload. Progress is split into three phases: 0 to 0.7 for splitting, 0.7 to
     * 0.8 for merging and 0.8 to 1.0 for uploading. Every UI callback is posted to the MAIN pool.
     */
    private void uploadVideo(int type, String filePath, Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // The directory name is built from the current time in milliseconds, so each run
                // writes its parts and merged file to a directory of its own.
                File compressDir = Q1VideoUtils.getTempMovieDir(Q1ContextWrapper.getContext(), String.valueOf(System.currentTimeMillis() + "data"));
                String outputFileName = "outMovie" + Q1VideoUtils.getFileExtension(filePath);
                File outputFile = new File(compressDir, outputFileName);
                SDKLogUtils.d("uploadVideo outputDir:" + compressDir);
                SDKLogUtils.d("uploadVideo outputFile:" + outputFile);
                try {
                    // The maximum file value and compression type were saved by the public
                    // uploadVideo; splitting returns the part files that are merged next.
                    List<File> fileList = Q1VideoUtils.splitVideo(Q1ContextWrapper.getContext(), filePath,
                            uri, compressDir.getPath(),
                            ReportSpUtils.getCompressMaxFile(), ReportSpUtils.getCompressType(), new com.hw.videoprocessor.util.VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Splitter progress is scaled into the first 70%; for
                                            // example, a splitter value of 0.5 is shown as 0.35.
                                            getVideoProgressListener().onProgress(progress * 0.7f);
                                        }
                                    });
                                }
                            }, new VideoInfoCallback() {
                                @Override
                                public void onVideoInfo(Bitmap videoImage, int width, int height) {
                                    // The cover file name uses the same object key plus extension
                                    // as uploadVideoOSS, so it matches the uploaded object.
                                    // Without stored OSS data no cover is sent, and the upload
                                    // later fails with -1.
                                    final OSSData ossData = ReportSpUtils.getOSSData();
                                    if (ossData == null){
                                        return;
                                    }
                                    final ImageCoverResult result = new ImageCoverResult();
                                    result.setFileName(ossData.getUploadObjectKey() + Q1VideoUtils.getFileExtension(filePath));
                                    result.setBitmap(videoImage);
                                    result.setWidth(width);
                                    result.setHeight(height);
                                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                        @Override
                                        public void run() {
                                            getImageCoverCallback().onSuccess(result);
                                        }
                                    });
                                }
                            });

                    // Splitting has returned here, so progress is set to exactly 0.7 whatever the
                    // splitter last reported.
                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                        @Override
                        public void run() {
                            getVideoProgressListener().onProgress(0.7f);
                        }
                    });
                    SDKLogUtils.d("Video splitVideo time:" + (System.currentTimeMillis() - startTime));
                    Q1VideoUtils.mergeVideos(fileList, outputFile.getPath(), new Q1VideoUtils.MergeListener() {
                        @Override
                        public void onProgress(final int index, final int count, String videoName) {
                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    // Each merged part adds its share of 10%; for example, index 3
                                    // of count 4 gives 0.7 + 0.75 × 0.1 = 0.775.
                                    getVideoProgressListener().onProgress(0.7f + ((float) index / count * 0.1f));
                                }
                            });
                        }

                        @Override
                        public void onSuccess(final String outputVideoPath) {
                            // Split parts are deleted only outside the debug environment; in debug
                            // they remain in the temp directory.
                            if (!CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
                                for (File fileItem : fileList) {
                                    fileItem.delete();
                                }
                            }
                            SDKLogUtils.d("Video mergeVideos onSuccess:" + outputVideoPath);
                            SDKLogUtils.d("Video compress time:" + (System.currentTimeMillis() - startTime));
                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    getVideoProgressListener().onProgress(0.8f);
                                }
                            });
                            File compressfile = new File(outputVideoPath);
                            // The authority is the package name plus ".bc.fileprovider".
                            // FileProvider.getUriForFile throws IllegalArgumentException if no
                            // provider with that authority covers the file.
                            Uri file = FileProvider.getUriForFile(Q1ContextWrapper.getContext(),
                                    Q1ContextWrapper.getContext().getPackageName() + ".bc.fileprovider",
                                    compressfile);
                            // uploadVideoOSS blocks until the upload finishes, so whichever thread
                            // delivers this onSuccess stays busy for the whole upload.
                            uploadVideoOSS(type, outputVideoPath, file);
                        }

                        @Override
                        public void onError(final String errorMsg) {
                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    // The tip is empty and the code is -1, so uploadErrorCallback
                                    // takes its default branch and calls the caller's onError with
                                    // the merge message.
                                    uploadErrorCallback(type, "", -1, errorMsg);
                                }
                            });
                        }
                    });
                } catch (final Exception e) {
                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception thrown while splitting or setting up the merge is
                            // forwarded as code -2 with its message, through the default branch of
                            // uploadErrorCallback.
                            uploadErrorCallback(type, "", -2, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uploads the compressed video using the temporary STS credentials stored in OSSData, signing
     * requests with V4. Progress covers the last 20%, and success or failure is posted to the MAIN
     * pool. Missing OSS data fails at once with -1, before any client is built.
     */
    final void uploadVideoOSS(final int type, final String filePath, Uri file) {
        final long startTime = System.currentTimeMillis();
        final OSSData ossData = ReportSpUtils.getOSSData();
        if (ossData == null){
            uploadErrorCallback(type, "", -1, "ossData is null");
            return;
        }
        String accessKeyId = ossData.getAccessKeyId();
        String secretKeyId = ossData.getAccessKeySecret();
        String securityToken = ossData.getSecurityToken();
        String endPoint = ossData.getEndpoint();
        String region = ossData.getRegion();
        String bucket = ossData.getBucketName();
        // The object key is the stored upload key plus the source file's extension, which is the
        // same name given to the cover result during splitting.
        String objectKey = ossData.getUploadObjectKey() + Q1VideoUtils.getFileExtension(filePath);

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // V4 signing needs the region, which is why setRegion is called on the client before the
        // request is sent.
        conf.setSignVersion(SignVersion.V4);
        OSSClient client = new OSSClient(Q1ContextWrapper.getContext(), endPoint, credentialProvider, conf);
        client.setRegion(region);
        MultipartUploadRequest request = new MultipartUploadRequest(bucket, objectKey, file);
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, final long currentSize, final long totalSize) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 5 MB sent of 10 MB gives 0.8 + 0.5 × 0.2 = 0.9.
                        getVideoProgressListener().onProgress(0.8f + ((float) currentSize / totalSize * 0.2f));
                    }
                });
            }
        });

        OSSAsyncTask task = client.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, final CompleteMultipartUploadResult result) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // The merged file is deleted after a successful upload, but only outside
                        // the debug environment.
                        if (!CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
                            File uploadFile = new File(filePath);
                            uploadFile.delete();
                        }
                        SDKLogUtils.d("Video upload onSuccess:" + result.getLocation());
                        SDKLogUtils.d("Video upload time:" + (System.currentTimeMillis() - startTime));
                        getVideoProgressListener().onProgress(1.0f);
                        ImageUploadResult uploadResult = new ImageUploadResult();
                        // The location returned by the completed multipart upload is passed to the
                        // caller as the video URL.
                        uploadResult.setUrl(result.getLocation());
                        HashMap<String, Object> eventParam = new HashMap<>();
                        eventParam.put("upload_type", "" + type);
                        eventParam.put("result", "1");
                        eventParam.put("code", 0);
                        eventParam.put("message", "suc");
                        eventParam.put("tip", "上传成功");
                        Q1Logger.report("uploadResult", eventParam, getTag());
                        // The caller's onSuccess runs after the final progress of 1.0 has been
                        // reported.
                        getImageUploadCallback().onSuccess(uploadResult);
                    }
                });
            }

            @Override
            public void onFailure(MultipartUploadRequest request, final ClientException clientException, final ServiceException serviceException) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // a local or network failure only provides the client exception
                        String errorMessage = serviceException != null ? serviceException.getMessage()
                                : (clientException != null ? clientException.getMessage() : null);
                        uploadErrorCallback(type, "", -1, errorMessage);
                    }
                });
            }
        });

        // Blocks the calling thread until the asynchronous task completes. The result callbacks
        // above have already been posted to the MAIN pool by then.
        task.waitUntilFinished();
    }

    public void dismissImageDialog() {
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }

    /**
     * Dispatches picker results by request code. Both photo branches upload with type 1111, and
     * the video branches pass their own code as the upload type. On RESULT_CANCELED only the photo
     * and crop codes show the cancel tip; a cancelled video pick does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo picked from the album
                case 1112:
                    dismissImageDialog();
                    if (data != null) {
                        Q1LogUtils.w(getTag(),"image url:" + data.getData());
                        final String file = ImageUtil.getFile(activity, data.getData(), 1);
                        uploadImage(activity, 1111, file, data.getData());
                    }
                    break;

                // photo taken with the camera
                case 1111:
                    dismissImageDialog();
                    // On the isAndroidQ path both the file path and the crop source come from
                    // imageUri. Otherwise the crop source is a file URI built from
                    // mCameraImagePath.
                    if (ImageUtil.isAndroidQ) {
                        uploadImage(activity, 1111, ImageUtil.getFile(activity,
                                ImageUtil.imageUri, 1), ImageUtil.imageUri);
                    } else {
                        uploadImage(activity, 1111, ImageUtil.getFile(activity, ImageUtil.imageUri, 2),
                                Uri.fromFile(new File(ImageUtil.mCameraImagePath)));
                    }
                    break;
                // cropped photo
                case 6709:
                    // Uploads the crop destination stored in uploadUri by the earlier file-based
                    // upload; this branch leaves the picker dialog open.
                    uploadImage(1111, uploadUri);
                    break;
                // video picked from the album
                case 1116:
                    dismissImageDialog();
                    // Code 100 makes uploadErrorCallback return silently for video types, so this
                    // tip is only recorded in the reported event.
                    if (data == null) {
                        uploadErrorCallback(1116, ResUtils.getString(R.string.q1_get_image_fail), 100, "相册返回，但是data为空");
                        return;
                    }
                    String albumUrl = ImageUtil.getVideoFile(Q1ContextWrapper.getTopActivity(), data.getData(), 1);
                    SDKLogUtils.w("album video url:" + albumUrl);
                    if (TextUtils.isEmpty(albumUrl)) {
                        uploadErrorCallback(1116, ResUtils.getString(R.string.q1_get_image_fail), 100, "相册返回，但是url为空");
                        return;
                    }
                    // The resolved path is used for reading and for the file extension, while the
                    // original content URI is also handed to the splitter.
                    uploadVideo(1116, albumUrl, data.getData());
                    break;

                // video recorded with the camera
                case 1115:
                    dismissImageDialog();
                    String cameraUrl;
                    if (ImageUtil.isAndroidQ) {
                        cameraUrl = ImageUtil.getVideoFile(Q1ContextWrapper.getTopActivity(), ImageUtil.imageUri, 1);
                    } else {
                        cameraUrl = ImageUtil.getVideoFile(Q1ContextWrapper.getTopActivity(), ImageUtil.imageUri, 2);
                    }
                    SDKLogUtils.w("camera video url:" + cameraUrl);
                    if (TextUtils.isEmpty(cameraUrl)) {
                        uploadErrorCallback(1115, ResUtils.getString(R.string.q1_get_image_fail), 100, "相机返回，但是url为空");
                        return;
                    }
                    // The camera URI from ImageUtil is given as the source URI, matching the album
                    // branch, which passes the picked URI.
                    uploadVideo(1115, cameraUrl, ImageUtil.imageUri);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 1111 ||
                    requestCode == 1112 ||
                    requestCode == 6709) {
                Q1ToastUtils.showTips(activity, "取消上传");
            }
        }
    }

    /**
     * Saves the photo selection settings, including the crop flag and limits; the video-only
     * fields are passed as null or 0. It then opens the photo dialog on the MAIN pool with codes
     * 1111 and 1112, whose results arrive in onActivityResult.
     */
    public void showImageDialog(String img_dir_name, String img_record_key, String img_record_dir, int black_png, String black_bmp_name, int save_bmp, boolean enable_crop, HashMap<String, String> limits) {
        ReportSpUtils.saveSelectImageParameter(Q1Utils.getAppId(), Q1Utils.getPid(),
                img_dir_name, img_record_key, img_record_dir,
                black_png, black_bmp_name, enable_crop, null,
                0, 0,save_bmp,limits);

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                imageBottomDialog = new ImageBottomDialog(Q1ContextWrapper.getTopActivity(), 1111, 1112);
                imageBottomDialog.show();
            }
        });
    }

    /**
     * Asks the server for an image's review status and copies code, message and result into an
     * ImageStatusResult. A null entity produces no callback at all, and a failure forwards the
     * HTTP code and the throwable's message.
     */
    public void getImageReviewStatus(String imageId, final IQ1Callback<ImageStatusResult> callback) {
        CommonApiRequest.getImageReviewStatus(Q1Utils.getAppId(), imageId, new DefaultResponseCallback<ImageStatusEntity>() {
            @Override
            public void onSuccess(ImageStatusEntity imageStatusEntity) {
                ImageStatusResult result = new ImageStatusResult();
                if (imageStatusEntity != null) {
                    Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onSuccess " + imageStatusEntity.getMsg());
                    result.setCode(imageStatusEntity.getCode());
                    result.setMsg(imageStatusEntity.getMsg());
                    result.setResultEntity(imageStatusEntity.getResult());
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onFailure " + throwable.getMessage());
                callback.onError(code, throwable.getMessage());
            }
        });
    }

    /**
     * Returns a new no-op callback on each call while none is set, so the upload paths can call it
     * without null checks. A callback set later applies to calls made after it is set.
     */
    public IQ1Callback<ImageUploadResult> getImageUploadCallback() {
        if (imageUploadCallback == null) {
            return new IQ1Callback<ImageUploadResult>() {
                @Override
                public void onSuccess(ImageUploadResult data) {

                }

                @Override
                public void onError(int code, String msg) {

                }
            };
        }
        return imageUploadCallback;
    }

    /**
     * Same fallback rule as the upload callback: a fresh no-op while unset, otherwise the stored
     * callback.
     */
    public IQ1Callback<ImageCoverResult> getImageCoverCallback() {
        if (imageCoverCallback == null) {
            return new IQ1Callback<ImageCoverResult>() {
                @Override
                public void onSuccess(ImageCoverResult data) {

                }

                @Override
                public void onError(int code, String msg) {

                }
            };
        }
        return imageCoverCallback;
    }

    public void setImageUploadCallback(IQ1Callback<ImageUploadResult> imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    public void setImageCoverCallback(IQ1Callback<ImageCoverResult> imageCoverCallback) {
        this.imageCoverCallback = imageCoverCallback;
    }

    /**
     * Entry point for video upload. It stores the three callbacks, saves the OSS data and
     * compression settings with blank image fields, and opens the video dialog with codes 1115 and
     * 1116. A crop_photo_type of 1 instead calls interruptAndPurge and returns before any callback
     * or setting is stored.
     */
    public void uploadVideo(OSSData ossData,
                            final int crop_photo_type,
                            int compress_max_file,
                            int compress_type,
                            final IQ1Callback<ImageCoverResult> imageCoverCallback,
                            final IQ1Callback<ImageUploadResult> imageUploadCallback,
                            VideoProgressListener videoProgressListener) {
        // type 1 cancels the running video processing
        if (crop_photo_type == 1) {
            ThreadPoolUtil.interruptAndPurge();
            return;
        }
        setImageCoverCallback(imageCoverCallback);
        setImageUploadCallback(imageUploadCallback);
        setVideoProgressListener(videoProgressListener);
        ReportSpUtils.saveSelectImageParameter("", "", "", "",
                "", 0,"", false,ossData,
                compress_max_file, compress_type,
                0,null);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                imageBottomDialog = new ImageBottomDialog(Q1ContextWrapper.getTopActivity(), 1115, 1116);
                imageBottomDialog.show();
            }
        });
    }

    /**
     * Returns a new no-op listener while none is set, so progress posts from every phase can call
     * it safely.
     */
    public VideoProgressListener getVideoProgressListener() {
        if (videoProgressListener == null) {
            return new VideoProgressListener() {
                @Override
                public void onProgress(float percent) {

                }

            };
        }
        return videoProgressListener;
    }

    public void setVideoProgressListener(VideoProgressListener videoProgressListener) {
        this.videoProgressListener = videoProgressListener;
    }
}
