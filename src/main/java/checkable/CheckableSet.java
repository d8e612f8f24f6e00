/*
 * Tracks which compound buttons of a group are checked, in the order they were checked, and can
 * refuse to uncheck the last one. Callers update the set through check and uncheck and then call
 * notifyCheckedStateChanged themselves, because neither method runs the listener.
 */
package checkable;

import android.widget.CompoundButton;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The checked members of a group of checkable buttons.
 */
public final class CheckableSet {

    /** When set, the last checked member cannot be unchecked. */
    public boolean selectionRequired;
    /** Run whenever the set of checked members changed; may be null. */
    public Runnable onCheckedStateChanged;

    /**
     * The LinkedHashSet keeps checking order and ignores duplicates, which is why check returns
     * false for a button that is already checked.
     */
    private final Set<CompoundButton> checked = new LinkedHashSet<>();

    /** Adds the button; true when it was not checked before. */
    public boolean check(CompoundButton button) {
        return checked.add(button);
    }

    /**
     * Removes the button; true when it was checked. With selectionRequired, the only checked button
     * stays checked and false is returned.
     */
    public boolean uncheck(CompoundButton button, boolean selectionRequired) {
        // The parameter is tested here, not the field of the same name. When it applies, the
        // button is re-checked so its visible state matches the set, and false signals that
        // nothing changed.
        if (selectionRequired && checked.size() == 1 && checked.contains(button)) {
            button.setChecked(true);
            return false;
        }
        return checked.remove(button);
    }

    public void notifyCheckedStateChanged() {
        if (onCheckedStateChanged != null) {
            onCheckedStateChanged.run();
        }
    }
}
