package cc.zenbefen.dongjia.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.setting.api.CollectApi;
import cc.zenbefen.dongjia.setting.datamodel.OnboardingConfig;

/**
 * State of the two-page info collection: the tags from v4/customer/collect/info, and what the
 * first page chose (gender and career, or interest tags) until the second page saves it all.
 */
public class ListViewModel extends DisposableViewModel {

    /**
     * One answer of v4/customer/collect/info.
     */
    public static class PageResult {
        public final Result2<OnboardingConfig> response;

        PageResult(Result2<OnboardingConfig> response) {
            this.response = response;
        }
    }

    public final MutableLiveData<PageResult> resultData = new MutableLiveData<>();

    private final CollectApi api = CollectApi.newInstance(disposables);

    private Integer gender;
    private Integer careerId;
    private List<Integer> selectedIds;

    public void requestData() {
        api.fetchCollectInfo(result -> resultData.setValue(new PageResult(result)));
    }

    /**
     * The first page of plan A: gender (1 male, 2 female) and the chosen identity tag.
     */
    public void setPaging(int gender, int careerId) {
        this.gender = gender;
        this.careerId = careerId;
    }

    /**
     * The first page of plan B: the chosen interest tags.
     */
    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getCareerId() {
        return careerId;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Saves gender, identity tag and interest tags together (v4/customer/collect/save).
     */
    public void save(Integer gender, Integer careerId, List<Integer> interestIds, ResultCallback<EmptyResult> callback) {
        api.saveCollect(gender, careerId, interestIds, callback);
    }
}
