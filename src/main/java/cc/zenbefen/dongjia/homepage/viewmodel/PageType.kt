/*
 * Declares a file-private page type constant, PAGE_TYPE_FOCUS, with value 2.
 */
package cc.zenbefen.dongjia.homepage.viewmodel

private const val PAGE_TYPE_FOCUS = 2
