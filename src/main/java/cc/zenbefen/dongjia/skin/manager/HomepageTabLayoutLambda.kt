/*
 * Starts the home tab layout background update as a coroutine in the receiver scope and returns
 * its Job, so the caller can join or cancel that one update.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.HomepageTabLayoutSkinBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 首页 TabLayout 背景更新扩展
 */
internal fun CoroutineScope.runWithScope(background: HomepageTabLayoutSkinBean.BackgroundColor, skinManager: SkinManager) : Job {
    return launch {
        updateBackgroundDrawable(background,skinManager)
    }
}
