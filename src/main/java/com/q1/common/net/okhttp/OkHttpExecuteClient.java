/*
 * Implements the blocking client on top of the shared OkHttpClient from OkHttpUtils. execute picks
 * a request builder by type string. upload assembles a multipart body whose file part reports
 * write progress, and download streams the body to disk through HttpUrlConnectionClient.save. All
 * three create the response object, set its url first and route any exception to fail, so callers
 * get a result instead of a throw. call and download close the OkHttp Response in finally blocks.
 */
package com.q1.common.net.okhttp;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.HttpUrlConnectionClient;
import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.builder.OkHttpRequestBuilder;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 用OkHttpUtils的OkHttpClient同步执行的http客户端
 */
public class OkHttpExecuteClient implements IHttpClient {

    /**
     * Any type other than get, post, postJson and patch, including null, falls through to a PATCH
     * with a JSON body.
     */
    @Override
    public HttpResponse execute(String type, String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        try {
            OkHttpRequestBuilder<?> builder;
            if ("get".equals(type)) {
                builder = OkHttpUtils.get();
            } else if ("post".equals(type)) {
                builder = OkHttpUtils.post();
            } else if ("postJson".equals(type)) {
                builder = OkHttpUtils.postJson();
            } else if ("patch".equals(type)) {
                builder = OkHttpUtils.patch();
            } else {
                builder = OkHttpUtils.patchJson();
            }
            // Headers and params may be null because the builders check for null; any exception
            // raised while building or sending is caught below and reported through fail.
            Request request = builder.url(url).headers(headers).params(params).build().getRequest();
            call(request, response);
        } catch (Exception e) {
            fail(response, e);
        }
        return response;
    }

    @Override
    public UploadResponse upload(String url, String filePath, Map<String, Object> params,
                                 Map<String, Object> headers, final UploadListener listener) {
        UploadResponse response = new UploadResponse();
        response.setUrl(url);
        try {
            File file = new File(filePath);
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Each form value is stringified, so a null value is sent as the text null.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            RequestBody fileBody = new FileProgressBody(file, new ProgressListener() {
                // Remembers the last reported percent, so the listener fires only when the integer
                // value changes, not once per 8192-byte chunk.
                private int lastProgress = -1;

                @Override
                public void onProgress(long current, long total) {
                    // Example: 5000 of 20000 bytes gives 25; a total of 0 yields 0 instead of
                    // dividing by zero.
                    int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    if (listener != null && progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgressUpload(progress);
                    }
                }
            });
            // The file part is always named file and carries the file's own name as its filename.
            body.addFormDataPart("file", file.getName(), fileBody);
            // generateRequest builds a form POST carrying the headers and request tag; newBuilder
            // keeps those, and post replaces the empty form body with the multipart body.
            Request request = OkHttpUtils.post().url(url).headers(headers).generateRequest()
                    .newBuilder().post(body.build()).build();
            call(request, response);
        } catch (Exception e) {
            fail(response, e);
        }
        return response;
    }

    @Override
    public DownloadResponse download(String url, Map<String, Object> headers, String savePath,
                                     DownloadListener listener) {
        DownloadResponse response = new DownloadResponse();
        response.setUrl(url);
        try {
            Request request = OkHttpUtils.get().url(url).headers(headers).generateRequest();
            Response resp = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            try {
                response.setCode(resp.code());
                ResponseBody body = resp.body();
                // Any status other than exactly 200, such as 204 or 206, is treated as failure;
                // the code field keeps the server's status rather than -1.
                if (resp.code() != 200 || body == null) {
                    response.setError("download failed, http code " + resp.code());
                    return response;
                }
                // contentLength is -1 when the server sends no length, and it is passed through
                // unchanged.
                HttpUrlConnectionClient.save(body.byteStream(), body.contentLength(), savePath, listener);
            } finally {
                // Runs on the early return too, so the response is closed whether or not the file
                // was saved.
                resp.close();
            }
        } catch (Exception e) {
            fail(response, e);
        }
        return response;
    }

    /**
     * Reads the whole body into memory as a string, and a missing body becomes an empty string. An
     * IOException from execute or from string propagates to the caller's catch.
     */
    private void call(Request request, HttpResponse response) throws IOException {
        Response resp = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            response.setCode(resp.code());
            ResponseBody body = resp.body();
            response.setBody(body == null ? "" : body.string());
        } finally {
            resp.close();
        }
    }

    /**
     * Overwrites any code already set, so a 200 stored before body.string() failed becomes -1, and
     * code -1 is paired with an error.
     */
    private void fail(HttpResponse response, Exception e) {
        CommLogUtils.e(Q1Tag.Q1_HTTP, "request " + response.getUrl() + " error: " + e);
        response.setCode(-1);
        response.setError(e.toString());
    }

    /**
     * 写出文件时回报已写字节数的请求体
     */
    private static class FileProgressBody extends RequestBody {

        private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

        private final File file;

        private final ProgressListener listener;

        FileProgressBody(File file, ProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MEDIA_TYPE_STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Streams the file in reads of up to 8192 bytes and reports the running total after
            // each write; total is the length read once at the start.
            long total = contentLength();
            long written = 0;
            Source source = Okio.source(file);
            try {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    listener.onProgress(written, total);
                }
            } finally {
                // Closes the file source even when a sink write throws.
                source.close();
            }
        }
    }
}
