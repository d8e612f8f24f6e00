/*
 * Opens the lead-retrieval screen that a menu button stands for, from the activity showing the
 * button. The switch either runs a direct action (list or scanner) and returns, or picks a screen
 * class. That screen class then gets the current lead's id copied into its intent.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.qrcode.LeadScannerPresenter;

/**
 * A lead-retrieval button of a secondary menu (SecondaryMenuEntry codes 7 to 13 give kinds 2 to
 * 8): 3 opens the lead list and 7 the scanner, once the camera is allowed and the saved licence
 * passes. The others act on the lead the screen shows ("LeadAccountID"): 2 and 8 its engagement
 * and visited actions, 4 and 5 its profile with the notes, 6 its questions.
 */
public final class LeadActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Kinds not named in the switch, including 2 and 8, fall to the default
     * actions screen.
     */
    public final int kind;

    public LeadActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The view's context must be a BaseActivity or this cast throws.
        BaseActivity activity = (BaseActivity) view.getContext();
        Class<?> screen;
        // Kinds 3 and 7 return at once and pass no lead id; the other kinds only pick a screen
        // class, which is started below.
        switch (kind) {
            case 3:
                activity.startActivity(new Intent(activity, LeadListActivity.class));
                return;
            case 7:
                // Only the camera permission is asked for; what follows is left to the
                // LeadScannerPresenter handed in with it.
                activity.checkPermissions(new String[]{Manifest.permission.CAMERA}, new LeadScannerPresenter(activity, 0));
                return;
            case 6:
                screen = LeadQuestionsActivity.class;
                break;
            case 4:
            case 5:
                screen = LeadProfileActivity.class;
                break;
            default:
                screen = LeadActionsActivity.class;
                break;
        }
        Intent intent = new Intent(activity, screen);
        // The lead id is copied from the intent that opened the current screen; when that intent
        // has none, the new screen gets null.
        intent.putExtra("LeadAccountID", activity.getIntent().getStringExtra("LeadAccountID"));
        activity.startActivity(intent);
    }
}
