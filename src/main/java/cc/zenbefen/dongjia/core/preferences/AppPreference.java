/*
 * Singleton store of app settings and the cached signed-in user, built on BasePreference's typed
 * get and put helpers. The user is spread over one key per field: saveUser writes them in one
 * editor, getUser first repairs keys saved with an older type and then rebuilds a User, and
 * clearUser removes them. The consume methods are one-shot, returning a value and then resetting
 * it. The other methods each read or write one key, with a fallback when nothing is stored.
 */
package cc.zenbefen.dongjia.core.preferences;

import android.content.SharedPreferences;

import cc.zenbefen.dongjia.core.account.AccountLoginWay;
import cc.zenbefen.dongjia.core.account.AccountManager;
import cc.zenbefen.dongjia.model.User;

public class AppPreference extends BasePreference{

    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AppPreference instance;
    private static final String APP_INFO_PREF_NAME = "app_info";

    private static final String DEVICE_TOKEN_KEY = "devide_token";
    private static final String COOKIE_KEY = "cookie";
    private static final String REFRESH_TIME_KEY = "refresh_time";
    private static final String TOKEN_EXPIRE_TIME_KEY = "token_expire_time";
    private static final String LAST_UID_KEY = "last_uid";

    private static final String LOGIN_TYPE_KEY = "key_login_type";

    private static final String BACKGROUND_LOGOUT_KEY = "is_background_logout";
    private static final String KICK_OUT_TYPE_KEY = "type_kick_out";
    private static final String KICK_OUT_MSG_KEY = "msg_kick_out";

    private static final String RETURN_ADDRESS_KEY = "return_address";

    private static final String SMART_LOGIN_WAY_KEY = "smartLogin_way";

    private static final String PHONE_CODE_CLICK_TIME_KEY = "phone_code_click_time";

    public static final String FESTIVAL_START_TIME_KEY = "FESTIVAL_START_TIME";
    public static final String FESTIVAL_END_TIME_KEY = "FESTIVAL_END_TIME";
    private static final String SYSTEM_SERVICE_PHONE_KEY = "SystemServicePhone";
    private static final String SYSTEM_SERVICE_WEIXIN_KEY = "SystemServiceWeixin";

    private static final String ADVERTISEMENT_KEY = "advertisement";

    private static final String SERVICE_SETTINGS_KEY = "serviceSettings";


    /**
     * The synchronized block is entered only while no instance exists, and the second null check
     * stops two racing threads from each creating one.
     */
    public static AppPreference getInstance() {

        if (instance == null) {
            synchronized (AppPreference.class) {
                if (instance == null) {
                    instance = new AppPreference();
                }
            }
        }
        return instance;
    }

    private AppPreference() {
        super(APP_INFO_PREF_NAME);
    }


    // 用户信息相关
    private static final String UID_KEY = "uid";
    private static final String PHONE_KEY = "phone";
    private static final String USERNAME_KEY = "username";
    private static final String REALNAME_KEY = "realname";
    private static final String GENDER_KEY = "gender";
    private static final String AVATAR_KEY = "avatar";
    private static final String TIMESTAMP_KEY = "timestap";

    private static final String EMAIL_KEY = "email";
    private static final String BRIEF_KEY = "brief";
    private static final String AF_KEY = "af";
    private static final String BG_KEY = "bg";
    private static final String CTF_KEY = "ctf";
    private static final String TP_KEY = "tp";
    private static final String BND_KEY = "bnd";

    private static final String CODE_KEY = "code";
    private static final String INCODE_KEY = "incode";
    private static final String LOCAL_KEY = "local";
    private static final String TOKEN_KEY = "token";
    private static final String SECRET_KEY = "secret";
    private static final String NOW_KEY = "now";


    /**
     * Writes every user field in one editor and applies once; the stored types (long uid and now,
     * int incode, boolean bnd) must match what getUser reads. apply updates memory at once and
     * writes to disk in the background.
     */
    public void saveUser(User user) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(UID_KEY, user.getUid());
        editor.putString(PHONE_KEY, user.getMbl());
        editor.putString(USERNAME_KEY, user.getUn());
        editor.putString(REALNAME_KEY, user.getRn());
        editor.putString(AVATAR_KEY, user.getAvt());
        editor.putString(GENDER_KEY, user.getGdr());
        editor.putString(TIMESTAMP_KEY, user.getTm());
        editor.putString(EMAIL_KEY, user.getEml());
        editor.putString(BRIEF_KEY, user.getBrf());
        editor.putString(CTF_KEY, user.getCtf());
        editor.putString(AF_KEY, user.getAf());
        editor.putString(BG_KEY, user.getBg());
        editor.putString(TP_KEY, user.getTp());
        editor.putBoolean(BND_KEY, user.getBnd());
        editor.putString(CODE_KEY,user.getCode());
        editor.putInt(INCODE_KEY,user.getIncode());
        editor.putString(LOCAL_KEY,user.getLocal());
        editor.putString(TOKEN_KEY,user.getToken());
        editor.putString(SECRET_KEY,user.getSecret());
        editor.putLong(NOW_KEY,user.getNow());
        editor.apply();
    }

    /**
     * Repairs, then reads: uid, incode and bnd are each read with their current type, and a
     * ClassCastException from a value saved as a string leads to converting and rewriting it
     * before the User is built.
     */
    public User getUser() {
        SharedPreferences pref = getInstance().getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        try{
            pref.getLong(UID_KEY,-1L);
        }catch(Exception e){
            String uid = pref.getString(UID_KEY,"0");
            try{
                // E.g. a uid stored as "123" becomes 123L; a string that doesn't parse becomes 0L,
                // so getUser then returns the default user.
                editor.putLong(UID_KEY,Long.valueOf(uid)).apply();
            }catch(Exception e1){
                editor.putLong(UID_KEY,0L).apply();
            }
        }
        try{
            pref.getInt(INCODE_KEY,0);
        }catch(Exception e){
            String incode = pref.getString(INCODE_KEY,"0");
            try{
                editor.putInt(INCODE_KEY,Integer.valueOf(incode)).apply();
            }catch(Exception e1){
                editor.putInt(INCODE_KEY,0).apply();
            }
        }
        try{
            pref.getBoolean(BND_KEY,false);
        }catch(Exception e){
            String bnd = pref.getString(BND_KEY,"0");
            // Only "1" becomes true; any other stored string becomes false.
            editor.putBoolean(BND_KEY,"1".equals(bnd)).apply();
        }

        User user;

        // A missing uid reads as -1 and an unparsable one was rewritten as 0, so both give the
        // default user rather than a partly empty one.
        if (Long.valueOf(pref.getLong(UID_KEY, -1L))<=0L) {

            user = User.newDefaultUser();

        } else {

            // Missing strings come back empty, not null; now defaults to -1.
            user = new User();
            user.uid = pref.getLong(UID_KEY, -1L);
            user.mbl = pref.getString(PHONE_KEY, "");
            user.un = pref.getString(USERNAME_KEY, "");
            user.rn = pref.getString(REALNAME_KEY, "");
            user.avt = pref.getString(AVATAR_KEY, "");
            user.gdr = pref.getString(GENDER_KEY, "");
            user.eml = pref.getString(EMAIL_KEY, "");
            user.brf = pref.getString(BRIEF_KEY, "");
            user.tm = pref.getString(TIMESTAMP_KEY, "");

            user.ctf = pref.getString(CTF_KEY, "");
            user.af = pref.getString(AF_KEY, "");
            user.bg = pref.getString(BG_KEY, "");
            user.tp = pref.getString(TP_KEY, "");
            user.bnd = pref.getBoolean(BND_KEY,false);
            user.incode = pref.getInt(INCODE_KEY,0);
            user.code = pref.getString(CODE_KEY,"");
            user.local = pref.getString(LOCAL_KEY,"");
            user.setToken(pref.getString(TOKEN_KEY,""));
            user.secret = pref.getString(SECRET_KEY,"");
            user.now = pref.getLong(NOW_KEY,-1L);
        }

        return user;
    }

    /**
     * Removes the user keys getUser reads except PHONE_KEY, so getPhone and getLastAccount still
     * return the last stored number after a clear.
     */
    public void clearUser() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(UID_KEY);
        editor.remove(USERNAME_KEY);
        editor.remove(REALNAME_KEY);
        editor.remove(AVATAR_KEY);
        editor.remove(GENDER_KEY);
        editor.remove(TIMESTAMP_KEY);
        editor.remove(EMAIL_KEY);
        editor.remove(BRIEF_KEY);
        editor.remove(AF_KEY);
        editor.remove(CTF_KEY);
        editor.remove(BG_KEY);
        editor.remove(TP_KEY);
        editor.remove(BND_KEY);
        editor.remove(CODE_KEY);
        editor.remove(LOCAL_KEY);
        editor.remove(INCODE_KEY);
        editor.remove(TOKEN_KEY);
        editor.remove(SECRET_KEY);
        editor.remove(NOW_KEY);

        editor.apply();
    }

    /**
     * Empty string when no device token is stored.
     */
    public String getDeviceToken() {
        return getString(DEVICE_TOKEN_KEY, "");
    }

    public void setDeviceToken(String token) {
        put(DEVICE_TOKEN_KEY, token);
    }

    /**
     * One-shot read: returns the flag and resets it to false, so a second call gets false until
     * setBackgroundLogout(true) runs again.
     */
    public boolean consumeBackgroundLogout() {
        boolean result = getBoolean(BACKGROUND_LOGOUT_KEY, false);
        setBackgroundLogout(false);
        return result;
    }

    public void setBackgroundLogout(boolean is) {
        put(BACKGROUND_LOGOUT_KEY, is);
    }

    /**
     * Same pattern: returns the stored type, 0 if none, then resets it to 0.
     */
    public int consumeKickOutType() {
        int type = getInt(KICK_OUT_TYPE_KEY, 0);
        setKickOutType(0);
        return type;
    }

    public void setKickOutType(int type) {
        put(KICK_OUT_TYPE_KEY, type);
    }

    /**
     * Returns the message, null if none, then passes null to setKickOutMsg.
     */
    public String consumeKickOutMsg() {
        String msg = getString(KICK_OUT_MSG_KEY, (String) null);
        setKickOutMsg(null);
        return msg;
    }

    public void setKickOutMsg(String msg) {
        put(KICK_OUT_MSG_KEY, msg);
    }


    public boolean isReturnAddress() {
        return getBoolean(RETURN_ADDRESS_KEY, false);
    }

    public void setReturnAddress(boolean is) {
        put(RETURN_ADDRESS_KEY, is);
    }

    public String getCookie() {
        return getString(COOKIE_KEY, "");
    }

    /**
     * 0 when no refresh time has been stored.
     */
    public long getRefreshTime() {
        return getLong(REFRESH_TIME_KEY, 0L);
    }

    public void setRefreshTime(long time) {
        put(REFRESH_TIME_KEY, time);
    }

    /**
     * 拿到token有效期时长（秒为单位）
     */
    public int getTokenExpireTime() {
        // 4 × 24 × 60 × 60 = 345600 seconds. When logged out, this default is returned without
        // reading the store; when logged in, the stored value replaces it.
        int tokenExpireTime = 4 * 24 * 60 * 60; //4天 --> s
        if (AccountManager.getInstance().isLogin()) {
            int time = getInt(TOKEN_EXPIRE_TIME_KEY, tokenExpireTime);
            //小等于零给默认值
            tokenExpireTime = time > 0 ? time : tokenExpireTime;
        }
        return tokenExpireTime;
    }

    /**
     * 设置token有效期时长
     *
     * @param time 秒为单位
     */
    public void setTokenExpireTime(int time) {
        put(TOKEN_EXPIRE_TIME_KEY, time);
    }

    public String getServiceSettings() {
        // Null, not empty, when nothing is stored.
        return getString(SERVICE_SETTINGS_KEY, (String) null);
    }

    public void setServiceSettings(String timeStr) {
        put(SERVICE_SETTINGS_KEY, timeStr);
    }

    /**
     * Login screen kinds, each with the int code stored under LOGIN_TYPE_KEY.
     */
    public enum AccountLastLoginView {

        PHONE_CODE(1),
        PASSWORD(2),
        DEFAULT(0);

        public final Integer value;

        AccountLastLoginView(Integer value) {
            this.value = value;
        }

        public static AccountLastLoginView of(int type) {
            AccountLastLoginView[] values = values();
            for (AccountLastLoginView viewType : values) {
                // value is an Integer and type an int, so == unboxes and compares numbers; e.g. 2
                // gives PASSWORD and 7 gives DEFAULT.
                if (viewType.value == type) {
                    return viewType;
                }
            }
            return DEFAULT;
        }
    }

    /**
     * 最后登录的界面类型
     *
     * @return 0默认视图，1手机验证码视图，2密码视图
     */
    public AccountLastLoginView getLastLoginView() {
        // Nothing stored reads as 0, which of maps to DEFAULT.
        return AccountLastLoginView.of(getInt(LOGIN_TYPE_KEY, AccountLastLoginView.DEFAULT.value));
    }

    public void setLastLoginView(AccountLastLoginView loginViewType) {
        // Stores the enum's code, not its name, so of can map it back.
        put(LOGIN_TYPE_KEY, loginViewType.value);
    }

    /**
     * 0 when no previous uid has been stored.
     */
    public long getLastUid() {
        return getLong(LAST_UID_KEY, 0L);
    }

    public void setLastUid(long uid) {
        put(LAST_UID_KEY, uid);
    }

    public String getPhone(){
        return getString(PHONE_KEY,"");
    }

    public AccountLoginWay getSmartLoginWay() {
        // An empty or unknown stored code maps to DEFAULT, whose code is the empty string.
        return AccountLoginWay.of(getString(SMART_LOGIN_WAY_KEY,""));
    }

    public void setSmartLoginWay(AccountLoginWay way) {
        // Stores the way's code string; DEFAULT stores the empty string, which reads back as
        // DEFAULT.
        put(SMART_LOGIN_WAY_KEY,way.value);
    }

    public String getSystemServicePhone() {
        // The fallback is returned until setSystemServicePhone stores a number; PhoneCodeLayout
        // shows and dials whatever this returns.
        return getString(SYSTEM_SERVICE_PHONE_KEY,"400-000-0000");
    }

    public void setSystemServicePhone(String phone) {
        put(SYSTEM_SERVICE_PHONE_KEY, phone);
    }

    public String getSystemServiceWeixin() {
        // The fallback is returned until setSystemServiceWeixin stores a value.
        return getString(SYSTEM_SERVICE_WEIXIN_KEY,"example_service");
    }

    public void setSystemServiceWeixin(String weixin) {
        put(SYSTEM_SERVICE_WEIXIN_KEY, weixin);
    }

    /**
     * 记录获取验证码按钮的点击时间
     * @param time
     */
    public void setPhoneCodeClickTime(long time) {
        put(PHONE_CODE_CLICK_TIME_KEY, time);
    }

    /**
     * 0 when no click time has been recorded.
     */
    public long getPhoneCodeClickTime() {
        return getLong(PHONE_CODE_CLICK_TIME_KEY,0L);
    }

    public void setFestivalStartTime(long time) {
        put(FESTIVAL_START_TIME_KEY, time);
    }

    /**
     * Start and end both read as 0 until their setters have run.
     */
    public long getFestivalStartTime() {
        return getLong(FESTIVAL_START_TIME_KEY, 0L);
    }

    public void setFestivalEndTime(long time) {
        put(FESTIVAL_END_TIME_KEY, time);
    }

    public long getFestivalEndTime() {
        return getLong(FESTIVAL_END_TIME_KEY, 0L);
    }

    public void setAdvertisement(String json) {
        put(ADVERTISEMENT_KEY, json);
    }

    public String getAdvertisement() {
        // Null, not empty, when no advertisement JSON has been stored, so callers must check for
        // null before parsing.
        return getString(ADVERTISEMENT_KEY, (String) null);
    }

    /**
     * Same as getLastLoginView(), under the older login screen's name.
     */
    public AccountLastLoginView getAccountLastLoginView() {
        return getLastLoginView();
    }

    /**
     * The account the last sign-in used: the stored phone number.
     */
    public String getLastAccount() {
        return getPhone();
    }
}
