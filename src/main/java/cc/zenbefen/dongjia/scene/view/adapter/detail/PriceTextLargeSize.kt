/*
 * Declares one compile-time integer constant, PriceTextLargeSize, fixed at 20.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail

const val PriceTextLargeSize = 20
