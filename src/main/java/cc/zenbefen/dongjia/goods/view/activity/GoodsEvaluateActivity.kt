/*
 * Shows reviews for an item, opened through the router path on the class. bindData inflates the
 * layout, reads the item id and a type flag from the launching Intent, sets the toolbar title and
 * puts either the goods or the shop review fragment into the container. initViews wires the back
 * button to close the screen.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.EvaluationContainerBinding
import cc.zenbefen.dongjia.goods.view.fragment.GoodsEvaluationFragment
import cc.zenbefen.dongjia.goods.view.fragment.GoodsOtherEvaluationFragment
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.FragmentUtils

@Route(path = "dj://app/evaluation/view")
class GoodsEvaluateActivity : BaseActivityV2() {


    private lateinit var binding: EvaluationContainerBinding




    override fun bindData(viewModelProvider: ViewModelProvider) {
        binding = EvaluationContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing itemId extra gives 0, which is passed on unchanged to the fragment.
        var itemId = intent.getLongExtra(KEY_ITEM_ID, 0)
        val type = intent.getIntExtra("type", 0)
        // A missing type gives 0, so goods reviews show; any nonzero value, not only TYPE_SHOP,
        // picks the shop fragment.
        if (type == 0) {
            binding.toolbarTitle.text = "作品评价"
            FragmentUtils.showFragment(
                    supportFragmentManager,
                    R.id.container,
                    GoodsEvaluationFragment.newInstance(itemId),
                    false,
                    "goods"
            )
        } else {
            binding.toolbarTitle.text = "店铺评价"
            FragmentUtils.showFragment(
                    supportFragmentManager,
                    R.id.container,
                    GoodsOtherEvaluationFragment.newInstance(itemId),
                    false,
                    "shop"
            )
        }
    }

    override fun initArguments(intent: Intent) {

    }

    override fun initViews() {
        // binding is lateinit, so bindData must run first or this throws.
        binding.run {
            toolbarBackButton.setOnClickListener {
                finish()
            }
        }
    }



    companion object {
        /**
         * Values for the "type" extra.
         */
        const val TYPE_GOODS = 0
        const val TYPE_SHOP = 1

        const val KEY_ITEM_ID = "itemId"
    }
}
