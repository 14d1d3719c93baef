/*
 * Fetches the user's collected courses in one request and holds them for a list. load asks the
 * repository for page 1 with 50 entries; onLoaded appends the data of a successful reply to items
 * and then posts the reply, success or not, to result, whose observers read rows through getCount
 * and getItem.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CoursesApi;
import cc.zenbefen.dongjia.community.datamodel.CollectedCoursesItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectedCoursesViewModel extends DisposableViewModel {
    private CallbackLiveData<Result2> result = new CallbackLiveData<>();
    private List<CollectedCoursesItemModel> items = new ArrayList<>();

    private CoursesApi repository = CoursesApi.create(disposables);

    public void load() {
        repository.getCollectedCourses(1, 50, this::onLoaded);
    }

    private void onLoaded(Result2 response) {
        if (response.success) {
            // items is never cleared, so every successful load adds its entries after any already
            // held.
            items.addAll((Collection<CollectedCoursesItemModel>) response.data);
        }
        result.setValue(response);
    }

    public CallbackLiveData<Result2> getResult() {
        return result;
    }

    public int getCount() {
        return items.size();
    }

    public CollectedCoursesItemModel getItem(int position) {
        return items.get(position);
    }
}
