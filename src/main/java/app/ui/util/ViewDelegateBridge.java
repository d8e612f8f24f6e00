/*
 * Adapts AccessibilityDelegateCompat to the platform View.AccessibilityDelegate type, so a compat
 * delegate can be installed where the platform class is required. Four callbacks are forwarded;
 * every other callback keeps the platform default.
 */
package app.ui.util;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The platform accessibility delegate set on a view; it hands each call to the compat delegate
 * it carries.
 */
public final class ViewDelegateBridge extends View.AccessibilityDelegate {
    public final AccessibilityDelegateCompat compat;

    public ViewDelegateBridge(AccessibilityDelegateCompat compat) {
        this.compat = compat;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        compat.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The platform node is wrapped and not copied, so changes the compat delegate makes land
        // on the info the framework reads.
        compat.onInitializeAccessibilityNodeInfo(host, AccessibilityNodeInfoCompat.wrap(info));
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The compat delegate's result tells the framework whether the action was handled.
        return compat.performAccessibilityAction(host, action, args);
    }
}
