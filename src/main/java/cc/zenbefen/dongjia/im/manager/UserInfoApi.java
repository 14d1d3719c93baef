/*
 * Fetches the signed-in user's profile over http. The constructor gets a UserCenterSimpleService
 * from BaseApi.create2. fetchCurrentUser then sends the current uid and hands the response, parsed
 * as UserInfo, to the callback through subscribe3.
 */
package cc.zenbefen.dongjia.im.manager;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.user.api2.UserCenterSimpleService;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the signed-in user's profile for chat, where the official flag and role decide the menus.
 */
public class UserInfoApi extends BaseApi {

    private final UserCenterSimpleService service;

    /**
     * Private, so instances come only from create. The bag goes to BaseApi.
     */
    private UserInfoApi(CompositeDisposable bag) {
        super(bag);
        service = create2(UserCenterSimpleService.class);
    }

    public static UserInfoApi create(CompositeDisposable bag) {
        return new UserInfoApi(bag);
    }

    public void fetchCurrentUser(ResultCallback<UserInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // The uid is read when the call is made, so it follows whichever account is signed in at
        // that moment.
        params.put("uid", UserSession.INSTANCE.getUserInfo().getUid());
        subscribe3(service.getUserCenterSimple(params), UserInfo.class, callback);
    }
}
