/*
 * Opens one of a booth's social links when a view is clicked: linkType 0 opens the Facebook link,
 * 1 LinkedIn, 2 Twitter, and any other value Instagram. The booth is read from the activity at
 * click time, and Navigator.openLink is given the application context rather than the activity.
 */
package app.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;

import app.intents.Navigator;

public final class BoothSocialClickListener implements View.OnClickListener {

	public final int linkType;
	public final BoothDisplayActivity activity;
	
    public BoothSocialClickListener(BoothDisplayActivity activity, int linkType) {
    	this.linkType = linkType;
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	switch (linkType) {
    	case 0 :
        	Navigator.openLink(activity.getApplicationContext(), (activity.booth).getCompanyFacebook());
        	break;
    	
    	case 1 :
        	Navigator.openLink(activity.getApplicationContext(), (activity.booth).getCompanyLinkedIn());
        	break;
    	
    	case 2 :
        	Navigator.openLink(activity.getApplicationContext(), (activity.booth).getCompanyTwitter());
        	break;
    	
    	
    	default :
        	Navigator.openLink(activity.getApplicationContext(), (activity.booth).getCompanyInstagram());
        	break;

    	}
    }   	
}
