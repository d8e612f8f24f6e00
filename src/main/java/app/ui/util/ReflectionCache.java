/*
 * Reads a view's platform accessibility delegate, sets a compat delegate and sends content change
 * events. From API 29, getDelegate uses the public getter. On older platforms it reflects once on
 * View's private field, and the Field or its absence is kept in static state that all callers
 * share.
 */
package app.ui.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * View accessibility helpers that older platforms only offer through reflection; the looked-up
 * members are kept after the first use.
 */
public final class ReflectionCache {
    /**
     * A reflected method kept for the layout code; none is looked up yet.
     */
    public static Method cachedMethod;

    private static Field delegateField;
    /**
     * Set after the first lookup, whether it succeeded or failed, so a missing field is never
     * searched for again.
     */
    private static boolean delegateFieldLookedUp;

    private ReflectionCache() {
    }

    /** The platform accessibility delegate set on the view, or null. */
    public static View.AccessibilityDelegate getDelegate(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            return view.getAccessibilityDelegate();
        }
        if (!delegateFieldLookedUp) {
            delegateFieldLookedUp = true;
            try {
                // setAccessible is needed because the field is private to View.
                delegateField = View.class.getDeclaredField("mAccessibilityDelegate");
                delegateField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                delegateField = null;
            }
        }
        if (delegateField == null) {
            return null;
        }
        try {
            Object delegate = delegateField.get(view);
            // A value of any other type gives null; no exception is thrown.
            return delegate instanceof View.AccessibilityDelegate ? (View.AccessibilityDelegate) delegate : null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    /**
     * Tells the accessibility services that the view changed in the given way (a content change
     * type); nothing is sent while they are off.
     */
    public static void sendAccessibilityEvent(int changeType, View view) {
        AccessibilityManager manager =
                (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Returns before touching the parent when no accessibility service is enabled, so no work
        // is done when nothing listens.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            // The change is reported through the parent, with the view as both child and source; a
            // view with no parent sends nothing.
            parent.notifySubtreeAccessibilityStateChanged(view, view, changeType);
        }
    }
}
