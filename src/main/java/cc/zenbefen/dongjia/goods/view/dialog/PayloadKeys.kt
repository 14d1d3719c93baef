/*
 * Private payload key names for deposit and check updates.
 */
package cc.zenbefen.dongjia.goods.view.dialog

private const val PAYLOAD_DEPOSIT = "deposit"

private const val PAYLOADS_CHECK = "check"
