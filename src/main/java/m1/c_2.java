/*
 * Plain mutable holder with no constructor logic; the fields start as false, 0, 0 and null.
 */
package m1;

import android.view.View;

/**
 * An entry that SortComparator kind 28 orders: entries with a view first, then flagged ones, then
 * the higher b, then the lower c.
 */
public final class c_2 {
    public boolean a;
    public int b;
    public int c;
    public View d;
}
