// Stand-in server (stands in for the app's backend API): the older-version endpoints that the kept
// older screens call and the current API does not have.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Shapes follow what the older screens read: the merchant agreement address (a plain string) for
 * license.viewmodel.LicenseViewModel. Agreement pages live in the "licences" collection
 * ({id, type, title, url}). Feedback of the older settings screen is kept in "feedbacks"
 * ({id, uid, content, time}).
 */
final class OldEndpoints {

    private OldEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/craftsman/licence/url", OldEndpoints::menLicenceUrl);
        routes.add("v1/settings/advice", OldEndpoints::feedback);
        routes.add("v1/settings/checkcode/verify", OldEndpoints::verifyCode);
        routes.add("v1/user/bindphone", OldEndpoints::bindPhone);
    }

    /** A code stays good this long after it is sent (as for the current sign-in). */
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final int WRONG_CODE = -713;

    /** The code last sent to the phone ("smsCodes", stored by v4/settings/checkcode), if it matches. */
    private static JsonObject sentCode(Request request) throws ApiError {
        String mobile = request.str("mobile");
        String given = request.str("checkCode");
        JsonObject sent = mobile == null ? null : request.store.first("smsCodes", "mobile", mobile.trim());
        if (given == null || sent == null || !sent.get("code").getAsString().equals(given.trim())
                || System.currentTimeMillis() - sent.get("createTime").getAsLong() > CODE_LIFETIME) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
        return sent;
    }

    /** Checks the code the user typed; it stays good for the step that follows. */
    private static Object verifyCode(Request request) throws ApiError {
        sentCode(request);
        return null;
    }

    /**
     * The signed-in user binds the phone the code was sent to (one no other account holds) and
     * sets a password; answers {uid, mobile}.
     */
    private static Object bindPhone(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject sent = sentCode(request);
        String mobile = sent.get("mobile").getAsString();
        String uid = user.get("uid").getAsString();
        JsonObject holder = request.store.first("users", "mobile", mobile);
        if (holder != null && !holder.get("uid").getAsString().equals(uid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "该手机号已绑定其他账号");
        }
        request.store.remove("smsCodes", "mobile", mobile);
        JsonObject change = new JsonObject();
        change.addProperty("mobile", mobile);
        String password = request.str("password");
        if (password != null && !password.isEmpty()) {
            change.addProperty("password", password);
        }
        request.store.update("users", "uid", uid, change);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", uid);
        answer.addProperty("mobile", mobile);
        return answer;
    }

    /** The address of the merchant entry agreement page (type "men"). */
    private static Object menLicenceUrl(Request request) throws ApiError {
        List<JsonObject> licences = request.store.where("licences", "type", "men");
        if (licences.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no merchant agreement");
        }
        return licences.get(0).get("url").getAsString();
    }

    /** Stores the signed-in user's feedback text; answers with no payload. */
    private static Object feedback(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String content = request.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "empty feedback");
        }
        JsonObject record = new JsonObject();
        record.add("uid", user.get("uid"));
        record.addProperty("content", content);
        record.addProperty("time", System.currentTimeMillis());
        request.store.insert("feedbacks", record);
        return null;
    }
}
