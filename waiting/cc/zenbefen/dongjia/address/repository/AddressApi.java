package cc.zenbefen.dongjia.address.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every endpoint is a JSON POST whose body is the caller's map. The raw ApiResponse is turned into
 * a typed result in AddressRepository.
 */
public interface AddressApi {
    @Headers("Content-type: application/json")
    @POST("v4/user/address/default")
    z<ApiResponse> fetchDefault(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/delete")
    z<ApiResponse> deleteAddress(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/add")
    z<ApiResponse> addAddress(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/update")
    z<ApiResponse> updateAddress(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/default/modify")
    z<ApiResponse> modifyDefault(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/list")
    z<ApiResponse> listAddresses(@Body Map<String, Object> map);

    /**
     * Region lookup lives under v4/addr rather than v4/user/address.
     */
    @Headers("Content-type: application/json")
    @POST("v4/addr/region")
    z<ApiResponse> getRegions(@Body Map<String, Object> map);
}
