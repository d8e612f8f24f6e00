/*
 * Opening the screen loads the stored notes that match the booth's id, company id and event id. If
 * there are none, it starts a new record with a random id and a file name built from the booth id.
 * The record and play buttons toggle a MediaRecorder and a MediaPlayer on that one file. recorder
 * is non-null only while recording, and a non-null mediaPlayer makes the next play tap stop
 * playback. save() ends any recording, measures the file, stores the record, queues it for the
 * push and closes the screen.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.PlaybackCompletionHandler;
import com.velnevio.mydefaultpname.sync.SyncData;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;
import app.db.SearchFilter;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

/**
 * The user's notes on one exhibitor booth (the "boothExtra" extra): typed notes and one recorded
 * audio note. Saving stores them and queues them for the exhibitor notes push.
 */
public class ExhibitorNoteTakingActivity extends BaseActivity {

	public Button playButton;
	public MediaPlayer mediaPlayer;

	public Button recordButton;
	public EditText notesText;
	public BoothData booth;
	public ExhibitorNotesData notes;
	public MediaRecorder recorder;

	@Override
	public void setupViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitor_note_taking);
		// boothExtra is required, because booth is dereferenced below without a null check.
		booth = (BoothData) getIntent().getSerializableExtra("boothExtra");
		notesText = findViewById(R.id.exhibitor_notes_text);
		recordButton = findViewById(R.id.exhibitor_notes_record);
		playButton = findViewById(R.id.exhibitor_notes_play);

		SearchFilter filter = new SearchFilter();
		filter.putCourseField("notesBoothID", booth.getBoothID());
		filter.putCourseField("notesCompanyID", booth.getCompanyID());
		filter.putCourseField("notesEventID", booth.getAppEventID());
		// findFirst gives the first stored record that matches all three fields, or null when this
		// booth has no notes yet.
		notes = (ExhibitorNotesData) new EventEntityDao(this, 27).findFirst(filter);
		if (notes == null) {
			notes = new ExhibitorNotesData();
			notes.setNotesID(UUID.randomUUID().toString());
			notes.setNotesBoothID(booth.getBoothID());
			notes.setNotesCompanyID(booth.getCompanyID());
			notes.setNotesEventID(booth.getAppEventID());
			notes.setNotesClientID(booth.getAppClientID());
			// Booth id B12 gives exnote_B12.m4a. Because the name depends only on the booth id,
			// each new recording overwrites the previous one.
			notes.setNotesAudioFileName("exnote_" + booth.getBoothID() + ".m4a");
		}
		notesText.setText(notes.getNotesText());

		recordButton.setOnClickListener(v -> toggleRecording());
		playButton.setOnClickListener(v -> togglePlaying());
		findViewById(R.id.exhibitor_notes_save).setOnClickListener(v -> save());
	}

	private File audioFile() {
		return new File(getFilesDir(), notes.getAudioFilename());
	}

	private void toggleRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// Nothing was captured yet; the recorder is still released below.
			}
			// The recorder is released and cleared whether or not stop succeeded, so the next tap
			// builds a fresh recorder.
			recorder.release();
			recorder = null;
			recordButton.setText(R.string.exhibitor_notes_record);
			return;
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			// This tap ends after the request; recording starts only on a later tap made once the
			// permission is granted.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
			return;
		}
		MediaRecorder newRecorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then format, then encoder and output file, all
		// before prepare and start. Calling these out of order throws IllegalStateException.
		newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		newRecorder.setOutputFile(audioFile().getAbsolutePath());
		try {
			newRecorder.prepare();
			newRecorder.start();
			// The recorder is stored only after start succeeds, so a failure leaves recorder null
			// and the record label unchanged.
			recorder = newRecorder;
			recordButton.setText(R.string.exhibitor_notes_stop);
		} catch (IOException | IllegalStateException e) {
			// The failed recorder was never stored in the field, so this release is the only thing
			// that frees it.
			newRecorder.release();
		}
	}

	private void togglePlaying() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playButton.setText(R.string.play);
			return;
		}
		File file = audioFile();
		// If nothing has been recorded yet, the tap does nothing.
		if (!file.exists()) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			// Playing to the end resets the button and releases the player.
			player.setOnCompletionListener(new PlaybackCompletionHandler(this, 2));
			player.start();
			mediaPlayer = player;
			playButton.setText(R.string.exhibitor_notes_stop);
		} catch (IOException e) {
			player.release();
		}
	}

	/** Stores the notes and queues the push: account, names, key, email, client, event, booth, company, notes. */
	private void save() {
		// Setting appEventID and appClientID here fills their NOT NULL columns before the row is
		// stored.
		Conference conference = getConference2();
		AccountDetails account = EventScribeApplication.getAccountDetails();
		notes.setAppEventID(conference.getEventId());
		notes.setAppClientID(conference.getClientId());
		notes.setNotesAccountID(account.getAccountID());
		notes.setNotesText(notesText.getText().toString());
		// Stored as whole seconds in text: 123456789 ms becomes "123456".
		notes.setNotesUNIXstamp(String.valueOf(System.currentTimeMillis() / 1000L));
		if (recorder != null) {
			// Ends a running recording first, so the size below is taken from a finished file.
			toggleRecording();
		}
		File file = audioFile();
		notes.setNotesAudioSize(file.exists() ? String.valueOf(file.length()) : "0");
		try {
			((Dao) new EventEntityDao(this, 27).dao).createOrUpdate(notes);
		} catch (SQLException e) {
			// Not stored locally; the queued push below still carries the notes.
		}

		SyncData syncData = new SyncData();
		// The queue entry is keyed by the notes id and uses the class name as its type.
		syncData.setDataId(notes.getNotesID());
		syncData.setDataType("ExhibitorNotesData");
		syncData.setPostData(account.getAccountID() + "@@@" + account.getAccountFirstName() + "@@@"
				+ account.getAccountLastName() + "@@@" + account.getAccountKey() + "@@@" + account.getAccountEmail()
				+ "@@@" + conference.getClientId() + "@@@" + conference.getEventId() + "@@@" + booth.getBoothID()
				+ "@@@" + booth.getCompanyID() + "@@@" + notes.getNotesText());
		new sync.data.DatabaseHelper(this, conference).saveSyncData(syncData);
		finish();
	}

	@Override
	public void onDestroy() {
		if (recorder != null) {
			// Frees the microphone and the player if the screen closes while either one is active.
			recorder.release();
			recorder = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
