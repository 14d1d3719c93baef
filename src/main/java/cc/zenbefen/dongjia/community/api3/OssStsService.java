/*
 * Declares one Retrofit POST endpoint that sends a JSON map to the OSS STS path and parses the
 * reply as an OssStsModel.
 */
package cc.zenbefen.dongjia.community.api3;

import cc.zenbefen.dongjia.community.datamodel.OssStsModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OssStsService {

    @POST("v4/aliyun/ossSts")
    @Headers("Content-type: application/json")
    Call<OssStsModel> fetchOssSts(@Body Map<String, Object> body);

}
