// Stand-in for the third-party VideoProcessor library (com.hw.videoprocessor), which no reachable
// registry serves: the builder Q1VideoUtils.splitVideo cuts one slice of a video with. This
// stand-in copies the samples of the time range into the output file as they are (no re-encoding),
// so the requested width, height and bitrate are kept but not applied.
package com.hw.videoprocessor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoProcessor {

    private static final int BUFFER_SIZE = 1024 * 1024;

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    /**
     * A video given by its content or file uri.
     */
    public static class MediaSource {
        private final Context context;
        private final Uri uri;

        public MediaSource(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        public void setDataSource(MediaMetadataRetriever retriever) {
            retriever.setDataSource(context, uri);
        }

        public void setDataSource(MediaExtractor extractor) throws IOException {
            extractor.setDataSource(context, uri, null);
        }
    }

    public static class Processor {
        private final Context context;
        private MediaSource input;
        private String output;
        private Integer outWidth;
        private Integer outHeight;
        private Integer startTimeMs;
        private Integer endTimeMs;
        private Integer bitrate;
        private VideoProgressListener progressListener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(MediaSource input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            this.outWidth = outWidth;
            return this;
        }

        public Processor outHeight(int outHeight) {
            this.outHeight = outHeight;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            this.endTimeMs = endTimeMs;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Processor progressListener(VideoProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /**
         * Writes the samples from startTimeMs (from the key frame at or before it) up to endTimeMs
         * of every audio and video track into output, reporting progress by the video time copied.
         */
        public void process() throws Exception {
            long startUs = startTimeMs == null ? 0 : startTimeMs * 1000L;
            long endUs = endTimeMs == null ? Long.MAX_VALUE : endTimeMs * 1000L;
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                input.setDataSource(extractor);
                muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int trackCount = extractor.getTrackCount();
                int[] muxerTracks = new int[trackCount];
                long durationUs = 0;
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    muxerTracks[i] = -1;
                    if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        extractor.selectTrack(i);
                        muxerTracks[i] = muxer.addTrack(format);
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                        }
                    }
                }
                if (endUs == Long.MAX_VALUE) {
                    endUs = durationUs;
                }
                muxer.start();
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long firstUs = -1;
                ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (true) {
                    int trackIndex = extractor.getSampleTrackIndex();
                    if (trackIndex < 0) {
                        break;
                    }
                    long sampleUs = extractor.getSampleTime();
                    if (sampleUs > endUs) {
                        break;
                    }
                    if (firstUs < 0) {
                        firstUs = sampleUs;
                    }
                    info.offset = 0;
                    info.size = extractor.readSampleData(buffer, 0);
                    if (info.size < 0) {
                        break;
                    }
                    info.presentationTimeUs = sampleUs - firstUs;
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    if (muxerTracks[trackIndex] >= 0) {
                        // Each sample goes into the output with the bytes and key-frame flag the
                        // extractor read, so the slice keeps the source's codec as well as its
                        // size and bitrate, whereas the real library runs the video through
                        // MediaCodec decoding and encoding at the requested settings.
                        muxer.writeSampleData(muxerTracks[trackIndex], buffer, info);
                    }
                    if (progressListener != null && endUs > startUs) {
                        progressListener.onProgress(Math.min(1f, Math.max(0f, (sampleUs - startUs) / (float) (endUs - startUs))));
                    }
                    extractor.advance();
                }
                if (progressListener != null) {
                    progressListener.onProgress(1f);
                }
            } finally {
                extractor.release();
                if (muxer != null) {
                    try {
                        muxer.stop();
                    } catch (IllegalStateException e) {
                        // nothing was written
                    }
                    muxer.release();
                }
            }
        }
    }
}
