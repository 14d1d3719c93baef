/*
 * Builds a map of click-tracking properties through chained setters that each return the same
 * instance. `saveLogClick` then sends the whole map as one event named "click". Null strings and
 * negative child positions are skipped, so those keys are left out rather than stored as null.
 * Calling a setter again for a key replaces the earlier value.
 */
package cc.zenbefen.dongjia.cube.util

import cc.zenbefen.dongjia.rose.EventTracker

class HomeCubeItemLog {
    private val additionMap: MutableMap<String, Any> = mutableMapOf()

    /**
     * The map is not cleared, so each call sends every property set so far.
     */
    fun saveLogClick() {
        EventTracker.create().setPageName("click").addProperties(additionMap).send();
    }

    fun putComponentPosition(pos: Int): HomeCubeItemLog {
        additionMap["pos"] = pos

        return this
    }

    fun putJumpType(jumpType: Int): HomeCubeItemLog {
        additionMap["djtype"] = jumpType

        return this
    }

    fun putJumpAddr(addr: String?): HomeCubeItemLog {
        if (addr != null) {
            additionMap["djaddr"] = addr
        }

        return this
    }

    fun putBizString(bizString: String?): HomeCubeItemLog {
        if (bizString != null) {
            additionMap["bizString"] = bizString
        }

        return this
    }

    fun putBizId(bizId: Long): HomeCubeItemLog {
        additionMap["bizId"] = bizId

        return this
    }

    fun putComponentType(componentType: String?): HomeCubeItemLog {
        if (componentType != null) {
            additionMap["component_type"] = componentType
        }

        return this
    }

    fun putChildPosition(childPosition: Int): HomeCubeItemLog {
        // A negative value means there is no child item, so no "child_pos" key is written.
        if (childPosition >= 0) {
            additionMap["child_pos"] = childPosition
        }

        return this
    }

    fun putChildComponent(childComponent: String?): HomeCubeItemLog {
        if (childComponent != null) {
            additionMap["childComponent"] = childComponent
        }

        return this
    }

    fun putChildText(text: String?): HomeCubeItemLog {
        if (text != null) {
            additionMap["childText"] = text
        }

        return this
    }

    fun putChildBizString(childBizString: String?):HomeCubeItemLog {
        if (childBizString != null) {
            additionMap["itemBizString"] = childBizString
        }

        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeCubeItemLog {
            return HomeCubeItemLog()
        }
    }
}
