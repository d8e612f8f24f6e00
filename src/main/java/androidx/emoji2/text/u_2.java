package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

/**
 * A span that draws one emoji in place of the characters it covers; text deletion next to it
 * removes the whole span, so no emoji is left half deleted.
 */
public abstract class u_2 extends ReplacementSpan {
}
