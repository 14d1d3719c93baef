/*
 * Binds one crowdfunding card from a RecommendCrowdfundingBean: it loads the cover, sets the title
 * and price, and shows funding progress twice, once on a bar capped at 100 and once as text that
 * has no cap.
 */
package cc.zenbefen.dongjia.domain.card.holder

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.display.RecommendCrowdfundingBean
import cc.zenbefen.dongjia.domain.binding.RecommendItemCrowdfundingBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.util.MoneyUtils

/**
 * 众筹卡片：封面、标题、价格与筹款进度
 */
class GoodsCardViewHolder(val binding: RecommendItemCrowdfundingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: RecommendCrowdfundingBean) {
        ImageLoader.with(binding.ivCover)
            .load(bean.cover)
            .into(binding.ivCover)
        binding.tvTitle.text = bean.title
        binding.tvPrice.text = "¥" + MoneyUtils.fenToYuanTrimmed(bean.price)
        // 进度可能超过 100%，进度条到 100 为止
        val percent = (bean.getCalculatedProgress() * 100).toInt()
        binding.progressBar.max = 100
        // For example, a calculated progress of 1.35 gives percent 135, so the bar sits full at
        // 100 while the text reads 已筹135%. toInt truncates, so 0.999 shows as 99.
        binding.progressBar.progress = percent.coerceAtMost(100)
        binding.tvProgress.text = "已筹$percent%"
    }
}
