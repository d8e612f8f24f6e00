/*
 * One entry read by SectionHeaderDecoration: the section title and whether this row is flagged as
 * a header.
 */
package app.recycler.sections;

public final class SectionItem {

    public final CharSequence text;

    public final boolean header;

    public SectionItem(CharSequence text, boolean header) {
        this.text = text;
        this.header = header;
    }
}
