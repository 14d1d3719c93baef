package cc.zenbefen.dongjia.goods.viewmodel.activity

/**
 * The required or the optional attributes, shown under one title row with how many are filled.
 */
class AttrGroup(val isRequired: Boolean) {

    val items: MutableList<AttributeItem> = arrayListOf()

    var filledCount = 0
        private set

    fun refreshFilledCount() {
        filledCount = items.count { it.isFilled() }
    }
}
