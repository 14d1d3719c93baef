package cc.zenbefen.dongjia.user.settings;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserCard;

import java.util.List;

public class PageLoadViewModel extends DisposableViewModel {
    public final CallbackLiveData<PageResult> result = new CallbackLiveData<>();

    private final UserService repository = UserService.create(disposables);
    private int pageIndex;

    public void refresh() {
        pageIndex = 1;
        requestPage();
    }

    public void loadMore() {
        requestPage();
    }

    private void requestPage() {
        repository.listPageOfItems(pageIndex, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<UserCard>> response) {
        // Read before incrementing so that firstPage reflects the page that was requested.
        int index = pageIndex;

        if (response.success && EmptyUtils.isNotEmpty(response.data)) {
            // A failed or empty page leaves the index unchanged, so the next loadMore asks for the
            // same page again.
            pageIndex += 1;
        }

        result.setValue(new PageResult(index == 1, response));
    }

    /**
     * Inner class, so each instance holds a reference to its view model.
     */
    public class PageResult {
        public final boolean firstPage;
        public final Result2<List<UserCard>> response;

        public PageResult(boolean firstPage, Result2<List<UserCard>> response) {
            this.firstPage = firstPage;
            this.response = response;
        }
    }
}
