package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.e_2
import androidx.lifecycle.LifecycleOwner

/**
 * Observer whose only action is to unregister itself from the owner's lifecycle in c.
 */
internal class FragmentViewBindingDelegateObserver : e_2 {
  override fun onResume() {}

  override fun a(owner: LifecycleOwner) {
  }

  override fun c(owner: LifecycleOwner) {
    // Removing itself here means no further callbacks reach this observer after c.
    owner.lifecycle.removeObserver(this)
  }
}
