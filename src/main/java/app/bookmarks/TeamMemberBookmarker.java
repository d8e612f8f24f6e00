/*
 * Marks team members as bookmarked or not by querying and rewriting records through the shared
 * repository field, which both syncTags and removeFavorite dereference, so it must be assigned
 * first. syncTags sets the flag to "1" on records matching an event and a list of IDs, and
 * removeFavorite sets it to "0". syncFavorites and the two private helpers have empty bodies.
 */
package app.bookmarks;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.Arrays;
import java.util.List;

import app.db.SearchFilter;
import app.menu.handlers.PresenterSink;
import s5.AppInfoDao;

public final class TeamMemberBookmarker implements PresenterSink {
    /**
     * Must be set before syncTags or removeFavorite run.
     */
    public AppInfoDao repository;
    public final int variant;

    public TeamMemberBookmarker(int i) {
        this.variant = i;
    }

    private final void ignoreFavorites(String eventId, FavoriteData[] favorites) {
    }

    private final void ignoreFavoriteData(String eventId, FavoriteData[] favorites) {
    }

    @Override
    public final void syncFavorites(String eventId, FavoriteData[] favorites) {
    }

    @Override
    public final void syncTags(String eventId, String[] scheduleCodes) {
        // The raw eventId is resolved to a Conference, and its getEventId value, not the argument,
        // is put in the filter.
        Conference conference = Conference.getConference(eventId);
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("appEventID", conference.getEventId());
        filter.putScheduleCodeList("teamMemberID", Arrays.asList(scheduleCodes));
        // Each matching record is changed and written back one at a time with updateRecord.
        for (TeamMember teamMember : (List<TeamMember>) this.repository.queryList(filter)) {
            teamMember.setBookmarked("1");
            this.repository.updateRecord(teamMember);
        }
    }

    @Override
    public final void removeFavorite(String scheduleCode) {
        // The query is queryAll with no filter, so every stored team member is reset to "0".
        for (TeamMember teamMember : (List<TeamMember>) this.repository.queryAll()) {
            teamMember.setBookmarked("0");
            this.repository.updateRecord(teamMember);
        }
    }
}
