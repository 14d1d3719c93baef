/*
 * Holds a list of SquareData.TagsEntity objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.SquareData;

import java.util.List;

/**
 * Explanation ：获取标签列表
 */

public class TagListResponse extends BaseResponse{
    public List<SquareData.TagsEntity> res;
}
