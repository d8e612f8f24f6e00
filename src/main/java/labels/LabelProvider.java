/*
 * Splits the label string once, at construction, and serves labels by position.
 */
package labels;

/**
 * The event's configurable labels, kept as one "@@@"-separated string and read by index.
 */
public final class LabelProvider {
    public final String[] labels;

    public LabelProvider(String labels) {
        // split drops trailing empty entries, so "a@@@b@@@" gives two labels; a null string gives
        // none, so every index returns empty.
        this.labels = labels == null ? new String[0] : labels.split("@@@");
    }

    /** An index past the end gives an empty label. */
    public String getLabel(int index) {
        return index >= 0 && index < labels.length ? labels[index] : "";
    }

    public String getTrimmedString(int index) {
        return getLabel(index).trim();
    }
}
