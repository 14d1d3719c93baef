/*
 * Declares the Retrofit endpoints for a user's addresses and for region lookup. AddressRepository
 * builds an instance and turns each Observable<ApiResponse> into typed Result2 values. Every call
 * is a POST whose body is the given map sent as JSON, which is why each method declares the
 * Content-type header.
 */
package cc.zenbefen.dongjia.address.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AddressApi {
    @Headers("Content-type: application/json")
    @POST("v4/user/address/default")
    Observable<ApiResponse> fetchDefault(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/delete")
    Observable<ApiResponse> deleteAddress(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/add")
    Observable<ApiResponse> addAddress(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/update")
    Observable<ApiResponse> updateAddress(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/default/modify")
    Observable<ApiResponse> modifyDefault(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/user/address/list")
    Observable<ApiResponse> listAddresses(@Body Map<String, Object> map);

    /**
     * Unlike the other paths, this one sits under v4/addr rather than v4/user/address; the
     * repository sends a region code in the map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/addr/region")
    Observable<ApiResponse> getRegions(@Body Map<String, Object> map);
}
