/*
 * Declares a view model type that adds no fields or behavior of its own.
 */
package cc.zenbefen.dongjia.community.post.detail.article;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class ArticleEmptyParam extends DisposableViewModel {}
