/*
 * Part of the stand-in for the maker's backend, for tests and the example: the image upload and
 * review endpoints. The credential answer hands out temporary keys for the OSS stand-in
 * (standin.oss.OssStandIn, started with the backend), the scan records an image that the storage
 * holds (under review), and the review status answers from what the scan recorded.
 */
package standin.backend;

import com.q1.sdk.common.http.Router;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.oss.OssStandIn;

public final class UploadBackend {
    public static final int STATUS_REVIEWING = 0;
    public static final int STATUS_PASSED = 1;
    public static final int STATUS_REJECTED = 2;
    /**
     * The code of a scan of an image the storage does not hold, and of a status query of an image
     * never scanned.
     */
    public static final int CODE_NO_IMAGE = 40401;
    public static final String BUCKET = "q1-images";

    private static final Map<BackendStandIn, UploadBackend> INSTANCES = new ConcurrentHashMap<>();

    private final OssStandIn oss = new OssStandIn().start();
    private final Map<String, Map<String, Object>> images = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    private UploadBackend() {
    }

    public static void install(BackendStandIn backend) {
        final UploadBackend upload = new UploadBackend();
        INSTANCES.put(backend, upload);
        backend.handle(Router.Cmd.GET_IMAGE_CREDENTIAL, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("accessKeyId", "standin-key-id");
                result.put("accessKeySecret", "standin-key-secret");
                result.put("securityToken", upload.oss.issueToken());
                result.put("endPoint", upload.oss.endpoint());
                result.put("region", "cn-standin");
                result.put("bucket", BUCKET);
                result.put("directory", "game" + request.query("gameId"));
                return Reply.json(answer(0, "message", "OK", result));
            }
        });
        backend.handle(Router.Cmd.SUBMIT_IMAGE_SCAN, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                String url = request.query("url");
                if (upload.oss.objectAt(url) == null) {
                    return Reply.json(answer(CODE_NO_IMAGE, "message", "no image at " + url, null));
                }
                String imageId = request.query("ImageId");
                if (imageId == null || imageId.isEmpty()) {
                    imageId = "img-" + upload.ids.incrementAndGet();
                }
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("imageId", imageId);
                image.put("url", url);
                image.put("status", STATUS_REVIEWING);
                upload.images.put(imageId, image);
                Map<String, Object> result = new LinkedHashMap<>(image);
                result.remove("status");
                return Reply.json(answer(0, "message", "OK", result));
            }
        });
        backend.handle(Router.Cmd.GET_IMAGE_REVIEW_STATUS, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                Map<String, Object> image = upload.images.get(String.valueOf(request.query("imageId")));
                if (image == null) {
                    return Reply.json(answer(CODE_NO_IMAGE, "msg", "no such image", null));
                }
                return Reply.json(answer(0, "msg", "OK", image));
            }
        });
    }

    /**
     * The upload endpoints of this backend.
     */
    public static UploadBackend of(BackendStandIn backend) {
        return INSTANCES.get(backend);
    }

    public OssStandIn oss() {
        return oss;
    }

    /**
     * The review outcome of a scanned image from now on (STATUS_*).
     */
    public void review(String imageId, int status) {
        Map<String, Object> image = images.get(imageId);
        if (image != null) {
            image.put("status", status);
        }
    }

    private static Map<String, Object> answer(int code, String messageName, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put(messageName, message);
        answer.put("result", result);
        return answer;
    }
}
