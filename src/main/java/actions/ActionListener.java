/*
 * Backs a menu toggle with the visited flag of the activity's current booth. isVisible reads the
 * flag as a boolean. toggle flips it, stores the booth through the activity's keyword repository,
 * and then posts a BoothUpdatedEvent on the default EventBus.
 */
package actions;

import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;

import org.greenrobot.eventbus.EventBus;

import app.exhibitor.list.BoothUpdatedEvent;
import app.schedule.MenuVisibility;
import app.util.StringUtils;

/**
 * The state behind a secondary menu button; the kind picks it. Kind 23: the visited flag of the
 * booth that the exhibitor details screen shows, saved at once and announced to the booth lists.
 */
public final class ActionListener implements MenuVisibility {

    public final BoothDisplayActivity activity;
    public final int kind;

    public ActionListener(BoothDisplayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void toggle() {
        // The flag is stored as the string "1" or "0", chosen as the opposite of what isVisible
        // reads now, so the next isVisible call returns the other value.
        activity.booth.setVisited(isVisible() ? "0" : "1");
        activity.keywordRepo.updateRecord(activity.booth);
        // Posted after the repository update, so subscribers that react to the event read the
        // already stored state.
        EventBus.getDefault().post(new BoothUpdatedEvent(activity.booth));
    }

    @Override
    public boolean isVisible() {
        return StringUtils.isTrue(activity.booth.getVisited());
    }
}
