package cc.zenbefen.dongjia.ktx

/**
 * Puts the separator only between items. For example, appending 1 and then 2 with "," gives "1,2".
 * Returns the same builder so calls can be chained.
 */
fun StringBuilder.appendWithSplit(text: Int, split: CharSequence = "") =
        if (this.isEmpty()) {
            this.append(text)
            this
        } else {
            this.append(split).append(text)
            this
        }

fun StringBuilder.appendWithSplit(text: Long, split: CharSequence = "") =
        if (this.isEmpty()) {
            this.append(text)
            this
        } else {
            this.append(split).append(text)
            this
        }
