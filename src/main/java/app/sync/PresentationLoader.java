/*
 * Downloads the conference schedule feed and then derives presentation and presenter data from
 * what was stored. buildUrl chooses the feed address, shouldRun decides whether to fetch at all,
 * and createParser returns the ScheduleXmlHandler that saves the parsed rows. download then
 * rebuilds each presentation's author line from stored ScheduleData and PresenterData rows and
 * flags presenters as ARS speakers. It finally records the configured schedule zip in
 * PreferenceStore, which is the value shouldRun compares against to skip the same zip next time.
 */
package app.sync;

import android.database.DatabaseUtils;

import app.db.SearchFilter;
import app.db.BaseOrmDao;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.tracks.TrackData;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import loader.AbstractLoader;

import org.xml.sax.helpers.DefaultHandler;

import app.util.StringUtils;

public final class PresentationLoader extends AbstractLoader {
    /**
     * Reused for every presentation in download; its length is reset before each one, so it only
     * ever holds the current presentation's names.
     */
    public final StringBuilder authorsBuilder = new StringBuilder();

    public PresentationLoader(Conference conference) {
        super(conference);
    }

    @Override
    public final String buildUrl() {
        // A non-empty scheduleZip config value is used verbatim as the URL; otherwise the query
        // URL is built from the event URL plus event, client and account values, each passed
        // through encodeValue.
        return StringUtils.isNotEmpty(conference.getConfig().getScheduleZip())
                ? conference.getConfig().getScheduleZip()
                : getEventUrl() + "/app/schedules/dockingSchedule2018-01.asp?EventID="
                        + eventIdParam() + "&ClientID=" + clientIdParam() + "&UTO=" + encodeValue(conference.getConfig().getUto())
                        + "&AccountID="
                        + encodeValue(conference.getAccount().getAccountID())
                        + "&aal="
                        + encodeValue(conference.getAccount().getAccountAccessLevel())
                        + "&aucmp3="
                        + encodeValue(conference.getAccount().getAccountUCodesMp3())
                        + "&Aucpdf="
                        + encodeValue(conference.getAccount().getAccountUCodesPDF())
                        + "&version=4ed8f716d&source=android";
    }

    @Override
    public final DefaultHandler createParser() {
        // The lists set to null here only last until startDocument replaces them with empty lists;
        // the entity objects are placeholders that startElement replaces on each matching start
        // tag.
        ScheduleXmlHandler posterXmlHandler =
                new ScheduleXmlHandler(EventScribeApplication.instance, conference);
        posterXmlHandler.inScheduleData = false;
        posterXmlHandler.inCourseData = false;
        posterXmlHandler.inSessionData = false;
        posterXmlHandler.inTrackData = false;
        posterXmlHandler.schedules = null;
        posterXmlHandler.sessions = null;
        posterXmlHandler.courses = null;
        posterXmlHandler.tracks = null;
        posterXmlHandler.schedule = new ScheduleData();
        posterXmlHandler.course = new CourseData();
        posterXmlHandler.session = new SessionData();
        posterXmlHandler.track = new TrackData();

        return posterXmlHandler;
    }

    @Override public final boolean shouldRun() {
        // Both checks are needed: an empty zip falls through to hasPresentations, while a set zip
        // equal to the stored one skips the run. Example: stored "A" and config "A" gives false;
        // config changed to "B" runs if hasPresentations is true.
        if (StringUtils.isNotEmpty(conference.getConfig().getScheduleZip())
                && PreferenceStore.getString("scheduleZip").equals(conference.getConfig().getScheduleZip())) {
            return false;
        }
        return conference.getConfig().hasPresentations();
    }

    @Override public final void download() {
        // Build the authors display text of each presentation
        BaseOrmDao presentationData =
                new PresentationRepository(EventScribeApplication.instance, conference);
        // Limits the first pass to presentations whose appEventID matches the current event.
        SearchFilter authorFilter = new SearchFilter(); authorFilter.putCourseField("appEventID", conference.getEventId());
        List<PresentationData> presentationDataList = presentationData.queryList(authorFilter);
        for (PresentationData pData : presentationDataList) {
            Presentation presentation = new Presentation(pData, conference);
            presentation.initPresentationValues();
            // Presenter names are ordered by their numeric order within the schedule, so "10"
            // sorts after "2", then by last name. The event condition is part of the WHERE clause,
            // so only presenters of the current event are included.
            List<String[]> presenters = presentationData.rawQuery(
                    "select distinct(PresenterFullName) from PresenterData, ScheduleData where scheduleData.SchedulePresentationID="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(presentation.getId()))
                    + " and scheduleData.SchedulePresenterID = presenterData.PresenterID and PresenterData.appEventID = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(conference.getEventId()))
                    + " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName"
            );

            // Joins the single selected column of each row with ", ": rows "A B" and "C D" give "A
            // B, C D"; a presentation with no matching presenters gets an empty string.
            authorsBuilder.setLength(0);
            boolean first = true;
            for (String[] presenter : presenters) {
                if (first) {
                    authorsBuilder.append(presenter[0]);
                    first = false;
                } else {
                    authorsBuilder.append(", ").append(presenter[0]);
                }
            }

            pData.setAuthorsDisplay(authorsBuilder.toString());
            // Each presentation is written back individually as soon as its author text is built.
            presentationData.updateRecord(pData);
        }

        PresenterLoader presenterLoader = new PresenterLoader(
                EventScribeApplication.instance,
                conference
        );

        PresentationRepository presentationDao =
                new PresentationRepository(EventScribeApplication.instance, conference);
        // Unlike the first pass, this reads every stored presentation with no event filter.
        List<PresentationData> presentations = presentationDao.queryAll();
        // Flag the presenters of presentations with ARS as ARS speakers
        ArrayList<String> arsPresenters = new ArrayList<>();
        for (PresentationData presentation : presentations) {
            ArrayList<PresenterData> presenters = presenterLoader.loadPresentersWithPdf(presentation.getId(),
                    conference.getAccount().getAppClientID(),
                    conference.getAccount().getAppEventID()).getPresenterDataList();
            for (PresenterData presenter : presenters) {
                if (arsPresenters.contains(presenter.getId())) {
                    continue;
                }
                if (presentation.getHasArs()) {
                    presenter.setARSSpeaker(true);
                    arsPresenters.add(presenter.getId());
                } else {
                    presenter.setARSSpeaker(false);
                }
                presenterLoader.updateRecord(presenter);
            }
        }

        // The zip is stored only after both passes finish, so if download throws earlier,
        // shouldRun lets the next attempt run again.
        if (StringUtils.isNotEmpty(conference.getConfig().getScheduleZip())) {
            PreferenceStore.putString("scheduleZip", conference.getConfig().getScheduleZip());
        }
    }
}
