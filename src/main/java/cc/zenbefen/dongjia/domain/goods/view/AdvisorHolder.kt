/*
 * Shows one AdvisorBean in a RecyclerView row by loading its url fit-centered into the cover image
 * and setting its text.
 */
package cc.zenbefen.dongjia.domain.goods.view

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.advisor.AdvisorBean
import cc.zenbefen.dongjia.domain.binding.ItemAdvisorBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

class AdvisorHolder (val binding:ItemAdvisorBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(bean: AdvisorBean) {
        ImageLoader.with(binding.ivCover)
            .fitCenter()
            .load(bean.url)
            .into(binding.ivCover)
        binding.tvText.text = bean.text
    }
}
