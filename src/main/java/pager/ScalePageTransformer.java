/*
 * ViewPager transformer that scales each page linearly with its distance from the centre, reaching
 * the full shrink at one page width.
 */
package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks pages as they move away from the centre: a page one full width off centre is drawn
 * shrinkPercent percent smaller (15 gives 85%).
 */
public final class ScalePageTransformer implements ViewPager.PageTransformer {
	public final int shrinkPercent;

	public ScalePageTransformer(int shrinkPercent) {
		this.shrinkPercent = shrinkPercent;
	}

	@Override
	public void transformPage(View page, float position) {
		// Pages more than one width away are off screen and left as they are.
		if (position < -1 || position > 1) {
			return;
		}
		// Example with shrinkPercent 15: position -0.5 gives 1 - 0.5 * 15 / 100 = 0.925, and
		// position 0 keeps full size.
		float scale = 1f - Math.abs(position) * shrinkPercent / 100f;
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
