/*
 * Supplies video-picking options that limit duration to between 10 and 300, building a new
 * VideoOptions on each call.
 */
package cc.zenbefen.dongjia.goods.view.activity

import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions

object VideoOptionProvider : () -> VideoOptions {
    override fun invoke(): VideoOptions {
        return createVideoOption()
    }

    fun createVideoOption() = VideoOptions().apply {
        // 设置最大最小长度
        minDuration = 10
        maxDuration = 300
    }
}
