/*
 * Declares file-private string keys for a category id and title.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

private const val KEY_CATEGORY_ID = "categoryId"
private const val KEY_CATEGORY_TITLE = "categoryTitle"
