/*
 * Part of the stand-in for the maker's backend, for tests and the example: the hotfix (mender)
 * endpoints of com.q1.mender.patch.MenderPatch. The switch is closed and no patch is published
 * until a test's own call says otherwise. A published patch is served from PATCH_FILE_PATH; its
 * info gives the version, the file's URL, size and MD5. A blacklisted device id gets
 * {"inBlackList":true} and no patch.
 */
package standin.backend;

import com.q1.mender.patch.MenderPatch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MenderBackend {
    public static final String PATCH_FILE_PATH = "/mender/patch";

    private static final Map<BackendStandIn, MenderBackend> INSTALLED = new WeakHashMap<>();

    private final BackendStandIn backend;
    private volatile boolean open;
    /** The info served for each menderId. */
    private final Map<String, Map<String, Object>> infos = new ConcurrentHashMap<>();
    /** The patch files, by "menderId/version". */
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final Set<String> blacklist = ConcurrentHashMap.newKeySet();

    private MenderBackend(BackendStandIn backend) {
        this.backend = backend;
        backend.handle(MenderPatch.SWITCH_PATH, request -> Reply.ok(open));
        backend.handle(MenderPatch.PATCH_INFO_PATH, request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean blacklisted = blacklist.contains(String.valueOf(request.query("uuid")));
            answer.put("inBlackList", blacklisted);
            Map<String, Object> info = infos.get(String.valueOf(request.query("menderId")));
            if (!blacklisted && info != null) {
                answer.putAll(info);
            }
            return Reply.ok(answer);
        });
        backend.handle(PATCH_FILE_PATH, request -> {
            String file = files.get(request.query("menderId") + "/" + request.query("version"));
            return file == null ? Reply.status(404) : new Reply(200, "application/octet-stream", file);
        });
    }

    /** From BackendStandIn's constructor. */
    static synchronized void install(BackendStandIn backend) {
        INSTALLED.put(backend, new MenderBackend(backend));
    }

    public static synchronized MenderBackend of(BackendStandIn backend) {
        return INSTALLED.get(backend);
    }

    /** The hotfix switch (closed until set). */
    public MenderBackend setOpen(boolean open) {
        this.open = open;
        return this;
    }

    /**
     * Publishes a patch for a menderId, replacing the one there was, and returns its info
     * (version, url, size, md5), which a test may change before the SDK asks for it.
     */
    public Map<String, Object> publishPatch(String menderId, int version, String content) throws Exception {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        files.put(menderId + "/" + version, content);
        Map<String, Object> info = new ConcurrentHashMap<>();
        info.put("version", version);
        info.put("url", backend.baseUrl() + PATCH_FILE_PATH + "?menderId=" + menderId + "&version=" + version);
        info.put("size", bytes.length);
        info.put("md5", md5.toString());
        infos.put(menderId, info);
        return info;
    }

    public MenderBackend blacklist(String deviceId) {
        blacklist.add(deviceId);
        return this;
    }
}
