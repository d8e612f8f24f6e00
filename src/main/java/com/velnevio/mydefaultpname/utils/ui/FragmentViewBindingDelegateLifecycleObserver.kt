package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.e_2
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that does nothing except detach itself from the owner's lifecycle when c is
 * called.
 */
internal class FragmentViewBindingDelegateLifecycleObserver : e_2 {

  override fun onResume() {}

  override fun a(owner: LifecycleOwner) {
  }

  override fun c(owner: LifecycleOwner) {
    // Self-removal in c stops any later lifecycle events from being delivered.
    owner.lifecycle.removeObserver(this)
  }

}
