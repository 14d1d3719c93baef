/*
 * Reads values from a Bundle leniently. Each typed getter turns whatever object is stored under
 * the key into its string form and parses that. It falls back to the caller's default when the
 * bundle is null, the key is absent, the value is null or parsing throws. The shorter overloads
 * pass 0, 0L, false or null as that default.
 */
package cc.zenbefen.dongjia.lib.router;

import android.os.Bundle;

public final class BundleUtils {

    /**
     * Parsing goes through the string form, so an Integer 42 and the String "42" both give 42. A
     * Double 3.0 becomes "3.0", fails to parse and yields the default, and so does a Long beyond
     * the int range.
     */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            try {
                Object obj = bundle.get(key);
                if (obj != null) {
                    return Integer.parseInt(String.valueOf(obj));
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * There is no null check here, so a stored null becomes the text "null" and gives false rather
     * than the default. Only "true" in any letter case parses as true, so "yes" or an Integer 1
     * also give false.
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            try {
                Object obj = bundle.get(key);
                return Boolean.parseBoolean(String.valueOf(obj));
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static long getLong(Bundle bundle, String key, long defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            try {
                Object obj = bundle.get(key);
                if (obj != null) {
                    return Long.parseLong(obj.toString());
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Any non-null value comes back as its toString, so an Integer 7 gives "7".
     */
    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            try {
                Object obj = bundle.get(key);
                if (obj != null) {
                    return obj.toString();
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    public static long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }

    public static boolean getBoolean(Bundle bundle, String key) {
        return getBoolean(bundle, key, false);
    }
}
