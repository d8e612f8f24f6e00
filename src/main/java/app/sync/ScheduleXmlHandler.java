/*
 * SAX handler that turns the schedule feed into schedule, course, session and track records and
 * stores them. startElement opens a new record for scheduleData, courseData, sessionData or
 * trackData, stamps it with the conference's event and client ids, and sets the matching in flag.
 * endElement reads the accumulated text of each child, decodes it and routes it to a setter on the
 * open record, then adds the record to its list when the record's own tag closes. When
 * eventInformation or presenterInformation closes, all four lists are saved in batches. Stored
 * rows of the event whose IDs are missing from the parsed lists are then deleted.
 */
package app.sync;

import agenda.PosterSessionQuery;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionSaveTask;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.security.ChannelConstants;

import app.dao.EventEntityDao;
import app.dao.TrackSaveTask;
import app.courses.CourseSaveTask;

import s5.AppInfoDao;

import app.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

import app.helpers.DeviceInfo;

import xml.BaseXmlHandler;

public final class ScheduleXmlHandler extends BaseXmlHandler {
    /**
     * For each record type the list collects finished records, the single object is the record
     * being filled and the flag says whether child end tags belong to it;
     * PresentationLoader.createParser sets these fields directly.
     */
    public ArrayList<ScheduleData> schedules;
    public ScheduleData schedule;
    public boolean inScheduleData;

    public ArrayList<CourseData> courses;
    public CourseData course;
    public boolean inCourseData;

    public ArrayList<SessionData> sessions;
    public SessionData session;
    public boolean inSessionData;

    public ArrayList<TrackData> tracks;
    public TrackData track;
    public boolean inTrackData;

    public ScheduleXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override public void startDocument() {
        super.startDocument();
        ChannelConstants.logWithLoadedEventId("Schedule parser start document");
        // New buffer and lists per document, so a reused handler does not carry records over from
        // an earlier parse.
        buffer = new StringBuffer();
        courses = new ArrayList<>();
        schedules = new ArrayList<>();
        sessions = new ArrayList<>();
        tracks = new ArrayList<>();
    }

    @Override public void startElement(String uri, String localName, String name,
            Attributes atts) {

        // Container elements open no record; their work happens at their end tags, where the
        // collected lists are saved.
        if (localName.equals("eventInformation")) {
            return;
        } else if (localName.equals("scheduleData")) {
            // Event and client ids are set before any child value, so every saved row carries the
            // scope that the delete queries in the save methods filter on.
            inScheduleData = true;
            schedule = new ScheduleData();
            schedule.setAppEventID(conference.getEventId());
            schedule.setAppClientID(conference.getClientId());
        } else if (localName.equals("presenterInformation")) {
            return;
        } else if (localName.equals("courseData")) {
            inCourseData = true;
            course = new CourseData();
            course.setAppEventID(conference.getEventId());
            course.setAppClientID(conference.getClientId());
        } else if (localName.equals("sessionData")) {
            inSessionData = true;
            session = new SessionData();
            session.setAppEventID(conference.getEventId());
            session.setAppClientID(conference.getClientId());
        } else if (localName.equals("trackData")) {
            inTrackData = true;
            track = new TrackData();
            track.setAppEventID(conference.getEventId());
            track.setAppClientID(conference.getClientId());
        }
    }

    // Called when an XML close tag is reached
    @Override
    public void endElement(String uri, String localName, String name) {
        try {
            // The buffer is read and cleared at every end tag, so each element's text starts
            // empty; text collected for a record or container tag is discarded.
            String finishedString = buffer.toString();
            buffer.setLength(0);
            if (localName.equals("eventInformation") ||
                    localName.equals("presenterInformation")) {

                // The lists are not cleared after saving, so if both container tags close, the
                // second save repeats the full accumulated lists.
                saveSessions();
                saveCourses();
                saveSchedules();
                saveTracks();

            } else if (localName.equals("scheduleData")) {
                inScheduleData = false;

                // If the slide access level is set and does not contain the account's level as a
                // substring, both slide counts are capped at one. Example: level "Gold" not
                // contained and count "12" gives "1", while "0" or an empty value stay unchanged.
                // A non-numeric count makes parseInt throw, and the catch below then skips adding
                // this schedule.
                ScheduleData scheduleData = this.schedule;
                // Limit the slide count to one if the user doesn't have the required access level.
                if (StringUtils.isNotEmpty(scheduleData.getPresentationSlideAccessLevel())) {
                    String al = conference.getAccount().getAccountAccessLevel();
                    if (!scheduleData.getPresentationSlideAccessLevel().contains(al)) {

                        String slideCount = scheduleData.getPresentationSlideCount();
                        scheduleData.setPresentationSlideCount(
                                StringUtils.isNotEmpty(slideCount) && Integer.parseInt(slideCount) > 1
                                        ? "1" : slideCount);

                        String slideCountUpdated = scheduleData.getPresentationSlideCountUpdated();
                        scheduleData.setPresentationSlideCountUpdated(
                                StringUtils.isNotEmpty(slideCountUpdated) && Integer.parseInt(slideCountUpdated) > 1
                                        ? "1" : slideCountUpdated);
                    }
                }

                // Adds the same object that scheduleData refers to, so the capped counts are what
                // gets saved.
                schedules.add(schedule);
            } else if (localName.equals("courseData")) {
                inCourseData = false;
                courses.add(course);
            } else if (localName.equals("sessionData")) {
                inSessionData = false;
                sessions.add(session);
            } else if (localName.equals("trackData")) {
                inTrackData = false;
                tracks.add(track);
            } else {
                // The unnormalized text is kept for fields without a dedicated setter
                String rawString = finishedString;
                // Mapped setters receive the result of DeviceInfo.decodeBase64, while the
                // setProperty fallbacks below receive rawString.
                finishedString = DeviceInfo.decodeBase64(finishedString);
                // The flags are tested in the order schedule, course, session, track; a child tag
                // ending while no flag is set is dropped.
                if (inScheduleData) {
                    if (localName.equals("id")) {
                        schedule.setScheduleID(finishedString);
                    } else if (localName.equals("ct")) {
                        schedule.setChangeToken(finishedString);
                    } else if (localName.equals("pID")) {
                        schedule.setSchedulePresentationID(finishedString);
                    } else if (localName.equals("sID")) {
                        schedule.setSchedulePresenterID(finishedString);
                    } else if (localName.equals("r")) {
                        schedule.setSchedulePresenterRole(finishedString);
                    } else if (localName.equals("o")) {
                        schedule.setSchedulePresenterOrder(finishedString);
                    } else if (localName.equals("c")) {
                        schedule.setC(finishedString);
                    } else if (localName.equals("c2")) {
                        schedule.setC2(finishedString);
                    } else if (localName.equals("c3")) {
                        // c3 is ignored
                    } else if (localName.equals("pscus")) {
                        schedule.setPresentationSlidesChangeUnixStamp(finishedString);
                    } else if (localName.equals("psct")) {
                        schedule.setPresentationSlidesChangeToken(finishedString);
                    } else if (localName.equals("p2x")) {
                        schedule.setPresentation2xSize(finishedString);
                    } else if (localName.equals("pams")) {
                        schedule.setPresentationAudioMP3Segments(finishedString);
                    } else if (localName.equals("ppdf")) {
                        schedule.setPresentationPdf(finishedString);
                    } else if (localName.equals("pct")) {
                        schedule.setPresentationChangeToken(finishedString);
                    } else if (localName.equals("psc")) {
                        schedule.setPresentationSlideCount(finishedString);
                    } else if (localName.equals("pscusu")) {
                        schedule.setPscusu(finishedString);
                    } else if (localName.equals("p2xu")) {
                        schedule.setP2xu(finishedString);
                    } else if (localName.equals("pamsu")) {
                        schedule.setPamsu(finishedString);
                    } else if (localName.equals("pscu")) {
                        schedule.setPresentationSlideCountUpdated(finishedString);
                    } else if (localName.equals("ssLabel")) {
                        schedule.setSsLabel(finishedString);
                    } else if (localName.equals("ssOrder")) {
                        schedule.setSsOrder(finishedString);
                    } else if (localName.equals("aToken")) {
                        schedule.setPdfToken(finishedString);
                    } else if (localName.equals("aURL")) {
                        schedule.setPdfUrl(finishedString);
                    } else if (localName.equals("psal")) {
                        // Replacing "Express" with "Basic" makes the access check above match an
                        // account whose level is "Basic" against an entry that read "Express".
                        schedule.setPresentationSlideAccessLevel(finishedString.replace("Express", "Basic"));
                    } else {
                        // Any tag not listed here is passed by name to setProperty with the
                        // undecoded text.
                        BaseXmlHandler.setProperty(schedule, localName, rawString);
                    }
                } else if (inCourseData) {

                    if (localName.equals("c")) {
                        course.setC(finishedString);
                    }

                    else if (localName.equals("cT")) {
                        course.setCT(finishedString);
                    }

                    else if (localName.equals("cN")) {
                        course.setCN(finishedString);
                    }

                    else if (localName.equals("cD")) {
                        course.setCD(finishedString);
                    }

                    else {
                        BaseXmlHandler.setProperty(course, localName, rawString);
                    }
                } else if (inSessionData) {
                    if (localName.equals("id")) {
                        session.setSessionID(finishedString);
                    } else if (localName.equals("changeToken")) {
                        session.setChangeToken(finishedString);
                    } else if (localName.equals("number")) {
                        session.setSessionNumber(finishedString);
                    } else if (localName.equals("name")) {
                        session.setSessionName(finishedString);
                    } else if (localName.equals("timeStart")) {
                        session.setSessionTimeStart(finishedString);
                    } else if (localName.equals("timeEnd")) {
                        session.setSessionTimeEnd(finishedString);
                    } else if (localName.equals("timeStartUT")) {
                        session.setSessionTimeStartUnixTime(finishedString);
                    } else if (localName.equals("timeEndUT")) {
                        session.setSessionTimeEndUnixTime(finishedString);
                    } else if (localName.equals("ssLabel")) {
                        session.setSsLabel(finishedString);
                    } else if (localName.equals("ssOrder")) {
                        session.setSsOrder(finishedString);
                    } else if (localName.equals("date")) {
                        session.setDate(finishedString);
                    } else if (localName.equals("harvPresID")) {
                        session.setHarvPresID(finishedString);
                    } else if (localName.equals("abstract")) {
                        session.setSessionAbstract(finishedString);
                    } else if (localName.equals("type")) {
                        session.setType(finishedString);
                    } else {
                        BaseXmlHandler.setProperty(session, localName, rawString);
                    }
                } else if (inTrackData) {
                    if (localName.equals("t")) {
                        track.setId(finishedString);
                    } else if (localName.equals("tT")) {
                        track.setChangeToken(finishedString);
                    } else if (localName.equals("tN")) {
                        track.setTrackNumber(finishedString);
                    } else if (localName.equals("tNa")) {
                        track.setTrackName(finishedString);
                    } else if (localName.equals("tD")) {
                        track.setTrackDescription(finishedString);
                    } else {
                        BaseXmlHandler.setProperty(track, localName, rawString);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the SAX parse continues with the next
            // event; a record whose close failed is not added to its list.
            ChannelConstants.logWithLoadedEventId("Exception while parsing schedule data: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Save the schedules in a single batch.
     */
    private void saveSchedules() {
        // The batch runs ScheduleSaveTask, which also starts the update service; a failure is
        // logged and the delete step below still runs.
        EventEntityDao scheduleDao =
                new EventEntityDao(context, 16);
        ArrayList<ScheduleData> savedSchedules = this.schedules;
        try {
            scheduleDao.dao.callBatchTasks(new ScheduleSaveTask(scheduleDao, savedSchedules));
        } catch (Exception e) {
            ChannelConstants.logWithLoadedEventId("Schedule dao create or update failed: " + e.getMessage());
        }

        // Now that the schedules have been saved, remove all the schedules that don't exist
        // within our downloaded list.
        String eventId = conference.getEventId();
        Dao dao = scheduleDao.dao;
        try {
            // IDs come from the parsed list, including rows whose save failed, and the delete only
            // touches rows of the current appEventID.
            ArrayList<String> scheduleIds = new ArrayList<>();
            for (ScheduleData data : this.schedules) {
                scheduleIds.add(data.getScheduleID());
            }
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("appEventID", eventId).and().notIn("scheduleID", scheduleIds);
            // Matching rows are queried first and then passed to delete as a collection.
            dao.delete(dao.query(builder.prepare()));
        } catch (SQLException e) {
        }
    }

    /**
     * Save the courses.
     */
    private void saveCourses() {
        AppInfoDao courseDao =
                new AppInfoDao(context, 7);
        ArrayList<CourseData> savedCourses = this.courses;
        try {
            // Same save-then-prune pattern as schedules; exceptions from the batch are discarded
            // and the delete step still runs.
            courseDao.dao.callBatchTasks(new CourseSaveTask(courseDao, savedCourses));
        } catch (Exception e) {
        }

        // Remove missing objects after saving.
        String eventId = conference.getEventId();
        Dao dao = courseDao.dao;
        try {
            ArrayList<Object> courseIds = new ArrayList<>();
            for (CourseData data : this.courses) {
                courseIds.add(data.getCourseID());
            }
            QueryBuilder builder = dao.queryBuilder();
            // Rows are pruned by courseID within the current appEventID.
            builder.where().eq("appEventID", eventId).and().notIn("courseID", courseIds);
            dao.delete(dao.query(builder.prepare()));
        } catch (SQLException e) {
        }
    }

    /**
     * Save the sessions.
     */
    private void saveSessions() {
        PosterSessionQuery sessionDao =
                new PosterSessionQuery(context, conference, 1);
        ArrayList<SessionData> savedSessions = this.sessions;
        try {
            // Exceptions from this batch are discarded as well, and the delete step still runs.
            sessionDao.dao.callBatchTasks(new SessionSaveTask(sessionDao, savedSessions));
        } catch (Exception e) {
        }

        // Remove missing objects after saving.
        Conference conference = sessionDao.conference;
        Dao dao = sessionDao.dao;
        try {
            ArrayList<Object> sessionIds = new ArrayList<>();
            for (SessionData data : this.sessions) {
                sessionIds.add(data.getSessionID());
            }
            QueryBuilder builder = dao.queryBuilder();
            // Unlike the other prunes, sessions are scoped by both client id and event id, taken
            // from the conference held by sessionDao.
            builder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId()).and()
                    .notIn("sessionID", sessionIds);
            dao.delete(dao.query(builder.prepare()));
        } catch (SQLException e) {
        }
    }

    /**
     * Save the tracks.
     */
    private void saveTracks() {
        EventEntityDao trackDao = new EventEntityDao(context, 0);
        ArrayList<TrackData> savedTracks = this.tracks;
        try {
            // Exceptions from this batch are discarded as well, and the delete step still runs.
            trackDao.dao.callBatchTasks(new TrackSaveTask(trackDao, savedTracks));
        } catch (Exception e) {
        }

        // Remove missing objects after saving.
        String eventId = conference.getEventId();
        Dao dao = trackDao.dao;
        try {
            ArrayList<Object> trackIds = new ArrayList<>();
            for (TrackData data : this.tracks) {
                // Each track id was set from the "t" tag in endElement, which matches the "t"
                // column used in the delete filter below.
                trackIds.add(data.getId());
            }
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("appEventID", eventId).and().notIn("t", trackIds);
            dao.delete(dao.query(builder.prepare()));
        } catch (SQLException e) {
        }
    }
}
