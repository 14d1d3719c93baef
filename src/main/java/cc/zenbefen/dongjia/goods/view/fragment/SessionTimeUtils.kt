package cc.zenbefen.dongjia.goods.view.fragment

import cc.zenbefen.dongjia.goods.model.publish.SessionTimeDetailItem
import java.util.concurrent.TimeUnit

private const val KEY_SESSION_ID = "sessionId"

/**
 * A missing time or maxCount counts as full, as does starting within 24 hours.
 */
fun SessionTimeDetailItem.isFull(nowTime: Long): Boolean {
    val timeLeft = (time ?: 0L) - nowTime
    val isSoon = timeLeft < TimeUnit.DAYS.toMillis(1)
    val count = this.itemCount ?: 0
    val max = this.maxCount ?: 0
    return (count >= max) || isSoon
}
