/*
 * Adapts one BoothData to the app's ListItem row. The title text comes from the company name and
 * booth number, formatted according to flags, and the other row fields read booth columns
 * directly. Two handlers flip the booth's bookmark or visited flag. Each handler reloads the booth
 * from the database, writes "0" or "1" back, queues the change for syncing and asks Navigator to
 * reload the event, all through the application instance.
 */
package app.booths.ui;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import app.db.DatabaseHelper;
import app.dao.EventEntityDao;
import app.intents.Navigator;
import app.listitems.ListItem;
import app.util.StringBuilderUtils;
import app.util.StringUtils;

import java.sql.SQLException;

public final class BoothListItem extends ListItem {

    public final BoothData booth;


    public BoothListItem(BoothData booth, Conference conference,
                         int minorOptions) {

        super(minorOptions, conference);

        this.booth = booth;
    }

    @Override
    public ListItem wrap(Object obj) {
        // Reuses this item's conference and flags, so wrapped rows format the same way.
        return new BoothListItem((BoothData) obj, conference, flags);
    }

    @Override
    public boolean isAttendee() {
        return true;
    }

    @Override
    public boolean isExhibitor() {
        // Needs a logo and flag 67108864 to be clear.
        return booth.hasLogo() && !this.hasFlag(67108864);
    }

    @Override
    public boolean isExpandable() {
        // True only when the config value is exactly "2".
        return "2".equals(conference.getConfig().getExpoBrowseByImages());
    }

    @Override
    public int getDefaultHeight() {
        if (booth.hasLogo()) {
            return 0;
        } else {
            return 8;
        }
    }

    @Override
    public String getExtra() {
        // Flags are checked in this order, so 1024 wins over 2048 and 8192 when several are set.
        // For name "Acme" and number "12": 1024 gives "Acme (12)", 2048 gives "(12) Acme", and
        // 8192 gives "Acme (Booth 12)", or just "Acme" when the number is blank.
        if (this.hasFlag(1024)) {
            return booth.getCompanyDisplayName(false) + " (" + booth.getCompanyBoothNumber() + ")";
        } else if (this.hasFlag(2048)) {
            return "(" + booth.getCompanyBoothNumber() + ") " + booth.getCompanyDisplayName(false);
        } else if (this.hasFlag(8192)) {
            if (StringUtils.isBlank(booth.getCompanyBoothNumber())) {
                return booth.getCompanyDisplayName(false);
            } else {
                return StringBuilderUtils.concat(
                        booth.getCompanyDisplayName(false), " (Booth ", booth.getCompanyBoothNumber(), ")");
            }
        } else {
            return booth.getCompanyDisplayName(false);
        }
    }
    
    @Override
    public String getDescription() {
    	return booth.getExLogo2();
    }

    @Override
    public String getSubtitle() {
        return booth.getExLogo1();
    }


    @Override
    public String getCategory() {
        return booth.getBitmapURL();
    }


    @Override
    public boolean isSponsor() {
        // Reports the booth's visited flag, not its bookmark.
        return StringUtils.isTrue(booth.getVisited());
    }


    @Override
    public boolean isBookmarked2() {
        return StringUtils.isTrue(booth.getBookmarked());
    }


    @Override
    public void onBookmarkToggled() {
        // staleBooth is the same object as booth, so the refresh updates this item's booth in
        // place and the flip below starts from the stored value. If refresh or update throws, the
        // exception is ignored, the in-memory value is used and the sync is still queued.
        BoothData staleBooth = booth;
        DatabaseHelper helper = DatabaseHelper.getInstance(EventScribeApplication.instance);
        Dao<BoothData, String> boothDao = helper.getDao(BoothData.class);
        try {
            boothDao.refresh(staleBooth);

        } catch (SQLException e) {
        }

        if (StringUtils.isTrue(staleBooth.getBookmarked())) {

            staleBooth.setBookmarked("0");

        } else {
            staleBooth.setBookmarked("1");
        }
        try {
            boothDao.update(staleBooth);
        } catch (SQLException e) {
        }

        // Queues the new bookmark value through BoothSyncSender, then queues a reload of the
        // conference's event.
        sync.data.DatabaseHelper syncQueue = new sync.data.DatabaseHelper(EventScribeApplication.instance, conference);
        EventEntityDao eventDao = new EventEntityDao((Context) EventScribeApplication.instance, 26);
        BoothSyncSender updateSync = new BoothSyncSender(syncQueue, eventDao, conference.getAccount());
        updateSync.syncBooth(staleBooth);
        Navigator.queueEventLoad(EventScribeApplication.instance, conference.getEventId());
    }


    @Override
    public void onDetached() {
        // Same reload, flip and save as onBookmarkToggled, applied to the visited flag instead.
        BoothData staleBooth = booth;
        DatabaseHelper helper = DatabaseHelper.getInstance(EventScribeApplication.instance);
        Dao<BoothData, String> boothDao = helper.getDao(BoothData.class);
        try {
            boothDao.refresh(staleBooth);

        } catch (SQLException e) {
        }

        if (StringUtils.isTrue(staleBooth.getVisited())) {

            staleBooth.setVisited("0");

        } else {
            staleBooth.setVisited("1");
        }
        try {
            boothDao.update(staleBooth);
        } catch (SQLException e) {
        }

        sync.data.DatabaseHelper syncQueue = new sync.data.DatabaseHelper(EventScribeApplication.instance, conference);
        EventEntityDao eventDao = new EventEntityDao((Context) EventScribeApplication.instance, 26);
        // Unlike onBookmarkToggled, this change is not handed to BoothSyncSender; the call below
        // takes the same sync queue, DAO and account.
        new com.nostra13.universalimageloader.core.e_2(syncQueue, 20, eventDao, conference.getAccount()).E(staleBooth);
        Navigator.queueEventLoad(EventScribeApplication.instance, conference.getEventId());

    }


}
