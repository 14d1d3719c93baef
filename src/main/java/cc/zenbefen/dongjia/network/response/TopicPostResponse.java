/*
 * Holds a list of greendao Goods records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

/**
 * 话题定制 post
 */
public class TopicPostResponse extends BaseResponse {

    public List<Goods> res;

}
