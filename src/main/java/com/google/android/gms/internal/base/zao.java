package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
    @Deprecated
    @ResultIgnorabilityUnspecified
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // This calls the three-argument registerReceiver only on Android 13 (T) and later. In that
        // branch the inner check always passes, so the flags are always 2 there and never 0.
        return PlatformVersion.isAtLeastT() ? context.registerReceiver(broadcastReceiver, intentFilter, PlatformVersion.isAtLeastT() ? 2 : 0) : context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
