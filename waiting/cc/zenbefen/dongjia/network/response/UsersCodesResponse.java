package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.vo.CountryCode;

import java.util.List;

public class UsersCodesResponse extends BaseResponse {
    public List<CountryCode> res;

    /**
     * res is public and also has accessors, and both reach the same list.
     */
    public List<CountryCode> getRes() {
        return res;
    }

    public void setRes(List<CountryCode> res) {
        this.res = res;
    }
}
