/*
 * Declares the account and social HTTP calls as Retrofit 1 interfaces and keeps one ready proxy of
 * each in a static field. Calls that need a signed-in session are built on
 * RetrofitUtils.cookieRestAdapter, which adds the stored cookie and common headers to each
 * request. Sign-in, sign-up, phone code, password reset and OAuth login use the plain adapter
 * instead. Each interface keeps its path and request key names as constants, so callers fill a
 * parameter map with those keys and then call the single void method with a Callback. Retrofit
 * delivers the result to that callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BgImageResponse;
import cc.zenbefen.dongjia.network.response.FansResponse;
import cc.zenbefen.dongjia.network.response.FollowsIdResponse;
import cc.zenbefen.dongjia.network.response.FollowsResponse;
import cc.zenbefen.dongjia.network.response.FriendsResponse;
import cc.zenbefen.dongjia.network.response.UserInfoResponse;
import cc.zenbefen.dongjia.network.response.UserOauthResponse;
import cc.zenbefen.dongjia.network.response.UserResponse;
import cc.zenbefen.dongjia.network.response.UserStatisticsResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

/**
 * Reading any field here loads RetrofitUtils first, because each proxy is built from one of its
 * static adapters. An adapter failure at that point stops this class from loading at all.
 */
public class ApiUser {

    /**
     * Each proxy is created once, when the class loads, and is shared by every caller. Changing
     * which adapter a field uses changes whether that call carries the session cookie and headers.
     */
    public static UpdateInfo updateInfoTask = RetrofitUtils.cookieRestAdapter.create(UpdateInfo.class);
    public static UpdateUserBg updateUserBgTask = RetrofitUtils.cookieRestAdapter.create(UpdateUserBg.class);
    public static RestUserBg restUserBgTask = RetrofitUtils.cookieRestAdapter.create(RestUserBg.class);
    public static Feedback feedbackTask = RetrofitUtils.cookieRestAdapter.create(Feedback.class);
    public static Apply applyTask = RetrofitUtils.cookieRestAdapter.create(Apply.class);
    /**
     * These calls run before a session exists, so they use the plain adapter with no Cookie
     * header.
     */
    public static SignInTask signInTask = RetrofitUtils.restAdapter.create(SignInTask.class);
    public static SignUpTask signUpTask = RetrofitUtils.restAdapter.create(SignUpTask.class);
    public static GetPhoneCode getPhoneCodeTask = RetrofitUtils.restAdapter.create(GetPhoneCode.class);
    public static GetUserStatistics getUserstatisticsTask = RetrofitUtils.cookieRestAdapter.create(GetUserStatistics.class);
    public static GetUserFollows getUsersFollowsTask = RetrofitUtils.cookieRestAdapter.create(GetUserFollows.class);
    public static GetUserFollowsAll getAllFollowsTask = RetrofitUtils.cookieRestAdapter.create(GetUserFollowsAll.class);
    public static GetUserFriends getUsersFriendsTask = RetrofitUtils.cookieRestAdapter.create(GetUserFriends.class);
    public static GetUserFans getUsersFansTask = RetrofitUtils.cookieRestAdapter.create(GetUserFans.class);
    public static Logout logoutTask = RetrofitUtils.cookieRestAdapter.create(Logout.class);
    public static FindPassWord findPassWordTask = RetrofitUtils.restAdapter.create(FindPassWord.class);
    public static GetUserInfoTask getUserInfoTask = RetrofitUtils.cookieRestAdapter.create(GetUserInfoTask.class);
    public static Follow followTask = RetrofitUtils.cookieRestAdapter.create(Follow.class);
    public static UnFollow unfollowTask = RetrofitUtils.cookieRestAdapter.create(UnFollow.class);
    public static UpdateBrief updateBriefTask = RetrofitUtils.cookieRestAdapter.create(UpdateBrief.class);
    public static UpdateAvatar updateAvatarTask = RetrofitUtils.cookieRestAdapter.create(UpdateAvatar.class);
    public static UpdateGender updateGenderTask = RetrofitUtils.cookieRestAdapter.create(UpdateGender.class);
    public static UpdateUserName updateUserNameTask = RetrofitUtils.cookieRestAdapter.create(UpdateUserName.class);
    /**
     * This builds a second proxy of the same Apply interface as applyTask, on the same adapter, so
     * the two fields send identical requests.
     */
    public static Apply applyDateTask = RetrofitUtils.cookieRestAdapter.create(Apply.class);
    public static DisApply disApplyTask = RetrofitUtils.cookieRestAdapter.create(DisApply.class);
    public static UploadToken uploadTokenTask = RetrofitUtils.cookieRestAdapter.create(UploadToken.class);
    public static OauthLogin oauthLoginTask = RetrofitUtils.restAdapter.create(OauthLogin.class);
    public static GetUserInfoTask2 getUserInfo2Task = RetrofitUtils.cookieRestAdapter.create(GetUserInfoTask2.class);


    /**
     * Posts the form to the login path under the keys "u" and "p", and delivers the result to the
     * callback as a UserResponse.
     */
    public interface SignInTask {

        String API = "/v1/user/login";
        String KEY_PHONE_USERNAME = "u";
        String KEY_PHONE_PASSWORD = "p";

        @FormUrlEncoded
        @POST(API)
        void signin(@FieldMap Map<String, String> postParams, Callback<UserResponse> callback);
    }

    /**
     * Registers an account with a multipart body. The text fields arrive as TypedString parts and
     * the avatar is sent as its own part named "avt".
     */
    public interface SignUpTask {

        String API = "/v1/user/register";
        String KEY_PHONE_CODE = "chcd";
        String KEY_PHONE_NUMBER = "mbl";
        String KEY_PASSWORD = "pwd";
        String KEY_USERNAME = "un";
        String KEY_AVATAR = "avt";
        String KEY_GENDER = "gdr";

        /**
         * The avatar part's file name comes from ByteArrayTypedOutput.fileName(), so the caller
         * chooses it when building that object.
         */
        @Multipart
        @POST(API)
        void signup(@PartMap Map<String, TypedString> postParams,
                    @Part(KEY_AVATAR) ByteArrayTypedOutput avatar,
                    Callback<UserResponse> callback);

    }

    /**
     * Ends the session on the cookie adapter, so the request carries the cookie that is being
     * ended.
     */
    public interface Logout {
        String API = "/v1/user/logout";

        @FormUrlEncoded
        @POST(API)
        void logout(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    /**
     * Registers a device token, under "dt", with the push path for the signed-in user.
     */
    public interface UploadToken {
        String API = "/v1/push/register";
        String DEVICE_TOKEN = "dt";

        @FormUrlEncoded
        @POST(API)
        void uploadToken(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    /**
     * Asks the server for a phone code. The "op" field goes alongside the number under "mbl".
     */
    public interface GetPhoneCode {

        String API = "/v1/user/tcode";
        String KEY_PHONE_NUMBER = "mbl";
        String OPTION = "op";

        @FormUrlEncoded
        @POST(API)
        void getPhoneCode(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    /**
     * Despite its method name, this posts the phone, code and new password to the update-password
     * path and answers with a UserResponse.
     */
    public interface FindPassWord {
        String API = "/v1/user/updtpwd";
        String KEY_PHONE = "mbl";
        String KEY_PHONE_CODE = "chcd";
        String KEY_PHONE_PASSWORD = "pwd";

        @FormUrlEncoded
        @POST(API)
        void findPassword(@FieldMap Map<String, String> postParams, Callback<UserResponse> callback);
    }

    public interface GetUserStatistics {

        String API = "/v1/user/stats";
        String UID = "uid";

        @FormUrlEncoded
        @POST(API)
        void getUserStatistics(@FieldMap Map<String, String> postParams, Callback<UserStatisticsResponse> callback);

    }

    /**
     * This and GetUserInfoTask2 post to the same path. This one keys the user by "uid" and parses
     * the reply as a UserResponse.
     */
    public interface GetUserInfoTask {

        String API = "/v1/data/user";
        String KEY_USER_ID = "uid";

        @FormUrlEncoded
        @POST(API)
        void getUser(@FieldMap Map<String, String> postParams, Callback<UserResponse> callback);
    }

    /**
     * Same path as GetUserInfoTask, but keyed by "id" and parsed as a UserInfoResponse. Pick the
     * interface that matches the key and reply shape you need.
     */
    public interface GetUserInfoTask2 {

        String API = "/v1/data/user";
        String KEY_USER_ID = "id";

        @FormUrlEncoded
        @POST(API)
        void getUser(@FieldMap Map<String, String> postParams, Callback<UserInfoResponse> callback);
    }

    /**
     * Lists followed users for "uid". The "maxtm" and "ps" keys are shared with GetUserFans.
     */
    public interface GetUserFollows {
        String API = "/v1/relation/follow";
        String KEY_UID = "uid";
        String TIME = "maxtm";
        String COUNT = "ps";

        @FormUrlEncoded
        @POST(API)
        void getUserFollows(@FieldMap Map<String, String> postParams, Callback<FollowsResponse> callback);
    }

    /**
     * Declares no key constants, so the caller decides which fields go into the map.
     */
    public interface GetUserFollowsAll {
        String API = "/v1/user/isfollow";

        @FormUrlEncoded
        @POST(API)
        void getUserFollowsAll(@FieldMap Map<String, String> postParams, Callback<FollowsIdResponse> callback);
    }


    public interface GetUserFriends {
        String API = "/v1/user/flwlist";
        String KEY_UID = "uid";


        @FormUrlEncoded
        @POST(API)
        void getUserFriends(@FieldMap Map<String, String> postParams, Callback<FriendsResponse> callback);

    }

    public interface GetUserFans {
        String API = "/v1/relation/fans";
        String KEY_UID = "uid";
        String TIME = "maxtm";
        String COUNT = "ps";

        @FormUrlEncoded
        @POST(API)
        void getUserFans(@FieldMap Map<String, String> postParams, Callback<FansResponse> callback);
    }

    /**
     * Follow and UnFollow send the same "id" field to different paths and both answer with a
     * BaseResponse.
     */
    public interface Follow {

        String API = "/v1/user/follow";
        String ID = "id";

        @FormUrlEncoded
        @POST(API)
        void follow(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    public interface UnFollow {
        String API = "/v1/user/unfollow";
        String ID = "id";


        @FormUrlEncoded
        @POST(API)
        void unfollow(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }


    public interface DisApply {

        String API = "/v1/dating/canceljoin";
        String PID = "pid";

        @FormUrlEncoded
        @POST(API)
        void disApplyDate(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    /**
     * UpdateUserName, UpdateGender, UpdateBrief, UpdateAvatar and UpdateInfo all post to one
     * update path. They differ only in which field they send and how the body is encoded.
     */
    public interface UpdateUserName {

        String API = "/v1/user/update";
        String USER_NAME = "un";

        @FormUrlEncoded
        @POST(API)
        void updateUserName(@FieldMap Map<String, String> postParams, Callback<UserResponse> callback);

    }


    public interface UpdateGender {

        String API = "/v1/user/update";
        String GENDER = "gdr";

        @FormUrlEncoded
        @POST(API)
        void updateGender(@FieldMap Map<String, String> postParams, Callback<UserResponse> callback);

    }


    public interface UpdateBrief {

        String API = "/v1/user/update";
        String BRF = "brf";

        @FormUrlEncoded
        @POST(API)
        void updateBrief(@FieldMap Map<String, String> postParams, Callback<UserResponse> callback);

    }


    /**
     * Unlike UpdateInfo, the part map here holds plain Strings rather than TypedString, so it
     * cannot take the map built by NetUtils' multipart helpers.
     */
    public interface UpdateAvatar {

        String API = "/v1/user/update";
        String AVATAR = "avt";

        @Multipart
        @POST(API)
        void updateAvatar(@PartMap Map<String, String> postParams, @Part(AVATAR) ByteArrayTypedOutput avatar, Callback<UserResponse> callback);

    }


    /**
     * Sends the avatar, name and gender in one multipart request. The map from
     * NetUtils.getMutilpartLoginedSignedMap fits its TypedString part map.
     */
    public interface UpdateInfo {

        String API = "/v1/user/update";
        String AVATAR = "avt";
        String USER_NAME = "un";
        String GENDER = "gdr";

        @Multipart
        @POST(API)
        void updateInfo(@PartMap Map<String, TypedString> postParams, @Part(AVATAR) ByteArrayTypedOutput avatar, Callback<UserResponse> callback);

    }

    /**
     * Uploads a background image as the "bg" part. RestUserBg posts a plain form to the same path,
     * and both answer with a BgImageResponse.
     */
    public interface UpdateUserBg {

        String API = "/v1/data/background";
        String BG = "bg";

        @Multipart
        @POST(API)
        void updateBG(@PartMap Map<String, String> postParams, @Part(BG) ByteArrayTypedOutput bg, Callback<BgImageResponse> callback);

    }


    public interface RestUserBg {

        String API = "/v1/data/background";
        String BG = "bg";

        @FormUrlEncoded
        @POST(API)
        void restUserBg(@FieldMap Map<String, String> postParams, Callback<BgImageResponse> callback);
    }

    public interface Feedback {

        String API = "/v1/settings/advice";
        String CONTENT = "content";

        /**
         * encodeValues = false makes Retrofit put the values into the form unencoded, so the
         * caller must encode any reserved characters in the text itself.
         */
        @FormUrlEncoded
        @POST(API)
        void feedback(@FieldMap(encodeValues = false) Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    /**
     * The constants name the parts that the caller adds to its own MultipartTypedOutput. Nothing
     * here checks which of them are present.
     */
    public interface Apply {

        String API = "/v1/data/bemen";

        String REALNAME = "reln";
        String PHONE = "mbl";
        String WECHAT = "wect";
        String ADDR = "addr";
        String BRIEF = "brf";
        String TYPE = "type";
        String ID_CARD = "idts";
        String PICS = "pics";
        String TITLE = "title";

        @POST(API)
        void apply(@Body MultipartTypedOutput apply, Callback<BaseResponse> callback);
    }

    public interface OauthLogin {
        String API = "/v1/oauth/login";
        String LOGIN_PLATFORM_TYPE = "type";
        String LOGIN_PLATFORM_DATA = "data";

        /**
         * Like Feedback, this turns off value encoding, so the "data" payload is sent exactly as
         * the caller built it.
         */
        @FormUrlEncoded
        @POST(API)
        void oauthLogin(@FieldMap(encodeValues = false) Map<String, String> postParams, Callback<UserOauthResponse> callback);
    }
}
