package cc.zenbefen.dongjia.user.view.fragment

/**
 * One goods tab of the seller homepage: its position, label and the type the list fragment
 * receives.
 */
data class SortTab(val position: Int, val label: String, val type: Int)
