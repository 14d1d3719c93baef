package cc.zenbefen.dongjia.core.preferences;

import cc.zenbefen.dongjia.prefs.BasePrefs;

/**
 * A named preference file with typed readers and one writer; the reading and writing is that of
 * BasePrefs.
 */
public abstract class BasePreference extends BasePrefs {

    public BasePreference(String prefsName) {
        super(prefsName);
    }

    public String getString(String key, String defValue) {
        return getString2(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getInt2(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getLong2(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean2(key, defValue);
    }

    /**
     * Null removes the key.
     */
    public void put(String key, Object value) {
        putValue(key, value);
    }
}
