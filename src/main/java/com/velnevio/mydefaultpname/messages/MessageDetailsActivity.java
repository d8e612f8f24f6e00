/*
 * Shows one stored message, found by the "messageId" extra. onCreate binds the views, picks a date
 * format for the screen size and opens the store. onResume and onNewIntent both call showMessage,
 * which loads the row into the message field, fills in the title, date, body and bookmark icon,
 * marks the row viewed and decides whether replying is allowed. toggleBookmark and reply work on
 * that loaded field, so they depend on showMessage having run first.
 */
package com.velnevio.mydefaultpname.messages;

import app.dialog.DialogClickListener;

import app.dialog.DialogDismissListener;

import app.dao.EventEntityDao;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.messages.ui.MessageReplyClickListener;

import app.util3.NameFormatter;

import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDetailsActivity extends BaseActivity {
	
	public static final int NO_ID = 0;
	
	public MessageData message = null;

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2());
		
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
						.build("Default");

	}
	
	public ImageView bookmarkIcon = null;
	
	public EventEntityDao messageStore = null;
	
	public SimpleDateFormat dateFormat = null;

	public TextView titleView = null;
	public TextView dateView = null;
	public TextView bodyView = null;
	public TextView _replyView = null;
	public String sentLabel;
	
	public final void showMessage(Intent intent) {
		
		String messageId = intent.getStringExtra("messageId");
		// Loads by primary key (guid). The row becomes the state shared with toggleBookmark and
		// reply.
		message = (MessageData) messageStore.findById(messageId);

		SpannableStringBuilder tNameDisplay = NameFormatter.formatNameWithPronouns(message.getTitle(), message.getPronouns(), titleView.getTextSize());
		titleView.setText(tNameDisplay);
		
		// Turns seconds into milliseconds by appending three zeros, so "1700000000" becomes
		// 1700000000000. The label is kept in sentLabel so that reply can quote it.
		sentLabel = getString(R.string.message_sent, dateFormat.format(new Date(Long.valueOf(message.getSentUnixTimeStamp()+"000"))));
		dateView.setText(sentLabel);
		
		bodyView.setText(message.getMsg());
		
		// the icon reflects the bookmark state
		if(StringUtils.isTrue(message.getBookmarked())) { cacheManager.displayImage(bookmarkIcon, "drawable://2131231005"); }
		else { cacheManager.displayImage(bookmarkIcon, "drawable://2131231004"); }
		
		// Writes to the store only on the first view. Later resumes find "1" already set and skip
		// the update.
		if(!StringUtils.isTrue(message.getViewed())) {
			message.setViewed("1");
			messageStore.updateRecord(message);
		}
		// Reply needs both a sender and a true account share flag. INVISIBLE keeps the button's
		// layout space, and the listener is removed so a tap on the hidden view does nothing.
		if(StringUtils.isNotBlank(message.getFrom()) && StringUtils.isTrue(EventScribeApplication.getAccountDetails().getAccountShareFlag()) ) {
			_replyView.setVisibility(View.VISIBLE);
			_replyView.setOnClickListener(new MessageReplyClickListener(this));
		} else {
			_replyView.setVisibility(View.INVISIBLE);
			_replyView.setOnClickListener(null);
		}
		
	}
	
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_view);
	
		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		
		titleView = (TextView) findViewById(R.id.title_txt);
		dateView = (TextView) findViewById(R.id.date_txt);
		bodyView = (TextView) findViewById(R.id.message);
		
		// Large screens get the full month name and smaller screens get the abbreviated one.
		if(!getResources().getBoolean(R.bool.islarge)) {
			dateFormat = new SimpleDateFormat("EEEE, MMM dd - h:mma");
		} else {
			dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");
		}
		
		// Created here because onResume, which runs after onCreate, reads from this store straight
		// away.
		messageStore = new EventEntityDao(this, 12);
		
		_replyView = (TextView)findViewById(R.id.reply);
	}
	
	@Override public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that a later onResume, which reads getIntent, shows the
		// new message rather than the previous one.
		setIntent(intent);
		showMessage(intent);
	}
	
	@Override public final void onResume() {
		super.onResume();
		showMessage(getIntent());
	}
	
	/**
	 * Prefills three blank lines and then the quoted original after its sent label, so the user
	 * types above the quote. Send passes the text box to DialogClickListener.
	 */
	public void reply(View v) {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Send Message");
		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);
		input.setText("\n\n\n"+sentLabel+":\n"+message.getMsg());
		alertBox.setView(input);
			alertBox.setPositiveButton("Send", new DialogClickListener(1, this, input));
			alertBox.setNegativeButton("Cancel", new DialogDismissListener(11));
	        alertBox.show();
	}
	
	/**
	 * Flips the flag between "1" and "0", updates the icon to match and persists the row right
	 * away.
	 */
	public void toggleBookmark(View v) {
		if(StringUtils.isTrue(message.getBookmarked())) {
			message.setBookmarked("0");
			cacheManager.displayImage(bookmarkIcon, "drawable://2131231004");
		} else {
			message.setBookmarked("1");
			cacheManager.displayImage(bookmarkIcon, "drawable://2131231005");
		}
		messageStore.updateRecord(message);
	}
}
