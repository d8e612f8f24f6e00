/*
 * Reads and updates PresentationData rows for one conference through an ORMLite Dao, wrapping
 * results in PresentationList. The list queries build their WHERE clause with buildFilterWhere,
 * which anchors it on a non-null presentationID and adds search-text and filter-map conditions;
 * each caller then appends its own conditions. Several methods then collapse runs of consecutive
 * rows sharing a session ID into one synthetic session row from copyWithSessionInfo. Where a lone
 * row is kept instead, its super-session fields are filled from PosterSessionQuery, and the result
 * is sorted with a SortComparator mode.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import app.conference.ConferenceBaseView;
import app.db.DatabaseHelper;
import agenda.PosterSessionQuery;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import app.util.StringUtils;
import sort.SortComparator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** Accesses presentation data */
public final class PresentationRepository extends ConferenceBaseView {
    /** Fields to query in search */
    public static final String[] searchColumns = {
        "presentationTitle",
        "presentationNumber",
        "presentationKeywords",
        "presentationRoom",
        "authorsDisplay",
        "courseName",
        "sessionName",
        "sessionType",
        "custom1",
        "custom2",
        "custom2",
        "custom3",
        "custom3",
        "custom4",
        "custom5",
        "trackName",
        "category",
        "multiTracks",
        "presentationAbstractText"
    };

    /**
     * PresentationData Dao, assigned in the constructor from the DatabaseHelper; every query here
     * uses it and getDao returns it.
     */
    public Dao dao = null;

    public PresentationRepository(Context context, Conference conference) {
        super(context, conference);
        dao = ((DatabaseHelper) helper).getDao(PresentationData.class);
    }

    /** Gets presentations that are running now or start within the next 15 minutes */
    public PresentationList getCurrentPresentations(
        String orderBy,
        final CharSequence searchConstraint,
        HashMap<String, String> filter
    )
        throws SQLException
    {
        QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
        qb.orderByRaw(orderBy);
        Where<PresentationData, String> where = buildFilterWhere(qb,
                                                                 searchConstraint,
                                                                 filter);

        // Times are in seconds. A row is kept when it starts before now plus 900 and ends after
        // now: with now = 1000, a row from 1800 to 2500 is kept because 1800 < 1900, but a row
        // ending at 1000 is not.
        long lookahead = System.currentTimeMillis() / 1000;
        where.and().lt("presentationTimeStartUNIX", lookahead + 900).and()
             .gt("presentationTimeEndUNIX", lookahead);
        // The search text is matched again here against PresentationTitleSorting, on top of the
        // column search that buildFilterWhere already added.
        if (searchConstraint != null) {
            where.and().like("PresentationTitleSorting",
                             new SelectArg('%' + searchConstraint.toString() + '%'));
        }

        PresentationList pres = new PresentationList(dao.query(qb.prepare()),
                                                     conference);

        // The SQL result is re-sorted in memory with SortComparator mode 21 after the orderBy
        // ordering.
        Collections.sort(pres, new SortComparator(21));
        return pres;
    }

    /** Queries presentations matching the search text and filters */
    public PresentationList queryPresentations(String orderBy,
                                               final CharSequence searchConstraint,
                                               HashMap<String, String> filters)
        throws SQLException
    {
        QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
        // A null orderBy is accepted here and leaves the SQL ordering unset.
        if (orderBy != null) qb.orderByRaw(orderBy);

        String multiField = null;
        // The isMultiField flag and trackName are removed from the caller's map, which changes
        // that map, so buildFilterWhere never sees them. trackName is then added back as one LIKE
        // %value% test; with the flag but no trackName, no track condition is added.
        if (filters.remove("isMultiField") != null) {
            multiField = filters.remove("trackName");
        }
        Where<PresentationData, String> where = buildFilterWhere(qb,
                                                                 searchConstraint,
                                                                 filters);
        if (multiField != null) {
            where.and().like("trackName", new SelectArg("%" + multiField + "%"));
        }

        List<PresentationData> result = dao.query(qb.prepare());
        return new PresentationList(result, conference);
    }

    /** Fetches presentations with the specified presenter */
    public PresentationList getPresentationsByPresenter(
        String presenterID,
        final CharSequence searchConstraint,
        HashMap<String, String> filter,
        String orderBy,
        boolean combine
    )
        throws SQLException
    {
        // Presenters may be related to multiple presentations, so we have to
        // look up the exact relationships from the schedule
        String sql = "select SchedulePresentationID from PresenterData, ScheduleData "
                     + "where scheduleData.SchedulePresenterID=?"
                     + " and scheduleData.SchedulePresenterID = presenterData.PresenterID "
                     + " and PresenterData.appEventID = "
                     + conference.getAccount().getAppEventID()
                     + " and PresenterData.appClientID = "
                     + conference.getAccount().getAppClientID();

        // The presenter ID is bound as the only ? parameter, and the event and client IDs are part
        // of the SQL text.
        GenericRawResults<String[]> rawResults = dao.queryRaw(sql, new String[] {String.valueOf(presenterID)});
        List<String[]> results = rawResults.getResults();

        // Each row's first column is a presentation ID linked to the presenter through the
        // schedule; a repeated ID only repeats a value in the IN list.
        ArrayList<String> filterPresentations = new ArrayList<String>();
        for (String[] row : results) {
            filterPresentations.add(row[0]);
        }

        QueryBuilder<PresentationData, String> presQuery = dao.queryBuilder();
        Where<PresentationData, String> presWhere = buildFilterWhere(presQuery,
                                                                     searchConstraint,
                                                                     filter);
        // Results are limited to those linked presentations and to this conference's event ID, in
        // addition to the search and filter conditions.
        presWhere.and().in("presentationID", filterPresentations);
        presWhere.and().eq("appEventID", conference.getEventId());
        presQuery.orderByRaw(orderBy);

        PresentationList pres = new PresentationList(dao.query(presQuery.prepare()),
                                                     conference);
        // Without combine, the SQL rows are returned in orderBy order; the session grouping and
        // re-sorting below run only when combine is true.
        if (!combine) return pres;

        List items = pres.data;
        ArrayList<PresentationData> copy = new ArrayList<PresentationData>();
        PresentationData pd = null;
        // Used to look up each row's Session by ID, to copy its super-session order and label.
        PosterSessionQuery query = new PosterSessionQuery(EventScribeApplication.instance,
                                                          conference,
                                                          1);
        // sameSession counts the current run of consecutive rows with one session ID, and pd holds
        // the last row of that run. A run is emitted only when a row with a different ID arrives,
        // or after the loop for the final run.
        int sameSession = 1;
        String lastSession = "";
        // Example with session IDs A, A, B: row 0 only records A; row 1 raises sameSession to 2;
        // row 2 sees B, emits the A run built from row 1 and resets the count. B is emitted after
        // the loop. Rows of one session separated by other sessions in the orderBy order form
        // separate runs.
        for (int i = 0; i < items.size(); i++) {
            PresentationData current = (PresentationData) items.get(i);
            // lastSession is empty before the first row and after a row with an empty session ID,
            // so such a row is never compared or emitted; the next row just replaces it in pd.
            if (StringUtils.isNotEmpty(lastSession)) {
                if (lastSession.equals(current.getSessionID())) {
                    sameSession++;
                } else {
                    // A run shown as a session becomes one synthetic row. Otherwise the single row
                    // is kept and only its super-session order and label are set, to -1 and @ when
                    // no session is found.
                    if (shouldShowSession(pd, sameSession)) {
                        copy.add(copyWithSessionInfo(pd, query));
                    } else {
                        com.velnevio.mydefaultpname.sessions.Session session = query.findSession(pd.getSessionID());

                        if (session != null) {
                            pd.setSuperSessionOrder(session.getSuperSessionOrder());
                            pd.setSuperSessionLabel(session.getSuperSessionLabel());
                        } else {
                            pd.setSuperSessionOrder("-1");
                            pd.setSuperSessionLabel("@");
                        }

                        copy.add(pd);
                    }

                    sameSession = 1;
                }
            }

            lastSession = current.getSessionID();
            pd = current;
        }

        // Handle the last session
        if (StringUtils.isNotEmpty(lastSession) && pd != null) {
            if (shouldShowSession(pd, sameSession)) {
                copy.add(copyWithSessionInfo(pd, query));
            } else {
                com.velnevio.mydefaultpname.sessions.Session session = query.findSession(pd.getSessionID());

                if (session != null) {
                    pd.setSuperSessionOrder(session.getSuperSessionOrder());
                    pd.setSuperSessionLabel(session.getSuperSessionLabel());
                } else {
                    pd.setSuperSessionOrder("-1");
                    pd.setSuperSessionLabel("@");
                }

                copy.add(pd);
            }
        }

        // With super sessions, the rows are sorted with mode 14 whatever orderBy is; otherwise
        // orderBy "1" selects mode 15 and any other value mode 16.
        if (conference.getConfig().hasSuperSessions()) {
            Collections.sort(copy, new SortComparator(14));
            return new PresentationList(copy, conference);
        } else {
            pres = new PresentationList(copy, conference);
            if ("1".equals(orderBy)) {
                Collections.sort(pres,
                                 new SortComparator(15));
            } else {
                Collections.sort(pres,
                                 new SortComparator(16));
            }
        }

        return pres;
    }

    /**
     * Returns true if the presentation should be shown as its whole session, false otherwise.
     *
     * @param pd The presentation we are checking
     * @param sameSession The number of presentations in the session
     */
    public boolean shouldShowSession(PresentationData pd, int sameSession) {
        // Grouping applies to a run of two or more rows, to a row whose session number is not "0"
        // (ignoring case), or to a single row when the config enforces strict sessions. Example:
        // one row with session number "0" and strict sessions off gives false, so the row is
        // listed on its own.
        return sameSession > 1 ||
            !pd.getSessionNumber().equalsIgnoreCase("0") ||
            (sameSession == 1 &&
             conference.getConfig().enforceStrictSessions());
    }

    /** Get presentations with corresponding scribe note data */
    public PresentationList getPresentationsWithNotes(CharSequence searchConstraint,
                                                      HashMap<String, String> filter)
        throws SQLException
    {
        Dao notesDao = ((DatabaseHelper) helper).getDao(NotesData.class);
        QueryBuilder<NotesData, String> qb = notesDao.queryBuilder();
        // Keeps notes whose text is neither empty nor NULL. Each note's presentation ID goes into
        // the IN list below, so several notes on one presentation only repeat its ID there.
        qb.where().ne("notesText", "").and().isNotNull("notesText");

        List<NotesData> notes = notesDao.query(qb.prepare());
        ArrayList<String> filterPresentations = new ArrayList<String>();
        for (NotesData note : notes) {
            filterPresentations.add(note.getNotesPresentationID());
        }

        QueryBuilder<PresentationData, String> presQuery = dao.queryBuilder();
        Where<PresentationData, String> presWhere = buildFilterWhere(presQuery,
                                                                     searchConstraint,
                                                                     filter);
        presWhere.and().in("presentationID", filterPresentations);
        // This ordering is fixed: start time first, then sort title ignoring case.
        presQuery.orderByRaw(
                "presentationTimeStartUNIX, "
                + "PresentationTitleSorting COLLATE NOCASE");

        List<PresentationData> pres = dao.query(presQuery.prepare());
        return new PresentationList(pres, conference);
    }

    /** Get presentations with a presentation number */
    public PresentationList getNumberedPresentations(String orderBy,
                                                     CharSequence searchConstraint,
                                                     HashMap<String, String> filter)
        throws SQLException
    {
        QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
        qb.orderByRaw(orderBy);
        // After the shared filters, rows with an empty presentation number are dropped; under SQL
        // comparison rules a NULL number also fails the <> test, so those rows are dropped too.
        Where<PresentationData, String> where = buildFilterWhere(qb,
                                                                 searchConstraint,
                                                                 filter);
        where.and().ne("presentationNumber", "");
        return new PresentationList(dao.query(qb.prepare()), conference);
    }

    /** Get a single presentation (throws {@link RuntimeException} if exactly one not found) */
    public Presentation getPresentation(String presentationID) {
        Dao<PresentationData, String> dao = this.dao;
        Conference conference = this.conference;
        try {
            QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
            // The lookup is scoped to this conference's event and client IDs, so a row with the
            // same presentationID from another event does not count toward the row check.
            qb.where().eq("presentationID", presentationID).and()
                            .eq("appEventID", conference.getEventId()).and()
                            .eq("appClientID", conference.getClientId());
            List<PresentationData> data = dao.query(qb.prepare());

            if (data.size() == 0 || data.size() > 1) {
                throw new SQLException("Invalid number of rows returned: "
                                       + data.size()
                                       + ".  Should be one");
            }

            return new Presentation(data.get(0), conference);
        } catch (SQLException exception) {
            // The SQLException has broken our promise of either returning
            // exactly one presentation (if a valid query) or throwing if not
            throw new RuntimeException();
        }
    }

    //------------------
    // Update methods
    //------------------

    /** Save presentation modifications to the database */
    public void savePresentation(Presentation presentation) {
        try {
            // Updates the row with the data's ID. An SQLException is swallowed, so the caller gets
            // no signal whether the row was written.
            dao.update(presentation.getPresentationData());
        } catch (SQLException ignored) {
        }
    }

    /** Save multiple presentation modifications to the database */
    public void saveAll(final PresentationList presentations) {
        try {
            // All updates run as one ORMLite batch. Any exception, including one thrown inside the
            // loop, is caught and ignored, and presentations after the failing one are not
            // updated.
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    for (Presentation presentation : presentations) {
                        dao.update(presentation.getPresentationData());
                    }
                    return null;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /** Builds the where clause from the search text and the filter fields */
    public static Where<PresentationData, String> buildFilterWhere(
        QueryBuilder<PresentationData, String> qb,
        final CharSequence searchConstraint,
        HashMap<String, String> filter
    )
        throws SQLException
    {
        // The non-null presentationID test is always the first clause, so every later condition
        // here and in callers can begin with and().
        Where<PresentationData, String> where = qb.where();
        where.isNotNull("presentationID");
        if (searchConstraint != null) {
            // The text is wrapped as %text% and bound through SelectArg; the first column is
            // joined with and() and every following one with or().
            String search = '%' + searchConstraint.toString() + '%';
            boolean first = true;

            for (String column : searchColumns) {
                if (first) {
                    where.and().like(column, new SelectArg(search));
                    first = false;
                } else {
                    where.or().like(column, new SelectArg(search));
                }
            }
        }

        // Schedule code fields are handled first. A value containing "@@@" is split into an IN
        // list, so "A@@@B" becomes IN (A, B); any other non-empty value becomes an equality test,
        // and empty values are skipped.
        for (String sc : PresentationFieldNames.scheduleCodeFields) {
            String value = filter.get(sc);
            if (StringUtils.isNotEmpty(value)) {
                if (value.contains("@@@")) {
                    where.and().in(sc, value.split("@@@"));
                } else {
                    where.and().eq(sc, new SelectArg(value));
                }
            }
        }

        // Every key in the map is visited again: track fields become LIKE %value%, schedule code
        // fields are skipped because they were handled above, and all other keys become equality
        // tests, even when their value is empty.
        Set<String> keys = filter.keySet();
        for (String field : keys) {
            if (PresentationFieldNames.trackFields.contains(field)) {
                where.and().like(field, new SelectArg('%' + filter.get(field) + '%'));
            } else if (!PresentationFieldNames.scheduleCodeFields.contains(field)) {
                where.and().eq(field, new SelectArg(filter.get(field)));
            }
        }

        return where;
    }

    /**
     * ConferenceBaseView overrides that expose this repository's Dao and its ID column name.
     */
    @Override
    public Dao getDao() {
        return dao;
    }

    @Override
    public String getIdColumn() {
        return "presentationID";
    }

    //------------------
    // Multiple session logic
    //------------------

    /**
     * Creates a copy of the passed presentation with the session data and session title replaced
     *
     * @param original The presentation to duplicate
     * @param query Used for looking up information about session/talk
     * @return A copy of the parameter with the session replaced
     */
    public static PresentationData copyWithSessionInfo(PresentationData original,
                                                       PosterSessionQuery query)
    {
        // The new row takes its title, sort title and name from the session name and its start
        // UNIX time from the session start; the presentation ID is not copied.
        PresentationData modified = new PresentationData();
        modified.setTitle(original.getSessionName());
        modified.setSessionID(original.getSessionID());
        modified.setSessionName(original.getSessionName());
        modified.setStart(original.getStart());
        modified.setSessionHeaderStart(original.getSessionStart());
        modified.setDate(original.getDate());
        modified.setStartUNIX(original.getSessionStartUnix());

        // The original's session number is used only when it is non-empty, and it is overwritten
        // below whenever the session is found.
        if (StringUtils.isNotEmpty(original.getSessionNumber())) {
            modified.setNumber(original.getSessionNumber());
        }

        modified.setEnd(original.getSessionEnd());
        modified.setEndUNIX(original.getSessionEndUnix());
        modified.setScheduleCode(original.getScheduleCode());
        modified.setScheduleCode2(original.getScheduleCode2());

        Session session = query.findSession(original.getSessionID());

        // When no session matches, label "@" and order "-1" are set, as the list builders do for
        // kept rows, and both session times become "0".
        if (session != null) {
            modified.setSuperSessionLabel(session.getSuperSessionLabel());
            modified.setSuperSessionOrder(session.getSuperSessionOrder());
            modified.setSessionStartUnix(session.getSessionTimeStartUnixTime());
            modified.setSessionEndUnix(session.getSessionEndUnix());
        } else {
            modified.setSuperSessionLabel("@");
            modified.setSuperSessionOrder("-1");
            modified.setSessionStartUnix("0");
            modified.setSessionEndUnix("0");
        }

        if (session != null) {
            modified.setNumber(session.getNumber());
        }

        modified.setTitleSorting(original.getSessionName());
        modified.setTrackName(original.getTrackName());
        modified.setPresenters(original.getPresenters());

        return modified;
    }

    /** Builds an " and column in (...)" clause from values separated by "@@@" */
    public static String buildInClause(String genericString, String tableColumn) {
        // Example: "a@@@b" with column trackName yields ' and trackName in ("a", "b") ', with a
        // leading and trailing space so it can be appended to a selection string; an empty input
        // yields an empty string.
        StringBuilder selection = new StringBuilder();
        if (StringUtils.isNotEmpty(genericString)) {
            String[] args = genericString.split("@@@");
            selection.append(" and ");
            selection.append(tableColumn);
            selection.append(" in (");
            boolean first = true;
            for (int i = 0; i < args.length; i++) {
                if (first) {
                    first = false;
                } else {
                    selection.append(", ");
                }

                selection.append('\"');
                selection.append(args[i]);
                selection.append('\"');
            }

            selection.append(") ");
        }

        return selection.toString();
    }

    /** Gets bookmarked presentations, grouped by session */
    public PresentationList getBookmarkedPresentations(
        String order,
        Conference appInfo,
        HashMap<String, String> filter,
        boolean singles
    )
        throws SQLException
    {
        QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
        // Ordering by sessionID places rows of one session next to each other, which the run
        // grouping below relies on; order only picks the final comparator.
        qb.orderByRaw("sessionID");

        String multiField = null;
        if (filter.remove("isMultiField") != null) {
            multiField = filter.remove("trackName");
        }
        // No search text is applied here, only the filters, the optional track LIKE and the
        // bookmarked = "1" test.
        Where<PresentationData, String> where = buildFilterWhere(qb, null, filter);
        if (multiField != null) {
            where.and().like("trackName", new SelectArg('%' + multiField + '%'));
        }
        where.and().eq("bookmarked", "1");

        List<PresentationData> data = dao.query(qb.prepare());
        // LIKE %track% also matches names that merely contain the text, so rows are checked again:
        // multi-track names are split on "@@@" and must contain the track exactly, others must
        // equal it. Example: track "AI" keeps "AI@@@Data" but drops "AI Ethics".
        if (multiField != null) {
            Iterator<PresentationData> it = data.iterator();
            while (it.hasNext()) {
                PresentationData toCheck = it.next();
                if (toCheck.getTrackName().contains("@@@")) {
                    if (!Arrays.asList(toCheck.getTrackName().split("@@@")).contains(multiField)) { // Split out multiField
                        it.remove();
                    }
                } else {
                    if (!toCheck.getTrackName().equals(multiField)) {
                        it.remove();
                    }
                }
            }
        }

        ArrayList<PresentationData> copy = new ArrayList<PresentationData>();
        PosterSessionQuery query = new PosterSessionQuery(EventScribeApplication.instance,
                                                          conference,
                                                          1);
        PresentationData pd = null;
        int sameSession = 1;
        String lastSession = "";
        for (int i = 0; i < data.size(); i++) {
            PresentationData current = data.get(i);
            if (StringUtils.isNotEmpty(lastSession)) {
                if (lastSession.equals(current.getSessionID())) {
                    sameSession++;
                } else {
                    // Here grouping depends only on run length and the singles flag: a run of two
                    // or more rows, or a single row when singles is true, becomes a session row.
                    if (sameSession > 1 || (sameSession == 1 && singles)) {
                        copy.add(copyWithSessionInfo(pd, query));
                    } else {
                        Session session = query.findSession(pd.getSessionID());

                        if (session != null) {
                            pd.setSuperSessionOrder(session.getSuperSessionOrder());
                            pd.setSuperSessionLabel(session.getSuperSessionLabel());
                        } else {
                            pd.setSuperSessionOrder("-1");
                            pd.setSuperSessionLabel("@");
                        }

                        copy.add(pd);
                    }

                    sameSession = 1;
                }
            }

            lastSession = current.getSessionID();
            pd = current;
        }

        // Handle the last session
        if (StringUtils.isNotEmpty(lastSession) && pd != null) {
            if (sameSession > 1 || (sameSession == 1 && singles)) {
                copy.add(copyWithSessionInfo(pd, query));
            } else {
                Session session = query.findSession(pd.getSessionID());

                if (session != null) {
                    pd.setSuperSessionOrder(session.getSuperSessionOrder());
                    pd.setSuperSessionLabel(session.getSuperSessionLabel());
                } else {
                    pd.setSuperSessionOrder("-1");
                    pd.setSuperSessionLabel("@");
                }

                copy.add(pd);
            }
        }

        // The config and the returned list come from appInfo, while the session lookups above use
        // this repository's conference.
        if (appInfo.getConfig().hasSuperSessions()) {
            Collections.sort(copy, new SortComparator(14));
            return new PresentationList(copy, appInfo);
        } else {
            PresentationList pres = new PresentationList(copy, appInfo);
            // Collections.sort throws IllegalArgumentException when it detects a comparator that
            // breaks its contract. The exception is printed and the list is returned in whatever
            // order the sort left it.
            try {
                if ("1".equals(order)) {
                    Collections.sort(pres, new SortComparator(15));
                } else {
                    Collections.sort(pres, new SortComparator(16));
                }
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
            return pres;
        }
    }

    /** Gets presentations matching the search text and filters, grouped by session */
    public PresentationList getBookmarkedPresentationsSorted(
        final CharSequence searchConstraint,
        String order,
        Conference appInfo,
        HashMap<String, String> filter,
        boolean singles
    )
        throws SQLException
    {
        QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
        // Same flow as getBookmarkedPresentations, except that the search text is applied and rows
        // are not limited to bookmarked ones.
        qb.orderByRaw("sessionID");

        String multiField = null;
        if (filter.remove("isMultiField") != null) {
            multiField = filter.remove("trackName");
        }
        Where<PresentationData, String> where = buildFilterWhere(qb, searchConstraint,
                                                                 filter);
        if (multiField != null) {
            where.and().like("trackName", new SelectArg('%' + multiField + '%'));
        }

        List<PresentationData> data = dao.query(qb.prepare());
        if (multiField != null) {
            Iterator<PresentationData> it = data.iterator();
            while (it.hasNext()) {
                PresentationData toCheck = it.next();
                if (toCheck.getTrackName().contains("@@@")) {
                    if (!Arrays.asList(toCheck.getTrackName().split("@@@")).contains(multiField)) { // Split out multiField
                        it.remove();
                    }
                } else {
                    if (!toCheck.getTrackName().equals(multiField)) {
                        it.remove();
                    }
                }
            }
        }

        ArrayList<PresentationData> copy = new ArrayList<PresentationData>();
        PosterSessionQuery query = new PosterSessionQuery(EventScribeApplication.instance,
                                                          conference,
                                                          1);
        PresentationData pd = null;
        int sameSession = 1;
        String lastSession = "";
        // Rows are grouped into session runs exactly as in getBookmarkedPresentations, and singles
        // decides whether a lone row becomes a session row.
        for (int i = 0; i < data.size(); i++) {
            PresentationData current = data.get(i);
            if (StringUtils.isNotEmpty(lastSession)) {
                if (lastSession.equals(current.getSessionID())) {
                    sameSession++;
                } else {
                    if (sameSession > 1 || (sameSession == 1 && singles)) {
                        copy.add(copyWithSessionInfo(pd, query));
                    } else {
                        Session session = query.findSession(pd.getSessionID());

                        if (session != null) {
                            pd.setSuperSessionOrder(session.getSuperSessionOrder());
                            pd.setSuperSessionLabel(session.getSuperSessionLabel());
                        } else {
                            pd.setSuperSessionOrder("-1");
                            pd.setSuperSessionLabel("@");
                        }

                        copy.add(pd);
                    }

                    sameSession = 1;
                }
            }

            lastSession = current.getSessionID();
            pd = current;
        }

        // Handle the last session
        if (StringUtils.isNotEmpty(lastSession) && pd != null) {
            if (sameSession > 1 || (sameSession == 1 && singles)) {
                copy.add(copyWithSessionInfo(pd, query));
            } else {
                Session session = query.findSession(pd.getSessionID());

                if (session != null) {
                    pd.setSuperSessionOrder(session.getSuperSessionOrder());
                    pd.setSuperSessionLabel(session.getSuperSessionLabel());
                } else {
                    pd.setSuperSessionOrder("-1");
                    pd.setSuperSessionLabel("@");
                }

                copy.add(pd);
            }
        }

        // The comparator choice matches getBookmarkedPresentations; in the non-super-session case
        // a contract failure is printed and the partly sorted list is returned.
        if (appInfo.getConfig().hasSuperSessions()) {
            Collections.sort(copy, new SortComparator(14));
            return new PresentationList(copy, appInfo);
        } else {
            PresentationList pres = new PresentationList(copy, appInfo);
            try {
                if ("1".equals(order)) {
                    Collections.sort(pres, new SortComparator(15));
                } else {
                    Collections.sort(pres, new SortComparator(16));
                }
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
            return pres;
        }
    }
}
