/*
 * Distinct integer view-type codes for the rows of an attribute-editing RecyclerView list.
 */
package cc.zenbefen.dongjia.goods.view.activity

internal const val TYPE_ATTR_CHOOSE = 1
internal const val TYPE_ATTR_INPUT = 2
internal const val TYPE_ATTR_INPUT_TWO = 3
internal const val TYPE_GROUP_TITLE = 4
internal const val TYPE_UNKNOWN = 5
