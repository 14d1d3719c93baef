package cc.zenbefen.dongjia.common.repository;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.data.network.param.user.AccountLoginParam;
import cc.zenbefen.dongjia.data.network.param.user.BindParam;
import cc.zenbefen.dongjia.data.network.param.user.ResetPasswordParam;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.model.User;

/**
 * The account calls of the older login screen. Each call answers LOADING first, then SUCCESS or
 * ERROR (with the server's message and code).
 */
public interface UserRepository {

    LiveData<Resource<Boolean>> login(String account, String password);

    LiveData<Resource<Boolean>> sendVerifyCode(String account, String password);

    LiveData<Resource<Boolean>> register(String code, String account, String password);

    LiveData<Resource<User>> quickLogin(String account, String code, String unique, String openId);

    LiveData<Resource<User>> bindAccount(BindParam param);

    LiveData<Resource<Void>> resetPassword(ResetPasswordParam param);

    LiveData<Resource<User>> loginWithAccount(AccountLoginParam param);
}
