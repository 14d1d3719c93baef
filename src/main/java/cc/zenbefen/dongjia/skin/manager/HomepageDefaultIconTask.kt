/*
 * Passes icon as the first of generateHomepageIcon's four arguments and null for the other three,
 * under the given coroutine scope.
 */
package cc.zenbefen.dongjia.skin.manager

import kotlinx.coroutines.CoroutineScope

/**
 * 下载首页图标的 default 状态图片
 */
internal class HomepageDefaultIconTask(
    private val skinManager: SkinManager,
    private val icon: String
) {
    suspend fun invokeWithScope(scope: CoroutineScope) {
        skinManager.generateHomepageIcon(icon, null, null, null)
    }
}
