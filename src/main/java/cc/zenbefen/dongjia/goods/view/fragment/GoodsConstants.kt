/*
 * Holds a single file-private integer constant whose value is zero.
 */
package cc.zenbefen.dongjia.goods.view.fragment

private const val RELATED_CAN_RELATE = 0
