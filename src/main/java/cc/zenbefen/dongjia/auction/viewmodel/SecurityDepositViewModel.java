package cc.zenbefen.dongjia.auction.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.CoverGroupDto;
import cc.zenbefen.dongjia.scene.datamodel.CreditResponse;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.List;

/**
 * Deposit list pages and the deposit totals of the security-deposit screen.
 */
public class SecurityDepositViewModel extends DisposableViewModel {

    /**
     * Each page reply, successful or not, with the page it was asked for.
     */
    public CallbackLiveData<SecurityDepositState> state = new CallbackLiveData<>();
    /**
     * The totals; only successful replies are posted.
     */
    public CallbackLiveData<CreditResponse> summary = new CallbackLiveData<>();

    private SceneApiRepository repository = SceneApiRepository.create(disposables);

    /**
     * Drops the requests still pending, so an older page cannot arrive after a refresh.
     */
    public void clear() {
        disposables.clear();
    }

    /**
     * Pages hold 10 groups. Page 1 also reloads the totals.
     */
    public void load(int page) {
        if (page <= 1) {
            repository.loadAuctionOverview(this::onSummary);
        }
        repository.loadLiveHistory(page, 10, result -> state.setValue(new SecurityDepositState(result, page)));
    }

    private void onSummary(Result2<CreditResponse> result) {
        if (result.success) {
            summary.setValue(result.data);
        }
    }

    public static class SecurityDepositState {
        public Result2<List<CoverGroupDto>> response;
        public int page;

        SecurityDepositState(Result2<List<CoverGroupDto>> response, int page) {
            this.response = response;
            this.page = page;
        }
    }
}
