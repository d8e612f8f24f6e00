/*
 * Keeps the local bookmark flag of presentations in step with the favorites received for an event,
 * and can clear it for a whole event. syncFavorites loads the favorite presentations by id and the
 * rows already flagged bookmarked, marks the favorites bookmarked with their source, then
 * unbookmarks the bookmarked rows left over. removeFavorite unbookmarks every presentation of the
 * event and client. Both build a PresentationRepository for the Conference looked up from their
 * argument and write changes back through its saveAll.
 */
package com.velnevio.mydefaultpname.presentations;

import app.db.SearchFilter;
import app.menu.handlers.PresenterSink;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link PresenterSink} that synchronizes Presentation favorites.
 */
public final class FavoriteBookmarkUpdater implements PresenterSink {
    
    /**
     * Tags are not stored by this sink, so the call has no effect.
     */
    @Override
    public void syncTags(String eventId, String[] tags) {
        // ignore
    }
    
    /**
     * Sets all of the saved {@link Presentation}s contained in the specified array into
     * the "bookmarked" state, and unsets the "bookmarked" state for everything else.
     */
    @Override
    public void syncFavorites(String eventId, FavoriteData[] favorites) {
        Conference conference = Conference.getConference(eventId);
        PresentationRepository presentationRepository = new PresentationRepository(
                EventScribeApplication.instance, conference);
        
        // Collects the ids for the IN query and maps each id to its source; if an id repeats, the
        // map keeps the source of its last occurrence.
        List<String> ids = new ArrayList<String>();
        Map<String,String> sources = new HashMap<String,String>();
        for (FavoriteData data : favorites) {
            ids.add(data.getId());
            sources.put(data.getId(), data.getSource());
        }
        String[] idArray = ids.toArray(new String[0]);
        
        Dao<PresentationData, ?> presentationDao = presentationRepository.dao;
        Conference repositoryConference = presentationRepository.conference;
        PresentationList favoritePresentations = null;
        // If this query throws, favoritePresentations stays null and the guarded block below is
        // skipped, so neither bookmarking nor clearing happens for that call.
        try {
            QueryBuilder<PresentationData, ?> builder = presentationDao.queryBuilder();
            // The event and client conditions limit the id match to rows stored for the
            // repository's conference.
            builder.where().in("presentationID", idArray).and()
                    .eq("appEventID", repositoryConference.getEventId()).and()
                    .eq("appClientID", repositoryConference.getClientId());
            List<PresentationData> found = presentationDao.query(builder.prepare());
            favoritePresentations = new PresentationList(found, repositoryConference);
        } catch (SQLException e) {
            // nop
        }
        
        SearchFilter search = new SearchFilter();
        search.putCourseField("appEventID", conference.getEventId());
        // Lists rows of this event already flagged bookmarked; any that is not matched by a
        // favorite below ends up unbookmarked.
        search.putCourseField("bookmarked", "1");
        List<PresentationData> bookmarkedPresentations =
                presentationRepository.queryList(search);
        
        // An empty favorites array still runs the clearing step, so existing bookmarks are
        // cleared by a sync with zero favorites.
        if (favoritePresentations != null) {
            for (Presentation p : favoritePresentations) {
                String source = sources.get(p.getId());
                
                // Bookmarks the row and records the favorite's source; List.remove below matches
                // by equals, so a bookmarked row is kept out of the clearing step only if its data
                // object equals the favorite's.
                p.toggleBookmark(true);
                p.setBookmarkSource(source);
                
                // Remove it from the bookmarked data list, because this is a favorite
                bookmarkedPresentations.remove(p.getPresentationData());
            }
            
            // Save them all
            presentationRepository.saveAll(favoritePresentations);
            
            // Now set bookmarked to "0" on everything remaining.
            for (PresentationData pd : bookmarkedPresentations) {
                pd.setBookmarked("0");
            }
            // The leftovers are wrapped in a PresentationList with the conference so saveAll can
            // write them back.
            presentationRepository.saveAll(new PresentationList(bookmarkedPresentations, conference));
        }
    }
    
    /**
     * Unsets the "bookmarked" state of every {@link Presentation} of the event.
     */
    @Override
    public void removeFavorite(String favoriteId) {
        // The argument is passed to Conference.getConference as the event key, and the query below
        // has no id condition, so every presentation of that event and client is unbookmarked.
        Conference conference = Conference.getConference(favoriteId);
        PresentationRepository presentationRepository = new PresentationRepository(
                EventScribeApplication.instance, conference);
        
        Dao<PresentationData, ?> presentationDao = presentationRepository.dao;
        Conference repositoryConference = presentationRepository.conference;
        PresentationList bookmarkedPresentations = null;
        try {
            QueryBuilder<PresentationData, ?> builder = presentationDao.queryBuilder();
            builder.where().eq("appEventID", repositoryConference.getEventId()).and()
                    .eq("appClientID", repositoryConference.getClientId());
            List<PresentationData> found = presentationDao.query(builder.prepare());
            bookmarkedPresentations = new PresentationList(found, repositoryConference);
        } catch (SQLException e) {
            // nop
        }
        
        // Skips saving when the query failed or returned no rows.
        if (bookmarkedPresentations != null && !bookmarkedPresentations.data.isEmpty()) {
            for (Presentation p : bookmarkedPresentations) {
                p.toggleBookmark(false);
            }
            
            // Save them all
            presentationRepository.saveAll(bookmarkedPresentations);
        }
    }
}
