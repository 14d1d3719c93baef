/*
 * Keeps per-user records, each with a uuid, a picture address, a state and a modification time, in
 * a SharedPreferences file named from the user's uid. Each record is stored as Gson JSON under its
 * uuid, so save overwrites a record with the same uuid, remove deletes by uuid, and getUserRecords
 * parses every stored entry back. The nested Schema enum adds or strips a file or http prefix on
 * addresses.
 */
package cc.zenbefen.dongjia.model;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RichPostCraftsRecord {

    String uuid = "";
    String pic = "";
    long modifytm;
    public static final int STATE_CRAFTS = 0;
    public static final int STATE_UPLOAD_FAILURE = 1;
    public static final int STATE_UPLOADING = 2;
    /**
     * Holds one of the three STATE_ constants, and new records default to STATE_CRAFTS.
     */
    int state = STATE_CRAFTS;

    public enum Schema {File("file://"), Http("http://");

        String prefix;

        Schema(String prefix) {
            this.prefix = prefix;
        }

        /**
         * Checks the url against every prefix in declaration order and returns the first match, or
         * null for an empty or unprefixed url. The constant it is called on plays no part.
         */
        public Schema schemaOf(String url) {
            if (!StringUtils.isEmpty(url)) {
                for (Schema schema : Schema.values()) {
                    if (url.startsWith(schema.prefix)) return schema;
                }
            }
            return null;
        }

        public String wrap(String url) {
            return schemaOf(url) == null ? prefix + url : url;
        }

        public String getUrl(String url) {
            Schema schema = schemaOf(url);
            if (schema != null) {
                String pureUrl = url.replace(schema.prefix, "");
                switch (schema) {
                    case File:
                        return pureUrl;
                    case Http:
                        return AppConfig.BASE_URL + pureUrl;
                }
            }
            return url;
        }
    }

    public RichPostCraftsRecord(String uuid, String pic, int state) {
        this.uuid = uuid;
        this.pic = pic;
        this.state = state;
        modifytm = System.currentTimeMillis();
    }

    public RichPostCraftsRecord() {

    }

    /**
     * Writes synchronously with commit. The preferences file is separate for each uid, so the same
     * uuid under two users gives two separate records.
     */
    public static void save(Context context, String uid, RichPostCraftsRecord record) {
        SharedPreferences sp = context.getSharedPreferences(uid + "_rich_post_crafts_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(record.uuid, new Gson().toJson(record));
        editor.commit();
    }

    public static void remove(Context context, String uid, String uuid) {
        SharedPreferences sp = context.getSharedPreferences(uid + "_rich_post_crafts_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(uuid);
        editor.commit();
    }

    /**
     * Order follows the map from getAll, not modifytm, so sort the result if order matters.
     */
    public static List<RichPostCraftsRecord> getUserRecords(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences(uid + "_rich_post_crafts_record", Context.MODE_PRIVATE);
        List<RichPostCraftsRecord> records = new ArrayList<>();
        Map<String, ?> data = sp.getAll();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            String json = data.get(key).toString();
            records.add(new Gson().fromJson(json, RichPostCraftsRecord.class));
        }
        return records;
    }

}
