/*
 * Stores article drafts in a private SharedPreferences file, one JSON entry per draft keyed by its
 * draft ID. After every change it publishes the full draft list again through a shared
 * CallbackLiveData. A lazily created singleton opens the preferences from the application context.
 * Saving gives a random UUID to a draft that has no ID and stamps the current time. Each draft is
 * stored as a flat DraftRecord whose article body is nested JSON, so reading decodes twice.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.DraftModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DraftsManager {

    /**
     * Double-checked lazy singleton; volatile makes the finished instance visible to other
     * threads.
     */
    private static volatile DraftsManager instance = null;

    /**
     * Static, but set only by the constructor, so it stays null until getInstance has run once.
     */
    private static SharedPreferences prefs;
    private static final String PREFS_NAME = "DraftsManagerSharedPreferences";

    /**
     * Holds the latest full draft list; every mutating method posts a fresh one here.
     */
    private static CallbackLiveData<List<DraftModel<ArticlePublishModel>>> draftsLiveData = new CallbackLiveData<>();

    public static DraftsManager getInstance() {
        if (instance == null) {
            synchronized (DraftsManager.class) {
                if (instance == null) {
                    instance = new DraftsManager(AppContext.getApplication());
                }
            }
        }

        return instance;
    }

    private DraftsManager(Application app) {
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Publishes the stored drafts at once, so a first observer sees them without any save.
        draftsLiveData.postValue(getAllDrafts());
    }

    public synchronized String saveDraft(DraftModel<ArticlePublishModel> draftModel) {
        String draftId = draftModel.getDraftId();
        // A null or empty ID gets a random UUID, written back into the model so the caller and the
        // stored record agree. An existing ID overwrites that draft.
        if (TextUtils.isEmpty(draftId)) {
            draftId = UUID.randomUUID().toString();
            draftModel.setDraftId(draftId);
        }

        String json = new Gson().toJson(toRecord(draftModel));

        if (prefs != null) {
            // apply writes to disk later, but the in-memory preferences already hold the change,
            // so getAllDrafts below sees it.
            prefs.edit().putString(draftId, json).apply();
        }

        draftsLiveData.postValue(getAllDrafts());
        return draftId;
    }

    public synchronized DraftModel<ArticlePublishModel> getDraft(String draftId) {
        String json = "";

        if (prefs != null) {
            // A missing key yields the empty default, and therefore null.
            json = prefs.getString(draftId, "");
        }

        if (!TextUtils.isEmpty(json)) {
            return toDraftModel(new Gson().fromJson(json, DraftRecord.class));
        }

        return null;
    }

    private synchronized List<DraftModel<ArticlePublishModel>> getAllDrafts() {
        List<DraftModel<ArticlePublishModel>> list = new ArrayList<>();

        Map<String, ?> map = new HashMap<String, Object>();

        if (prefs != null) {
            map = prefs.getAll();
        }

        // Every entry in this file is cast to a draft JSON string. The list follows the map's
        // iteration order, with no sorting by date.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String json = (String) entry.getValue();

            list.add(toDraftModel(new Gson().fromJson(json, DraftRecord.class)));
        }

        return list;
    }

    public synchronized void refreshDrafts() {
        draftsLiveData.postValue(getAllDrafts());
    }

    public synchronized void deleteDraft(String draftId) {
        // Empty or unknown IDs return early, so observers are not notified of a delete that
        // changes nothing.
        if (TextUtils.isEmpty(draftId) || !hasDraft(draftId)) {
            return;
        }

        if (prefs != null) {
            prefs.edit().remove(draftId).apply();
        }

        draftsLiveData.postValue(getAllDrafts());
    }

    public synchronized boolean hasDraft(String draftId) {
        return (prefs != null) && prefs.contains(draftId);
    }

    public synchronized void clearDrafts() {
        if (prefs != null) {
            // Removes every key in this preferences file, so the list published next is empty.
            prefs.edit().clear().apply();
        }
        draftsLiveData.postValue(getAllDrafts());
    }

    public synchronized void observeDrafts(LifecycleOwner owner, NonNullObserver<List<DraftModel<ArticlePublishModel>>> observer) {
        draftsLiveData.observeNonNull(owner, observer);
    }

    private synchronized DraftModel<ArticlePublishModel> toDraftModel(DraftRecord record) {
        DraftModel<ArticlePublishModel> model = new DraftModel<>();

        // The date comes from the record, that is the time of the last save.
        model.setDraftId(record.draftId);
        model.setDate(record.date);
        model.setDraftCover(record.draftCover);
        model.setDraftTitle(record.draftTitle);
        model.setDraftDesc(record.draftDesc);

        // draftData is a JSON string inside the record's JSON, decoded here into the article
        // model.
        ArticlePublishModel draftData = new Gson().fromJson(record.draftData, ArticlePublishModel.class);
        model.setDraftData(draftData);

        return model;
    }

    private synchronized DraftRecord toRecord(DraftModel<ArticlePublishModel> draftModel) {
        // The date is always the current time, so every save refreshes it. The article body is
        // serialized on its own into a string field.
        return new DraftRecord(draftModel.getDraftId(), System.currentTimeMillis(), draftModel.getDraftCover(), draftModel.getDraftTitle(), draftModel.getDraftDesc(), new Gson().toJson(draftModel.getDraftData()));
    }

    /**
     * Flat storage form that Gson maps by field name. Renaming a field changes the stored key, and
     * drafts saved earlier lose that value.
     */
    private static class DraftRecord {
        private String draftId;
        private String draftCover;
        private long date;
        private String draftTitle;
        private String draftDesc;
        private String draftData;

        DraftRecord(String draftId, long date, String draftCover, String draftTitle, String draftDesc, String draftData) {
            this.draftId = draftId;
            this.date = date;
            this.draftCover = draftCover;
            this.draftTitle = draftTitle;
            this.draftDesc = draftDesc;
            this.draftData = draftData;
        }
    }
}
