/*
 * Serves the exhibitor details fragment as both its activity-result callback and its visited-flag
 * menu state. Both paths read and write fragment.booth, the same field BookmarkActionsHandler
 * works on.
 */
package app.exhibitor.list;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dao.EventEntityDao;
import sync.data.DatabaseHelper;
import app.intents.Navigator;
import app.schedule.MenuVisibility;
import app.util.StringUtils;
import com.nostra13.universalimageloader.core.e_2;
import lombok.RequiredArgsConstructor;
import org.greenrobot.eventbus.EventBus;

/**
 * Reloads the booth when an activity result arrives and toggles the booth's visited flag.
 */
@RequiredArgsConstructor
public final class BoothRefreshListener
        implements ActivityResultCallback,
        MenuVisibility
{
    public final ExhibitorDisplayFragment fragment;

    @Override
    public void onActivityResult(Object activityResultObj) {
        ActivityResult result = (ActivityResult)activityResultObj;
        
        // Any result, whatever its code, reloads the booth by the ID in the "boothIdExtra"
        // argument and replaces the fragment's object, so later toggles use the stored data.
        this.fragment.booth = this.fragment.loadBooth(this.fragment.getArguments().getString("boothIdExtra"));
    }

    @Override
    public void toggle() {
        // The flag is flipped, saved, posted as BoothUpdatedEvent and passed to e_2's E, in that
        // order; ExhibitorListFragment matches the event by booth ID and copies the visited value
        // into its list.
        if (StringUtils.isTrue(this.fragment.booth.getVisited())) {
            this.fragment.booth.setVisited("0");
        } else {
            this.fragment.booth.setVisited("1");
        }
        this.fragment.boothRepository.updateRecord(this.fragment.booth);
        EventBus.getDefault().post(new BoothUpdatedEvent(this.fragment.booth));
        new e_2(new DatabaseHelper(this.fragment.getContext(), this.fragment.getConference()), 20, new EventEntityDao(this.fragment.getContext(), 26), this.fragment.getConference().getAccount()).E(this.fragment.booth);
        Navigator.queueEventLoad(this.fragment.getContext(), this.fragment.getConference().getEventId());
    }

    @Override
    public boolean isVisible() {
        // Reports visible only while the booth's visited flag passes StringUtils.isTrue.
        return StringUtils.isTrue(this.fragment.booth.getVisited());
    }

}
