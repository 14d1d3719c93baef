/*
 * Default tab index, private so only this file can use it.
 */
package cc.zenbefen.dongjia.goods.view.activity

private const val DEFAULT_SELECT_TAB = 1
