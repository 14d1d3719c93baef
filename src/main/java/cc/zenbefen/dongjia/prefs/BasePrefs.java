/*
 * Thin wrapper over one named private SharedPreferences file. Getters swallow any exception and
 * return the caller's default. Writes go through editValue, which maps a boxed value to the
 * matching put call. The User variants first prefix the key with the signed-in user's uid, so each
 * user gets separate entries in the same file. The file is looked up by name on every call rather
 * than cached.
 */
package cc.zenbefen.dongjia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.util.AppContext;

import java.util.Map;
import java.util.Set;

@Deprecated
public abstract class BasePrefs {

    private final Context context;
    private final String prefsName;

    public BasePrefs(String prefsName) {
        // Reads the application from AppContext at construction, so it must be set before any
        // subclass instance is created.
        this.context = AppContext.getApplication();
        this.prefsName = prefsName;
    }

    public BasePrefs(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    public String getString2(String key, String defValue) {
        try {
            // A type mismatch, such as an int stored under this key, throws inside getString and
            // yields defValue instead.
            return getPreferences().getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Reads the per-user key built by toUserKey, so a value written with putUserValue under one
     * uid is not seen under another.
     */
    public String getUserString(String key, String defValue, boolean asUser) {
        try {
            return getPreferences().getString(toUserKey(key), defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public boolean getBoolean2(String key, boolean defValue) {
        try {
            return getPreferences().getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public boolean getUserBoolean(String key, boolean defValue, boolean AsUser) {
        try {
            return getPreferences().getBoolean(toUserKey(key), defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public int getInt2(String key, int defValue) {
        try {
            return getPreferences().getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public long getLong2(String key, long defValue) {
        try {
            return getPreferences().getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public long getUserLong(String key, long defValue, boolean AsUser) {
        try {
            return getPreferences().getLong(toUserKey(key), defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public float getFloat2(String key, float defValue){
        try {
            return getPreferences().getFloat(key,defValue);
        }catch (Exception e){
            return defValue;
        }
    }

    public Set<String> getStringSet2(String key, Set<String> defValue){
        try {
            return getPreferences().getStringSet(key,defValue);
        }catch (Exception e){
            return defValue;
        }
    }

    /**
     * Unlike the getters, this has no catch, so failures propagate to the caller.
     */
    public Map<String, ?> getAll2() {
        return getPreferences().getAll();
    }

    /**
     * apply schedules the write asynchronously; commitValue is the blocking counterpart.
     */
    public void putValue(String key, Object value) {
        editValue(key, value).apply();
    }

    public void putUserValue(String key, Object value, boolean AsUser) {
        editValue(toUserKey(key), value).apply();
    }

    /**
     * Prefixes the uid when it is positive: uid 42 and key "theme" give "42_theme". A null or
     * non-positive uid, or any exception reading the session, leaves the key unchanged, so values
     * written before login are shared rather than per-user.
     */
    public static String toUserKey(String key) {
        try {
            Long uid = UserSession.INSTANCE.getUserInfo().getUid();
            if (uid != null && uid > 0) {
                return uid + "_" + key;
            }
        } catch (Exception e) {
        }
        return key;
    }

    private SharedPreferences.Editor editValue(String key, Object value) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        // Null means delete: an absent key returns an untouched editor, and a present one is
        // removed.
        if (value == null) {
            if (!prefs.contains(key)) {
                return editor;
            } else {
                editor.remove(key);
            }
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        // Types other than Integer, String, Set, Float, Boolean and Long fall through, so the
        // returned editor carries no change.
        return editor;
    }

    public void commitValue(String key, Object value) {
        editValue(key, value).commit();
    }

    public boolean contains2(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Clears every key in the file, including keys other classes write under the same file name.
     */
    public void clearAsync() {
        getPreferences().edit().clear().apply();
    }

    public void clearSync() {
        getPreferences().edit().clear().commit();
    }

    public void removeKey(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public void removeKeySync(String key) {
        getPreferences().edit().remove(key).commit();
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
