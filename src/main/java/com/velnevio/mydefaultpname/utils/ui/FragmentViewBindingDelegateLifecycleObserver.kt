package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that does nothing except detach itself from the owner's lifecycle when
 * onDestroy is called.
 */
internal class FragmentViewBindingDelegateLifecycleObserver : DefaultLifecycleObserver {

  override fun onResume(owner: LifecycleOwner) {}

  override fun onCreate(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Self-removal in onDestroy stops any later lifecycle events from being delivered.
    owner.lifecycle.removeObserver(this)
  }

}
