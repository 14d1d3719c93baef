/*
 * Binds the second-version crowdfunding floor by passing its parsed style, model and stored click
 * listener to the CrowdingFundingParserV2 that BaseViewHolder creates once per holder.
 */
package cc.zenbefen.dongjia.cube.holder

import android.content.Context
import android.view.View
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.parser.CrowdingFundingParserV2
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener

/**
 * Crowdfunding floor, second version: projects roll through the card one after another.
 */
class CrowdfundingV2Holder(itemView: View) : BaseViewHolder<CrowdingFundingParserV2>(itemView) {

    private var onFloorClickListener: OnCubeItemClickListener? = null

    override fun getParser(context: Context): CrowdingFundingParserV2 {
        return CrowdingFundingParserV2(context)
    }

    override fun bindListener(clickListener: OnCubeItemClickListener?) {
        this.onFloorClickListener = clickListener
    }

    override fun parse(context: Context?, cubeItemModel: CubeItemModelNew?) {
        val style = cubeItemModel?.crowdfundingStyleV2
        val data = cubeItemModel?.crowdfundingModelV2
        // The model is null when data is missing or JSON null; the card then keeps its previous
        // content.
        if (style == null || data == null) {
            return
        }
        // bindListener must run before this, since the listener held at this moment is the one
        // passed on.
        presenter.parse(style, data, onFloorClickListener)
    }
}
