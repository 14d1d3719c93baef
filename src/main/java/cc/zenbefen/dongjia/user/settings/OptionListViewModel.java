package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.MedalGroup;

import java.util.ArrayList;
import java.util.List;

public class OptionListViewModel extends DisposableViewModel {

    public static final int OPTION_NONE = 0;
    public static final int OPTION_SELECTED = 1;

    private final UserApi repository = UserApi.create(disposables);
    private final MutableLiveData<Result2<List<MedalGroup>>> resultState = new MutableLiveData<>();

    public List<MedalGroup> options = new ArrayList<>();

    public void loadOptions(int type) {
        repository.fetchTypedList(type, new ResultCallback<List<MedalGroup>>() {
            @Override
            public void callback(Result2<List<MedalGroup>> response) {
                if (response.success) {
                    // options is replaced only on success; a failed load keeps the earlier list.
                    options = response.data;
                }
                resultState.setValue(response);
            }
        });
    }

    /**
     * Returns the index of the first option whose type is 2, or options.size() when none match.
     * Example: types [1, 3, 2] give 2, and [1, 3] also give 2.
     */
    public int indexOfSelectedType(){
        int i = 0;
        for (MedalGroup o: options){
            if (o.getType() == 2){
                break;
            }
            i ++;
        }
        return i;
    }

    public LiveData<Result2<List<MedalGroup>>> getResult() {
        return resultState;
    }
}
