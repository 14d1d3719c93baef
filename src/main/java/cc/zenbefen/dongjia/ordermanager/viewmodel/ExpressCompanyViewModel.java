/*
 * Fetches the list of shipping companies and republishes the raw result, success or failure, on
 * companiesResult for observers to inspect.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import java.util.List;

/**
* @Description: 快递公司选择viewModel
*/
public class ExpressCompanyViewModel extends DisposableViewModel {

    private OrderRepository repository = OrderRepository.create(disposables);

    public final CallbackLiveData<Result2<List<LogisticCompany>>> companiesResult = new CallbackLiveData<>();

    private void postResult(Result2<List<LogisticCompany>> result) {
        companiesResult.setValue(result);
    }

    public void loadCompanies() {
        // postResult is used as the repository callback, so each reply is passed through
        // unchanged.
        repository.getShipCompanies(this::postResult);
    }
}
