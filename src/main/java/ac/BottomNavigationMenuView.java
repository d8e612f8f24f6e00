/*
 * Lays out navigation menu items side by side in one row. onMeasure works out a width for each
 * child into childWidths, measures every visible child at exactly that width, and sizes the row to
 * the sum of those widths. onLayout then places the children in order using the measured widths,
 * mirrored in right-to-left layouts. In shifting mode with activeItemExpanded set, the selected
 * item gets a wider slot and the others share what remains. Otherwise all visible items split the
 * width evenly.
 */
package ac;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.velnevio.csievents.R;

import java.lang.reflect.Method;

import pc.BaseNavigationItemView;
import pc.MenuActionHandler;

import androidx.core.view.ViewCompat;
import app.ui.util.ReflectionCache;

public final class BottomNavigationMenuView extends MenuActionHandler
{
	public final int activeItemMaxWidth;
	public final int activeItemMinWidth;

	public boolean activeItemExpanded;
	public final int[] childWidths;
	public final int itemMaxWidth;
	public final int itemMinWidth;

	public BottomNavigationMenuView(Context context)
	{
		super(context);
		// Wrap-content in both directions (-2) with centered gravity (17), so the row sits
		// centered in a FrameLayout parent instead of stretching.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
		layoutParams.gravity = 17;
		setLayoutParams(layoutParams);
		Resources resources = getResources();
		this.itemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
		this.itemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
		this.activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
		this.activeItemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
		// Scratch widths that onMeasure fills and reads back within the same pass, one slot per
		// child index, with room for five.
		this.childWidths = new int[5];
	}

	@Override
	public final BaseNavigationItemView createItemView(Context context)
	{
		return new NavigationItemView(context, 0);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int childCount = getChildCount();
		int width = right - left;
		int height = bottom - top;
		int usedWidth = 0;
		for (int index = 0; index < childCount; index++)
		{
			View childAt = getChildAt(index);
			// Gone children (visibility 8) take no space and leave usedWidth unchanged, so the
			// next visible child moves up into their place.
			if (childAt.getVisibility() != 8)
			{
				Method method = ReflectionCache.cachedMethod;
			    // in right-to-left layouts children are placed from the right edge
			    if (ViewCompat.getLayoutDirection(this) == 1) {
                    childAt.layout(width - usedWidth - childAt.getMeasuredWidth(), 0, width - usedWidth, height);
			        usedWidth += childAt.getMeasuredWidth();
                } else {
                    childAt.layout(usedWidth, 0, childAt.getMeasuredWidth() + usedWidth, height);
                    usedWidth += childAt.getMeasuredWidth();
                }
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int measureSpe)
	{
		MenuBuilder menu = this.menu;
		int measuredWithSpec = View.MeasureSpec.getSize(widthMeasureSpec);
		int itemCount = menu.getVisibleItems().size();
		int childCount = getChildCount();
		// Height is forced to EXACTLY (1073741824) at the parent's offered size, so every child
		// fills the full row height.
		int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpe), 1073741824);
		int itemWidth;
		// Only shifting mode with the active flag set gives the selected child its own width;
		// every other case takes the even split below.
		if (MenuActionHandler.isShifting(this.labelVisibilityMode, itemCount) && this.activeItemExpanded)
		{
			View childAt = getChildAt(this.selectedItemPosition);
			int activeWidth = this.activeItemMinWidth;
			if (childAt.getVisibility() != 8)
			{
				// Measured AT_MOST activeItemMaxWidth to learn its natural width, which is then
				// raised to at least activeItemMinWidth.
				childAt.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, Integer.MIN_VALUE), makeMeasureSpec);
				activeWidth = Math.max(activeWidth, childAt.getMeasuredWidth());
			}
			int otherCount = itemCount - (childAt.getVisibility() != 8 ? 1 : 0);
			// The active width is capped so each other item can still get itemMinWidth. For
			// example, with 360 px, 4 items, itemMinWidth 56 and a natural width of 120 under the
			// max, min(360-168, 120) gives 120, leaving 240 px for the 3 others at min(80,
			// itemMaxWidth) each.
			int activeItemWidth = Math.min(measuredWithSpec - (this.itemMinWidth * otherCount), Math.min(activeWidth, this.activeItemMaxWidth));
			int remainingWidth = measuredWithSpec - activeItemWidth;
			// The divisor falls back to 1 when there is no other item, which avoids division by
			// zero.
			int otherItemWidth = Math.min(remainingWidth / (otherCount == 0 ? 1 : otherCount), this.itemMaxWidth);
			int extra = remainingWidth - (otherCount * otherItemWidth);
			int index = 0;
			while (index < childCount)
			{
				if (getChildAt(index).getVisibility() != 8)
				{
					itemWidth = index == this.selectedItemPosition ? activeItemWidth : otherItemWidth;
					this.childWidths[index] = itemWidth;
					// spread the rounding remainder one pixel per child
					if (extra > 0)
					{
						this.childWidths[index] = itemWidth + 1;
						extra--;
					}
				}
				else
				{
					this.childWidths[index] = 0;
				}
				index++;
			}
		}
		else
		{
			// Even split capped at activeItemMaxWidth. With 400 px, 3 items and a larger cap, each
			// gets 133 and extra is 1, so the first visible child becomes 134.
			int sharedWidth = Math.min(measuredWithSpec / (itemCount == 0 ? 1 : itemCount), this.activeItemMaxWidth);
			int extra = measuredWithSpec - (itemCount * sharedWidth);
			for (int index = 0; index < childCount; index++)
			{
				if (getChildAt(index).getVisibility() != 8)
				{
					this.childWidths[index] = sharedWidth;
					if (extra > 0)
					{
						this.childWidths[index] = sharedWidth + 1;
						extra--;
					}
				}
				else
				{
					this.childWidths[index] = 0;
				}
			}
		}
		int totalWidth = 0;
		for (int index = 0; index < childCount; index++)
		{
			View child = getChildAt(index);
			if (child.getVisibility() != 8)
			{
				child.measure(View.MeasureSpec.makeMeasureSpec(this.childWidths[index], 1073741824), makeMeasureSpec);
				child.getLayoutParams().width = child.getMeasuredWidth();
				totalWidth += child.getMeasuredWidth();
			}
		}
		// Width resolves to exactly totalWidth, while height resolves against the parent's
		// original height spec.
		setMeasuredDimension(View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, 1073741824), 0), View.resolveSizeAndState(View.MeasureSpec.getSize(measureSpe), measureSpe, 0));
	}
}
