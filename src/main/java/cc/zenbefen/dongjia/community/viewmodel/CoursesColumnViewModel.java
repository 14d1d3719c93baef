/*
 * Loads two lists of course columns through CoursesApi and hands each response to its own
 * CallbackLiveData for the screen to observe. loadColumns feeds getColumnList results into
 * columnsLiveData, while loadMore feeds getOwnColumnList results into moreLiveData. The two paths
 * share only the repository, which is built from the inherited disposables, so its requests are
 * tied to this view model's lifetime.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CoursesApi;
import cc.zenbefen.dongjia.community.datamodel.CoursesColumnItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

public class CoursesColumnViewModel extends DisposableViewModel {

    /**
     * Created when the field is initialized from the inherited disposables, so it exists before
     * any load call.
     */
    private CoursesApi repository = CoursesApi.create(disposables);

    private CallbackLiveData<Result2<List<CoursesColumnItemModel>>> columnsLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<List<CoursesColumnItemModel>>> moreLiveData = new CallbackLiveData<>();

    public CallbackLiveData<Result2<List<CoursesColumnItemModel>>> getColumnsLiveData() {
        return columnsLiveData;
    }

    public CallbackLiveData<Result2<List<CoursesColumnItemModel>>> getMoreLiveData() {
        return moreLiveData;
    }

    private void onColumnsLoaded(Result2<List<CoursesColumnItemModel>> result) {
        columnsLiveData.setValue(result);
    }

    public void loadColumns() {
        // Passes the same arguments 1 and 50 on every call, so repeating it sends the same request
        // again and the new result replaces the old value.
        repository.getColumnList(1, 50, this::onColumnsLoaded);
    }

    private void onMoreLoaded(Result2<List<CoursesColumnItemModel>> result) {
        moreLiveData.setValue(result);
    }

    public void loadMore() {
        // Despite its name, this does not advance a page: it calls getOwnColumnList with the same
        // 1 and 50 each time.
        repository.getOwnColumnList(1, 50, this::onMoreLoaded);
    }

}
