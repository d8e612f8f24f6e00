/*
 * Applies bookmark or visited state, as PresenterSink calls deliver it, to stored booths through
 * boothRepo: mode 0 works on the bookmarked flag and any other mode on the visited flag. boothRepo
 * starts null and must be assigned before removeFavorite or syncTags is called.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;

import app.db.SearchFilter;
import app.menu.handlers.PresenterSink;

import java.util.Arrays;
import java.util.List;

public final class BoothStatusUpdater implements PresenterSink {

    public final int mode;
    public BoothKeywordRepo boothRepo = null;

    public BoothStatusUpdater(int mode) {
        this.mode = mode;
    }

    private void addFavorites(String eventId, FavoriteData[] removeArray) {

    }

    private void removeFavorites(String eventId, FavoriteData[] removeArray) {

    }

    @Override
    public void syncFavorites(String eventId, FavoriteData[] syncArray) {
    }

    @Override
    public void removeFavorite(String eventId) {
        // eventId is not used: every booth queryAll returns has its flag set to "0", each saved
        // with its own updateRecord call.
        switch (mode) {
            case 0: {
                List<BoothData> unlisted = boothRepo.queryAll();
                for (BoothData b : unlisted) {
                    b.setBookmarked("0");
                    boothRepo.updateRecord(b);
                }
                break;
            }
            default: {
                List<BoothData> unlisted = boothRepo.queryAll();
                for (BoothData b : unlisted) {
                    b.setVisited("0");
                    boothRepo.updateRecord(b);
                }
            }
        }
    }

    /**
     * Marks the given booths as bookmarked (mode 0) or as visited; in visited mode
     * the other visited booths of the event are cleared.
     * @param conferenceKey of the current conference. 
     * @param tagArray list of booth IDs to update.
     */
    @Override
    public void syncTags(String conferenceKey, String[] tagArray) {
        // Mode 0 only adds bookmarks: listed booths of the event get "1", and all other booths
        // keep their value.
        switch (mode) {
            case 0: {
                Conference c = Conference.getConference(conferenceKey);
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", c.getEventId());
                filter.putScheduleCodeList("boothID", Arrays.asList(tagArray));

                List<BoothData> knownBooths = boothRepo.queryList(filter);
                filter.clear2();
                for (BoothData book : knownBooths) {
                	book.setBookmarked("1");
                    boothRepo.updateRecord(book);
                }
                break;
            }
            default: {
                // Visited mode makes the event's visited set match tagArray. With tags B1 and B3
                // and stored visited booths B2 and B3, B1 and B3 are set to "1" and B2 to "0".
                Conference c = Conference.getConference(conferenceKey);
                SearchFilter filter = new SearchFilter();

                filter.putCourseField("appEventID", c.getEventId());
                filter.putScheduleCodeList("boothID", Arrays.asList(tagArray));

                List<BoothData> knownBooths = boothRepo.queryList(filter);

                filter.clear2();
                filter.putCourseField("appEventID", c.getEventId());
                filter.putCourseField("visited", "1");

                List<BoothData> visitedBooths = boothRepo.queryList(filter);

                for (BoothData book : knownBooths) {
                	book.setVisited("1");
                    boothRepo.updateRecord(book);
                    // Removal here relies on BoothData.equals matching a row loaded by the first
                    // query with the same row loaded by the second.
                    visitedBooths.remove(book);
                }
                for (BoothData book : visitedBooths) {
                	book.setVisited("0");
                    boothRepo.updateRecord(book);
                }

                break;
            }
        }
    }
}
