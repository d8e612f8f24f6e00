package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.e_2
import androidx.lifecycle.r_2

/**
 * Observer whose only action is to unregister itself from the owner's lifecycle in c.
 */
internal class FragmentViewBindingDelegateObserver : e_2 {
  override fun onResume() {}

  override fun a(owner: r_2) {
  }

  override fun c(owner: r_2) {
    // Removing itself here means no further callbacks reach this observer after c.
    owner.lifecycle.b(this)
  }
}
