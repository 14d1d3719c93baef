/*
 * Callback that receives a floor click's position and its click data.
 */
package cc.zenbefen.dongjia.cube.util

import cc.zenbefen.dongjia.cube.model.FloorClickData

interface OnFloorItemClickListener {
    fun onCubeClickListener(position: Int, data: FloorClickData)
}
