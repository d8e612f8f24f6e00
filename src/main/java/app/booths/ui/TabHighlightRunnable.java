/*
 * Highlights one footer tab of a BoothSearchActivity. Every case first resets all footer styles
 * through the activity's static helper, then gives the chosen tab the selected background and the
 * action bar colour as its text colour. tabId 0 picks the name tab, 1 the categories tab, and any
 * other value the booth number tab.
 */
package app.booths.ui;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;

public final class TabHighlightRunnable implements Runnable {

	public final BoothSearchActivity activity;
	public final int tabId;
	
	public TabHighlightRunnable(BoothSearchActivity activity, int tabId) {
		this.tabId = tabId;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (tabId) {
		case 0 :
			BoothSearchActivity.resetFooterStyles(activity);
			activity.exhibitorNameOrd.setBackgroundResource(R.drawable.action_bar_footer_selected);
			activity.exhibitorNameOrd.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
			break;
		
		case 1:
			BoothSearchActivity.resetFooterStyles(activity);
			activity.categoriesOrd.setBackgroundResource(R.drawable.action_bar_footer_selected);
			activity.categoriesOrd.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
			break;
		
		
		default:
			BoothSearchActivity.resetFooterStyles(activity);
			activity.boothNumOrd.setBackgroundResource(R.drawable.action_bar_footer_selected);
			activity.boothNumOrd.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
			break;
		}
		
	}
}
