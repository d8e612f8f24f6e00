/*
 * Composes a new feed post in a channel, with an optional photo. createIntent packs the channel, a
 * starting photo URI and a launch-camera flag, and onCreate reads them back, defaults the channel
 * to "General" and lets saved state override the photo. When the account's share flag is not true,
 * onCreate shows a blocking Yes/No dialog; otherwise it starts the camera permission flow or opens
 * the keyboard. Photos from the options dialog, camera or cropper come back in onActivityResult,
 * which updates photoUri, resets deletePhoto and refreshes the preview. postComment builds a fresh
 * FeedData, syncs it with photoUri, queues an event load, finishes and opens FeedSearchActivity
 * for the channel.
 */
package com.velnevio.mydefaultpname.feed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import dagger.android.DispatchingAndroidInjector;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import app.intents.Navigator;
import app.security.ChannelConstants;
import app.work.AnalyticsTracker;
import app.util.StringUtils;

public class FeedNewFeedActivity extends BaseActivity {

	public static final int EMPTY_VALUE = 0; 

	/**
	 * Built in onCreate from the app-wide account, event, app and settings info; handed to
	 * ChannelConstants when a request code 6 result arrives.
	 */
	public Conference conference;

	/** Set by SecondaryMembersInjector when the screen is injected, as on the other feed screens. */
	public DispatchingAndroidInjector<Object> injector;
	public EventBus eventBus;

	@BindView(R.id.toolbar)	Toolbar toolbar;
	@BindView(R.id.feed_comment_icon) ImageView commentIcon;
	@BindView(R.id.feed_comment_text) TextView commentText;
	@BindView(R.id.post) TextView post;

	@BindView(R.id.comment_picture) ImageView commentPicture;

	@BindView(R.id.new_comment)
	EditText newComment;

	@BindView(R.id.character_count_layout) LinearLayout characterCountLayout;
	@BindView(R.id.chars_remaining_textview) TextView charsRemainingTV;
	@BindView(R.id.chars_used_textview) TextView charsUsedTV;
	@BindView(R.id.slash_textview) TextView slashTV;

	public int photoSource = 0;
	/**
	 * Null means no photo. It is set from the intent, then from saved state, then from any
	 * successful picker, camera or crop result; postComment syncs whatever it holds.
	 */
	public String photoUri = null;
	/**
	 * Reset to false whenever a new photo is shown, and kept across recreation through
	 * onSaveInstanceState.
	 */
	public boolean deletePhoto = false;
	/**
	 * True only on a fresh start whose intent asked for the camera, so recreation does not
	 * relaunch it.
	 */
	public boolean shouldLaunchCamera = false;
	public String channel;

	/**
	 * The extra keys must match those read in onCreate. launchCamera is stored as a boxed Boolean;
	 * a null value reads back as false through getBooleanExtra's default.
	 */
	public static Intent createIntent(Context context, String channel, String photouri, Boolean launchCamera) {
		Intent intent = new Intent(context, FeedNewFeedActivity.class);
		intent.putExtra("PhotoUriExtra", photouri);
		intent.putExtra("CHANNEL", channel);
		intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", launchCamera);
		return intent;
	}

	@Override
	public final void setupViews() {
		setContentAndBind(R.layout.feed_new_feed);
	}

	/**
	 * Requests only the CAMERA permission; what happens on grant or denial is left to the
	 * AnalyticsTracker, which gets the channel and this activity.
	 */
	public final void requestCameraPermission() {
		String[] cameraPermission = {Manifest.permission.CAMERA};
		checkPermissions(cameraPermission,
				new AnalyticsTracker(3, channel, this));
	}

	public final void showPhotoOptions(boolean fromXButton) {
		CharSequence[] chooseChoices;

		// Item order matters to NewFeedPictureDialogListener, which also receives fromXButton:
		// delete (shown in red through an HTML font tag), take photo, pick from library.
		if (fromXButton) {
			chooseChoices = new CharSequence[] {
					Html.fromHtml("<font color='#ff0000'>" + this.getString(R.string.delete_current_photo) + "</font>"),
					this.getString(R.string.take_photo),
					this.getString(R.string.get_photo_from_library)
			};
		} else {
			chooseChoices = new CharSequence[] {
					this.getString(R.string.take_photo)
			};
		}

		// Without the X button no dialog is shown; the flow goes straight to the camera permission
		// request.
		if (!fromXButton) {
			requestCameraPermission();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(chooseChoices, new NewFeedPictureDialogListener(this, fromXButton));
			builder.show();
		}
	}

	public final void showPhoto(String photouri) {
		// Loads the image through the cache with FeedImageLoadListener. A tap on the preview then
		// uses NewFeedExpandListener, replacing the NewFeedCollapseListener set in onCreate when
		// no photo was present.
		cacheManager.displayImageWithListener(
				commentPicture, photouri, new FeedImageLoadListener(this, 3));
		commentPicture.setOnClickListener(new NewFeedExpandListener(this));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			InputStream selectedImageInputStream = null;
			if (requestCode == 4) {
				Uri selectedImageUri = data.getData();

				try {
					// Opening the stream checks that the content URI is readable before it is
					// shown and stored; a FileNotFoundException leaves photoUri unchanged.
					selectedImageInputStream = getContentResolver().openInputStream(selectedImageUri);
					// selectedImageInputStream succeeded
					showPhoto(selectedImageUri.toString());
					photoUri = selectedImageUri.toString();
					deletePhoto = false;
				} catch (FileNotFoundException e) {
					// do not set photoUri
				} catch (NullPointerException e) {
					// file uri
					String selectedPhotoImagePath = android.support.v4.media.session.g_2.u(getApplicationContext(), selectedImageUri);
					showPhoto("file://"+selectedPhotoImagePath);
					photoUri = "file://"+selectedPhotoImagePath;
					deletePhoto = false;
				} finally {
					// The stream serves only as a check and is closed in every case; a failure to
					// close is ignored.
					if (selectedImageInputStream != null) {
						try {
							selectedImageInputStream.close();
						} catch (IOException e) {
						}
					}
				}
			} else if (requestCode == 5) {
				// Get the URI of the selected file
				showPhoto(data.getData().toString());
				photoUri = data.getData().toString();
				deletePhoto = false;
			} else if (requestCode == 6 && StringUtils.isNotEmpty(ChannelConstants.pendingPhotoUri.toString())) {
				this.finish();
				ChannelConstants.handlePhotoActivityResult(this, requestCode, conference, data);
			} else if (requestCode == 203) {
				// handle message data image for cropping & orientation
				Uri resultUri = app.util3.NameFormatter.getCropResult(data).getUriContent();
				ChannelConstants.composeBannerImageUri(this, resultUri, EventScribeApplication.getAppInfo());
				photoUri = resultUri.toString();
				showPhoto(photoUri);
				deletePhoto = false;
			}

		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		conference = new Conference(
				EventScribeApplication.getAccountDetails(),
				getEventInfo(),
				EventScribeApplication.getAppInfo(),
				EventScribeApplication.getSettingsInfo());

		setupToolbar(this.toolbar);
		calendar.CalendarHelper.applyBarColors(this,
				this.getEventInfo().getNavigationForegroundColor(),
				this.getEventInfo().getNavigationBackgroundColor());

		int navigationForegroundColor = getEventInfo().getNavigationForegroundColor();
		post.setTextColor(navigationForegroundColor);

		int navigationBackgroundColor = getEventInfo().getNavigationBackgroundColor();
		com.bumptech.glide.e_2.D(commentIcon, navigationBackgroundColor);
		commentText.setTextColor(navigationBackgroundColor);

		Intent intent = getIntent();
		// A non-null bundle means recreation, so the camera is launched only on the first
		// creation.
		shouldLaunchCamera = savedInstanceState == null
				&& intent.getBooleanExtra("SHOULDLAUNCHCAMERAEXTRA", false);
		channel = getIntent().getStringExtra("CHANNEL");
		// A null or empty channel falls back to "General".
		if (!StringUtils.isNotEmpty(channel)) {
			channel = "General";
		}

		photoUri = getIntent().getStringExtra("PhotoUriExtra");

		// Saved state wins over the intent. Because photoUriState is written only when non-null, a
		// null photoUri at save time reads back as null instead of the intent's URI.
		if (savedInstanceState != null) {
			deletePhoto = savedInstanceState.getBoolean("deletePhotoState");
			photoUri = savedInstanceState.getString("photoUriState");
		}

		int navigationBackgroundColor1 = getEventInfo().getNavigationBackgroundColor();
		charsUsedTV.setTextColor(navigationBackgroundColor1);
		charsRemainingTV.setTextColor(navigationBackgroundColor1);
		slashTV.setTextColor(navigationBackgroundColor1);

		charsRemainingTV.setText(Integer.toString(500));
		charsUsedTV.setText(Integer.toString(EMPTY_VALUE));
		characterCountLayout.setVisibility(View.GONE);

		// Attached after the counters are set to 0 and 500.
		newComment.addTextChangedListener(new CommentLengthWatcher(this, 1));

		if (photoUri != null) {
			showPhoto(photoUri);
		} else {
			commentPicture.setOnClickListener(new NewFeedCollapseListener(this));
		}

		// When the share flag is not true, a non-cancelable dialog forces a Yes or No choice, both
		// handled by NewFeedDialogClickListener, and neither the camera nor the keyboard is
		// started here.
		if (!StringUtils.isTrue(EventScribeApplication.getAccountDetails().getAccountShareFlag())) {
			AlertDialog alertDialog = new AlertDialog.Builder(FeedNewFeedActivity.this).create();
			alertDialog.setTitle(getResources().getString(R.string.activity_feed_sharing_violation_title));
			alertDialog.setMessage(getResources().getString(R.string.activity_feed_sharing_violation_body));
			alertDialog.setCancelable(false);
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new NewFeedDialogClickListener(this, 0));
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new NewFeedDialogClickListener(this, 1));
			// Setting Icon to Dialog
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.show();
		} else {
			if (shouldLaunchCamera) {
				requestCameraPermission();
			} else {
				if (newComment.requestFocus()) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		}
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		new ToolbarStyler(getString(R.string.new_post), R.menu.empty, this.getEventInfo().getNavigationForegroundColor(), this.getEventInfo().getNavigationBackgroundColor()).styleToolbar(toolbar, menu, this.getMenuInflater());
		return true;
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("deletePhotoState", deletePhoto);
		// Skipped when null; onCreate then reads null for this key.
		if (photoUri != null) {
			savedInstanceState.putString("photoUriState", photoUri);
		}
	}

	@OnClick(R.id.post)
	public void postComment(View view) {
		// Empty text shows a popup and posts nothing, even when a photo is attached.
		if (!StringUtils.isNotEmpty(newComment.getText().toString())) {
			showPopup(getString(R.string.add_comment_to_post));
			return;
		}

		FeedData feedData = new FeedData();
		feedData.setAppClientID(this.getEventInfo().getAppClientID());
		feedData.setAppEventID(this.getEventInfo().getAppEventID());
		// Each post gets a fresh random GUID, which FeedShareable returns as its data id.
		feedData.setGuid(UUID.randomUUID().toString());
		feedData.setCommentText(newComment.getText().toString());

		feedData.setAccountId(EventScribeApplication.getAccountDetails().getAccountID());
		// Uses the US locale, matching the Locale.US parse in FeedShareable.
		SimpleDateFormat df = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		// The local time goes into the server-date field in the same format FeedShareable parses,
		// e.g. 14:05:09 becomes 02:05:09 PM.
		feedData.setDateFromServer(df.format(Calendar.getInstance().getTime()));
		feedData.setChannel(channel);
		// A null or empty photoUri is stored on the post as an empty string, while the raw
		// photoUri, possibly null, goes to syncFeedComment.
		feedData.setPhoto(StringUtils.isNotEmpty(photoUri) ? photoUri : "");


		AccountSyncer accountSyncer = new AccountSyncer(
				new sync.data.DatabaseHelper(getApplicationContext(), null),
				new app.dao.EventEntityDao(getApplicationContext(), 26),
				new app.dao.EventEntityDao(getApplicationContext(), 25));
		accountSyncer.syncFeedComment(feedData, photoUri);

        Navigator.queueEventLoad(getApplication(), this.getEventInfo().getAppEventID());

		// The loading state is cleared, then finish is requested before FeedSearchActivity is
		// started with the channel under "channelExtra", so this screen closes and the channel
		// view opens.
		this.onBeforeContent();
		this.finish();

		// Start the FeedSearchActivity to show posts filtered to this channel.

		String channelName = channel;
		Intent intent = new Intent(this, FeedSearchActivity.class);
		intent.putExtra("channelExtra", channelName);
		startActivity(intent);
	}
}
