/*
 * Base class for handlers that link to a next handler.
 */
package cc.zenbefen.dongjia.ktx

abstract class ActionHandler {
    var nextHandler: ActionHandler? = null

    abstract fun handle(context: ActionContext)
}
