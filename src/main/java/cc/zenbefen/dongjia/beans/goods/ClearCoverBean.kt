package cc.zenbefen.dongjia.beans.goods

/**
 * 清底封面（透明底作品图）上传后的地址和尺寸
 */
class ClearCoverBean(
    var url: String? = null,
    var width: Int = 0,
    var height: Int = 0
)
