/*
 * Callbacks an upload list raises for adding, deleting, tapping and retrying its image or video
 * items.
 */
package cc.zenbefen.dongjia.goods.widget

/**
 * 上传列表（图片、视频）条目的操作回调：添加、删除、点击和重新上传。
 */
interface OnUploadImageItemListener<T> {

    fun onItemAdd()

    fun onItemDelete(position: Int, item: T)

    fun onItemClick(position: Int, item: T)

    fun onRetry(position: Int, item: T)
}
