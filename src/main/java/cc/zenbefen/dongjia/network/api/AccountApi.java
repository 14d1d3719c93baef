package cc.zenbefen.dongjia.network.api;

import android.content.Context;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BeanResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

/**
 * Account requests of the older screens: SMS codes for the signed-in phone and the password reset.
 */
public class AccountApi {

    private final ApiClient apiClient;

    public AccountApi(Context context) {
        this.apiClient = new ApiClient(context);
    }

    public AccountService getService() {
        return apiClient.create(AccountService.class);
    }

    /**
     * Sets a new password for the phone; checkCode is the SMS code the phone received.
     */
    public static Observable<BeanResponse<Void>> resetPassword(String incode, String mobile, String password,
                                                               String checkCode) {
        return ApiClient.resetPassword(incode, mobile, password, checkCode);
    }

    public interface AccountService {
        /**
         * Sends a code to the phone; operate is what the code is for.
         */
        @FormUrlEncoded
        @POST("/v4/settings/checkcode")
        void sendPhoneCode(@Field("mobile") String mobile, @Field("incode") long incode, @Field("operate") String operate,
                           Callback<BaseResponse> callback);

        /**
         * Checks the code the user typed against the one sent to the phone.
         */
        @FormUrlEncoded
        @POST("/v1/settings/checkcode/verify")
        void verifyPhoneCode(@Field("incode") String incode, @Field("mobile") String mobile, @Field("checkCode") String checkCode,
                             Callback<BaseResponse> callback);
    }
}
