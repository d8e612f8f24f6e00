/*
 * Abstract ViewGroup that keeps the menu, label mode and selected position. Subclasses use these
 * when they make item views through createItemView and decide how those views are laid out.
 */
package pc;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A row of navigation bar items built from a menu: the menu, how item labels show and which item
 * is selected. A subclass builds the item views and lays them out.
 */
public abstract class MenuActionHandler extends ViewGroup
{
	/** Labels show on the selected item only when there are more than three items. */
	public static final int LABEL_VISIBILITY_AUTO = -1;
	/** Labels show on the selected item only. */
	public static final int LABEL_VISIBILITY_SELECTED = 0;

	public MenuBuilder menu;
	public int labelVisibilityMode = LABEL_VISIBILITY_AUTO;
	public int selectedItemPosition;

	public MenuActionHandler(Context context)
	{
		super(context);
	}

	/**
	 * True when the selected item takes more room than the others: labels on the selected item
	 * only, or the automatic mode with more than three items.
	 */
	public static boolean isShifting(int labelVisibilityMode, int childCount)
	{
		// Examples: AUTO with 4 children gives true and AUTO with 3 gives false. SELECTED always
		// gives true, and any other mode gives false whatever the count.
		return labelVisibilityMode == LABEL_VISIBILITY_AUTO ? childCount > 3 : labelVisibilityMode == LABEL_VISIBILITY_SELECTED;
	}

	public abstract BaseNavigationItemView createItemView(Context context);
}
