package cc.zenbefen.dongjia.scene.view.dialog

/**
 * 送礼弹窗里的连送按钮：一次送 count 个，subTitle 为按钮下的文案
 */
data class GiftButton(val count: Int, val subTitle: String)
