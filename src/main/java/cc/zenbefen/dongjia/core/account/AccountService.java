package cc.zenbefen.dongjia.core.account;

/**
 * The account service the app shell offers to other modules (IShellAppService, IAppCoreService
 * add ARouter's IProvider to it). No caller asks it for anything yet.
 */
public interface AccountService {
}
