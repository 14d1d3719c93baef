/*
 * Holds one string key and value pair, both set at construction, in a view model.
 */
package cc.zenbefen.dongjia.community.post.detail.article;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class ArticleKeyValue extends DisposableViewModel {

    public String key;
    public String value;

    public ArticleKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
