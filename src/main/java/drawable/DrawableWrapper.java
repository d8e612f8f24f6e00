/*
 * LoadResult over one Drawable and a kind number; get is its only behaviour.
 */
package drawable;

import android.graphics.drawable.Drawable;

import load.LoadResult;

/**
 * A decoded drawable that this loader does not own: each get() hands out a new drawable made from
 * its constant state, so callers cannot change the shared one; kind 0.
 */
public final class DrawableWrapper implements LoadResult {

    public final Drawable drawable;

    public final int kind;

    public DrawableWrapper(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Drawable.ConstantState state = drawable.getConstantState();
        // A drawable with no constant state cannot be cloned, so that same instance is returned to
        // every caller.
        return state == null ? drawable : state.newDrawable();
    }
}
