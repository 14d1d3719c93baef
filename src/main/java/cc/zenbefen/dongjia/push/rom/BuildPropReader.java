package cc.zenbefen.dongjia.push.rom;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The type Build prop reader.
 */
public class BuildPropReader {
    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile BuildPropReader INSTANCE;
    private final Properties properties = new Properties();
    
    /**
     * Loads build.prop from the system root directory. Throws IOException if the file is missing
     * or unreadable.
     */
    private BuildPropReader() throws IOException {
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }
    
    /**
     * Gets instance.
     *
     * @return the instance
     * @throws IOException the io exception
     */
    public static BuildPropReader getInstance() throws IOException {
        // If the constructor throws, INSTANCE stays null, so the next call tries to read the file
        // again.
        if (INSTANCE == null) {
            synchronized (BuildPropReader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BuildPropReader();
                }
            }
        }
        return INSTANCE;
    }
    
    /**
     * Has key boolean.
     *
     * @param key the key
     * @return the boolean
     */
    public boolean hasKey(Object key) {
        // Keys and values are the strings loaded from build.prop, so a lookup with a non-string
        // object finds nothing.
        return properties.containsKey(key);
    }
    
    /**
     * Has value boolean.
     *
     * @param value the value
     * @return the boolean
     */
    public boolean hasValue(Object value) {
        return properties.containsValue(value);
    }
    
    /**
     * Gets entries.
     *
     * @return the entries
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        // Returns the live Properties view, not a copy. Changes made through it alter the shared
        // instance for every caller.
        return properties.entrySet();
    }
    
    /**
     * Gets property.
     *
     * @param key the key
     * @return the property
     */
    public String getProperty(String key) {
        // Returns null when the key is absent.
        return properties.getProperty(key);
    }
    
    /**
     * Gets property.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the property
     */
    public String getProperty(String key, String defaultValue) {
        // defaultValue is returned only when the key is absent, not when the key is present with
        // an empty value.
        return properties.getProperty(key, defaultValue);
    }
    
    /**
     * Is empty boolean.
     *
     * @return the boolean
     */
    public boolean isEmpty() {
        return properties.isEmpty();
    }
    
    /**
     * Get keys enumeration.
     *
     * @return the enumeration
     */
    public Enumeration<Object> getKeys() {
        // Enumerates the live key table of the shared instance.
        return properties.keys();
    }
    
    /**
     * Gets key set.
     *
     * @return the key set
     */
    public Set<Object> getKeySet() {
        // Returns a live view; removing a key here removes it from the shared instance.
        return properties.keySet();
    }
    
    /**
     * Size int.
     *
     * @return the int
     */
    public int size() {
        return properties.size();
    }
    
    /**
     * Gets values.
     *
     * @return the values
     */
    public Collection<Object> getValues() {
        // Returns a live view of the values, backed by the shared instance.
        return properties.values();
    }
}
