/*
 * Loads country codes on demand and mirrors each result's status into a StatusRepository. Each
 * value posted to pageTrigger makes switchMap start a new loadCountryCodes call, and the map step
 * records that result's status before passing the resource on; getStatus exposes the recorded
 * status. requestNextPage is the only writer of pageTrigger and does nothing while a load is in
 * progress.
 */
package cc.zenbefen.dongjia.common.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.common.api.CountryCodeApi;
import cc.zenbefen.dongjia.data.helper.StatusRepository;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;

import java.util.List;

public class ChooseCountryViewModel extends ViewModel {

    private final StatusRepository repository = new StatusRepository();
    private final MutableLiveData<Integer> pageTrigger;
    private final LiveData<Resource<List<CountryCodeBean>>> countryCodes;

    public ChooseCountryViewModel(CountryCodeApi component) {
        pageTrigger = new MutableLiveData<>();
        // every new trigger value reloads the country codes
        countryCodes = Transformations.map(
            Transformations.switchMap(pageTrigger, page -> component.loadCountryCodes()),
            this::cacheResult);
    }

    /**
     * This runs as a side effect of the map, so the status only updates while something observes
     * getCountryCodes; the activity observes both streams.
     */
    Resource<List<CountryCodeBean>> cacheResult(Resource<List<CountryCodeBean>> resource) {
        repository.setStatus(resource.status);
        return resource;
    }

    public void requestNextPage() {
        if (!repository.isLoading()) {
            // The first request posts 1 and each later one adds 1 (1, 2, 3 and so on);
            // loadCountryCodes never receives this value, since a new value only forces a reload.
            if (pageTrigger.getValue() == null) {
                pageTrigger.setValue(1);
            } else {
                pageTrigger.setValue(pageTrigger.getValue() + 1);
            }
        }
    }

    public LiveData<Resource<List<CountryCodeBean>>> getCountryCodes() {
        return countryCodes;
    }

    public LiveData<Status> getStatus() {
        return repository.status;
    }

    public static class ViewModelFactory implements ViewModelProvider.Factory {

        private final CountryCodeApi component;

        public ViewModelFactory(CountryCodeApi component) {
            this.component = component;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds ChooseCountryViewModel whatever class is asked for, so the unchecked cast
            // holds only when get is called with that class, as the activity does.
            return (T) new ChooseCountryViewModel(component);
        }
    }
}
