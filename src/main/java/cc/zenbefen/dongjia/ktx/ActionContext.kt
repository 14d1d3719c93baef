/*
 * Marker interface that carries context to `ActionHandler.handle`.
 */
package cc.zenbefen.dongjia.ktx

interface ActionContext {

}
