// Stand-in server (stands in for the app's backend API): endpoints of sign-in, account, settings and customer service.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Shapes follow the beans the app reads: account.datamodel.UserInfo (a users record without its
 * password), login.datamodel.CountryCodeBean, ThirdBindBean, setting.datamodel.PrivilegeConfig,
 * DisplayConfig, NicknameModifyLimit, OnboardingConfig, AppVersionCheckBean, JumpConfig and
 * im's QiYuInitBean.
 * Rules: v4/settings/checkcode makes a random four-digit code (the length the code forms take)
 * per phone that stays valid for ten minutes and is used up by the request that checks it; a phone and its code sign in, creating
 * the user on first sign-in, and the answer carries the token the server accepts in the TOKEN
 * header from then on; a password signs in only when it is the one last set; a banned user
 * signs in no more; signing out replaces the token, so the old one is refused; a new phone keeps
 * the country code it was texted with; a platform account bound to another user moves only by a
 * merge; a nickname changed stays thirty days; a setting switched reads back switched.
 */
final class LoginEndpoints {

    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    /** The codes the login and reset forms put under their fields: phone, password, new password, SMS code. */
    private static final int WRONG_PHONE = -710;
    private static final int WRONG_PASSWORD = -711;
    private static final int BAD_NEW_PASSWORD = -712;
    private static final int WRONG_CODE = -713;
    /**
     * The codes of a third-party sign-in: the platform account has no phone bound yet (LoginFragment
     * and JVerifyLoginManager then open phone binding), and the phone's user already has another
     * account of that platform (OAuthBindPhoneFragment then offers another phone or the phone's
     * own sign-in).
     */
    private static final int OAUTH_NO_PHONE = -706;
    private static final int PHONE_HAS_PLATFORM = -702;
    /** The platform account is bound to another user: ThirdBindListActivity offers to merge. */
    private static final int ACCOUNT_HAS_USER = -704;
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The platform names ThirdBindListActivity shows, in its order, and their platform types (the
     * bind and login forms send 1 for WeChat, 2 for Weibo, 3 for QQ).
     */
    private static final String[] OAUTH_PLATFORMS = {"微信", "QQ", "微博"};
    private static final int[] OAUTH_TYPES = {1, 3, 2};
    /** PrivilegeConfig keys a user may switch, with the value a new user starts with. */
    private static final String[][] SETTINGS = {
            {"isMarketingPush", "true"}, {"isSubscriptionPush", "true"}, {"isExpressPush", "true"},
            {"isPersonalizeRecommend", "true"}, {"isOfferExceedPushEnable", "true"},
            {"isConferenceTasteEnabled", "true"}, {"isShowOfferDynamicEffect", "true"},
            {"isAnonymousEnabled", "false"}, {"isProxyBiddingEnabled", "false"},
            {"isMarketingNotificationEnabled", "true"}, {"isVipVisible", "false"}};

    private LoginEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/settings/checkcode", LoginEndpoints::sendCode);
        routes.add("v4/user/login", LoginEndpoints::login);
        routes.add("v4/user/logout", LoginEndpoints::logout);
        routes.add("v4/user/gateway/login", LoginEndpoints::gatewayLogin);
        routes.add("v4/user/update/password", LoginEndpoints::updatePassword);
        routes.add("v4/user/update/mobile", LoginEndpoints::updateMobile);
        routes.add("v4/user/fill/skip", LoginEndpoints::skipFill);
        routes.add("v2/users/codes", LoginEndpoints::countryCodes);
        routes.add("v4/user/oauth/list", LoginEndpoints::oauthList);
        routes.add("v2/users/bindoauth", LoginEndpoints::bindOauth);
        routes.add("v2/users/oauth/merge", LoginEndpoints::mergeOauth);
        routes.add("v4/user/oauth/login", LoginEndpoints::oauthLogin);
        routes.add("v4/user/oauth/authWithMobile", LoginEndpoints::oauthWithMobile);
        routes.add("v4/user/name/modify/status", LoginEndpoints::nameModifyStatus);
        routes.add("v4/wxmp/qrcode/shorten/scene", LoginEndpoints::shortenScene);
        routes.add("apife/poster/generator", LoginEndpoints::posterGenerator);
        routes.add("v4/user/setting", LoginEndpoints::userSetting);
        routes.add("v4/user/setting/update", LoginEndpoints::updateUserSetting);
        routes.add("v4/auction/offer/dynamic/effect/setting", LoginEndpoints::offerEffect);
        routes.add("v4/customer/collect/info", LoginEndpoints::collectInfo);
        routes.add("v4/customer/collect/save", LoginEndpoints::collectSave);
        routes.add("v4/customer/collect/skip", LoginEndpoints::collectSkip);
        routes.add("bff/settings/getUpdateInfo", LoginEndpoints::updateInfo);
        routes.add("v4/home/jump/getHomeJumpList", LoginEndpoints::homeJumpList);
        routes.add("v3/qiyu/robot/getRobotId", LoginEndpoints::robotId);
    }

    // ---- SMS codes ----

    private static String requireMobile(Request request) throws ApiError {
        String mobile = request.str("mobile");
        if (mobile == null || !mobile.trim().matches("\\d{5,15}")) {
            throw new ApiError(WRONG_PHONE, "请输入正确的手机号");
        }
        return mobile.trim();
    }

    /** Stores a new code for the phone; the previous one stops working. */
    private static Object sendCode(Request request) throws ApiError {
        String mobile = requireMobile(request);
        request.store.remove("smsCodes", "mobile", mobile);
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("incode", request.num("incode", 1));
        code.addProperty("operate", request.str("operate"));
        code.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
        code.addProperty("createTime", System.currentTimeMillis());
        request.store.insert("smsCodes", code);
        return null;
    }

    /** Checks and uses up the code sent to the phone. */
    private static void checkCode(Request request, String mobile) throws ApiError {
        checkCode(request, mobile, request.str("checkCode"));
    }

    /** Checks and uses up the code sent to the phone, given under another name (a withdrawal's "code"). */
    static void checkCode(Request request, String mobile, String given) throws ApiError {
        JsonObject sent = request.store.first("smsCodes", "mobile", mobile);
        if (given == null || sent == null || !sent.get("code").getAsString().equals(given.trim())
                || System.currentTimeMillis() - sent.get("createTime").getAsLong() > CODE_LIFETIME) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
        request.store.remove("smsCodes", "mobile", mobile);
    }

    // ---- sign-in ----

    /** The users record as UserInfo reads it: without the password, bound when it has a phone. */
    private static JsonObject userView(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("id");
        out.addProperty("ifbind", user.has("mobile") && !user.get("mobile").getAsString().isEmpty());
        return out;
    }

    private static JsonObject newUser(Request request, String mobile) throws ApiError {
        long max = 10000;
        for (JsonObject u : request.store.list("users")) {
            max = Math.max(max, u.get("uid").getAsLong());
        }
        long uid = max + 1;
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("username", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("avatar", "");
        user.addProperty("gender", "0");
        user.addProperty("mobile", mobile);
        putCountry(request, user);
        user.addProperty("brief", "");
        user.addProperty("roleType", 0);
        user.addProperty("level", 1);
        // A private person (UserInfoBean.NATURE.INDIVIDUAL), which unbinding a card sends along.
        user.addProperty("nature", 1);
        user.addProperty("token", newToken());
        user.addProperty("secret", newToken());
        user.addProperty("firstLogin", true);
        user.addProperty("resetInfo", true);
        // Set by an operator to ban the user: RequestReader refuses the user's requests with 4001.
        user.addProperty("banned", false);
        request.store.insert("users", user);
        return request.store.first("users", "uid", String.valueOf(uid));
    }

    /**
     * The phone's country as the app sends it (incode, the id of a row of the code list; 1 is
     * 中国 +86) and reads it back: the row's id and its dialling code.
     */
    private static void putCountry(Request request, JsonObject user) throws ApiError {
        long incode = request.num("incode", 1);
        JsonObject country = request.store.first("countrycodes", "id", String.valueOf(incode));
        if (country == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择国家或地区");
        }
        user.addProperty("countryCode", country.get("code").getAsString());
        user.addProperty("countryId", incode);
    }

    /**
     * The share poster's mini-program code (djshare PosterUtils, build types other than release):
     * the scene (the page's parameters as JSON text) is stored under a short key, which the app
     * draws into the code; the mini program would look the scene up by that key.
     */
    private static Object shortenScene(Request request) throws ApiError {
        String scene = request.str("scene");
        if (scene == null || scene.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "scene is required");
        }
        JsonObject stored = request.store.first("qrcodeScenes", "scene", scene);
        if (stored == null) {
            JsonObject record = new JsonObject();
            record.addProperty("shortenedScene", newToken().substring(0, 8));
            record.addProperty("scene", scene);
            stored = request.store.insert("qrcodeScenes", record);
        }
        JsonObject out = new JsonObject();
        out.add("shortenedScene", stored.get("shortenedScene"));
        return out;
    }

    /**
     * Draws the share poster of a kind ("biz": "live", "liveMiniAppCover", "medal" ...) from its
     * model and answers the JPEG itself, without the envelope (the app saves the body as a file):
     * the model's cover fills the top, its avatar (a host's, a user's) sits below when it has one.
     * A picture is one of this server's files (a data file's name such as "img/sample.png", or
     * its URL); one that cannot be read leaves its place blank. Each poster is kept in "posters"
     * with its kind, rsc, sharer and model.
     */
    private static Object posterGenerator(Request request) throws ApiError {
        String biz = request.str("biz");
        JsonElement model = request.params.get("model");
        if (biz == null || biz.isEmpty() || model == null || !model.isJsonObject()) {
            throw new ApiError(ApiError.BAD_REQUEST, "biz and model are required");
        }
        JsonObject fields = model.getAsJsonObject();
        BufferedImage poster = new BufferedImage(750, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = poster.createGraphics();
        canvas.setColor(Color.WHITE);
        canvas.fillRect(0, 0, 750, 1200);
        Image cover = readPicture(text(fields, "cover"));
        if (cover != null) {
            canvas.drawImage(cover, 0, 0, 750, 750, null);
        }
        JsonElement craftsman = fields.get("craftsman");
        String avatar = craftsman != null && craftsman.isJsonObject() ? text(craftsman.getAsJsonObject(), "avatar") : text(fields, "avatar");
        Image face = readPicture(avatar);
        if (face != null) {
            canvas.drawImage(face, 40, 1000, 120, 120, null);
        }
        canvas.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(poster, "jpg", jpeg);
        } catch (IOException e) {
            throw new ApiError(ApiError.SERVER, "poster not drawn: " + e.getMessage());
        }
        JsonObject record = new JsonObject();
        record.addProperty("biz", biz);
        record.addProperty("rsc", request.num("rsc", 0));
        record.addProperty("shareUid", request.num("shareUid", 0));
        record.add("model", fields);
        request.store.insert("posters", record);
        return new Envelope.Image(jpeg.toByteArray());
    }

    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Image readPicture(String ref) {
        if (ref == null || ref.isEmpty()) {
            return null;
        }
        try {
            if (ref.startsWith("http")) {
                return ImageIO.read(new URL(ref));
            }
            Path files = StandInServer.defaultDataDir().resolve("files");
            Path file = files.resolve(ref).normalize();
            return file.startsWith(files) && Files.isRegularFile(file) ? ImageIO.read(file.toFile()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * With checkCode: the phone's code signs in, creating the user the first time (and setting
     * the password sent along). Without: the phone's password must match.
     */
    private static Object login(Request request) throws ApiError {
        String mobile = requireMobile(request);
        JsonObject user = request.store.first("users", "mobile", mobile);
        RequestReader.refuseBanned(user);
        String password = request.str("password");
        String code = request.str("checkCode");
        if (code != null && !code.isEmpty()) {
            checkCode(request, mobile);
            if (user == null) {
                user = newUser(request, mobile);
                if (password != null && !password.isEmpty()) {
                    setField(request, user, "password", password);
                    user.addProperty("password", password);
                }
            } else {
                JsonObject notFirst = new JsonObject();
                notFirst.addProperty("firstLogin", false);
                request.store.update("users", "uid", user.get("uid").getAsString(), notFirst);
                user.addProperty("firstLogin", false);
            }
            return userView(user);
        }
        if (wrongPassword(user, password)) {
            throw new ApiError(WRONG_PASSWORD, "手机号或密码错误");
        }
        return userView(user);
    }

    /** Whether the password is not the one the user last set (none is right for a user who set none). */
    private static boolean wrongPassword(JsonObject user, String password) {
        return user == null || password == null || !user.has("password") || !user.get("password").getAsString().equals(password);
    }

    private static void setField(Request request, JsonObject user, String key, String value) {
        JsonObject change = new JsonObject();
        change.addProperty(key, value);
        request.store.update("users", "uid", user.get("uid").getAsString(), change);
    }

    /** The current token stops working: the user gets a new one at the next sign-in answer. */
    private static Object logout(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        setField(request, user, "token", newToken());
        return null;
    }

    /** One-tap sign-in needs the carrier's number lookup, which this machine does not have. */
    private static Object gatewayLogin(Request request) throws ApiError {
        throw new ApiError(ApiError.BAD_REQUEST, "一键登录不可用，请使用验证码登录");
    }

    private static Object updatePassword(Request request) throws ApiError {
        String mobile = requireMobile(request);
        String password = request.str("password");
        if (password == null || password.length() < 6) {
            throw new ApiError(BAD_NEW_PASSWORD, "密码至少6位");
        }
        JsonObject user = request.store.first("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        checkCode(request, mobile);
        setField(request, user, "password", password);
        return null;
    }

    /** The signed-in user, giving his password, moves to a new phone that no other account holds. */
    private static Object updateMobile(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String mobile = requireMobile(request);
        JsonObject holder = request.store.first("users", "mobile", mobile);
        if (holder != null && !holder.get("uid").getAsString().equals(user.get("uid").getAsString())) {
            throw new ApiError(ApiError.BAD_REQUEST, "该手机号已绑定其他账号");
        }
        if (wrongPassword(user, request.str("password"))) {
            throw new ApiError(WRONG_PASSWORD, "密码错误");
        }
        checkCode(request, mobile);
        JsonObject change = new JsonObject();
        change.addProperty("mobile", mobile);
        putCountry(request, change);
        request.store.update("users", "uid", user.get("uid").getAsString(), change);
        return null;
    }

    private static Object skipFill(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject change = new JsonObject();
        change.addProperty("resetInfo", false);
        request.store.update("users", "uid", user.get("uid").getAsString(), change);
        return null;
    }

    private static Object countryCodes(Request request) {
        JsonArray out = new JsonArray();
        request.store.list("countrycodes").forEach(out::add);
        return out;
    }

    // ---- third-party accounts ----

    private static Object oauthList(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        JsonArray out = new JsonArray();
        for (int i = 0; i < OAUTH_PLATFORMS.length; i++) {
            int type = OAUTH_TYPES[i];
            JsonObject bound = null;
            for (JsonObject b : request.store.where("oauthBindings", "uid", uid)) {
                if (b.get("type").getAsInt() == type) {
                    bound = b;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", OAUTH_PLATFORMS[i]);
            item.addProperty("url", "img/sample.png");
            item.addProperty("authName", bound != null ? bound.get("authName").getAsString() : "");
            item.addProperty("binded", bound != null);
            out.add(item);
        }
        return out;
    }

    private static int oauthType(Request request, String key) throws ApiError {
        long type = request.num(key, -1);
        for (int t : OAUTH_TYPES) {
            if (t == type) {
                return t;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "不支持的第三方平台");
    }

    private static String platformName(int type) {
        for (int i = 0; i < OAUTH_TYPES.length; i++) {
            if (OAUTH_TYPES[i] == type) {
                return OAUTH_PLATFORMS[i];
            }
        }
        return "";
    }

    /**
     * Binds the platform account (its token in data) to the user; one account per platform. An
     * account bound to another user is refused with the merge answer.
     */
    private static Object bindOauth(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        int type = oauthType(request, "type");
        JsonObject bound = binding(request, type, accountOf(request.str("data")));
        if (bound != null && !bound.get("uid").getAsString().equals(uid)) {
            throw new ApiError(ACCOUNT_HAS_USER, "该账号已注册");
        }
        bind(request, uid, type, request.str("data"));
        return null;
    }

    /** The merge the user agreed to: the platform account leaves its other user for this one. */
    private static Object mergeOauth(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        int type = oauthType(request, "type");
        JsonObject bound = binding(request, type, accountOf(request.str("data")));
        if (bound != null) {
            request.store.remove("oauthBindings", "id", bound.get("id").getAsString());
        }
        bind(request, uid, type, request.str("data"));
        return null;
    }

    private static void bind(Request request, String uid, int type, String data) throws ApiError {
        String token = accountOf(data);
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "授权信息缺失");
        }
        for (JsonObject b : request.store.where("oauthBindings", "uid", uid)) {
            if (b.get("type").getAsInt() == type) {
                request.store.remove("oauthBindings", "id", b.get("id").getAsString());
            }
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("uid", uid);
        binding.addProperty("type", type);
        binding.addProperty("token", token);
        binding.addProperty("authName", platformName(type) + "用户");
        request.store.insert("oauthBindings", binding);
    }

    /** A platform account already bound signs in its user; an unknown one must bind a phone. */
    private static Object oauthLogin(Request request) throws ApiError {
        int type = oauthType(request, "platformType");
        JsonObject b = binding(request, type, accountOf(request.str("data")));
        if (b != null) {
            return userView(request.store.first("users", "uid", b.get("uid").getAsString()));
        }
        throw new ApiError(OAUTH_NO_PHONE, "请绑定手机号");
    }

    private static JsonObject binding(Request request, int type, String account) {
        for (JsonObject b : request.store.where("oauthBindings", "token", String.valueOf(account))) {
            if (b.get("type").getAsInt() == type) {
                return b;
            }
        }
        return null;
    }

    /**
     * The platform account in the sign-in data: AuthActivity hands on the profile as JSON, whose
     * access token changes with each sign-in while the account's ids stay (WeChat's unionid and
     * openid, QQ's openid, Weibo's uid). Data that is no such JSON is the account itself.
     */
    private static String accountOf(String data) {
        try {
            JsonElement parsed = com.google.gson.JsonParser.parseString(data);
            if (parsed.isJsonObject()) {
                for (String key : new String[]{"unionid", "openid", "uid"}) {
                    JsonElement id = parsed.getAsJsonObject().get(key);
                    if (id != null && !id.isJsonNull() && !id.getAsString().isEmpty()) {
                        return key + ":" + id.getAsString();
                    }
                }
            }
        } catch (RuntimeException notJson) {
            // plain text: the account itself
        }
        return data;
    }

    /**
     * Signs in (or up) with a phone and its code and binds the platform account to that user; a
     * phone whose user already has another account of the platform is refused.
     */
    private static Object oauthWithMobile(Request request) throws ApiError {
        String mobile = requireMobile(request);
        int type = oauthType(request, "platformType");
        checkCode(request, mobile);
        JsonObject user = request.store.first("users", "mobile", mobile);
        if (user == null) {
            user = newUser(request, mobile);
        } else {
            String account = accountOf(request.str("data"));
            for (JsonObject b : request.store.where("oauthBindings", "uid", user.get("uid").getAsString())) {
                if (b.get("type").getAsInt() == type && !b.get("token").getAsString().equals(account)) {
                    throw new ApiError(PHONE_HAS_PLATFORM, "该手机号已绑定同类型的第三方帐号");
                }
            }
        }
        bind(request, user.get("uid").getAsString(), type, request.str("data"));
        return userView(user);
    }

    // ---- settings ----

    private static Object nameModifyStatus(Request request) throws ApiError {
        boolean locked = UserEndpoints.nameLocked(request.requireUser());
        JsonObject out = new JsonObject();
        out.addProperty("canModify", !locked);
        out.addProperty("modifyTimeLimitTip", locked ? UserEndpoints.NAME_LOCKED : "");
        return out;
    }

    /** The user's switches, new users starting from the defaults; the proxy-bidding right is the user record's, its rule the configuration's. */
    private static JsonObject settingsOf(Request request, String uid) {
        JsonObject stored = request.store.first("userSettings", "uid", uid);
        JsonObject out = new JsonObject();
        for (String[] s : SETTINGS) {
            JsonElement v = stored != null ? stored.get(s[0]) : null;
            out.addProperty(s[0], v != null ? v.getAsBoolean() : Boolean.parseBoolean(s[1]));
        }
        JsonElement rights = request.store.first("users", "uid", uid).get("hasProxyBiddingRights");
        out.addProperty("hasProxyBiddingRights", rights != null && rights.getAsBoolean());
        out.add("configProxyBiddingRule", request.store.list("configuration").get(0).get("configProxyBiddingRule"));
        return out;
    }

    private static Object userSetting(Request request) throws ApiError {
        return settingsOf(request, request.requireUser().get("uid").getAsString());
    }

    /** Each known key in the body is set to its boolean value; an unknown key is refused. */
    private static Object updateUserSetting(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        JsonObject change = new JsonObject();
        for (Map.Entry<String, JsonElement> e : request.params.entrySet()) {
            boolean known = false;
            for (String[] s : SETTINGS) {
                known |= s[0].equals(e.getKey());
            }
            if (!known) {
                throw new ApiError(ApiError.BAD_REQUEST, "未知设置 " + e.getKey());
            }
            change.addProperty(e.getKey(), e.getValue().getAsBoolean());
        }
        if (request.store.update("userSettings", "uid", uid, change) == 0) {
            change.addProperty("uid", uid);
            request.store.insert("userSettings", change);
        }
        // Answered true: the live settings' caller (UserService.setShowOfferDynamicEffect) reads
        // the answer as a Boolean and takes a missing one as a failure.
        return true;
    }

    /** The bidder animation shows when the user's isShowOfferDynamicEffect is on. */
    private static Object offerEffect(Request request) {
        JsonObject out = new JsonObject();
        boolean on = request.user == null
                || settingsOf(request, request.user.get("uid").getAsString()).get("isShowOfferDynamicEffect").getAsBoolean();
        out.addProperty("show", on);
        out.addProperty("offerDynamicEffectButton", request.user != null);
        return out;
    }

    // ---- info collection ----

    /** The tags, marked selected where the user chose them before. */
    private static Object collectInfo(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        JsonObject saved = request.store.first("collectInfos", "uid", uid);
        JsonArray identity = new JsonArray();
        JsonArray interest = new JsonArray();
        for (JsonObject tag : request.store.list("collecttags")) {
            String kind = tag.remove("kind").getAsString();
            boolean selected = false;
            if (saved != null && "identity".equals(kind)) {
                selected = saved.has("identityTagId") && !saved.get("identityTagId").isJsonNull()
                        && saved.get("identityTagId").getAsLong() == tag.get("id").getAsLong();
            } else if (saved != null && saved.has("interestTagIds") && saved.get("interestTagIds").isJsonArray()) {
                for (JsonElement id : saved.getAsJsonArray("interestTagIds")) {
                    selected |= id.getAsLong() == tag.get("id").getAsLong();
                }
            }
            tag.addProperty("isSelected", selected);
            ("identity".equals(kind) ? identity : interest).add(tag);
        }
        JsonObject out = new JsonObject();
        out.addProperty("gender", saved != null && saved.has("gender") && !saved.get("gender").isJsonNull() ? saved.get("gender").getAsInt() : 0);
        out.add("identityTags", identity);
        out.add("interestTags", interest);
        out.addProperty("skipButton", saved == null);
        return out;
    }

    private static Object collectSave(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        JsonObject saved = new JsonObject();
        saved.addProperty("uid", uid);
        for (String key : new String[]{"gender", "identityTagId", "interestTagIds"}) {
            JsonElement v = request.params.get(key);
            if (v != null) {
                saved.add(key, v);
            }
        }
        JsonElement gender = saved.get("gender");
        if (gender == null || gender.isJsonNull()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择性别");
        }
        request.store.remove("collectInfos", "uid", uid);
        request.store.insert("collectInfos", saved);
        JsonObject change = new JsonObject();
        change.addProperty("gender", gender.getAsString());
        request.store.update("users", "uid", uid, change);
        return null;
    }

    private static Object collectSkip(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        if (request.store.first("collectInfos", "uid", uid) == null) {
            JsonObject skipped = new JsonObject();
            skipped.addProperty("uid", uid);
            request.store.insert("collectInfos", skipped);
        }
        return null;
    }

    // ---- update info, jump list, customer service ----

    /** The newest version record in AppVersionCheckBean's keys. */
    private static Object updateInfo(Request request) throws ApiError {
        List<JsonObject> versions = request.store.list("versions");
        if (versions.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no version record");
        }
        JsonObject latest = versions.get(versions.size() - 1);
        JsonObject out = new JsonObject();
        out.add("version", latest.get("version"));
        out.add("code", latest.get("code"));
        out.add("description", latest.get("description"));
        out.add("forceupdate", latest.get("forceUpdate"));
        out.add("md5", latest.get("md5"));
        out.add("type", latest.get("type"));
        out.add("size", latest.get("size"));
        out.add("updatetm", latest.get("updateTime"));
        out.add("url", latest.get("url"));
        return out;
    }

    private static Object homeJumpList(Request request) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        String key = String.valueOf(request.num("configQueryKey", 0));
        request.store.where("homejumps", "configQueryKey", key).forEach(list::add);
        out.add("jumpConfig", list);
        return out;
    }

    /** Craftsmen (type 2) and buyers (type 1) get different customer-service robots. */
    private static Object robotId(Request request) {
        JsonObject out = new JsonObject();
        out.addProperty("robotId", request.num("type", 1) == 2 ? 2 : 1);
        return out;
    }
}
