/*
 * Runs GdprTaskRunner twice: mode 0 when the screen is created, mode 1 after consent. The accept
 * button is enabled only while the checkbox is ticked. A tap stores the signed flag, writes a sync
 * record with four parameters, queues the event load and starts the second run. gdprData is not
 * assigned in this class; it only supplies the consented form's id.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity3;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.j256.ormlite.dao.Dao;

import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import app.intents.Navigator;
import gdpr.GdprDataDao;
import gdpr.GdprTaskRunner;

import java.sql.SQLException;

/**
 * The event's GDPR consent form. Consenting marks the account as signed, queues the consent for
 * the server and moves on to the next start screen.
 */
public class GdprActivity extends BaseActivity3 {

	public GdprDataDao gdprLoader;
	public GdprData gdprData;
	public ProgressDialog progressDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_gdpr;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		gdprLoader = new GdprDataDao(this);
		// The form is stored by the event sync; mode 0 reads and shows it.
		new GdprTaskRunner(this, 0).run();
	}

	/**
	 * Works with no dialog or one already hidden, and always clears the reference.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** Shows the form; without one stored there is nothing to consent to, so the start goes on. */
	public void populateViews(GdprData data) {
		if (data == null) {
			launchNextScreen(true);
			return;
		}
		((TextView) findViewById(R.id.gdpr_title)).setText(data.getTitle());
		((TextView) findViewById(R.id.gdpr_instructions)).setText(Html.fromHtml(text(data.getInstructions())));
		((TextView) findViewById(R.id.gdpr_summary_label)).setText(data.getLabelSummary());
		((TextView) findViewById(R.id.gdpr_summary)).setText(Html.fromHtml(text(data.getSummary())));
		((TextView) findViewById(R.id.gdpr_full_text_label)).setText(data.getLabelFullText());
		((TextView) findViewById(R.id.gdpr_full_text)).setText(Html.fromHtml(text(data.getFullText())));
		CheckBox consent = findViewById(R.id.gdpr_consent);
		consent.setText(Html.fromHtml(text(data.getConsentAgreement())));
		Button accept = findViewById(R.id.gdpr_accept);
		accept.setText(data.getButtonLabel());
		// The button starts enabled only if the box is already checked, then follows every change
		// of the checkbox.
		accept.setEnabled(consent.isChecked());
		consent.setOnCheckedChangeListener((button, checked) -> accept.setEnabled(checked));
		accept.setOnClickListener(this::onConsent);
	}

	private void onConsent(View v) {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_event_information));
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// The flag is set on the account object first, so both the database update and later
		// readers of that object see it.
		account.setGdprSigned(true);
		try {
			Dao<AccountDetails, ?> accountDao = DatabaseHelper.getInstance(this).getDao(AccountDetails.class);
			accountDao.update(account);
		} catch (SQLException e) {
			// The flag still holds for this run; the next account sync stores it.
		}
		queueConsent(account);
		Navigator.queueEventLoad(this, getConference().getEventId());
		new GdprTaskRunner(this, 1).run();
	}

	/** Queues the consent push: the event, client and account that consented. */
	private void queueConsent(AccountDetails account) {
		Conference conference = getConference();
		SyncData sync = new SyncData();
		// Without gdprData, the record gets an empty data id rather than null.
		sync.setDataId(gdprData == null ? "" : gdprData.getId());
		sync.setDataType("Gdpr");
		// The sync record is saved before the parameter rows that reference it are inserted.
		new sync.data.DatabaseHelper(this, conference).saveSyncData(sync);
		EventEntityDao paramWriter = new EventEntityDao(this, 26);
		paramWriter.insertRecord(new SyncParam(sync, "eventID", conference.getEventId()));
		paramWriter.insertRecord(new SyncParam(sync, "clientID", conference.getClientId()));
		paramWriter.insertRecord(new SyncParam(sync, "accountID", account.getAccountID()));
		// consent is always "1"; this screen never queues a refusal.
		paramWriter.insertRecord(new SyncParam(sync, "consent", "1"));
	}

	/** Opens the next start screen; finish closes this one so Back does not return to the form. */
	public void launchNextScreen(boolean finish) {
		startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(),
				EventScribeApplication.getSettingsInfo(), false));
		// populateViews passes true when no form is stored, so this screen closes then.
		if (finish) {
			finish();
		}
	}

	private static String text(String value) {
		// Missing form fields become "", so the setText and Html.fromHtml calls never get null.
		return value == null ? "" : value;
	}
}
