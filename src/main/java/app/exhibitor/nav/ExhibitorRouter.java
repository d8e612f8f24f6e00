package app.exhibitor.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;

import java.util.HashMap;

/**
 * Maps each exhibitor ActivityType to the activity class that shows it; the hub and the map both
 * open the same map activity.
 */
public abstract class ExhibitorRouter
{
    public static final HashMap routes;

    /**
     * Get an instance of {@link Intent} with given {@link ActivityType} and {@link
     * Bundle} for navigating to {@code targetActivityType} 
     * activity.
     *
     * @param targetActivityType activity type for navigation to some activity.
     * @param args necessary arguments to be provided to the activity.
     *
     * @return new {@link Intent} instance.
     */
    public static Intent createIntent(Context context, ActivityType targetActivityType, final Bundle args)
    {
        // A type with no route gives a null class, so the intent has no target component.
        Intent i = new Intent(context, (Class)routes.get(targetActivityType));
        i.putExtras(args);
        return i;
    }

    /**
     * Routes are filled once when the class loads, before any createIntent call can read them.
     */
    static
    {
        routes = new HashMap();
        routes.put(ActivityType.EXHIBITOR_HUB, ExhibitorMapActivity.class);
        routes.put(ActivityType.EXHIBITOR_MAP, ExhibitorMapActivity.class);
        routes.put(ActivityType.BOOTH_SPEAKER, BoothSpeakerDisplayActivity.class);
        routes.put(ActivityType.EXHIBITOR_STAFF, ExhibitorStaffDisplayActivity.class);
    }
}
