/*
 * Remembers, for each signed-in user, when each group was last read, and answers whether that was
 * within the last hour. The state is one JSON map of group id strings to millisecond timestamp
 * strings, stored in MMKV under a key suffixed with the user's uid. markRead loads the map,
 * updates one entry and writes the whole map back.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.RequestViewModel;

import java.util.Date;
import java.util.HashMap;

public class GroupReadCache extends RequestViewModel {
    private static final String MMKV_ID = "GroupReadMMKV";
    private static final String KEY_READ_DATA = "keyGroupReadData";

    public static boolean isRecentlyRead(long groupId) {
        HashMap map = loadReadMap();

        if (map.containsKey(String.valueOf(groupId))) {
            Object time = map.get(String.valueOf(groupId));
            if (time != null) {
                Date date = new Date();
                long ms = Long.parseLong(time.toString());

                // One hour is 3,600,000 ms; a group marked 30 minutes ago gives 1,800,000, which
                // is below that, so the result is true.
                return date.getTime() - ms < 60 * 60 * 1000;
            }
        }

        return false;
    }

    public static void markRead(long groupId) {
        // A zero id is never recorded.
        if (groupId == 0)
            return;

        HashMap map = loadReadMap();
        Date date = new Date();
        String time = String.valueOf(date.getTime());
        map.put(String.valueOf(groupId), time);

        saveReadMap(map);
    }

    private static void saveReadMap(HashMap map) {
        String jsonStr = new Gson().toJson(map);

        MMKV mmkv = MMKV.mmkvWithID(MMKV_ID);
        mmkv.putString(KEY_READ_DATA + UserSession.INSTANCE.getUserInfo().getUid(), jsonStr);
    }

    private static HashMap loadReadMap() {
        MMKV mmkv = MMKV.mmkvWithID(MMKV_ID);
        String jsonStr = mmkv.getString(KEY_READ_DATA + UserSession.INSTANCE.getUserInfo().getUid(), null);

        // An absent or empty entry, or JSON that Gson cannot parse, yields an empty map, so every
        // group reads as not recently read.
        if (jsonStr == null || jsonStr.isEmpty()) {
            return new HashMap();
        }

        try {
            return new Gson().fromJson(jsonStr, HashMap.class);
        }
        catch (Exception e) {
            return new HashMap();
        }
    }
}
