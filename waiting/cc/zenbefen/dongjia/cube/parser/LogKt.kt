package cc.zenbefen.dongjia.cube.parser

import cc.zenbefen.dongjia.lib.util.DebugLog

/**
 * Writes the receiver string as a debug log under the "crowd" tag.
 */
fun String.log() {
    writeLog(this)
}

private fun writeLog(msg: String) {
    DebugLog.debug("crowd", msg)
}
