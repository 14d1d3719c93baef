// Stand-in server (stands in for the app's backend API): endpoints of the start path (BootActivity, settings, protocols).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Shapes follow the beans the app reads: setting.datamodel.AppVersionCheckBeanV4,
 * model2.SplashInfo, model.AddressBinding, setting.datamodel.SettingConfig, skin.datamodel.SkinBean,
 * model.PatchInfo, and the id/title/url of user.datamodel.LinkItem (missing; read through getters
 * by the protocol dialog).
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/app/checkVersion", StartEndpoints::checkVersion);
        routes.add("v4/bootpage/get", StartEndpoints::bootPages);
        routes.add("v4/deeplink/matched", StartEndpoints::matchDeeplink);
        routes.add("v4/short/link/info", StartEndpoints::shortLinkInfo);
        routes.add("v3/protocol/list", StartEndpoints::pendingProtocols);
        routes.add("v3/protocol/agree", StartEndpoints::agreeProtocol);
        routes.add("v4/settings/configuration", StartEndpoints::configuration);
        routes.add("v4/skin/get", StartEndpoints::currentSkin);
        routes.add("v4/skin/preview", StartEndpoints::previewSkin);
        routes.add("bff/fix/checkAndroid", StartEndpoints::checkPatch);
        routes.add("v4/aliyun/ossSts", StartEndpoints::ossSts);
        routes.add("v4/user/device-token", StartEndpoints::deviceToken);
        // The data-trace address itself: EventUploader posts each analytics batch there.
        routes.add("", StartEndpoints::eventBatch);
    }

    /**
     * The push token the app sends in its Device-Token header once the push SDK hands one over
     * (PushMessageProcessor), kept for the device (its Device-Id header) and the user signed in:
     * one record per device, replaced by the next registration.
     */
    private static Object deviceToken(Request request) throws ApiError {
        String token = request.header("Device-Token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少推送标识");
        }
        String deviceId = String.valueOf(request.header("Device-Id"));
        request.store.remove("deviceTokens", "deviceId", deviceId);
        JsonObject record = new JsonObject();
        record.addProperty("deviceId", deviceId);
        record.addProperty("deviceToken", token);
        if (request.user != null) {
            record.add("uid", request.user.get("uid"));
        }
        request.store.insert("deviceTokens", record);
        return new JsonObject();
    }

    /** An analytics batch (rose.model.EventBatch: the app and device values and its events), stored as sent. */
    private static Object eventBatch(Request request) throws ApiError {
        if (request.body == null || !request.body.isJsonObject() || !request.body.getAsJsonObject().has("events")) {
            throw new ApiError(ApiError.BAD_REQUEST, "no event batch");
        }
        request.store.insert("eventBatches", request.body.getAsJsonObject());
        return new JsonObject();
    }

    /** How long an upload credential stays valid. */
    private static final long STS_LIFETIME = 60 * 60 * 1000L;

    /**
     * An upload credential for one file of the type (image, video, file), as lib/upload's StsToken
     * reads it: the object store is this server's file store (bucket "files", the files/ path the
     * app's file server URL names), the object key is dir + fileNamePrefix + the file's extension.
     * StandInServer takes an object put with the credential's token while it is valid.
     */
    private static Object ossSts(Request request) throws ApiError {
        request.requireUser();
        String type = request.str("type");
        if (!"image".equals(type) && !"video".equals(type) && !"file".equals(type)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持的上传类型");
        }
        long expires = System.currentTimeMillis() + STS_LIFETIME;
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject sts = new JsonObject();
        sts.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("expires", expires);
        sts.addProperty("uid", request.user.get("uid").getAsString());
        request.store.insert("stsTokens", sts);
        JsonObject out = new JsonObject();
        out.addProperty("endpoint", StandInServer.shared().baseUrl() + "files");
        out.addProperty("keyId", "STS." + request.user.get("uid").getAsString());
        out.addProperty("keySecret", UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("token", sts.get("token").getAsString());
        out.addProperty("expiration", iso.format(new java.util.Date(expires)));
        out.addProperty("bucket", "files");
        out.addProperty("dir", "upload/" + type + "/");
        out.addProperty("fileNamePrefix", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    /** The newest version record, with the device's id (a new one when the app sends none). */
    private static Object checkVersion(Request request) throws ApiError {
        List<JsonObject> versions = request.store.list("versions");
        if (versions.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no version record");
        }
        versions.sort(Comparator.comparing((JsonObject v) -> v.get("version").getAsString(), StartEndpoints::compareVersions));
        JsonObject latest = versions.get(versions.size() - 1);
        String deviceUuid = request.str("deviceUuid");
        if (deviceUuid == null || deviceUuid.isEmpty()) {
            deviceUuid = UUID.randomUUID().toString();
            JsonObject device = new JsonObject();
            device.addProperty("deviceUuid", deviceUuid);
            request.store.insert("devices", device);
        }
        latest.remove("id");
        latest.addProperty("deviceUuid", deviceUuid);
        return latest;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Splash ads not yet ended, earliest start first; the app looks at the first two only. */
    private static Object bootPages(Request request) {
        long now = System.currentTimeMillis();
        List<JsonObject> splashes = request.store.list("splashes");
        splashes.removeIf(s -> s.get("expiryEnd").getAsLong() < now);
        splashes.sort(Comparator.comparingLong(s -> s.get("expiryStart").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject s : splashes.subList(0, Math.min(2, splashes.size()))) {
            out.add(s);
        }
        return out;
    }

    /**
     * A pending deep link recorded for one of the device's ids is handed out once (djtype, djaddr,
     * maybe backType/backAddr); with none the answer is an empty object.
     */
    private static Object matchDeeplink(Request request) {
        for (String key : new String[]{"imei", "oaid", "androidId", "deviceUuid"}) {
            String value = request.str(key);
            if (value == null) {
                continue;
            }
            JsonObject link = request.store.first("deeplinks", key, value);
            if (link != null) {
                request.store.remove("deeplinks", key, value);
                return link;
            }
        }
        return new JsonObject();
    }

    private static Object shortLinkInfo(Request request) throws ApiError {
        JsonObject link = request.store.first("shortlinks", "encryptUrl", String.valueOf(request.str("encryptUrl")));
        if (link == null) {
            throw new ApiError(ApiError.NOT_FOUND, "短链不存在");
        }
        return link;
    }

    /** The protocols the current user has not agreed to yet. */
    private static Object pendingProtocols(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject p : request.store.list("protocols")) {
            boolean agreed = false;
            for (JsonObject a : request.store.where("protocolAgreements", "uid", uid)) {
                agreed |= a.get("protocolId").getAsString().equals(p.get("id").getAsString());
            }
            if (!agreed) {
                out.add(p);
            }
        }
        return out;
    }

    private static Object agreeProtocol(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String id = request.str("id");
        if (id == null || request.store.first("protocols", "id", id) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "协议不存在");
        }
        JsonObject agreement = new JsonObject();
        agreement.add("uid", user.get("uid"));
        agreement.addProperty("protocolId", Long.parseLong(id));
        request.store.insert("protocolAgreements", agreement);
        return new JsonObject();
    }

    private static Object configuration(Request request) throws ApiError {
        List<JsonObject> config = request.store.list("configuration");
        if (config.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no configuration record");
        }
        return config.get(0);
    }

    /** The skin marked active, without its record keys; with none the answer is an empty object. */
    private static Object currentSkin(Request request) {
        JsonObject skin = request.store.first("skins", "active", "true");
        JsonObject out = new JsonObject();
        if (skin != null) {
            out.add("appSkin", skin.get("appSkin"));
        }
        return out;
    }

    private static Object previewSkin(Request request) throws ApiError {
        JsonObject skin = request.store.first("skins", "id", String.valueOf(request.str("id")));
        if (skin == null) {
            throw new ApiError(ApiError.NOT_FOUND, "皮肤不存在");
        }
        JsonObject out = new JsonObject();
        out.add("appSkin", skin.get("appSkin"));
        return out;
    }

    /**
     * The patch published for the app's manifest Tinker id; with none the answer is an empty
     * object, which the app reads as "no patch".
     */
    private static Object checkPatch(Request request) {
        JsonObject patch = request.store.first("patches", "manifestTinkerId", String.valueOf(request.str("manifestTinkerId")));
        if (patch == null) {
            return new JsonObject();
        }
        patch.remove("id");
        patch.remove("manifestTinkerId");
        return patch;
    }
}
