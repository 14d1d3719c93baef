/*
 * Private toggle payload key with the same name; because each is private to its file, the two
 * declarations do not clash.
 */
package cc.zenbefen.dongjia.goods.view.activity

private const val PAYLOAD_TOGGLE = "toggle"
