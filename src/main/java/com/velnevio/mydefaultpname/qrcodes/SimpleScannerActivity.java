/*
 * Scans QR codes and routes each result. Text containing "badging" goes to a badge handler and the
 * screen stays open; any other text goes to a presenter handler when a presenterId extra is
 * present, or else to a handler chosen from the text, and the screen then closes. Badge events
 * from the event bus show a progress bar and submit the badge to a view model, whose result is
 * observed from onCreate.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.AdBannerBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountTemplate;
import com.velnevio.mydefaultpname.badges.BadgeQrViewModel;
import com.velnevio.mydefaultpname.badges.BadgeScannedQr;
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.twitter.sdk.android.tweetui.l_2;

import contacts.ContactSaver;

import events.BackPressedEvent;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;


import app.util.StringUtils;

import androidx.lifecycle.ViewModelProvider;

/**
 * Activity to handle any QR scan, whether it is a badge scan or another kind of code.
 */
public class SimpleScannerActivity extends BaseActivity implements
		ZXingScannerView.ResultHandler {
	public ZXingScannerView scannerView;
	public BadgeQrViewModel viewModel;
	public ProgressBar progressBar;

	@Override
	public final void setupViews() {
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Home");
	}

	@Override
	public final void handleResult(Result result) {
		// Badge scans do not call finish, unlike the other branch.
		if (result.getText().contains("badging")) {
			final BadgeScannedQr handler = new BadgeScannedQr();
			handler.handle(this, result.getText(), getConference2());
		} else {
			final String presenterId = getIntent().getStringExtra("presenterId");
			// A non-empty presenterId extra overrides the choice based on the text.
			ScanHandler action = StringUtils.isNotEmpty(presenterId)
					? new AccountTemplate(presenterId, 3)
					: l_2.n(result.getText());
			action.handle(this, result.getText(), getConference2());
			finish();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		// Must be created here, before onEvent can submit badges through it.
		viewModel = new ViewModelProvider(this).get(BadgeQrViewModel.class);
		scannerView = ((ZXingScannerView) findViewById(R.id.scanner_view));
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		String status = getIntent().getStringExtra("titleExtra");
		if (status != null) {
			((TextView) findViewById(R.id.status_view)).setText(status);
		}

		// Observed with this activity as owner, so updates stop when it is destroyed.
		viewModel.getResult()
				.observe(this, new ContactSaver(this, 2));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// onPause clears the handler, so it is set again each time the screen resumes.
		scannerView.setResultHandler(this);
		this.scannerView.startCamera();
	}

	@Override
	public final void onPause() {
		super.onPause();
		scannerView.stopCamera();
		scannerView.setResultHandler(null);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// The event is posted only after the default back handling has run.
		EventBus.getDefault().post(new BackPressedEvent());
	}

	@Subscribe(priority = 1)
	public void onEvent(QRBadgeScannedEvent badge) {
		// Shows progress while the view model submits the badge; priority 1 puts this subscriber
		// ahead of default-priority ones for the same event.
		progressBar.setVisibility(View.VISIBLE);
		viewModel.submitBadgeData(badge);
	}
}
