package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
    @Deprecated
    @ResultIgnorabilityUnspecified
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // This calls the three-argument registerReceiver only when zan.zaa() is true. In that
        // branch the inner check always passes, so the flags are always 2 there and never 0.
        return zan.zaa() ? context.registerReceiver(broadcastReceiver, intentFilter, zan.zaa() ? 2 : 0) : context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
