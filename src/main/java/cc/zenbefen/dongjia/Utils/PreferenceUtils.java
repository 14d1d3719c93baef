/*
 * Copies an object's own fields to SharedPreferences and back by reflection, with each field's
 * name as its key. saveFields writes all stored fields through one editor and commits them;
 * loadFields reads back only the keys that exist. Both use isStored, so the two methods agree on
 * which fields take part.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把对象的字段存入 SharedPreferences 并读回，键为字段名。
 * Only non-static, non-transient fields of type String, int, long, float and boolean declared by
 * the object's own class are handled.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void saveFields(SharedPreferences prefs, Object target) {
        SharedPreferences.Editor editor = prefs.edit();
        // getDeclaredFields lists only this class's own fields, so fields inherited from a
        // superclass are neither saved nor loaded.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!isStored(field)) {
                continue;
            }
            // Needed so private fields can be read.
            field.setAccessible(true);
            try {
                Object value = field.get(target);
                // Types must match exactly: fields of type Integer, Long or any other type not
                // listed here are skipped without notice.
                Class<?> type = field.getType();
                if (type == String.class) {
                    editor.putString(field.getName(), (String) value);
                } else if (type == int.class) {
                    editor.putInt(field.getName(), (Integer) value);
                } else if (type == long.class) {
                    editor.putLong(field.getName(), (Long) value);
                } else if (type == float.class) {
                    editor.putFloat(field.getName(), (Float) value);
                } else if (type == boolean.class) {
                    editor.putBoolean(field.getName(), (Boolean) value);
                }
            } catch (IllegalAccessException e) {
                // A failed read skips only that field; the others are still written.
                e.printStackTrace();
            }
        }
        // commit writes synchronously, so the values are on disk when this method returns.
        editor.commit();
    }

    /**
     * Fields without a stored value keep their current value.
     */
    public static void loadFields(SharedPreferences prefs, Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            // The contains check leaves fields with no saved value untouched instead of resetting
            // them to the defaults below.
            if (!isStored(field) || !prefs.contains(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == String.class) {
                    // The key is known to exist, so the stored value is returned; the default
                    // arguments only fill the signature.
                    field.set(target, prefs.getString(name, null));
                } else if (type == int.class) {
                    field.setInt(target, prefs.getInt(name, 0));
                } else if (type == long.class) {
                    field.setLong(target, prefs.getLong(name, 0));
                } else if (type == float.class) {
                    field.setFloat(target, prefs.getFloat(name, 0));
                } else if (type == boolean.class) {
                    field.setBoolean(target, prefs.getBoolean(name, false));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isStored(Field field) {
        int modifiers = field.getModifiers();
        // Final fields are left out too, along with static and transient ones.
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !Modifier.isFinal(modifiers);
    }
}
