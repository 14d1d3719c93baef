/*
 * Keeps the signed-in user both in memory and in the application's shared preferences, using one
 * process-wide instance. The save methods write profile fields to preferences under fixed keys,
 * while setUser and setOauthUser set only the in-memory copy, so a login normally needs one call
 * of each kind. loadUser rebuilds the in-memory user from preferences, for example after a
 * restart. logout clears the memory copy and most stored keys.
 */
package cc.zenbefen.dongjia.manager;

import android.content.SharedPreferences;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserOauth;

public class AccountHelper {

    public static final String PRE_KEY_UID = "uid";
    public static final String PRE_KEY_PHONE = "phone";
    public static final String PRE_KEY_USERNAME = "username";
    public static final String PRE_KEY_REALNAME = "realname";
    public static final String PRE_KEY_GENDER = "gender";
    public static final String PRE_KEY_AVATAR = "avatar";
    public static final String PRE_KEY_EMAIL = "email";
    /**
     * The stored key is spelled exactly as written, so changing the string would orphan values
     * already saved.
     */
    public static final String PRE_KEY_TIMESTAMP = "timestap";
    /**
     * Within this class this key is only ever removed, in saveLogin and at logout.
     */
    public static final String PRE_KEY_PWD = "pwd";
    public static final String PRE_KEY_BRIEF = "brief";
    public static final String PRE_KEY_AF = "af";
    public static final String PRE_KEY_CTF = "ctf";
    public static final String PRE_KEY_BG = "bg";
    /**
     * Only used so that logout clears it.
     */
    private static final String TRENDING_PID = "trending_pid";

    private static AccountHelper mInstance;

    /**
     * A non-null value is what counts as logged in.
     */
    private User mUser;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static AccountHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AccountHelper();
        }
        return mInstance;
    }

    private AccountHelper() {

    }

    /**
     * Checks only memory, so after a restart this is false until loadUser or a setter runs.
     */
    public boolean isLogined() {
        return mUser != null;
    }

    /**
     * Writes to preferences only and leaves mUser unchanged; the numeric uid is stored as its
     * decimal string.
     */
    public void saveUser(User user) {
        SharedPreferences mPrefrence = ZenbeFenApplication.mPrefrence;
        SharedPreferences.Editor edit = mPrefrence.edit();

        edit.putString(PRE_KEY_UID, String.valueOf(user.uid));
        edit.putString(PRE_KEY_PHONE, user.mbl);
        edit.putString(PRE_KEY_USERNAME, user.un);
        edit.putString(PRE_KEY_REALNAME, user.rn);
        edit.putString(PRE_KEY_AVATAR, user.avt);
        edit.putString(PRE_KEY_GENDER, user.gdr);
        edit.putString(PRE_KEY_TIMESTAMP, user.tm);
        edit.putString(PRE_KEY_EMAIL, user.eml);
        edit.putString(PRE_KEY_BRIEF, user.brf);
        edit.putString(PRE_KEY_CTF, user.ctf);
        edit.putString(PRE_KEY_AF, user.af);
        edit.putString(PRE_KEY_BG, user.bg);

        // commit writes synchronously, so the values are on disk when this returns.
        edit.commit();
    }

    /**
     * Drops any stored password key and records the phone number; userPwd is not written.
     */
    public void saveLogin(String userPwd, String phone) {
        SharedPreferences mPreference = ZenbeFenApplication.mPrefrence;
        SharedPreferences.Editor edit = mPreference.edit();

        edit.remove(PRE_KEY_PWD);
        edit.putString(PRE_KEY_PHONE, phone);
        edit.commit();
    }

    /**
     * Uses the same keys as saveUser, so both kinds of login share one stored profile; here the
     * uid is already a string.
     */
    public void saveOauthUser(UserOauth user) {
        SharedPreferences mPrefrence = ZenbeFenApplication.mPrefrence;
        SharedPreferences.Editor edit = mPrefrence.edit();

        edit.putString(PRE_KEY_UID, user.uid);
        edit.putString(PRE_KEY_PHONE, user.mbl);
        edit.putString(PRE_KEY_USERNAME, user.un);
        edit.putString(PRE_KEY_REALNAME, user.rn);
        edit.putString(PRE_KEY_AVATAR, user.avt);
        edit.putString(PRE_KEY_GENDER, user.gdr);
        edit.putString(PRE_KEY_TIMESTAMP, user.tm);
        edit.putString(PRE_KEY_EMAIL, user.eml);
        edit.putString(PRE_KEY_BRIEF, user.brf);
        edit.putString(PRE_KEY_CTF, user.ctf);
        edit.putString(PRE_KEY_AF, user.af);
        edit.putString(PRE_KEY_BG, user.bg);

        edit.commit();
    }

    public void setUser(User user) {
        mUser = user;
    }

    /**
     * Copies each field into a plain User. Long.valueOf throws NumberFormatException if the OAuth
     * uid is not a decimal number.
     */
    public void setOauthUser(UserOauth userOauth) {
        User user = new User();
        user.avt = userOauth.avt;
        user.brf = userOauth.brf;
        user.eml = userOauth.eml;
        user.gdr = userOauth.gdr;
        user.mbl = userOauth.mbl;
        user.rn = userOauth.rn;
        user.tm = userOauth.tm;
        user.uid = Long.valueOf(userOauth.uid);
        user.un = userOauth.un;
        user.af = userOauth.af;
        user.ctf = userOauth.ctf;
        user.bg = userOauth.bg;
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * An empty or missing uid means nothing is saved, and in that case mUser is left as it was
     * rather than cleared. Any other missing field becomes an empty string.
     */
    public void loadUser() {
        SharedPreferences mPrefrence = ZenbeFenApplication.mPrefrence;
        String uid = mPrefrence.getString(PRE_KEY_UID, "");
        if (!uid.equals("")) {
            mUser = new User();
            mUser.uid = Long.valueOf(uid);
            mUser.mbl = mPrefrence.getString(PRE_KEY_PHONE, "");
            mUser.un = mPrefrence.getString(PRE_KEY_USERNAME, "");
            mUser.rn = mPrefrence.getString(PRE_KEY_REALNAME, "");
            mUser.avt = mPrefrence.getString(PRE_KEY_AVATAR, "");
            mUser.gdr = mPrefrence.getString(PRE_KEY_GENDER, "");
            mUser.eml = mPrefrence.getString(PRE_KEY_EMAIL, "");
            mUser.brf = mPrefrence.getString(PRE_KEY_BRIEF, "");
            mUser.tm = mPrefrence.getString(PRE_KEY_TIMESTAMP, "");
            mUser.ctf = mPrefrence.getString(PRE_KEY_CTF, "");
            mUser.af = mPrefrence.getString(PRE_KEY_AF, "");
            mUser.bg = mPrefrence.getString(PRE_KEY_BG, "");

        }
    }

    /**
     * The memory copy is cleared first, so isLogined is false even before the preferences are
     * rewritten.
     */
    public void logout() {
        mUser = null;
        clearLocalData();
    }

    /**
     * The phone key is not removed, so the last phone number survives logout. The extra "cookie"
     * key is cleared here as well.
     */
    private void clearLocalData() {
        SharedPreferences mPrefrence = ZenbeFenApplication.mPrefrence;
        SharedPreferences.Editor edit = mPrefrence.edit();
        edit.remove(PRE_KEY_UID);
        edit.remove(PRE_KEY_USERNAME);
        edit.remove(PRE_KEY_REALNAME);
        edit.remove(PRE_KEY_AVATAR);
        edit.remove(PRE_KEY_GENDER);
        edit.remove(PRE_KEY_TIMESTAMP);
        edit.remove(PRE_KEY_EMAIL);
        edit.remove(PRE_KEY_BRIEF);
        edit.remove(PRE_KEY_PWD);
        edit.remove(PRE_KEY_AF);
        edit.remove(PRE_KEY_CTF);
        edit.remove(PRE_KEY_BG);
        edit.remove(TRENDING_PID);
        edit.remove("cookie");
        edit.commit();
    }

}
