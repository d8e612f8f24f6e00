package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.e_2
import androidx.lifecycle.r_2

/**
 * Lifecycle observer that does nothing except detach itself from the owner's lifecycle when c is
 * called.
 */
internal class FragmentViewBindingDelegateLifecycleObserver : e_2 {

  override fun onResume() {}

  override fun a(owner: r_2) {
  }

  override fun c(owner: r_2) {
    // Self-removal in c stops any later lifecycle events from being delivered.
    owner.lifecycle.b(this)
  }

}
