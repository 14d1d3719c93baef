/*
 * Loads craftsman cards for a set of ids passed in the intent and publishes the response on
 * craftsLiveData. readIntent must run before loadCrafts, since the request is made only when the
 * id array is present and not empty.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.SheQuUniteCraftsCardBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class SheQuCraftsViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<List<SheQuUniteCraftsCardBean>>> craftsLiveData = new CallbackLiveData<>();

    private long[] idList;
    private boolean requested = false;

    private CommunityRepository repository = CommunityRepository.create(disposables);

    public void readIntent(Intent intent) {
        if (intent != null) {
            // A null intent leaves idList as it was, which is null on a new instance.
            idList = intent.getLongArrayExtra("idList");
        }
    }

    public void loadCrafts() {
        // Without ids no request is made and craftsLiveData keeps its previous value, so observers
        // receive nothing new.
        if (EmptyUtils.isNotEmpty(idList)) {
            // The whole array goes in one request rather than one call per id.
            repository.getCraftsmanCards(idList, this::onCraftsLoaded);
        }
    }

    private void onCraftsLoaded(Result2<List<SheQuUniteCraftsCardBean>> result) {
        craftsLiveData.setValue(result);
    }

}
