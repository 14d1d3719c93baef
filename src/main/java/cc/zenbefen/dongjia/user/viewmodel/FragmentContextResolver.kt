package cc.zenbefen.dongjia.user.viewmodel

import cc.zenbefen.dongjia.ktx.ActionContext

object FragmentContextResolver {
    private const val TYPE_CRAFTS = 1

    // Returns the context as a FragmentContext only while its fragment is still added
    fun resolveFragmentContext(context: ActionContext): FragmentContext? {
        return toFragmentContext(context)
    }

    private fun toFragmentContext(context: ActionContext): FragmentContext? {
        // Any other ActionContext type, or a fragment no longer added, yields null so each checker
        // returns without acting.
        if (context is FragmentContext) {
            return if (context.fragment.isAdded) {
                context
            } else {
                null
            }
        }
        return null
    }
}
