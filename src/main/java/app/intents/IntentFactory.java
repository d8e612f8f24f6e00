/*
 * Static builders for the intents that move the app between screens and start the queue service.
 * Most target DelegatedActivity with an "activityDelegateExtraId" integer that picks which login
 * screen it shows. The account case instead opens an external browser when a sign-up URL is
 * configured.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.QueueService;

import app.helpers.DeviceInfo;
import app.util.StringUtils;

public final class IntentFactory {

    /**
     * Public and mutable; getInstance recreates the object only if something has set this field to
     * null.
     */
    public static IntentFactory instance = new IntentFactory();

    public static IntentFactory getInstance() {
        if (instance == null) {
            instance = new IntentFactory();
        }
        return instance;
    }

    public static Intent createBannerIntent(Context context) {
        return new Intent(context, BannerActivity.class);
    }

    public static Intent createAccountIntent(Context context, AppInfo appInfo) {
        // appInfo must be non-null. When StringUtils reports no URL, the browser path is skipped
        // and delegate id 3 is used instead.
        if (StringUtils.isNotEmpty(appInfo.getCreateAccountUrl())) {
            String createAccountUrl = appInfo.getCreateAccountUrl();
            if (!createAccountUrl.toLowerCase().startsWith("http://") && !createAccountUrl
                    .toLowerCase().startsWith("https://")) {
                createAccountUrl = new StringBuilder().append("http://").append(createAccountUrl)
                        .toString();
            }

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(createAccountUrl));
            // NEW_TASK lets the intent start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        }
        Intent intent = new Intent(context, DelegatedActivity.class);
        intent.putExtra("activityDelegateExtraId", 3);
        return intent;
    }

    /**
     * The screen after a skipped registration, chosen from the stored account and settings as after
     * any other onboarding step.
     */
    public static Intent createLaunchIntent(Context context) {
        return DeviceInfo.getNextActivityIntent(context, EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getSettingsInfo(), false);
    }

    /** The event-code form (EntryScreen mode 0). */
    public static Intent getEventCodeIntent(Context context) {
        return createDelegateIntent(context, 5);
    }

    /** The quick account / skip registration choice. */
    public static Intent getCreateEventInfoIntent(Context context) {
        return createDelegateIntent(context, 6);
    }

    /** The user name and password login (LoginInfoScreen). */
    public static Intent getCreateEventDefaultAccountIntent(Context context) {
        return createDelegateIntent(context, 2);
    }

    /** DelegatedActivity showing the login screen with the given id. */
    public static Intent createDelegateIntent(Context context, int delegateId) {
        // The delegate ids used in this class are 2, 3, 5 and 6.
        Intent intent = new Intent(context, DelegatedActivity.class);
        intent.putExtra("activityDelegateExtraId", delegateId);
        return intent;
    }

    /**
     * Packs the timing and the event identity into extras for QueueService. app must be non-null,
     * because its event and client ids are read at once, and serviceableExtra is fixed at 3 for
     * this intent.
     */
    public static Intent createQueueServiceIntent(Context context, Conference app,
            String activityName, long elapseTime) {
        Intent intent = new Intent(context, QueueService.class);
        intent.putExtra("activityName", activityName);
        intent.putExtra("elapseTime", elapseTime);
        intent.putExtra("serviceableExtra", 3);
        intent.putExtra("eventId", app.getEventId());
        intent.putExtra("clientId", app.getClientId());

        return intent;
    }
}
