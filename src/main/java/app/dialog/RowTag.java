package app.dialog;

/**
 * Wraps a RowViewHolder.
 */
public final class RowTag {
	/**
	 * Group the holder's views were inflated for; getChildView only reuses a view when this
	 * matches.
	 */
	public int groupPosition;
	public RowViewHolder holder;
}
