/*
 * Supports choosing a label for a post. It loads recommended labels, searches by keyword, creates
 * a new label and verifies a chosen one, each through LabelApi, with results routed to public
 * CallbackLiveData fields or to a passed callback. readIntent supplies the names already in use
 * and whether a topic label is present, which callers check through containsLabelName and
 * isHasTopicLabel. A newly created label is built locally from the title that was sent and the
 * number that comes back, not fetched from the server.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.LabelApi;
import cc.zenbefen.dongjia.community.datamodel.LabelModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

public class LabelSelectViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<List<LabelModel>>> recommendLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Result2<List<LabelModel>>> searchLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Result2<LabelModel>> createResultLiveData = new CallbackLiveData<>();

    public CallbackLiveData<String> errorLiveData = new CallbackLiveData<>();

    private ArrayList<String> labelNames = new ArrayList<>();
    private boolean hasTopicLabel = false;
    private String keyword;
    private boolean submitted = false;

    private LabelApi repository = LabelApi.create(disposables);

    public void readIntent(Intent intent) {
        hasTopicLabel = intent.getBooleanExtra("hasTopicLabel", false);
        ArrayList<String> names = intent.getStringArrayListExtra("labelNameList");
        // Without the extra the earlier names stay; with it they are replaced, not merged.
        if (names != null) {
            labelNames.clear();
            labelNames.addAll(names);
        }
    }

    private void onRecommendLoaded(Result2<List<LabelModel>> result) {
        recommendLiveData.setValue(result);
    }

    public void loadRecommend() {
        // Sends the same arguments 100 and 0 on every call.
        repository.getLabels(100, 0, this::onRecommendLoaded);
    }

    public void searchLabels(String key) {
        // Stored before the request, so getKeyword reports the latest search term even while its
        // results are still pending.
        keyword = key;
        repository.searchLabels(key, this::onSearchLoaded);
    }

    private void onSearchLoaded(Result2<List<LabelModel>> result) {
        searchLiveData.setValue(result);
    }

    public void createLabel(String title) {
        // The lambda captures title because the create call returns only a number, which
        // onLabelCreated pairs with the title to build the label.
        repository.createLabel(title, result -> onLabelCreated(title, result));
    }

    private void onLabelCreated(String title, Result2<Integer> result) {
        LabelModel label = new LabelModel();

        // On success the label gets the sent title, the returned number as its tid, and the set
        // values 4 for type and 2 for isReward. For example, creating "Tea" with result 17 gives a
        // label titled "Tea" with tid 17. On failure only the error is passed on.
        if (result.success) {
            label.setTitle(title);
            label.setTid(result.data.intValue());
            label.setType(4);
            label.setIsReward(2);
            createResultLiveData.setValue(new SuccessResult<>(label));
        } else {
            createResultLiveData.setValue(new ErrorResult<>(result.error));
        }
    }

    public void saveLabel(LabelModel label, ResultCallback<EmptyResult> callback) {
        // Sends only the label's tid and type, and the outcome goes straight to the caller's
        // callback.
        repository.verifyLabel(label.getTid(), label.getType(), callback);
    }

    public boolean containsLabelName(String labelName) {
        // Checks for an exact, case-sensitive match against the names passed in readIntent.
        return labelNames.contains(labelName);
    }

    public boolean isHasTopicLabel() {
        return hasTopicLabel;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

}
