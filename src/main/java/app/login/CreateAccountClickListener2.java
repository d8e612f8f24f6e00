/*
 * Click handler on SkipRegistrationActivity that starts account creation. It debounces clicks with
 * the screen's lastClickTime, shows a non-cancelable connecting dialog stored on the screen, and
 * starts CreateAccountService in the foreground with fixed name and email extras plus the event
 * and client ids.
 */
package app.login;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.base.BaseActivity;
import androidx.core.content.ContextCompat;

public final class CreateAccountClickListener2 implements View.OnClickListener {
    public final SkipRegistrationActivity screen;

    public CreateAccountClickListener2(final SkipRegistrationActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View v) {
        //Prevent more than 1 call every second
        if (SystemClock.elapsedRealtime() - screen.lastClickTime < 1000) {
            return;
        } else {
            // After an accepted click the listener detaches itself from the view, so later taps on
            // that view do nothing even after the second has passed.
            v.setOnClickListener(null);
        }

        screen.lastClickTime = SystemClock.elapsedRealtime();
        screen.progressDialog = MessageDialogFragment.newInstance(screen.activity
                .getString(R.string.connecting_prompt));
        screen.progressDialog.show(((BaseActivity) screen.activity).getSupportFragmentManager(),
                "dialog");
        // Made non-cancelable so the user cannot dismiss it while the service runs; the screen
        // finishes when an AccountHolder event arrives.
        screen.progressDialog.setCancelable(false);

        final Intent intent = new Intent(screen.activity, CreateAccountService.class);
        intent.putExtra("email", "111@111.com");
        intent.putExtra("firstName", "111");
        intent.putExtra("lastName", "111");

        intent.putExtra("eventId", screen.getAppInfo().getEventID());
        intent.putExtra("clientId", screen.getAppInfo().getClientID());
        // ContextCompat calls startForegroundService on releases that have it and falls back to
        // startService on older ones.
        ContextCompat.startForegroundService(screen.activity, intent);
    }
}
