/*
 * Tests whether a child's span sits against a parent range in the ways a bit mask allows. compare
 * turns each of four start and end comparisons into a single bit, and boundsMatch tests each bit
 * against its own 4-bit group of the mask.
 */
package app.bounds;

/**
 * Compares a child's start and end with the parent's; boundFlags holds, in four nibbles, the
 * accepted outcomes (1 greater, 2 equal, 4 less) of child start vs parent start, child start vs
 * parent end, child end vs parent start and child end vs parent end.
 */
public class BoundFlags {
    public int boundFlags;
    public int rvStart;
    public int rvEnd;
    public int childStart;
    public int childEnd;

    static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        // Each outcome is a distinct single bit so that it can be tested against the mask with
        // AND.
        return x == y ? 2 : 4;
    }

    /** True when every comparison with flags set has one of its accepted outcomes. */
    public boolean boundsMatch() {
        int[] values = {compare(childStart, rvStart), compare(childStart, rvEnd),
                compare(childEnd, rvStart), compare(childEnd, rvEnd)};
        for (int i = 0; i < 4; i++) {
            int shift = i * 4;
            // 7 << shift checks whether the group has any flag set, and an empty group places no
            // constraint. A low nibble of 6 accepts childStart at or below rvStart: 3 vs 3 gives 2
            // and passes, while 5 vs 3 gives 1 and fails.
            if ((boundFlags & (7 << shift)) != 0 && (boundFlags & (values[i] << shift)) == 0) {
                return false;
            }
        }
        return true;
    }
}
