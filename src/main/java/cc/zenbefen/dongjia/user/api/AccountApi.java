/*
 * Issues requests to a user-center service for a single uid and hands each reply to a
 * ResultCallback, either as a UserProfile2 or as a Boolean. The constructor builds the service
 * proxy with create2 before any request can be made, and each call goes through subscribe3 with
 * the CompositeDisposable given to BaseApi.
 */
package cc.zenbefen.dongjia.user.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.user.api2.UserCenterSimpleService;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;

import io.reactivex.disposables.CompositeDisposable;

public class AccountApi extends BaseApi {

    private UserCenterSimpleService service;

    protected AccountApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        service = create2(UserCenterSimpleService.class);
    }

    public static AccountApi create(CompositeDisposable compositeDisposable) {
        return new AccountApi(compositeDisposable);
    }

    public void fetchAccountInfo(long uid, ResultCallback<UserProfile2> callback) {
        subscribe3(service.getUserCenterSimple(MapBuilder.create().put("uid", uid).build()), UserProfile2.class, callback);
    }

    /**
     * The Boolean comes from the isImAvailable endpoint, and the uid is the only parameter sent.
     */
    public void checkAccountFlag(long uid, ResultCallback<Boolean> callback) {
        subscribe3(service.isImAvailable(MapBuilder.create().put("uid", uid).build()), Boolean.class, callback);
    }
}
