/*
 * Reads one emoji's data from the metadata list on demand. c locates the emoji's table by its
 * index, and b and a read that table's code point vector, which r_2 walks to build the trie.
 */
package androidx.emoji2.text;

import app.flatbuffer.EmojiMetadataList;
import app.work.BadgeListRenderer;

/**
 * One emoji of the metadata list held by the renderer (its owner), found by its index.
 */
public final class n_2 {
    public final BadgeListRenderer repo;
    public final int index;

    public n_2(BadgeListRenderer repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The emoji's item table in the metadata list. */
    public EmojiMetadataList c() {
        EmojiMetadataList list = (EmojiMetadataList) repo.owner;
        EmojiMetadataList item = new EmojiMetadataList();
        item.buffer = list.buffer;
        // The list's field at vtable offset 6 is a vector of 4-byte offsets, so entry index lies
        // at index*4, and indirect follows it to the emoji's table. A new item sharing the list's
        // buffer is made on every call.
        item.position = list.indirect(list.vector(list.offset(6)) + index * 4);
        return item;
    }

    /** The number of code points of the emoji. */
    public int b() {
        EmojiMetadataList item = c();
        int o = item.offset(16);
        // An offset of 0 means the field is absent, so an emoji without code points has a count of
        // 0.
        return o != 0 ? item.vectorLength(o) : 0;
    }

    /** The code point at the given index of the emoji's sequence. */
    public int a(int codepointIndex) {
        EmojiMetadataList item = c();
        int o = item.offset(16);
        // Code points are 4-byte ints; codepointIndex is not checked against b().
        return o != 0 ? item.buffer.getInt(item.vector(o) + codepointIndex * 4) : 0;
    }
}
