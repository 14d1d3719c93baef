/*
 * Declares file-private tab, page-index and remind keys and a limit of 5.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

private const val KEY_TAB = "tab"

private const val KEY_PAGE_INDEX = "pagerIndex"

private const val KEY_REMIND = "remind"

private const val PAGE_LIMIT = 5
