/*
 * Pairs a display label with an int value. toString returns only the label, so a widget that
 * renders items through toString shows the label.
 */
package app.recycler.sections;

public final class NamedValue {

    public final String label;

    public final int value;

    public NamedValue(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final String toString() {
        return label;
    }
}
