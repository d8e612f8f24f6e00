/*
 * One navigation menu row: its title, a header flag and an optional action listener.
 */
package app.nav;

import app.intents.FragmentListener;

public class ExpandableGroup {
	
	public boolean isHeader;
	
	public FragmentListener action = null;
	public final String title;

	public ExpandableGroup(String title) {
		this.title = title;
	}
}
