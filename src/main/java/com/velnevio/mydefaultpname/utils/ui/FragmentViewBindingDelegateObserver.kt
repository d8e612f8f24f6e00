package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer whose only action is to unregister itself from the owner's lifecycle in onDestroy.
 */
internal class FragmentViewBindingDelegateObserver : DefaultLifecycleObserver {
  override fun onResume(owner: LifecycleOwner) {}

  override fun onCreate(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Removing itself here means no further callbacks reach this observer after onDestroy.
    owner.lifecycle.removeObserver(this)
  }
}
