package cc.zenbefen.dongjia.scene.view.dialog

/**
 * 拍卖结束弹窗的回调
 */
interface AuctionEndDialogCallback {
    /**
     * 按钮点击
     * @param dialog 弹框
     */
    fun onButtonClick(dialog: AuctionEndNotificationDialog)

    /**
     * 弹窗关闭回调
     */
    fun onDismissed()
}
