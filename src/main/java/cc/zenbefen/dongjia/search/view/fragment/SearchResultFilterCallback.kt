/*
 * Receives a chosen FilterResult to search with, or a reset request.
 */
package cc.zenbefen.dongjia.search.view.fragment

import cc.zenbefen.dongjia.search.viewmodel2.FilterResult

interface SearchResultFilterCallback {
    fun search(filterInfo: FilterResult)

    fun reset()
}
