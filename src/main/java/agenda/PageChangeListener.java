/*
 * Reacts to page selection in one of three pagers, chosen by the position given at construction: 0
 * for poster speaker bios, 1 for presentation speaker bios and anything else for a slide show.
 * Each branch casts the stored activity to its own type, so the activity passed in must match the
 * position. Scroll and scroll-state callbacks do nothing.
 */
package agenda;

import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;
import com.velnevio.mydefaultpname.views.HackyViewPager;

import androidx.viewpager.widget.ViewPager;
import pages.SlidePage;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Picks which activity type `onPageSelected` casts to; a mismatch throws `ClassCastException`.
	 */
	public final int position;
	public final BaseActivity activity;
	
	public PageChangeListener(BaseActivity act, int pos) {
		this.position = pos;
		this.activity = act;
	}

	@Override
	public void onPageSelected(int index) {
		switch(position) {
		case 0:
			((PosterSpeakerBiosActivity) activity).selectDot(index);
			break;
		case 1:
			PresentationSpeakerBiosActivity bios = (PresentationSpeakerBiosActivity) activity;
			// Pager indices start at 0 while the title counts from 1. Example: selecting index 2
			// among 5 presenters passes 3 and 5 to `formatTitle`.
			bios.setActionBarTitle(bios.formatTitle(1 + index, bios.pagerAdapter.presenters.items.size()));
			bios.selectDot(index);
			break;
		default:
			SlideShowActivity slideShow = (SlideShowActivity) activity;
			// Captured before the slide changes, so the value passed to `preloadSlideData` at the
			// end is the page shown before this selection.
			int previous = slideShow.currentPage;
			// Slides are numbered from 1, so pager index 0 is slide 1.
			int next = index + 1;
			slideShow.goToSlide(next);
			HackyViewPager pager = slideShow.slidePager;
			// A `selectedSpeakerId` of -1 keeps `lastSlideReached` false. Example: if section 2
			// holds 7 slides, selecting index 6 gives `next` 7 and sets the flag.
			int section = slideShow.selectedSpeakerId;
			// marks the pager once the last slide of the section is shown
			pager.lastSlideReached = section != -1
					&& next == slideShow.presentation.getSlidesCount(slideShow.showHidden, section);
			// Only a slide already in the page cache gets its overlay redrawn and its bookmark
			// icon and notes refreshed here.
			if (slideShow.pageCache.get(next) != null) {
				slideShow.restoreMode();
				slideShow.drawSlideOverlay(((SlidePage) slideShow.pageCache.get(next)).coords,
						((SlidePage) slideShow.pageCache.get(next)).canvas);
				SlideShowActivity.updateBookmarkIcon(slideShow, next);
				slideShow.loadNotesText();
			}
			slideShow.preloadSlideData(previous);
			break;
		}
	}
	@Override
	public void onPageScrolled(int index, float offset, int offsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	
	
	
	private void onPageScrollA(float offset, int offsetPixels) {
		
	}	
	private void onPageStateA(int state) {
		
	}	

	
	private void onPageScrollC(float offset, int offsetPixels) {
		
	}	
	private void onPageStateC(int state) {
		
	}	

	
	private void onPageScrollB(float offset, int offsetPixels) {
		
	}	
	private void onPageStateB(int state) {
		
	}	
}
