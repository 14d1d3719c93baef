package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.SystematicResponse;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The system notices of the message centre.
 */
public class SystematicApi {

    public interface Service {
        String API = "/v1/notify/system";

        @FormUrlEncoded
        @POST(API)
        SystematicResponse fetch(@FieldMap Map<String, String> params);
    }

    public static Service service = RetrofitUtils.cookieRestAdapter.create(Service.class);

    /**
     * Runs on the calling thread; null when the request fails.
     */
    public static SystematicResponse fetchSystematic() {
        try {
            return service.fetch(NetUtils.getLoginedSignedMap(NetUtils.getVersionedParams()));
        } catch (Exception e) {
            return null;
        }
    }
}
