/*
 * items is final but raw-typed, so it holds any objects and readers must cast.
 */
package holders;

import java.util.ArrayList;

/**
 * A list guarded by the holder's own lock; callers synchronize on the holder while they read or
 * change the items.
 */
public final class ListHolder {

    public final int kind;

    public final ArrayList items = new ArrayList();

    public ListHolder(int kind) {
        this.kind = kind;
    }
}
