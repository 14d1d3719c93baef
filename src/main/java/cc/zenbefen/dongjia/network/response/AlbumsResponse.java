/*
 * Reply carrying a list of Albums entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Albums;

import java.util.List;

public class AlbumsResponse extends BaseResponse {

    public List<Albums> res;

}
