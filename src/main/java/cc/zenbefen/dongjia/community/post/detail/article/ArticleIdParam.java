/*
 * Holds one article id in a view model, defaulting to 0 when built without one.
 */
package cc.zenbefen.dongjia.community.post.detail.article;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class ArticleIdParam extends DisposableViewModel {

    public long articleId;

    /**
     * Leaves articleId at the long default of 0.
     */
    public ArticleIdParam() {

    }

    public ArticleIdParam(long id) {
        articleId = id;
    }
}
