/*
 * Fetches the member center's home info through MemberService and exposes the result on a LiveData
 * for the screen to observe.
 */
package cc.zenbefen.dongjia.user.center;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.user.api2.MemberService;
import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;

public class UserDetailViewModel extends RequestViewModel {

    private MutableLiveData<Result2<UserHomeInfo>> resultLiveData = new MutableLiveData<>();


    private MemberService userApi = ServiceFactory.createService(MemberService.class);


    public MutableLiveData<Result2<UserHomeInfo>> getResultLiveData() {
        return resultLiveData;
    }

    public void loadUserInfo() {
        // Sends a fresh empty Object as the request body and hands the call and resultLiveData to
        // observeSingleLiveData; the screen reads the outcome through getResultLiveData.
        observeSingleLiveData(userApi.getMemberCenter(new Object()), resultLiveData);
    }

}
