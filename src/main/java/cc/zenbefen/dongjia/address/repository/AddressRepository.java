/*
 * Wraps AddressApi so that view models call one method per address operation and receive a Result2
 * through a ResultCallback. Each method builds the request map, sends it and turns the raw
 * ApiResponse into a typed result. It does this either inline with RxTransformers or through the
 * base class's subscribe2 and subscribe3 helpers. The CompositeDisposable passed to create is
 * handed to the subscriptions, so the owner, such as a view model, holds the pending requests in
 * one place.
 */
package cc.zenbefen.dongjia.address.repository;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressRepository extends BaseApi {
    private AddressApi api;

    protected AddressRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // The implementation comes from BaseApi's create2; it is built once per repository and
        // reused by every call below.
        api = create2(AddressApi.class);
    }

    public static AddressRepository create(CompositeDisposable compositeDisposable) {
        return new AddressRepository(compositeDisposable);
    }

    public void getDefaultAddress(int type, ResultCallback<Address> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Thread switching is composed before flatMap, so the ApiResponse is mapped into
        // Result2<Address> after ioToMain has been applied to the stream.
        api.fetchDefault(map).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Address.class))
                .subscribe(new ResultObserver<Address>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Address> result) {
                        callback.callback(result);
                    }
                });
    }

    public void deleteAddress(long id, ResultCallback<EmptyResult> callback) {
        subscribe3(api.deleteAddress(MapBuilder.create().put("id", id).build()), EmptyResult.class, callback);
    }

    public void addAddress(String addressCode, String username, String mobile, String address, int type, ResultCallback<Address> callback) {
        subscribe3(api.addAddress(MapBuilder.create()
                .put("code", addressCode)
                .put("username", username)
                .put("mobile", mobile)
                .put("address", address)
                .put("type", type)
                .build()), Address.class, callback);
    }

    public void updateAddress(long id, String addressCode, String username, String mobile, String address, int type, ResultCallback<EmptyResult> callback) {
        // The id goes under the key "uaid" and type is sent in string form, for example "1" for a
        // default address, whereas addAddress sends type as a number and delete uses "id".
        subscribe3(api.updateAddress(MapBuilder.create()
                .put("uaid", id)
                .put("code", addressCode)
                .put("username", username)
                .put("mobile", mobile)
                .put("address", address)
                .put("type", String.valueOf(type))
                .build()), EmptyResult.class, callback);
    }

    public void setDefaultAddress(long id, ResultCallback<EmptyResult> callback) {
        subscribe3(api.modifyDefault(MapBuilder.create().put("id", id).build()), EmptyResult.class, callback);
    }

    public void listAddresses(ResultCallback<List<Address>> callback) {
        // The list request takes no parameters, so an empty map is posted as the JSON body.
        HashMap<String, Object> params = new HashMap<>();
        api.listAddresses(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<Address>>() {
                }))
                .subscribe(new ResultObserver<List<Address>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<Address>> result) {
                        callback.callback(result);
                    }
                });
    }

    public void getRegions(String code, ResultCallback<List<Region>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        subscribe2(api.getRegions(map), new TypeToken<List<Region>>() {
        }, callback);
    }
}
