package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import prefs.PreferenceStore
import java.util.concurrent.Callable

/**
 * A callable task that coerces a potentially-null String to non-null;
 * mode 1 instead returns the stored registration id for the given event id.
 */
class NullableStringCallable(
    val value: String?,
    val mode: Int
) : Callable<Any> {
    override fun call(): Any = when (mode) {
        0 -> value ?: ""
        // The key is "gcmRegistrationId" followed by the value. A null value throws
        // NullPointerException here, unlike modes 0 and others, which return "".
        1 -> PreferenceStore.getString("gcmRegistrationId${value!!}")
        else -> value ?: ""
    }
}
