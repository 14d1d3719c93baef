package cc.zenbefen.dongjia.goods.view.activity

import cc.zenbefen.dongjia.lib.mediacenter.option.ImageOption

object SecondaryImageOptionProvider : () -> ImageOption {
    /**
     * Builds a new ImageOption on each call, with the same settings as DefaultImageOptionProvider.
     */
    override fun invoke() = createImageOption()

    fun createImageOption() = ImageOption().apply {
        cameraEnabled = true
    }
}
