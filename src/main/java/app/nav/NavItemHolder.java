/*
 * View holder that caches a row's label TextView, stored as the row view's tag.
 */
package app.nav;

import android.widget.TextView;

public final class NavItemHolder {

	public TextView label;

	public NavItemHolder() {
	}
}
