/*
 * Keeps each user's five most recently used labels in SharedPreferences and publishes the list
 * through a LiveData. getInstance reloads the list for the session's current uid on every call, so
 * the static key and list follow whoever was signed in at the last call. The push methods move
 * labels to the front, cap the list at five, save it as JSON under that user's key and publish it.
 * observe lets lifecycle owners follow those changes.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.community.datamodel.LabelModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LabelHistory {

    private static volatile LabelHistory instance = null;

    private static final String PREFS_NAME = "LABEL_HISTORY_SHARED_PREFERENCES";

    private static SharedPreferences preferences;

    /**
     * Preference key of the user loaded last, formed as "user_" plus the uid, for example
     * "user_123".
     */
    private static String currentKey;

    /**
     * Static, so every caller shares one list and one LiveData across users.
     */
    private static CallbackLiveData<List<LabelModel>> labelsLiveData = new CallbackLiveData<>();

    private static List<LabelModel> labels = new ArrayList<>();

    private LabelHistory(Application application) {
        preferences = application.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public static LabelHistory getInstance() {
        if (instance == null) {
            synchronized (LabelHistory.class) {
                if (instance == null) {
                    instance = new LabelHistory(AppContext.getApplication());
                }
            }
        }
        // Runs on every call, not only on first creation, and replaces the list object with a
        // fresh load.
        instance.loadForUser(UserSession.INSTANCE.getUserInfo().getUid());
        return instance;
    }

    private void loadForUser(long uid) {
        String key = "user_" + uid;
        currentKey = key;
        String labelArrayStr = preferences.getString(key, "");
        if (TextUtils.isEmpty(labelArrayStr)) {
            labels = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            labels = gson.fromJson(labelArrayStr, new TypeToken<List<LabelModel>>() {
            }.getType());
        }
        labelsLiveData.setValue(labels);
    }

    public synchronized boolean hasLabels() {
        return labels.size() > 0;
    }

    /**
     * Duplicates are found through LabelModel equality. Example: [A,B,C,D,E] pushed with [F,B]
     * becomes [A,C,D,E], then [F,B,A,C,D,E], and is then cut to [F,B,A,C,D].
     */
    public synchronized void pushLabels(List<LabelModel> labelModels) {
        labels.removeAll(labelModels);
        labels.addAll(0, labelModels);
        if (labels.size() > 5) {
            List<LabelModel> arrayList = new ArrayList<>(labels.subList(0, 5));
            labels.clear();
            labels.addAll(arrayList);
        }
        if (preferences != null) {
            Gson gson = new Gson();
            String theJson = gson.toJson(labels);
            preferences.edit().putString(currentKey, theJson).apply();
        }
        labelsLiveData.setValue(labels);
    }

    public synchronized void pushLabel(LabelModel labelModel) {

        // An existing label moves to the front without dropping anything. A new label evicts the
        // last one when the list already holds five.
        if (labels.contains(labelModel)) {
            labels.remove(labelModel);
        } else if (labels.size() == 5) {
            labels.remove(4);
        }
        labels.add(0, labelModel);
        if (preferences != null) {
            Gson gson = new Gson();
            String theJson = gson.toJson(labels);
            preferences.edit().putString(currentKey, theJson).apply();
        }
        labelsLiveData.setValue(labels);
    }

    public synchronized void clearLabels() {
        if (preferences != null) {
            // Clears the whole preferences file, so the saved labels of every user are erased, not
            // only the current user's.
            preferences.edit().clear().apply();
        }
        labels.clear();
        labelsLiveData.setValue(labels);
    }

    public void observe(LifecycleOwner lifecycleOwner, NonNullObserver<List<LabelModel>> observer) {
        labelsLiveData.observeNonNull(lifecycleOwner, observer);
    }
}
