/*
 * Shorthand that stores the receiver as the single saved draft, replacing any earlier one.
 */
package cc.zenbefen.dongjia.goods.model

fun DraftData.save() {
    DraftData.saveDraft(this)
}
