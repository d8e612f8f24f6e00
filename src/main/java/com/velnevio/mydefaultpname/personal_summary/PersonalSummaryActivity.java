/*
 * Shows a personal summary screen whose header takes the conference navigation colors once the
 * layout is inflated in onCreate. Two click handlers act on it: launchSummary builds a
 * summary-launcher URL from the signed-in account's key, event ID and client ID and opens it
 * through Navigator. emailSummary passes the current conference to
 * ChannelConstants.sendPersonalSummary. The summary image view is cleared in onDestroy.
 */
package com.velnevio.mydefaultpname.personal_summary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import androidx.core.graphics.drawable.DrawableCompat;

import app.util3.NameFormatter;

import app.intents.Navigator;

import app.security.ChannelConstants;

public class PersonalSummaryActivity extends BaseActivity
{
	@Override
	public final void setupViews() {

	}

	/**
	 * Open the summary launcher page
	 */
	public void launchSummary(View v){ 
		//need to get parameters for the URL
		String accountKey =  EventScribeApplication.getAccountDetails().getAccountKey();
		String accountEventID = EventScribeApplication.getAccountDetails().getAccountEventID();
		String accountClientID = EventScribeApplication.getAccountDetails().getAccountClientID(); 
		
		// The three account values become query parameters in a fixed order (AccountKey,
		// AccountEventID, AccountClientID), each appended exactly as the account details return
		// it.
		StringBuilder sb = new StringBuilder("https://www.notes-host.example/app/notes/summarylauncher.asp");
		sb.append("?AccountKey=").append(accountKey);
		sb.append("&AccountEventID=").append(accountEventID);
		sb.append("&AccountClientID=").append(accountClientID);

        Navigator.openLink(this, sb.toString());
	}
	
	/**
	 * Email the personal summary
	 */
	public void emailSummary(View v){
        ChannelConstants.sendPersonalSummary(this, getConference());
	}
	
	/**
	 * Color the header with the navigation colors
	 */
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_summary);

        getConference().getEventId();
        getConference().getClientId();
        EventScribeApplication.getAccountDetails().getAccountKey();

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        // Only the header's direct children are visited. TextViews get the nav foreground as text
        // color, ImageViews get their drawable tinted with it, and other view types are left
        // unchanged. Color.parseColor throws IllegalArgumentException if the configured color
        // string cannot be parsed.
        for (int i = 0; i < header.getChildCount(); i++) {
            View child = header.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.parseColor(getConfig().getNavFgColor()));
            } else if (child instanceof ImageView) {
                DrawableCompat.setTint(((ImageView) child).getDrawable(), Color.parseColor(getConfig().getNavFgColor()));
            }
        }
        // The background is set after the loop and uses the nav background color, not the
        // foreground color used for the children.
        header.setBackground(new ColorDrawable(Color.parseColor(getConfig().getNavBgColor())));
	}

	/**
	 * Clean up the summary image view
	 */
	@Override
	public final void onDestroy() {
        super.onDestroy();
        // Clears the summary image after the base class has finished its teardown.
        NameFormatter.clearImage((ImageView) findViewById(R.id.personal_summary));
	}

}
