/*
 * Keeps drafts as JSON strings in a private SharedPreferences file, one entry per draft keyed by a
 * draft id. saveDraft creates a random UUID id and returns it, and callers pass that id to
 * updateDraft, getDraft and removeDraft. Writes use apply, so they reach disk asynchronously,
 * while reads see them at once through the in-memory preferences.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cc.zenbefen.dongjia.community.datamodel.DynamicDraft;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.Gson;

import java.util.UUID;

public class DynamicDraftStore {

    private static final String PREFS_NAME = "DYNAMIC_DRAFTS_SHARED_PREFERENCES";

    private static volatile DynamicDraftStore instance;

    private static SharedPreferences preferences;

    private DynamicDraftStore(Application application) {
        preferences = application.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public static DynamicDraftStore getInstance() {
        if (instance == null) {
            // Creation is serialized on the LabelHistory class monitor, the same one that
            // LabelHistory.getInstance uses.
            synchronized (LabelHistory.class) {
                if (instance == null) {
                    instance = new DynamicDraftStore(AppContext.getApplication());
                }
            }
        }
        return instance;
    }

    public String saveDraft(DynamicDraft draft) {
        String draftId = UUID.randomUUID().toString();
        String json = new Gson().toJson(draft);
        preferences.edit().putString(draftId, json).apply();
        return draftId;
    }

    /**
     * Overwrites the entry for the given id, or creates it if absent. The id is not checked, and
     * it is returned unchanged.
     */
    public String updateDraft(String draftId, DynamicDraft draft) {
        String json = new Gson().toJson(draft);
        preferences.edit().putString(draftId, json).apply();
        return draftId;
    }

    /**
     * Returns null for an empty id and for an id with no stored entry. A stored string that is not
     * valid draft JSON makes Gson throw.
     */
    public DynamicDraft getDraft(String draftId) {
        if (TextUtils.isEmpty(draftId)) return null;
        String json = preferences.getString(draftId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, DynamicDraft.class);
    }

    public void removeDraft(String draftId){
        if (TextUtils.isEmpty(draftId)) return;
        preferences.edit().remove(draftId).apply();
    }

}
