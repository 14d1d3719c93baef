/*
 * Response body whose res list holds UserItem entries, read and replaced through a plain getter
 * and setter.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.UserItem;

import java.util.List;

public class UsersFansResponse extends BaseResponse {
    List<UserItem> res;

    public List<UserItem> getRes() {
        return res;
    }

    public void setRes(List<UserItem> res) {
        this.res = res;
    }
}
