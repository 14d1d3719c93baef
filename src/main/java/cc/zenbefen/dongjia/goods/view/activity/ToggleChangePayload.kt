/*
 * Payload key for a toggle change, visible only inside this file.
 */
package cc.zenbefen.dongjia.goods.view.activity

private const val PAYLOAD_TOGGLE = "toggle"
