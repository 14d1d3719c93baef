/*
 * Fetches member score info through MemberService and exposes the result on a LiveData for
 * observers.
 */
package cc.zenbefen.dongjia.user.center;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api2.MemberService;
import cc.zenbefen.dongjia.user.datamodel.MemberScoreInfo;

public class UserListViewModel extends RequestViewModel {

    /**
     * Created as a CallbackLiveData but exposed only through the MutableLiveData type.
     */
    private MutableLiveData<Result2<MemberScoreInfo>> resultLiveData = new CallbackLiveData<>();

    private MemberService userApi = ServiceFactory.createService(MemberService.class);

    public MutableLiveData<Result2<MemberScoreInfo>> getResultLiveData() {
        return resultLiveData;
    }

    public void loadUserList() {
        // Each call sends a new empty Object as the request body.
        observeSingleLiveData(userApi.getMemberScoreInfo(new Object()), resultLiveData);
    }
}
