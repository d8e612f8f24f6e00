package app.support2

/**
 * The kind of AppHooks that isVariant() answers true for.
 */
open class AppHooksVariant(hookIndex: Int) : AppHooks(hookIndex)
