/*
 * Combines AccountService with the ARouter IProvider contract in one interface.
 */
package cc.zenbefen.dongjia.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import cc.zenbefen.dongjia.core.account.AccountService;

public interface IShellAppService extends AccountService, IProvider {
}
