/*
 * Backs a craftsman's customization page with two loads that can run in any order: the profile
 * with its works page by page, and the materials already submitted for a customization. Each load
 * publishes to its own live data.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailResult;
import cc.zenbefen.dongjia.custom.datamodel.ProfileData;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 匠人定制主页：匠人资料和代表作，以及再次编辑时已提交的原料。
 */
public class MenPageViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<ProfileData>> profileData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<CustomDetailResult>> materialsData = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadProfile(long userId, int page) {
        // Each page of works arrives as a new profileData value.
        api.getProfile(userId, page, profileData::setValue);
    }

    public void loadMaterials(long customizationId) {
        // Fetches the whole customization detail, from which the screen reads the submitted
        // materials.
        api.getDetail(customizationId, materialsData::setValue);
    }
}
