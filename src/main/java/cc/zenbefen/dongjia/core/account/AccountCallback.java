package cc.zenbefen.dongjia.core.account;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.user.datamodel.UserProfile;

/**
 * Receives the profile AccountManager.request loads; by default it writes the name, avatar, level
 * and score into the session user.
 */
public class AccountCallback implements ResultCallback<UserProfile> {

    @Override
    public void callback(Result2<UserProfile> result) {
        if (!result.success || result.data == null) {
            return;
        }
        UserInfo user = UserSession.INSTANCE.getUserInfo();
        user.setUsername(result.data.getUsername());
        user.setAvatar(result.data.getAvatar());
        user.setLevel(result.data.getLevel());
        user.setScore(result.data.getScore());
        UserSession.INSTANCE.setUserInfo(user);
    }
}
