/*
 * Limits a float to the range from 0 to 1.
 */
package cc.zenbefen.dongjia.ktx

fun clamp01(f: Float): Float {
    return when {
        f < 0 -> 0.0f
        f > 1 -> 1.0f
        else -> f
    }
}
