/*
 * Persists the user's profile, token and secret in the private "app_info" preferences file and
 * reads them back as a UserInfo. save writes every field synchronously, and load rebuilds an
 * object with fallbacks for absent keys. clear removes those same keys while leaving the refresh
 * time and kick-out entries in place. The kick-out getters are read-once: each read resets the
 * stored value. The file handle is static, so all instances share it.
 */
package cc.zenbefen.dongjia.account;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;

public class UserInfoStore {

    /**
     * Shared by all instances and set only by the first constructor call, so at least one instance
     * must be created before any method is used.
     */
    private static SharedPreferences prefs;

    private static final String PREFS_NAME = "app_info";
    private static final String KEY_REFRESH_TIME = "refresh_time";
    private static final String KEY_KICK_OUT_TYPE = "type_kick_out";
    private static final String KEY_KICK_OUT_MSG = "msg_kick_out";

    private static final String KEY_UID = "uid";
    private static final String KEY_PHONE = "phone";

    private static final String KEY_USERNAME = "username";
    private static final String KEY_REALNAME = "realname";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_AVATAR = "avatar";

    /**
     * The stored key spelling is "timestap"; changing it would orphan values already saved under
     * that name.
     */
    private static final String KEY_TIMESTAMP = "timestap";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_BRIEF = "brief";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_BACKGROUND = "bg";
    private static final String KEY_CRAFTSMEN_TITLE = "ctf";
    private static final String KEY_TYPE = "tp";

    private static final String KEY_BIND = "bnd";
    private static final String KEY_CODE = "code";
    private static final String KEY_INCODE = "incode";

    private static final String KEY_LOCAL = "local";
    private static final String KEY_TOKEN= "token";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_NOW = "now";
    private static final String KEY_VIP_LEVEL = "key_vip_level";

    private static final String KEY_CRAFTSMAN_REVISE_STATUS = "craftsmanReviseStatus";
    private static final String KEY_VIP_VISIBLE = "isVipVisible";
    private static final String KEY_ROLE_TYPE = "roleType";
    private static final String KEY_OFFICIAL = "official";
    private static final String KEY_CRAFTSMAN_LEVEL = "craftsmanLevel";
    private static final String KEY_CRAFTSMAN_SCORE = "craftsmanScore";

    /**
     * The application context is used so the static preferences handle does not hold an activity.
     */
    public UserInfoStore(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Creates a new wrapper on each call; the static handle is only set if still null, so calls
     * after the first just reuse it.
     */
    public static UserInfoStore from(Context context) {
        return new UserInfoStore(context.getApplicationContext());
    }

    public void save(UserInfo info) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong(KEY_UID, info.getUid());
        editor.putString(KEY_PHONE, info.getMobile());
        editor.putString(KEY_USERNAME, info.getUsername());
        editor.putString(KEY_REALNAME, info.getRealname());
        editor.putString(KEY_AVATAR, info.getAvatar());
        editor.putString(KEY_GENDER, info.getGender());

        // A null birthday is skipped rather than written, so any previously stored birthday stays;
        // load then returns that value, or 0 if none was ever saved.
        if (info.getBirthday() != null) {
            editor.putLong(KEY_BIRTHDAY, info.getBirthday());
        }

        editor.putLong(KEY_TIMESTAMP, info.getCreatetm());
        editor.putString(KEY_EMAIL, info.getEmail());
        editor.putString(KEY_BRIEF, info.getBrief());
        editor.putString(KEY_CRAFTSMEN_TITLE, info.getCraftsmenTitle());
        editor.putString(KEY_BACKGROUND, info.getBackgroundPic());
        editor.putString(KEY_TYPE, info.getType());

        editor.putBoolean(KEY_BIND, info.isBind());
        editor.putString(KEY_CODE, info.getCode());
        editor.putInt(KEY_INCODE, info.getIncode());
        editor.putString(KEY_LOCAL, info.getLocal());
        editor.putString(KEY_TOKEN, info.getToken());
        editor.putString(KEY_SECRET, info.getSecret());
        editor.putLong(KEY_NOW, info.getNow());

        editor.putInt(KEY_CRAFTSMAN_REVISE_STATUS, info.getCraftsmanReviseStatus());
        editor.putInt(KEY_VIP_LEVEL, info.getLevel());
        editor.putBoolean(KEY_VIP_VISIBLE, info.isVipVisible());
        editor.putInt(KEY_ROLE_TYPE, info.getRoleType());
        editor.putBoolean(KEY_OFFICIAL, info.isOfficial());
        editor.putInt(KEY_CRAFTSMAN_LEVEL, info.getCraftsmanLevel());
        editor.putLong(KEY_CRAFTSMAN_SCORE, info.getCraftsmanScore());

        // commit blocks until the write finishes, unlike the apply used by the refresh and
        // kick-out setters.
        editor.commit();
    }

    public UserInfo load() {
        UserInfo info = UserInfo.newInstance();

        SharedPreferences prefs = UserInfoStore.prefs;

        // SharedPreferences throws ClassCastException when a key holds a different type. The catch
        // then stops filling, so that field and every later one keep their UserInfo.newInstance
        // defaults.
        try {
            info.setUid(prefs.getLong(KEY_UID, 0L));
            info.setMobile(prefs.getString(KEY_PHONE, ""));
            info.setUsername(prefs.getString(KEY_USERNAME, ""));
            info.setRealname(prefs.getString(KEY_REALNAME, ""));

            info.setGender(prefs.getString(KEY_GENDER, ""));
            // An absent birthday becomes 0L rather than null.
            info.setBirthday(prefs.getLong(KEY_BIRTHDAY, 0L));

            info.setAvatar(prefs.getString(KEY_AVATAR, ""));
            info.setCreatetm(prefs.getLong(KEY_TIMESTAMP, 0L));
            info.setEmail(prefs.getString(KEY_EMAIL, ""));
            info.setBrief(prefs.getString(KEY_BRIEF, ""));
            info.setBackgroundPic(prefs.getString(KEY_BACKGROUND, ""));
            info.setCraftsmenTitle(prefs.getString(KEY_CRAFTSMEN_TITLE, ""));
            info.setType(prefs.getString(KEY_TYPE, ""));

            info.setBind(prefs.getBoolean(KEY_BIND, false));
            info.setCode(prefs.getString(KEY_CODE, ""));
            info.setIncode(prefs.getInt(KEY_INCODE, 0));
            info.setLocal(prefs.getString(KEY_LOCAL, ""));

            info.setSecret(prefs.getString(KEY_SECRET, ""));
            info.setNow(prefs.getLong(KEY_NOW, 0L));
            // An absent token falls back to a fixed default string instead of an empty one.
            info.setToken(prefs.getString(KEY_TOKEN, "YOUR_GUEST_TOKEN"));

            info.setCraftsmanReviseStatus(prefs.getInt(KEY_CRAFTSMAN_REVISE_STATUS, 0));
            info.setVipVisible(prefs.getBoolean(KEY_VIP_VISIBLE, false));
            info.setLevel(prefs.getInt(KEY_VIP_LEVEL, 0));
            // Role type defaults to -1, unlike the other numeric fields, which default to 0.
            info.setRoleType(prefs.getInt(KEY_ROLE_TYPE, -1));
            info.setOfficial(prefs.getBoolean(KEY_OFFICIAL, false));
            info.setCraftsmanLevel(prefs.getInt(KEY_CRAFTSMAN_LEVEL, 0));
            info.setCraftsmanScore(prefs.getLong(KEY_CRAFTSMAN_SCORE, 0L));

        } catch (Exception e) {
            // do nothing
        }

        return info;
    }

    /**
     * Removes the profile keys by literal names that match the KEY_ constants; any key added to
     * save must also be removed here.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove("uid");
        editor.remove("phone");
        editor.remove("username");
        editor.remove("realname");
        editor.remove("avatar");
        editor.remove("gender");
        editor.remove("birthday");
        editor.remove("timestap");
        editor.remove("email");
        editor.remove("brief");
        editor.remove("ctf");
        editor.remove("bg");
        editor.remove("tp");

        editor.remove("bnd");
        editor.remove("code");
        editor.remove("incode");

        editor.remove("local");
        editor.remove("token");
        editor.remove("secret");
        editor.remove("now");

        editor.remove(KEY_CRAFTSMAN_REVISE_STATUS);
        editor.remove(KEY_VIP_LEVEL);
        editor.remove("isVipVisible");
        editor.remove("roleType");
        editor.remove("official");
        editor.remove("craftsmanLevel");
        editor.remove("craftsmanScore");

        editor.commit();
    }

    public void setRefreshTime(long refreshTime) {
        // apply writes asynchronously, but the in-memory value is visible to reads at once.
        prefs.edit().putLong(KEY_REFRESH_TIME, refreshTime).apply();
    }

    public long getRefreshTime() {
        return prefs.getLong(KEY_REFRESH_TIME, 0L);
    }

    public void setKickOutMsg(String msg) {
        prefs.edit().putString(KEY_KICK_OUT_MSG, msg).apply();
    }

    /**
     * Read-once: the message is returned and then cleared by storing null, which removes the key.
     * A second call returns null until setKickOutMsg is called again.
     */
    public String getKickOutMsg() {
        String msg = prefs.getString(KEY_KICK_OUT_MSG, null);
        setKickOutMsg((String)null);
        return msg;
    }

    /**
     * Read-once like the message: returns the stored type, default 0, and resets it to 0. For
     * example, after setKickOutType(2) the first call returns 2 and the next returns 0.
     */
    public int getKickOutType() {
        int type = prefs.getInt(KEY_KICK_OUT_TYPE, 0);
        setKickOutType(0);
        return type;
    }

    public void setKickOutType(int type) {
        prefs.edit().putInt(KEY_KICK_OUT_TYPE, type).apply();
    }
}
