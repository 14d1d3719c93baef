/*
 * Holds one text string in a view model, which stays null when built without arguments.
 */
package cc.zenbefen.dongjia.community.post.detail.article;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class ArticleTextParam extends DisposableViewModel {

    public String text;

    public ArticleTextParam() {

    }

    public ArticleTextParam(String text) {
        this.text = text;
    }
}
