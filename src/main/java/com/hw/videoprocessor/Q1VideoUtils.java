/*
 * Splits a source video into time slices that are re-encoded in parallel, and merges video files
 * into one MP4 by copying their compressed samples without re-encoding. mergeVideos checks each
 * input with validateVideo and opens a MediaMuxer whose tracks come from the first valid file. It
 * then copies each file's video and then audio samples through copyTrackEnhanced, shifting
 * timestamps by a running offset, and finally stops the muxer and re-validates the output.
 * splitVideo reads the source metadata, chooses output size and bitrate from the compress level,
 * and cuts the duration with getSliceList. It submits one VideoProcessor job per slice to
 * ThreadPoolUtil and returns the slice files sorted by their numeric names.
 */
package com.hw.videoprocessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.hw.videoprocessor.util.VideoInfoCallback;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class Q1VideoUtils {

    /**
     * Starting slice length in milliseconds (60000) that splitVideo passes to getSliceList.
     */
    private static final int second_60 = 60 * 1000;//默认60秒
    /**
     * Compress levels matched in splitVideo; any other value keeps the source width, height and
     * bitrate.
     */
    public static final int LOW = 1;
    public static final int MIDDLE = 2;
    public static final int HIGH = 3;

    private static final String TAG = "Q1VideoUtils";//日志TAG
    /**
     * Size of the heap buffer allocated on each copyTrackEnhanced call; every sample read from the
     * extractor must fit into it.
     */
    private static final int BUFFER_SIZE = 1 * 1024 * 1024;  // 1MB

    /**
     * Result of copying one track of one file; maxTimeUs holds the largest original, unshifted
     * sample time, which mergeVideos uses as that segment's duration.
     */
    private static class TrackInfo {
        long maxTimeUs = 0;
        long sampleCount = 0;
        long keyFrameCount = 0;
    }

    /**
     * 计算最优视频码率
     */
    private static int calculateOptimalBitrate(int outputWidth, int outputHeight, float compressionFactor) {
        // The bitrate tier is chosen by pixel count, not by either side alone; e.g. 960x540 =
        // 518400 pixels, which is at least 854*480 = 409920, so the base is 2 Mbps.
        int pixels = outputWidth * outputHeight;

        int baseBitrate;
        if (pixels >= 1920 * 1080) {  // 1080p
            baseBitrate = 8_000_000;  // 8Mbps
        } else if (pixels >= 1280 * 720) {  // 720p
            baseBitrate = 4_000_000;  // 4Mbps
        } else if (pixels >= 854 * 480) {  // 480p
            baseBitrate = 2_000_000;  // 2Mbps
        } else {
            baseBitrate = 1_000_000;  // 1Mbps
        }

        // The scaled value is clamped to 0.5–20 Mbps; e.g. 640x360 gets the 1 Mbps base, times
        // 0.25 gives 250000, which is raised to 500000.
        int finalBitrate = (int) (baseBitrate * compressionFactor);
        int minBitrate = 500_000;   // 最低500K
        int maxBitrate = 20_000_000; // 最高20M

        return Math.max(minBitrate, Math.min(finalBitrate, maxBitrate));
    }

    /**
     * 合并监听接口
     */
    public interface MergeListener {
        /**
         * current and total count only the files that passed validation, not the list the caller
         * gave.
         */
        void onProgress(int current, int total, String message);
        void onSuccess(String outputPath);
        void onError(String error);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 合并视频
     */
    public static boolean mergeVideos(List<File> files, String output, MergeListener listener) {
        // A null or empty list fails at once, with no file touched and no muxer created.
        if (files == null || files.isEmpty()) {
            if (listener != null) {
                listener.onError("视频列表为空");
            }
            return false;
        }

        Log.d(TAG, "========== 开始合并视频 ==========");
        Log.d(TAG, "输入文件数: " + files.size());
        Log.d(TAG, "输出路径: " + output);

        // 验证所有文件
        List<String> validFiles = new ArrayList<>();
        // Invalid files are skipped with a warning rather than aborting, so later progress and
        // error numbers refer to positions in validFiles.
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Log.d(TAG, "检查文件 " + (i + 1) + ": " + file.getPath());

            if (!file.exists()) {
                Log.w(TAG, "  ✗ 文件不存在");
                continue;
            }

            if (file.length() == 0) {
                Log.w(TAG, "  ✗ 文件大小为0");
                continue;
            }

            Log.d(TAG, "  文件大小: " + (file.length() / 1024) + "KB");

            if (!validateVideo(file.getAbsolutePath())) {
                Log.w(TAG, "  ✗ 视频验证失败");
                continue;
            }

            Log.d(TAG, "  ✓ 验证通过");
            validFiles.add(file.getAbsolutePath());
        }

        if (validFiles.isEmpty()) {
            Log.e(TAG, "没有有效的视频文件！");
            if (listener != null) {
                listener.onError("没有有效的视频文件！");
            }
            return false;
        }

        Log.d(TAG, "有效文件数: " + validFiles.size());

        // 确保输出目录存在
        File outputFile = new File(output);
        // getParentFile is null for a bare file name, in which case no directory is created.
        File outputDir = outputFile.getParentFile();
        if (outputDir != null && !outputDir.exists()) {
            outputDir.mkdirs();
            Log.d(TAG, "创建输出目录: " + outputDir.getPath());
        }

        // 删除已存在的输出文件
        if (outputFile.exists()) {
            outputFile.delete();
            Log.d(TAG, "删除已存在的输出文件");
        }

        // muxerStarted decides whether stop() is called in finally; muxerReleased decides after
        // finally whether the output is kept.
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        boolean muxerReleased = false;

        try {
            // 创建MediaMuxer
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Log.d(TAG, "创建Muxer成功");

            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            // Microseconds added to every sample time of the current file; it grows by each
            // segment's duration plus 1000 µs.
            long globalTimeOffset = 0;  // 全局时间偏移
            long totalSamples = 0;  // 累计写入的采样数
            int rotation = 0;  // 视频旋转角度

            // 处理每个文件
            for (int fileIndex = 0; fileIndex < validFiles.size(); fileIndex++) {
                String filePath = validFiles.get(fileIndex);
                Log.d(TAG, "---------- 处理片段 " + (fileIndex + 1) + "/" + validFiles.size() + " ----------");
                Log.d(TAG, "文件: " + filePath);

                if (listener != null) {
                    // Progress is computed before the file is processed, so with 4 files it
                    // reports 0, 25, 50 and 75 percent.
                    int progress = (fileIndex * 100) / validFiles.size();
                    listener.onProgress(fileIndex + 1, validFiles.size(),
                            "合并进度: " + (fileIndex + 1) + "/" + validFiles.size() + " (" + progress + "%)");
                }

                MediaExtractor extractor = new MediaExtractor();
                try {
                    // 设置数据源
                    extractor.setDataSource(filePath);
                    int trackCount = extractor.getTrackCount();
                    Log.d(TAG, "轨道数: " + trackCount);

                    // 第一个文件：创建轨道和Muxer
                    if (fileIndex == 0) {
                        // 获取旋转角度
                        MediaMetadataRetriever retriever = null;
                        try {
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(filePath);
                            // Only the first file's rotation is used, and it becomes the
                            // orientation hint for the whole output.
                            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            if (rotationStr != null) {
                                rotation = Integer.parseInt(rotationStr);
                                Log.d(TAG, "视频旋转角度: " + rotation);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "获取旋转信息失败", e);
                        } finally {
                            if (retriever != null) {
                                try {
                                    retriever.release();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        }

                        // 添加视频轨道
                        int videoIndex = findTrack(extractor, "video/");
                        if (videoIndex >= 0) {
                            MediaFormat videoFormat = extractor.getTrackFormat(videoIndex);
                            // The muxer's track index is kept separately because it need not equal
                            // the extractor's track index.
                            videoTrackIndex = muxer.addTrack(videoFormat);
                            Log.d(TAG, "✓ 添加视频轨道: index=" + videoTrackIndex +
                                    ", mime=" + videoFormat.getString(MediaFormat.KEY_MIME) +
                                    ", size=" + videoFormat.getInteger(MediaFormat.KEY_WIDTH) +
                                    "x" + videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
                        }

                        // 添加音频轨道
                        int audioIndex = findTrack(extractor, "audio/");
                        if (audioIndex >= 0) {
                            MediaFormat audioFormat = extractor.getTrackFormat(audioIndex);
                            audioTrackIndex = muxer.addTrack(audioFormat);
                            Log.d(TAG, "✓ 添加音频轨道: index=" + audioTrackIndex +
                                    ", mime=" + audioFormat.getString(MediaFormat.KEY_MIME));
                        }

                        // 验证轨道
                        if (videoTrackIndex == -1 && audioTrackIndex == -1) {
                            throw new IllegalStateException("未找到有效轨道");
                        }

                        // 设置旋转角度
                        if (rotation != 0) {
                            muxer.setOrientationHint(rotation);
                        }

                        // 启动Muxer
                        muxer.start();
                        muxerStarted = true;
                        Log.d(TAG, "✓ Muxer已启动");
                    }

                    // 拷贝视频数据
                    TrackInfo videoInfo = null;
                    // A later file's track is copied only if the first file had a track of that
                    // kind; other tracks in later files are ignored.
                    if (videoTrackIndex != -1) {
                        int videoIndex = findTrack(extractor, "video/");
                        if (videoIndex >= 0) {
                            // Only one track is selected at a time, so readSampleData returns that
                            // track's samples alone and video is copied completely before audio.
                            extractor.selectTrack(videoIndex);
                            videoInfo = copyTrackEnhanced(extractor, muxer,
                                    videoTrackIndex, globalTimeOffset, fileIndex == 0);
                            extractor.unselectTrack(videoIndex);
                            // The video pass read to the end, so the extractor is rewound before
                            // the audio pass starts.
                            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

                            Log.d(TAG, "  视频: " + videoInfo.sampleCount + "帧, " +
                                    videoInfo.keyFrameCount + "关键帧, " + (videoInfo.maxTimeUs / 1000) + "ms");
                        }
                    }

                    // 拷贝音频数据
                    TrackInfo audioInfo = null;
                    if (audioTrackIndex != -1) {
                        int audioIndex = findTrack(extractor, "audio/");
                        if (audioIndex >= 0) {
                            extractor.selectTrack(audioIndex);
                            audioInfo = copyTrackEnhanced(extractor, muxer,
                                    audioTrackIndex, globalTimeOffset, fileIndex == 0);
                            extractor.unselectTrack(audioIndex);

                            Log.d(TAG, "  音频: " + audioInfo.sampleCount + "帧, " +
                                    (audioInfo.maxTimeUs / 1000) + "ms");
                        }
                    }

                    // Each segment must add at least one sample; an empty segment aborts the merge
                    // through the catch below.
                    long videoSamples = videoInfo != null ? videoInfo.sampleCount : 0;
                    long audioSamples = audioInfo != null ? audioInfo.sampleCount : 0;
                    if (videoSamples == 0 && audioSamples == 0) {
                        Log.e(TAG, "警告：片段 " + (fileIndex + 1) + " 没有写入任何数据！");
                        throw new RuntimeException("片段 " + (fileIndex + 1) + " 没有有效数据");
                    }
                    totalSamples += videoSamples + audioSamples;

                    // The segment length is the later of the two tracks' largest original times;
                    // e.g. video 9966666 µs and audio 9984000 µs raise the offset by 9985000 µs.
                    long segmentDuration = Math.max(videoInfo != null ? videoInfo.maxTimeUs : 0,
                            audioInfo != null ? audioInfo.maxTimeUs : 0);
                    if (segmentDuration == 0) {
                        throw new RuntimeException("片段 " + (fileIndex + 1) + " 时长为0");
                    }

                    // 更新全局时间偏移
                    globalTimeOffset += segmentDuration + 1000;  // 添加1ms间隔
                    Log.d(TAG, "  累计时间偏移: " + (globalTimeOffset / 1000) + "ms");

                } finally {
                    // Each file's extractor is released even when copying throws.
                    extractor.release();
                }
            }

            Log.d(TAG, "========== 合并完成 ==========");
            Log.d(TAG, "总采样数: " + totalSamples);
            Log.d(TAG, "总时长: " + (globalTimeOffset / 1000) + "ms");

            // Counts samples that copyTrackEnhanced reported as written; samples whose write
            // failed are not included.
            if (totalSamples == 0) {
                throw new RuntimeException("没有任何数据被写入！");
            }

            // 验证输出文件
            if (!outputFile.exists()) {
                throw new RuntimeException("输出文件不存在！");
            }

            long fileSize = outputFile.length();
            Log.d(TAG, "输出文件大小: " + (fileSize / 1024) + "KB");

            if (fileSize == 0) {
                throw new RuntimeException("输出文件大小为0！");
            }

            if (listener != null) {
                listener.onProgress(validFiles.size(), validFiles.size(), "正在完成文件写入...");
            }

        } catch (Exception e) {
            Log.e(TAG, "========================================");
            Log.e(TAG, "❌❌❌ 视频合并失败！❌❌❌");
            Log.e(TAG, "========================================");
            Log.e(TAG, "错误信息: " + e.getMessage(), e);

            if (listener != null) {
                listener.onError("合并失败: " + e.getMessage());
            }

            if (outputFile.exists()) {
                outputFile.delete();
            }

            return false;
        } finally {
            // 停止和释放Muxer
            if (muxer != null) {
                try {
                    // stop() finishes writing the MP4 and is only valid after start(); release()
                    // alone is used when start was never reached.
                    if (muxerStarted) {
                        Log.d(TAG, ">>> 停止Muxer...");
                        muxer.stop();
                        Log.d(TAG, "✓ Muxer已停止");
                    }
                    Log.d(TAG, ">>> 释放Muxer...");
                    muxer.release();
                    Log.d(TAG, "✓ Muxer已释放");
                    muxerReleased = true;
                } catch (Exception e) {
                    Log.e(TAG, "❌ 释放Muxer失败", e);
                }
            }
        }

        // If stop or release threw, the output is deleted and false is returned without calling
        // onError.
        if (!muxerReleased) {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            return false;
        }

        // ===== 最终验证 =====
        Log.d(TAG, "========================================");
        Log.d(TAG, "开始验证输出文件...");
        Log.d(TAG, "========================================");

        if (listener != null) {
            listener.onProgress(validFiles.size(), validFiles.size(), "验证中...");
        }

        // 等待300ms后再验证
        try {
            // Validation runs after a 300 ms wait and is retried once after a further 500 ms.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // ignore
        }

        // 验证输出文件
        boolean isValid = validateVideo(output);

        if (!isValid) {
            Log.w(TAG, "⚠️ 第一次验证失败，等待500ms后重试...");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // ignore
            }

            isValid = validateVideo(output);

            if (!isValid) {
                Log.e(TAG, "❌ 合并后的视频验证失败！");
                if (listener != null) {
                    listener.onError("❌ 合并后的视频验证失败！");
                }
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                return false;
            }
        }

        Log.d(TAG, "========================================");
        Log.d(TAG, "✅✅✅ 视频合并成功！✅✅✅");
        Log.d(TAG, "========================================");

        if (listener != null) {
            listener.onSuccess(output);
        }

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 拷贝轨道数据
     */
    private static TrackInfo copyTrackEnhanced(MediaExtractor extractor, MediaMuxer muxer,
            int muxTrackIndex, long timeOffsetUs, boolean isFirstSegment) throws Exception {


        // Copies every readable sample of the currently selected track into the muxer, shifting
        // times by timeOffsetUs, and returns counts plus the largest original time.
        TrackInfo info = new TrackInfo();

        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // Starting one microsecond below the offset lets the first sample, placed exactly at the
        // offset, pass the ordering check unchanged.
        long lastPts = timeOffsetUs - 1;
        int errorCount = 0;
        boolean hasWrittenAny = false;

        while (true) {
            buffer.clear();
            // A negative size means the selected track has no more samples.
            int sampleSize = extractor.readSampleData(buffer, 0);

            if (sampleSize < 0) {
                break;
            }

            long originalPts = extractor.getSampleTime();
            int flags = extractor.getSampleFlags();

            // Samples with a negative time are skipped and are not counted.
            if (originalPts < 0) {
                extractor.advance();
                continue;
            }

            // 第一个片段的第一个视频帧必须是关键帧
            if (isFirstSegment && !hasWrittenAny) {
                MediaFormat format = extractor.getTrackFormat(extractor.getSampleTrackIndex());
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    if ((flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                        extractor.advance();
                        continue;
                    }
                }
            }

            long newPts = originalPts + timeOffsetUs;

            // Written times must rise: a sample that would not be later than the previous one is
            // placed 1000 µs after it; e.g. last 5000000 and mapped 4990000 gives 5001000.
            if (newPts <= lastPts) {
                newPts = lastPts + 1000;
            }

            bufferInfo.offset = 0;
            bufferInfo.size = sampleSize;
            bufferInfo.presentationTimeUs = newPts;
            bufferInfo.flags = flags;

            // position and limit bound the bytes the muxer reads to exactly this sample.
            buffer.position(0);
            buffer.limit(sampleSize);

            try {
                muxer.writeSampleData(muxTrackIndex, buffer, bufferInfo);
                // The maximum is taken from the unshifted time, so it measures length within this
                // file only.
                info.maxTimeUs = Math.max(info.maxTimeUs, originalPts);
                info.sampleCount++;
                hasWrittenAny = true;

                if ((flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    info.keyFrameCount++;
                }

                lastPts = newPts;

            } catch (Exception e) {
                errorCount++;
                Log.e(TAG, "写入失败 (" + errorCount + "/10) @" + newPts + "us: " + e.getMessage());
                if (errorCount >= 10) {
                    throw new RuntimeException("写入错误次数过多 (" + errorCount + " 次)，中止合并", e);
                }
            }

            extractor.advance();
        }

        if (info.sampleCount == 0) {
            Log.e(TAG, "警告：没有采样数据被写入！");
        }

        return info;
    }

    /**
     * 查找指定MIME类型的轨道
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        // Returns the first track whose mime starts with the prefix, or -1 if none does.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String fileName) {
        // Returns the last extension with its dot, in lower case; e.g. "Clip.MP4" gives ".mp4",
        // while ".hidden" and "name." give "".
        if (fileName == null || fileName.isEmpty()) {
            return "";
        }
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex > 0 && lastDotIndex < fileName.length() - 1) {
            return fileName.substring(lastDotIndex).toLowerCase();
        }
        return "";
    }

    /**
     * 获取分片列表
     */
    private static List<Pair<Integer, Integer>> getSliceList(int duration, int milli, int maxSliceCount) {
        // Cuts the duration into slices of milli ms, joining a tail shorter than half a slice onto
        // the slice before it; e.g. 140000 ms gives (0,60000) and (60000,140000).
        int miniDur = milli / 2;
        List<Pair<Integer, Integer>> sliceList = new LinkedList<>();
        int st = 0;
        int remaining = duration;

        // For 150000 ms the tail is exactly 30000, not below miniDur, so the result is three
        // slices ending at 60000, 120000 and 150000; a duration of zero or less gives an empty
        // list.
        while (remaining > 0) {
            int et = st + milli;
            remaining -= milli;

            if (remaining < miniDur) {
                Pair<Integer, Integer> slice = new Pair<>(st, st + milli + remaining);
                sliceList.add(slice);
                break;
            } else {
                Pair<Integer, Integer> slice = new Pair<>(st, et);
                sliceList.add(slice);
                st += milli;
            }
        }

        // Too many slices makes it retry with slices 60 s longer; e.g. 400000 ms gives 7 slices at
        // 60 s, then 3 slices at 120 s for a limit of 5.
        if (sliceList.size() > maxSliceCount) {
            return getSliceList(duration, milli + 60 * 1000, maxSliceCount);
        } else {
            return sliceList;
        }
    }

    /**
     * 获取临时目录
     */
    public static File getTempMovieDir(Context context, String movieId) {
        // Creates the cache subfolder movie/movieId and returns it; mkdirs is not checked for
        // success.
        File movieDir = new File(context.getCacheDir(), "movie" + File.separator + movieId);
        movieDir.mkdirs();
        return movieDir;
    }

    /**
     * 视频分割
     */
    public static List<File> splitVideo(Context context, String videoName, Uri mediaUrl,
            String outputDir, int maxSliceCount, int compress,
            VideoProgressListener videoProgressListener,
            VideoInfoCallback infoCallback) throws Exception {

        // The slice limit is capped at 5 whatever the caller asks for.
        if (maxSliceCount > 5) {
            maxSliceCount = 5;
        }

        VideoProcessor.MediaSource mediaSource = new VideoProcessor.MediaSource(context, mediaUrl);

        // 获取视频信息
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        mediaSource.setDataSource(retr);
        // Integer.parseInt throws if a metadata value is missing, which aborts the split before
        // any task starts.
        int w = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // The source bitrate stays in use only when compress matches none of the three levels.
        int bitrate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

        Bitmap firstFrame = null;
        try {
            // The first frame may be null if extraction fails, and the callback still receives it.
            firstFrame = retr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            Log.w(TAG, "提取第一帧失败: " + e.getMessage());
        }

        if (infoCallback != null) {
            infoCallback.onVideoInfo(firstFrame, w, h);
        }

        // 计算输出尺寸和码率
        int outputWidth = w;
        int outputHeight = h;

        // e.g. 1920x1080 at MIDDLE becomes 960x540 at 1 Mbps, and at HIGH becomes 1280x720 at 4
        // Mbps times 0.67, that is 2680000.
        if (compress == LOW) {
            outputWidth = w / 2;
            outputHeight = h / 2;
            bitrate = calculateOptimalBitrate(outputWidth, outputHeight, 0.25f);
        }
        if (compress == MIDDLE) {
            outputWidth = w / 2;
            outputHeight = h / 2;
            bitrate = calculateOptimalBitrate(outputWidth, outputHeight, 0.5f);
        }

        if (compress == HIGH) {
            outputWidth = w * 2 / 3;
            outputHeight = h * 2 / 3;
            bitrate = calculateOptimalBitrate(outputWidth, outputHeight, 0.67f);
        }

        // Final copies let the task lambdas capture these values.
        final int detVfWidth = outputWidth;
        final int detVfHeight = outputHeight;
        final int estimatedBitrate = bitrate;

        // 处理分片
        List<Pair<Integer, Integer>> sliceList = getSliceList(duration, second_60, maxSliceCount);
        // Worker threads add files concurrently and in any order, so the list is synchronized here
        // and sorted after all tasks finish.
        List<File> files = Collections.synchronizedList(new ArrayList<>(sliceList.size()));
        List<Future<Void>> futures = new ArrayList<>(sliceList.size());

        // The split refuses to start while the shared pool still has work.
        if (!ThreadPoolUtil.isThreadPoolIdle()) {
            throw new RuntimeException("视频处理失败: 线程池当前有任务");
        }

        for (int i = 0; i < sliceList.size(); i++) {
            Pair<Integer, Integer> slice = sliceList.get(i);
            boolean lastSlice = (i == sliceList.size() - 1);

            Future<Void> future = ThreadPoolUtil.submit(() -> {
                // Each slice is named by its start time in ms plus the source extension, e.g.
                // "60000.mp4"; the sort below relies on this.
                final File outFile = new File(
                        outputDir,
                        slice.first + getFileExtension(videoName)
                );

                try {
                    VideoProcessor.Processor processor =
                            VideoProcessor.processor(context)
                                    .input(mediaSource)
                                    .output(outFile.getAbsolutePath())
                                    .outWidth(detVfWidth)
                                    .outHeight(detVfHeight)
                                    .startTimeMs(slice.first)
                                    .endTimeMs(slice.second)
                                    .bitrate(estimatedBitrate);

                    // Only the last slice reports progress, so callers see that slice's progress
                    // rather than an overall figure.
                    if (lastSlice) {
                        processor.progressListener(new VideoProgressListener() {
                            @Override
                            public void onProgress(float v) {
                                videoProgressListener.onProgress(v);
                            }
                        });
                    }

                    processor.process();
                    files.add(outFile);
                    return null;
                } catch (Exception e) {
                    // Wrapping adds the slice name; the caller sees it as the cause of an
                    // ExecutionException.
                    throw new RuntimeException("视频处理失败: " + outFile.getName(), e);
                }
            });

            futures.add(future);
        }

        // 等待所有任务完成
        for (Future<Void> f : futures) {
            try {
                f.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException("任务被中断", e);
            } catch (ExecutionException e) {
                throw new RuntimeException("任务执行失败", e);
            }
        }

        // 排序
        Collections.sort(files, new Comparator<File>() {
            // All digits in the name count, extension included: "60000.mp4" gives 600004. The
            // order is still kept because every file shares the extension.
            private int extractNumber(String fileName) {
                String numberStr = fileName.replaceAll("[^0-9]", "");
                return numberStr.isEmpty() ? 0 : Integer.parseInt(numberStr);
            }

            @Override
            public int compare(File file1, File file2) {
                int number1 = extractNumber(file1.getName());
                int number2 = extractNumber(file2.getName());
                return Integer.compare(number1, number2);
            }
        });

        Log.d(TAG, "所有分片处理完成，共 " + files.size() + " 个文件");
        return files;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 验证视频文件是否有效
     */
    private static boolean validateVideo(String path) {
        // Returns true only for an existing, non-empty file with a positive duration and a video
        // track; any exception gives false, and the retriever is always released.
        MediaMetadataRetriever retr = null;
        try {
            File file = new File(path);

            if (!file.exists()) {
                Log.e(TAG, "验证失败：文件不存在 - " + path);
                return false;
            }

            if (file.length() == 0) {
                Log.e(TAG, "验证失败：文件大小为0 - " + path);
                return false;
            }

            retr = new MediaMetadataRetriever();
            retr.setDataSource(path);

            String durationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String hasVideoStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);

            Log.d(TAG, "视频元数据: duration=" + durationStr +
                    ", hasVideo=" + hasVideoStr +
                    ", size=" + retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) +
                    "x" + retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            boolean valid = false;
            // A non-numeric duration throws in parseLong and ends in the catch below as false.
            if (durationStr != null && Long.parseLong(durationStr) > 0) {
                valid = "yes".equalsIgnoreCase(hasVideoStr);
            }

            if (!valid) {
                Log.e(TAG, "验证失败: " + path);
            }

            return valid;
        } catch (Exception e) {
            Log.e(TAG, "验证异常: " + path, e);
            return false;
        } finally {
            if (retr != null) {
                try {
                    retr.release();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
