package cc.zenbefen.dongjia.goods.view.activity

import cc.zenbefen.dongjia.lib.mediacenter.option.ImageOption

object SquareImageOptionProvider : () -> ImageOption {
    override fun invoke(): ImageOption {
        return createImageOption()
    }

    fun createImageOption() = ImageOption().apply {
        editEnabled = true
        cameraEnabled = true
        // Picked or captured images are cropped to a square, with editing enabled.
        forceCropRatio = "1:1"
    }
}
