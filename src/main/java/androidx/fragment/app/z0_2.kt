package androidx.fragment.app

import androidx.lifecycle.ViewModel

/**
 * Keeps fragment state across configuration changes; stateAutomaticallySaved says whether the
 * saved-state mechanism saves it.
 */
class z0_2(@JvmField val stateAutomaticallySaved: Boolean) : ViewModel()
