package cc.zenbefen.dongjia.ktx

/**
 * Runs handlers in the order added: each handler gets the next as nextHandler and decides
 * whether to hand the context on.
 */
class ActionChain {
    private var first: ActionHandler? = null
    private var last: ActionHandler? = null

    fun add(handler: ActionHandler) {
        val tail = last
        if (tail == null) {
            first = handler
        } else {
            tail.nextHandler = handler
        }
        last = handler
    }

    fun execute(context: ActionContext) {
        first?.handle(context)
    }
}
