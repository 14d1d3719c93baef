package cc.zenbefen.dongjia.cube.parser

import cc.zenbefen.dongjia.lib.util.DebugLog

/**
 * Writes the string as a debug log under the "crowd" tag.
 */
fun log(msg: String) {
    writeLog(msg)
}

private fun writeLog(msg: String) {
    DebugLog.debug("crowd", msg)
}
