package cc.zenbefen.dongjia.goods.widget

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.GoodsItemPublishImageBinding

/**
 * 上传图片的 ViewHolder。
 */
class UploadImageHolder(val binding: GoodsItemPublishImageBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
