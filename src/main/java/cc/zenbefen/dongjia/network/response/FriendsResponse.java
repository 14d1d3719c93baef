/*
 * Reply carrying a list of Friends entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Friends;

import java.util.List;

/**
 * friends response
 */
public class FriendsResponse extends BaseResponse {
    public List<Friends> res;
}
