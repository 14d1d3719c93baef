package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.PayInfoBean2;
import cc.zenbefen.dongjia.user.datamodel.RightsInfoBean;
import cc.zenbefen.dongjia.user.datamodel.RightsPackageBean;

public class ItemDetailViewModel extends DisposableViewModel{

    /**
     * Null until a successful load returns at least one package; a later load with no packages
     * leaves the previous value in place.
     */
    public  RightsPackageBean detail;

    private UserService repository = UserService.create(disposables);

    private MutableLiveData<Result2<RightsInfoBean>> itemsResult = new MutableLiveData<>();

    private MutableLiveData<Result2<PayInfoBean2>> detailResult = new MutableLiveData<>();

    public void load() {
        repository.getUserAccount(this::onItemsLoaded);
    }

    private void onItemsLoaded(Result2<RightsInfoBean> response) {
        // Reads data only after success, so a successful response is expected to carry non-null
        // data.
        if(response.success && EmptyUtils.isNotEmpty(response.data.getRightsPackages())) {
            detail = response.data.getRightsPackages().get(0);
        }
        itemsResult.setValue(response);
    }

    public void loadDetail(long packId) {
        repository.buyRightsPackage(packId, new ResultCallback<PayInfoBean2>() {
            @Override
            public void callback(Result2<PayInfoBean2> response) {
                // The purchase response is posted unchanged, whether or not it succeeded.
                detailResult.setValue(response);
            }
        });
    }

    public MutableLiveData<Result2<RightsInfoBean>> getItemsResult() {
        return itemsResult;
    }

    public MutableLiveData<Result2<PayInfoBean2>> getDetailResult() {
        return detailResult;
    }
}
