/*
 * Abstract FrameLayout for one navigation item that inflates the layout its subclass names into
 * itself, lazily, on first attach.
 */
package pc;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * One item of a navigation bar; a subclass names the layout it is built from and the margin
 * resource of its icon.
 */
public abstract class BaseNavigationItemView extends FrameLayout
{
	public BaseNavigationItemView(Context context)
	{
		super(context);
	}

	/**
	 * The layout is inflated on first attach, not in the constructor, so a subclass's own fields
	 * are set by the time getItemLayoutResId reads them.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The child-count check stops a later re-attach from inflating the layout a second time.
		// It also skips inflation when children were added earlier.
		if (getChildCount() == 0)
		{
			LayoutInflater.from(getContext()).inflate(getItemLayoutResId(), this, true);
		}
	}

	public abstract int getItemLayoutResId();

	public abstract int getItemMarginResId();
}
