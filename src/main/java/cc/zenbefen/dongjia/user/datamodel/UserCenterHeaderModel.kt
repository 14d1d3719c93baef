/*
 * Holds the user center header's data: profile strings, follow, fan and collect counts, level,
 * notices and the official-follow flag.
 */
package cc.zenbefen.dongjia.user.datamodel

data class UserCenterHeaderModel(

        var username: String,
        var title: String,
        var avatar: String,
        var followCount: Int,
        var fansCount: Int,
        var collectCount: Int,
        var level: Int,
        var notice: List<HomeConfig.HomeNotice>,
        var isFollowOfficial: Boolean

) {
    /**
     * The no-argument form fills blank strings, zero counts, an empty mutable list and false.
     */
    constructor() : this("", "", "", 0, 0, 0, 0, mutableListOf(), false)
}
