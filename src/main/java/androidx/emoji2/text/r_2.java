/*
 * Builds the emoji lookup trie. a adds an emoji by walking its code points from this node,
 * creating any missing child, and stores the emoji on the node of its last code point.
 */
package androidx.emoji2.text;

import android.util.SparseArray;

/**
 * A node of the emoji code point trie: children by code point, and the emoji whose sequence ends
 * here.
 */
public final class r_2 {
    public final SparseArray<r_2> children;
    public n_2 data;

    public r_2(int defaultChildrenSize) {
        children = new SparseArray<>(defaultChildrenSize);
    }

    /** Adds the emoji's code points from start to end (inclusive) below this node. */
    public void a(n_2 emoji, int start, int end) {
        int codepoint = emoji.a(start);
        r_2 node = children.get(codepoint);
        if (node == null) {
            node = new r_2(1);
            children.put(codepoint, node);
        }
        // Recursion ends at end. For example, code points X and Y with start 0 and end 1 give
        // this→X→Y, with the emoji on Y. Adding the same sequence again replaces the emoji stored
        // there.
        if (end > start) {
            node.a(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
