package cc.zenbefen.dongjia.cube.parser

import cc.zenbefen.dongjia.cube.model.LiveFloorModel

// Pushed items map to the states 4..6, the others to 1..3
fun LiveFloorModel.LiveFloorItem.applyPushState(pushState: Int) {
    state =
        when (pushState) {
            1 -> if (isPushed) 4 else 1
            2 -> if (isPushed) 5 else 2
            else -> {
                if (isPushed) 6 else 3
            }
        }
}
