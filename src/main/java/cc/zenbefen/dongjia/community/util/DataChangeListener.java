/*
 * Callback contract for post and comment changes; an implementation receives article changes by
 * target id and comment changes as the original and the new model.
 */
package cc.zenbefen.dongjia.community.util;

import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;

/**
 * 接收 {@link DataChangeRouter} 分发的帖子与评论变化
 */
public interface DataChangeListener {

    void onArticleDataChanged(String targetId, int change, boolean flow, long type);

    void onCommentDataChanged(int commentId, CommentItemModel originModel, CommentItemModel commentModel);
}
