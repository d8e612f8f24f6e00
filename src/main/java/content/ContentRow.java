/*
 * Value holder for a result section; only title may be reassigned after construction, while the
 * other three stay fixed.
 */
package content;

/**
 * One section of a search result list: its header title, the kind of item it holds (1
 * presentations, 3 posters, ...), the row layout of its items and the list item variant flags.
 */
public final class ContentRow {

	public String title;
	public final int type;
	public final int layoutId;
	public final int variant;

	public ContentRow(String title, int type, int layoutId, int variant) {
		this.title = title;
		this.type = type;
		this.layoutId = layoutId;
		this.variant = variant;
	}
}
