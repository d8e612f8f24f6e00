/*
 * Loads one lead through LeadProfileViewModel and shows it. Three LiveData streams report the
 * profile load, the rating saves and the notes saves, each through a CallbackObserver. showLead
 * fills the views, hides each empty one and then unlocks the rating; ignoreRatingChange keeps that
 * first fill from being saved back. Notes are edited in a dialog whose buttons get their listeners
 * once it is shown. The screen takes the new notes only after the notes stream reports success.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ui.MultiActionClickListener;
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.ModeTouchListener;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.dispatch.UiCallbackRunnable;
import app.leads.LeadProfileData;
import app.viewmodel.AppViewModelFactory;
import dagger.android.AndroidInjection;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import result.Result;

/**
 * A scanned lead's profile: name, work, contact details, biography, links, the star rating and
 * the notes. The lead is the one named by the "LeadAccountID" extra.
 */
public class LeadProfileActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    public ProgressBar progressbar;
    public RelativeLayout bottomMenuBackground;
    public RatingBar leadRating;
    public ImageView leadProfilePic;
    public AppCompatTextView leadName;
    public AppCompatTextView leadDesignation;
    public AppCompatTextView leadWork;
    public AppCompatTextView leadPlace;
    public LinearLayout leadBannerLinearLayout;
    public AppCompatImageView leadLinkedin;
    public AppCompatImageView leadPresentation;
    public AppCompatImageView leadTwitter;
    public LinearLayout llContactInformation;
    public AppCompatTextView leadCellPhone;
    public AppCompatTextView leadOfficePhone;
    public AppCompatTextView leadEmail;
    public AppCompatTextView leadBiographyTitle;
    public AppCompatTextView leadBiographyDetail;
    public AppCompatTextView leadNotes;
    public LinearLayout llQuestions;
    public AppCompatTextView leadNotesDetail;
    public RecyclerView leadActions;
    public RelativeLayout tertiaryMenuLayout;
    public ImageView tertiaryMenuBackground;
    public LinearLayout tertiaryMenuIconLayout;

    public AppViewModelFactory viewModelFactory;
    public LeadProfileViewModel viewModel;

    /** The notes last sent to be saved; shown once the save succeeds. */
    public String updatedNotes;

    /** Set while the rating bar is filled from the loaded lead, so that is not saved back. */
    public boolean ignoreRatingChange;

    /** The rating cannot be changed until the lead has loaded. */
    public boolean ratingLocked = true;

    @Override
    public void setupViews() {
    }

    public RatingBar getLeadRating() {
        return leadRating;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_lead_profile);
        // The provider keeps one view model per activity scope, so a recreated activity gets the
        // same one, and its LiveData hands the last result to the new observers.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LeadProfileViewModel.class);

        // CallbackObserver is given 0, 1 and 2 for the profile, rating and notes streams. The
        // profile stream drives the progress bar and the rendering.
        viewModel.profileState.observe(this, new CallbackObserver(0, (Result result) -> {
            onProfileResult(result);
            return Unit.INSTANCE;
        }));
        // A successful rating save shows nothing. Only an error is reported, and the bar keeps the
        // rating the user set.
        viewModel.ratingsState.observe(this, new CallbackObserver(1, (Result result) -> {
            if (result.getStatus() == Result.Status.ERROR) {
                showError(result);
            }
            return Unit.INSTANCE;
        }));
        viewModel.notesState.observe(this, new CallbackObserver(2, (Result result) -> {
            // updatedNotes is shown only on success, so a failed save leaves the old notes in view
            // while the error toast appears.
            if (result.getStatus() == Result.Status.SUCCESS) {
                leadNotesDetail.setText(updatedNotes);
            } else if (result.getStatus() == Result.Status.ERROR) {
                showError(result);
            }
            return Unit.INSTANCE;
        }));

        leadRating.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Tapping the star already shown clears the rating (see UiCallbackRunnable kind 4).
        leadRating.setOnTouchListener(new ModeTouchListener(this, new Ref.FloatRef(), 1));
        leadNotes.setOnClickListener(v -> showNotesDialog());

        // Without the extra no load starts: the progress bar is left as it is and ratingLocked
        // stays true.
        String leadAccountId = getIntent().getStringExtra("LeadAccountID");
        if (leadAccountId != null) {
            viewModel.getLeadProfileData(leadAccountId);
        }
    }

    private void onProfileResult(Result result) {
        // LOADING shows the bar. SUCCESS and every other status, ERROR included, hide it, and only
        // SUCCESS reads the data, casting it to LeadProfileData.
        switch (result.getStatus()) {
            case LOADING:
                progressbar.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                progressbar.setVisibility(View.GONE);
                showLead(((LeadProfileData) result.getData()).getLead());
                break;
            default:
                progressbar.setVisibility(View.GONE);
                showError(result);
                break;
        }
    }

    private void showLead(Lead lead) {
        // fulln is used when it is not empty; otherwise fn and ln are joined. For example, fn
        // "Ana" with ln null gives "Ana", and with all three empty the name view is hidden.
        String name = !TextUtils.isEmpty(lead.getFulln()) ? lead.getFulln()
                : join(" ", lead.getFn(), lead.getLn());
        showText(leadName, name);
        showText(leadDesignation, lead.getPos());
        showText(leadWork, lead.getOrg());
        // Empty parts are skipped: city "Austin", state null and country "USA" show "Austin, USA".
        showText(leadPlace, join(", ", lead.getCity(), lead.getState(), lead.getCountry()));

        showText(leadCellPhone, lead.getCell());
        showText(leadOfficePhone, lead.getOffice());
        showText(leadEmail, lead.getEmail());
        // The contact block hides only when cell, office and email are all empty; each row inside
        // it hides on its own through showText.
        llContactInformation.setVisibility(TextUtils.isEmpty(lead.getCell()) && TextUtils.isEmpty(lead.getOffice())
                && TextUtils.isEmpty(lead.getEmail()) ? View.GONE : View.VISIBLE);

        showText(leadBiographyDetail, lead.getBio());
        leadBiographyTitle.setVisibility(TextUtils.isEmpty(lead.getBio()) ? View.GONE : View.VISIBLE);

        // Notes are set even when they are empty or null, so unlike the other fields the notes
        // view is never hidden.
        leadNotesDetail.setText(lead.getNotes());

        showLink(leadLinkedin, lead.getLin(), 0);
        showLink(leadTwitter, lead.getTwitter(), 1);
        showLink(leadPresentation, lead.getWeb(), 2);

        // With no photo URL or no cache manager, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(lead.getPhotoURL()) && getCacheManager() != null) {
            getCacheManager().displayImage(leadProfilePic, lead.getPhotoURL());
        }

        // setRating reports to the change listener at once, so the flag must be raised around it.
        // ratingLocked is cleared only after the first successful load.
        ignoreRatingChange = true;
        leadRating.setRating(lead.getStars() == null ? 0 : lead.getStars());
        ignoreRatingChange = false;
        ratingLocked = false;
    }

    /** The notes editor: Save stores the text, the stamp button adds the date and time. */
    private void showNotesDialog() {
        EditText notesField = new EditText(this);
        notesField.setText(leadNotesDetail.getText());
        notesField.setSelection(notesField.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.lead_notes)
                .setView(notesField)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.lead_notes_time_stamp, null)
                .create();
        // getButton returns the buttons only once the dialog is shown, which is why they are wired
        // here rather than on the builder.
        dialog.setOnShowListener(d -> {
            // The buttons' own listeners are replaced, so the stamp keeps the dialog open and the
            // save listener decides when it closes.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new NotesSaveClickListener(this, notesField, dialog));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(dialog));
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new MultiActionClickListener(this, notesField));
            notesField.requestFocus();
            // Posted to the main looper so that it runs after the current show pass, once the
            // field has taken focus.
            new Handler(Looper.getMainLooper()).post(new UiCallbackRunnable(5, this, notesField));
        });
        dialog.show();
    }

    /**
     * variant tells WebviewClickListener which link this is: 0 for lin, 1 for twitter and 2 for
     * web, as showLead passes them. An empty url hides the icon and leaves any earlier listener on
     * it.
     */
    private void showLink(ImageView icon, String url, int variant) {
        if (TextUtils.isEmpty(url)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(new WebviewClickListener(this, url, variant));
        }
    }

    /**
     * Hiding does not clear the view, so a hidden view still holds its earlier text.
     */
    private static void showText(AppCompatTextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty and null parts are skipped, and the separator goes only between kept parts. For
     * example, join(", ", "", "TX", "", "US") gives "TX, US", and all-empty input gives the empty
     * string.
     */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private void showError(Result result) {
        // The error's own message is shown when there is an error object; otherwise the generic
        // load-error text is shown.
        String message = result.getError() != null ? result.getError().getMessage() : getString(R.string.data_load_error);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
