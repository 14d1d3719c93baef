/*
 * Declares an empty class with no fields or methods, so it holds no state and has no behaviour.
 */
package cc.zenbefen.dongjia.ktx.extensions

class DialogFragmentExtension {


}
