/*
 * Holds a list of login CountryCodeBean objects in res, which is public yet is also exposed
 * through getRes and setRes.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;

import java.util.List;

public class UsersCodesResponse extends BaseResponse {
    public List<CountryCodeBean> res;

    public List<CountryCodeBean> getRes() {
        return res;
    }

    public void setRes(List<CountryCodeBean> res) {
        this.res = res;
    }
}
