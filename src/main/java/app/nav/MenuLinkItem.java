/*
 * Plain menu row; DEFAULT is a shared NavLogger in log mode 0.
 */
package app.nav;

public final class MenuLinkItem extends ExpandableGroup {
	
	public static final NavLogger DEFAULT = new NavLogger(0);

	public MenuLinkItem(String title) {
		super(title);
	}
}
