/*
 * Holds a single name string, set through the constructor, in a view model.
 */
package cc.zenbefen.dongjia.community.post.detail.article;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class ArticleNameParam extends DisposableViewModel {

    public String name;

    public ArticleNameParam(String name) {
        this.name = name;
    }

}
