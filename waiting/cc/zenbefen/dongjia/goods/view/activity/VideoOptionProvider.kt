package cc.zenbefen.dongjia.goods.view.activity

import cc.zenbefen.dongjia.lib.mediacenter.option.VideoOption

object VideoOptionProvider : () -> VideoOption {
    override fun invoke(): VideoOption {
        return createVideoOption()
    }

    fun createVideoOption() = VideoOption().apply {
        // 设置最大最小长度
        minDuration = 10
        // The maximum is thirty times the minimum; keep minDuration below maxDuration.
        maxDuration = 300
    }
}
