/*
 * A mutable settings holder: callers set the fields and then call a(text), which stores the text
 * in d. It passes this same object, not a copy, to a new AvatarBuilderFactory, and a second call
 * overwrites d.
 */
package androidx.emoji2.text;

import ui.badge.AvatarBuilderFactory;

/**
 * Settings of a text avatar: width a, height b and text size c (-1 takes each from the bounds),
 * text d, typeface e and shape f.
 */
public final class o_2 {
    public int a;
    public int b;
    public int c;
    public Object d;
    public Object e;
    public Object f;

    /** The avatar drawable showing the given text with these settings. */
    public AvatarBuilderFactory a(String text) {
        this.d = text;
        return new AvatarBuilderFactory(this);
    }
}
