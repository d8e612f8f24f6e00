package androidx.fragment.app

import androidx.lifecycle.j0_2

/**
 * Keeps fragment state across configuration changes; stateAutomaticallySaved says whether the
 * saved-state mechanism saves it.
 */
class z0_2(@JvmField val stateAutomaticallySaved: Boolean) : j0_2()
