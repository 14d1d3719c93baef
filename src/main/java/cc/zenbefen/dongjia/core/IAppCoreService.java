/*
 * Joins the account service API with ARouter's IProvider for router lookup.
 */
package cc.zenbefen.dongjia.core;

import cc.zenbefen.dongjia.core.account.AccountService;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAppCoreService extends AccountService, IProvider {
}
