/*
 * Navigation menu item whose margin dimension, item layout and height measuring all depend on a
 * mode fixed at construction.
 */
package ac;

import android.content.Context;
import android.view.View;

import com.velnevio.csievents.R;

import pc.BaseNavigationItemView;

public final class NavigationItemView extends BaseNavigationItemView
{
	// 0: bottom navigation item, anything else: navigation rail item
	public final int mode;

	public NavigationItemView(final Context context, final int mode)
	{
		super(context);
		this.mode = mode;
	}

	@Override
	public final int getItemMarginResId()
	{
		switch (this.mode)
		{
			case 0:
				return R.dimen.design_bottom_navigation_margin;
			default:
				return R.dimen.mtrl_navigation_rail_icon_margin;
		}
	}

	@Override
	public final int getItemLayoutResId()
	{
		switch (this.mode)
		{
			case 0:
				return R.layout.design_bottom_navigation_item;
			default:
				return R.layout.mtrl_navigation_rail_item;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Only mode 1 gets the height adjustment; mode 0 and any other value use the base
		// measuring unchanged.
		switch (this.mode)
		{
			case 1:
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				// with an unspecified height, grow to at least the offered size
				if (View.MeasureSpec.getMode(heightMeasureSpec) == 0)
				{
					int size = View.MeasureSpec.getSize(heightMeasureSpec);
					// Keeps the base width and state and raises the height to the offered size
					// when the content is shorter. For example, measured 40 with 56 offered gives
					// 56.
					setMeasuredDimension(getMeasuredWidthAndState(), View.resolveSizeAndState(Math.max(getMeasuredHeight(), size), heightMeasureSpec, 0));
					return;
				}
				return;
			default:
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
