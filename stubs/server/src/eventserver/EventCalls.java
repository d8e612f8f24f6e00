/*
 * Answers one event's share of the event server's calls: answer() switches on the exact request
 * path to one private method per call, and other() takes the rest (home grids, zips, uploads and
 * the media names the data set mentions). Pulls read the data set's XML files through file(),
 * which prefers the event's own folder, and forEvent() limits them to this event. Pushes pass
 * refuse() and are then filed by put() in the in-memory pushed map by kind, account and key, so
 * that later pulls such as mine(), feed(), favourites() or leads() merge them back. The counter
 * next hands out every new id and upload name.
 */
package eventserver;

import eventserver.EventServer.Call;
import eventserver.EventServer.Reply;
import eventserver.EventServer.Xml;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import org.w3c.dom.Element;

import static eventserver.EventServer.children;
import static eventserver.EventServer.field;
import static eventserver.EventServer.fields;

/**
 * The calls of the stand-in event server (see EventServer) for one event of the container, one
 * method each, answering from the data set (with the event's own files, see file) and from what
 * was pushed (in memory, for the server's lifetime).
 */
final class EventCalls {
    /**
     * The data set's root folder; an event's own files sit in the subfolder named by its eventID,
     * and file() tries that subfolder first.
     */
    private final Path data;
    private final Element container;
    private final Element event;
    /**
     * The appID of container.xml's first child element. The janus call is answered only for this
     * id, and the containerinfo call only for this id or the event's own.
     */
    private final String containerId;
    private final String eventId;
    private final String clientId;
    /** The event's accounts: those of the data set, then those created; a deleted one leaves. */
    private final List<Map<String, String>> accounts = new ArrayList<>();
    /** What was pushed, by kind; "_account" names the account a record is for and "_key" the record it replaces. */
    private final Map<String, List<Map<String, String>>> pushed = new HashMap<>();
    /** Uploaded files (photos, audio) by their path on this server. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * The one counter behind keep()'s record keys, new record ids from id(), schedule sids, feed
     * post ids and upload names. Every use reads it and adds one, so none of these numbers repeats
     * while the server runs: three uploads in a row, with nothing else in between, get 5000, 5001
     * and 5002.
     */
    private int next = 5000;
    /** The images, pages, audio and captions the data set names (in plain text or in Base64 values): a URL by its path, a bare file name as it stands. */
    private final Set<String> served = new HashSet<>();

    /** The calls of the container's event given as appInfo (one of container.xml). */
    EventCalls(Path data, Element event) throws Exception {
        this.data = data;
        // container.xml is always the data set's copy and never an event folder's, as events.xml
        // is in eventList().
        container = EventServer.load(data.resolve("container.xml"));
        this.event = event;
        containerId = field(children(container).get(0), "appID");
        eventId = field(event, "eventID");
        clientId = field(event, "clientID");
        // When the event folder has its own accounts.xml, file() picks that whole file, so those
        // accounts replace the data set's instead of adding to them.
        for (Element account : children(EventServer.load(file("accounts.xml")))) {
            Map<String, String> fields = fields(account);
            // the data set's accounts are registered for each event of the container
            fields.put("AccountEventID", eventId);
            accounts.add(fields);
        }
        // A media name is a run of word characters, dots, slashes, colons, percent signs and
        // hyphens that ends in one of the served extensions, in any case. The closing \b rejects a
        // longer word, so "a.pngx" gives no match.
        Pattern image = Pattern.compile("[\\w./:%-]+\\.(png|jpg|jpeg|gif|html|mp3|vtt)\\b", Pattern.CASE_INSENSITIVE);
        // Every regular file under the data folder is scanned, other events' folders included, so
        // a name that any of them mentions is served to this event too.
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                StringBuilder all = new StringBuilder(text);
                // Each run of eight or more Base64 letters, with up to two '=', is tried as
                // Base64, and text that decodes is appended so that names inside encoded values
                // are found as well. A run whose length cannot be Base64 throws and is skipped; an
                // ordinary eight-letter word does decode, and its text matters only if it happens
                // to match the name pattern.
                Matcher value = Pattern.compile("[A-Za-z0-9+/]{8,}={0,2}").matcher(text);
                while (value.find()) {
                    try {
                        all.append('\n').append(new String(Base64.getDecoder().decode(value.group()), StandardCharsets.UTF_8));
                    } catch (IllegalArgumentException notBase64) {
                        // a plain word
                    }
                }
                Matcher named = image.matcher(all);
                while (named.find()) {
                    String name = named.group().toLowerCase();
                    // For a full URL only its path is kept, so a URL ending in /img/a.png is
                    // stored as "/img/a.png" and must later equal the request path. A bare name
                    // such as "a.png" is kept as it stands and matches any path that ends in
                    // "/a.png".
                    served.add(name.contains("://") ? URI.create(name).getPath() : name);
                }
            }
        }
        // the slide images of the data's slide sets, as the app names them (Presentation.PRESENTATION_FILENAME, its thumbnail)
        Map<String, String> harvPid = new HashMap<>();
        // Maps each presentation's id to its harvPID, which the slide and audio names below use. A
        // slide whose presentation is not in this map gets "null" in its names, since
        // String.format prints a null that way.
        for (Element presentation : children(load("presentations.xml"))) {
            harvPid.put(field(presentation, "id"), field(presentation, "harvPID"));
        }
        for (Element slide : children(load("slides.xml"))) {
            String presentation = field(slide, "presentationID");
            // One name is made per slide number from 1 to slideCount; a slideCount or slideVersion
            // that is not a whole number throws and stops the constructor.
            for (int n = 1; n <= Integer.parseInt(field(slide, "slideCount")); n++) {
                // With harvPID 77, slide id 12, slideVersion 3 and n 1, the first name is
                // "77-12-003-001.jpg". With clientID 9, eventID 40 and presentation 5, the second
                // is "9-40-5-001.jpg".
                served.add(String.format("%s-%s-%03d-%03d.jpg", harvPid.get(presentation), field(slide, "id"), Integer.parseInt(field(slide, "slideVersion")), n));
                served.add(String.format("%s-%s-%s-%03d.jpg", clientId, eventId, presentation, n));
                // and their audio, where the set has it (Presentation.getSpeakerAudioFilename, getAudioFilename)
                if ("1".equals(field(slide, "slidesAudio"))) {
                    served.add(String.format("%s-%s-%03d-%03d.mp3", harvPid.get(presentation), field(slide, "id"), Integer.parseInt(field(slide, "slideVersion")), n));
                    // Unlike the speaker audio above, the last number here is not padded: harvPID
                    // 77 and slide 1 give "9-40-77-1.mp3".
                    served.add(String.format("%s-%s-%s-%d.mp3", clientId, eventId, harvPid.get(presentation), n));
                }
            }
        }
        // the poster images of the data's posters in each quality the app offers (PosterData.getThumbnailFilename)
        for (Element poster : children(load("posters.xml"))) {
            for (String size : new String[] {"0800", "2400", "3200"}) {
                // harvPID 77 gives "77-0800px.png", "77-2400px.png" and "77-3200px.png".
                served.add(field(poster, "harvPID") + "-" + size + "px.png");
            }
        }
    }

    /** Whether the call is for this event: it names it, or its home grid or zip files. */
    boolean serves(Call c) {
        // True for a call that names this event (forEvent), for a containerinfo call whose
        // ContainerID is the event's id, or for a home grid path under the event's id. Like the
        // rest of this class, it uses c.get's results directly, so it relies on an absent
        // parameter coming back as "" rather than null.
        return forEvent(c) || c.get("ContainerID").equals(eventId) || c.path.startsWith("/app/homescreen/" + eventId + "/");
    }

    /** A data file: the event's own (in the folder named by its id) or the data set's. */
    private Path file(String name) {
        Path own = data.resolve(eventId).resolve(name);
        return Files.exists(own) ? own : data.resolve(name);
    }

    /**
     * The event info: the data set's, with each line of the event's own eventinfo.json (one
     * configInfo key a line) in place of the line of the same key, or added at the top.
     */
    private Reply eventInfo() throws Exception {
        // The data set's eventinfo.json is read as lines and edited as text rather than parsed, so
        // the result keeps its layout, and each key must sit on its own line.
        List<String> lines = new ArrayList<>(Files.readAllLines(data.resolve("eventinfo.json")));
        Path own = data.resolve(eventId).resolve("eventinfo.json");
        if (Files.exists(own)) {
            for (String line : Files.readAllLines(own)) {
                // Takes the leading quoted key together with its colon: the trimmed line '"color":
                // 3,' gives '"color":'. A line that does not start with a quoted key, such as a
                // brace, is left whole and fails the check below.
                String key = line.trim().replaceAll("^(\"[^\"]*\":).*", "$1");
                if (!key.startsWith("\"") || !key.endsWith(":")) {
                    continue;
                }
                // The own line's trailing comma is dropped; whether the result gets one depends on
                // where the line lands, which keeps the JSON valid.
                String entry = line.trim().replaceAll(",$", "");
                // The search starts at the second line, past the opening brace. The key includes
                // its quotes and colon, so '"color":' does not match a '"colorDark":' line. A key
                // of the same name inside a nested object can match, though, and the first
                // matching line wins.
                int at = 1;
                while (at < lines.size() && !lines.get(at).trim().startsWith(key)) {
                    at++;
                }
                if (at < lines.size()) {
                    // A replaced line keeps the comma state of the line it replaces, so the last
                    // entry before the closing brace stays without a comma.
                    lines.set(at, "  " + entry + (lines.get(at).trim().endsWith(",") ? "," : ""));
                } else {
                    // A key that the data set lacks goes straight after the opening brace, with a
                    // comma, since at least one line follows. For example, data lines '{', '"a":
                    // 1', '}' and an own line '"c": true' give '{', '"c": true,', '"a": 1', '}'.
                    lines.add(1, "  " + entry + ",");
                }
            }
        }
        return new Reply(200, "application/json; charset=utf-8", String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every call comes through this synchronized method, and accounts, pushed, uploads and next
     * are changed only by methods this switch reaches. So one call's reads and writes never
     * interleave with another's.
     */
    synchronized Reply answer(Call c) throws Exception {
        switch (c.path) {
            case "/connectioncheck.html":
                return Reply.text("<html><body>Quenby: the stand-in event server answers.</body></html>");
            case "/app/janus/janus2022-01.asp":
                // Only the container's own id is answered, and file() lets an event folder's
                // janus.json win over the data set's.
                return c.get("cid").equals(containerId) ? Reply.file(file("janus.json")) : Reply.notFound("No container " + c.get("cid"));
            case "/app/janus/eventlist2018-01.asp":
                return eventList(c);
            case "/app/containers/containerinfo2019-01.asp":
                return containerInfo(c);
            case "/app/accounts/accountlogin2019-01.asp":
                return login(c);
            case "/app/accounts/accountquery2019-01.asp":
                // Answers "1" only when the call names this event and some account has that
                // e-mail, compared without case; nothing is changed.
                return Reply.text(forEvent(c) && account("AccountEmail", c.get("Email")) != null ? "1" : "0");
            case "/app/accounts/accountcreate2019-02.asp":
                return createAccount(c, false);
            case "/app/accounts/accountcreatelimited2019-02.asp":
                return createAccount(c, true);
            case "/app/accounts/accountregister2013-01.asp":
                return register(c);
            case "/app/accounts/accountdeleterequest2022-01.asp":
                return deleteAccount(c);
            case "/app/appusers/appuserpush2022-01.asp":
                return appUserPush(c);
            case "/app/events/eventinfo2021-02.asp":
                return forEvent(c) ? eventInfo() : Reply.notFound("No event " + c.get("EventID"));
            // 3. Event sync: the pulls
            case "/app/appusers/appusers2022-01.asp":
                return appUsers(c);
            case "/app/documents/dockingdocuments2018-01.asp":
                return list(forEvent(c), "documents.xml");
            case "/app/schedules/dockingpres2023-01.asp":
                return list(forEvent(c), "presentations.xml");
            case "/app/schedules/speaker2016-01.asp":
                return list(forEvent(c), "speakers.xml");
            case "/app/schedules/dockingschedule2018-01.asp":
                return list(forEvent(c), "schedule.xml");
            case "/app/userschedules/userscheduledocking2016-01.asp":
                return mine(c, "data", "scheduleData", "schedule");
            case "/app/notes/presentationnotesdocking2019-01.asp":
                return mine(c, "notes", "note", "notes");
            case "/app/slides/slides2019-02.asp":
                return slides(c);
            case "/app/attendees/attendeedocking2016-01.asp":
                return list(forEvent(c), "attendees.xml");
            case "/app/messages/messages2023-01.asp":
                return messages(c);
            case "/app/whoswho/whoswho2016-01.asp":
                return list(forEvent(c), "whoswho.xml");
            case "/app/privacy/getconsentform2018-01.asp":
                return forEvent(c) ? list(true, "consent.xml") : Reply.notFound("No consent form for event " + c.get("EventID"));
            case "/app/surveys/surveydocking2014-01.asp":
                return surveys(c);
            case "/app/schedules/dockingex2016-01.asp":
                return list(forEvent(c), "booths.xml");
            case "/app/news/news2017-01.asp":
                return news(c);
            case "/app/exhibitors/exnotesdocking2013-01.asp":
                return mine(c, "exNotes", "exNote", "exNotes");
            case "/app/tasks/tasks2021-01.asp":
                return list(forEvent(c), "tasks.xml");
            case "/app/tasks/achievementspull2014-01.asp":
                return mine(c, "aList", "a", "achievements");
            case "/app/tasks/leaderboard2021-01.asp":
                return leaderboard(c);
            case "/app/posters/posterdocking2017-01.asp":
                return list(forEvent(c), "posters.xml");
            case "/app/posters/posterassets2021-01.asp":
                return posterAssets(c);
            case "/app/posters/posternotesdocking2013-01.asp":
                return mine(c, "posterNotes", "notes", "posterNotes");
            case "/app/logistics/meetingplanners/todo/tododocking2016-01.asp":
                return list(forEvent(c), "todos.xml");
            case "/app/activityfeed/activityfeed.asp":
                return feed(c);
            case "/app/planner/favpull2018-01.asp":
                return favourites(c);
            // 4. Pushes
            case "/app/planner/favpush2016-02.asp":
                return favPush(c);
            case "/app/planner/favpushex2016-01.asp":
                return favPush(c, "ex", c.get("boothId"), c.get("isScheduled"));
            case "/app/posters/posterbookmark2015-01.asp":
                return favPush(c, "posters", c.get("posterid"), c.get("posterBookmark"));
            case "/app/exhibitors/exhibitortrackingupdate.asp":
                return boothVisit(c);
            case "/app/activityfeed/likepush2017-01.asp":
                return like(c);
            case "/app/userschedules/userschedulepush2016-01.asp":
                return schedulePush(c);
            case "/app/notes/notespushwithimage2019-02.asp":
                return notesPush(c);
            case "/app/posters/posternotespushwithimage2013-01.asp":
                // Poster notes are keyed by PosterID, so a second push for the same poster
                // replaces the first. mine() gives them back under posterNotes/notes.
                return stored(c, "posterNotes", c.get("PosterID"), new String[] {"AccountID", "EventID", "PosterID"},
                        "notesPosterID", c.get("PosterID"), "notesText", c.get("PosterNotes"));
            case "/app/messages/messagepush2015-01.asp":
                return messagePush(c);
            case "/app/exhibitors/exhibitorssendmessage.asp":
                return keep(c, "exhibitorMessages", "Brambleton", "AccountKey", "eventID", "companyID", "exhibitorMessage");
            case "/app/exhibitors/exnotespush2015-01.asp":
                return exNotesPush(c);
            case "/app/tasks/achievementpush2014-01.asp":
                return achievementPush(c);
            case "/app/surveys/surveypushwithimage2014-01.asp":
                // The key holds the survey, presentation and question, so one question answered
                // for two presentations keeps two records. surveys() indexes answers by question
                // id alone, so there the record that is later in the list wins.
                return stored(c, "answers", c.get("SurveyID") + "|" + c.get("PresentationID") + "|" + c.get("QuestionID"),
                        new String[] {"AccountID", "eventID", "SurveyID", "QuestionID"}, "questionID", c.get("QuestionID"),
                        "presentationID", c.get("PresentationID"), "response", c.get("QuestionResponse"));
            case "/app/photos/photopush.asp":
                // Only a photo pushed with photoSharing "1" goes on the general feed channel. With
                // null as its channel, photoPush keeps the photo without posting it.
                return photoPush(c, "photoGUID", "photoCaption", c.get("photoSharing").equals("1") ? "general" : null);
            case "/app/logistics/meetingplanners/photopush2016-01.asp":
                // A tear sheet photo is keyed by its presentationID and is always posted, on the
                // tearsheet channel.
                return photoPush(c, "presentationID", "comment", "tearsheet");
            case "/app/planner/commentpush2017-01.asp":
                return commentPush(c);
            case "/app/privacy/pushconsent2018-01.asp":
                return consentPush(c);
            case "/app/stats/logpush2014-01.asp":
                return keep(c, "logs", "Brambleton", "eventID", "AccountID");
            case "/app/notes/summarylauncheremail.asp":
                // Nothing is sent or stored: the "1" only tells whether the account key is known
                // and the call names this event.
                return Reply.text(account("AccountKey", c.get("AccountKey")) != null && forEvent(c) ? "1" : "0");
            // 5. Stats, push registration, check-in, badges
            case "/app/stats/statspush.asp":
                return keep(c, "stats", "OK", "eventID", "accountKey");
            case "/app/metrics/getmertrics2016-02android.asp":
                return keep(c, "metrics", "Bellweather", "data");
            case "/app/notifications/deviceinfoandroid2013-03.asp":
                return keep(c, "devices", "Fernwick", "deviceId", "EventID", "AccountID");
            case "/app/checkins/checkin2021-01.asp":
            // Both versions share one handler, which tells them apart by "2021" in the path.
            case "/app/checkins/checkin2019-01.asp":
                return checkIn(c);
            case "/app/accounts/hermescheckin2017-01.asp":
                return hermes(c);
            case "/app/services/kioskbadging2021-01.asp":
                return kioskBadge(c);
            case "/app/services/badging2021-01.asp":
                return badge(c);
            // 6. Lead retrieval
            case "/app/velrivik/licensedocking2021-01.asp":
                // No lead retrieval licence is ever granted (nor taken back), whatever is sent.
                return Reply.json(Map.of("licenseId", -1, "status", 0, "errorMessage", "No lead retrieval licence is available for this device."));
            case "/app/velrivik/leaddocking2023-03.asp":
                return leads(c);
            case "/app/velrivik/leadpush2021-01.asp":
                // This answers status 0 whatever is sent and stores nothing, so leads() only ever
                // lists the leads of leads.xml.
                return Reply.json(Map.of("status", 0, "leadID", 0, "message", "No lead retrieval licence: the lead is not saved."));
            case "/app/velrivik/ratingpush2023-03.asp":
                // A rating arrives as leadStars, and exhibitorLeads() merges it into the lead as
                // its stars field.
                return leadUpdate(c, "stars", "leadStars", "Hollowbrook");
            // Notes, tags and answers have two readers: a screen's own save (VelriVikStep) takes "Quillbrook" as
            // saved, the sync workers (LeadResponseMapper) "Ravensworth"; the reply carries both.
            case "/app/velrivik/notespush2023-03.asp":
                return leadUpdate(c, "notes", "notes", "Quillbrook Ravensworth");
            case "/app/velrivik/tagpush2023-03.asp":
                return leadUpdate(c, "tags", "tags", "Quillbrook Ravensworth");
            case "/app/velrivik/questionpush2023-03.asp":
                return leadUpdate(c, "answersJson", "answersJson", "Quillbrook Ravensworth");
            case "/app/velrivik/profilepush2021-01.asp":
                return leadProfile(c);
            // The user list's own users host
            case "/api/users":
                return users(c);
            default:
                // Everything not matched above goes here: home grids, zips, uploads and media
                // files, or else a not-found reply.
                return other(c);
        }
    }

    private Reply other(Call c) throws Exception {
        String path = c.path;
        // Only the two grid names under the event's own id are answered, and file() lets the event
        // folder's homegrid.json or grabbag.json win.
        if (path.startsWith("/app/homescreen/" + eventId + "/")) {
            String file = path.endsWith("/homescreen2021-01.json") ? "homegrid.json"
                    : path.endsWith("/grabbag2021-01.json") ? "grabbag.json" : null;
            return file == null ? Reply.notFound("No grid " + path) : Reply.file(file(file));
        }
        if (path.startsWith("/app/zips/" + eventId + "/")) {
            // The last path segment without ".zip" picks the file, so
            // "/app/zips/40/teammembers.zip" gives "teammembers". The body is list(true, ...)
            // handed to Reply.zip under the entry name "teammembers.xml", so every record is sent,
            // with no event check beyond the id in the path.
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".zip", "");
            String file = name.equals("posterpresenters") ? "posterpresenters.xml" : name.equals("teammembers") ? "teammembers.xml" : null;
            return file == null ? Reply.notFound("No zip " + path) : Reply.zip(name + ".xml", list(true, file));
        }
        // Uploads are found by exact path, before the extension check below, so
        // "/app/uploads/5007.jpg" comes back as the bytes that were pushed.
        if (path.startsWith("/app/uploads/") && uploads.containsKey(path)) {
            return new Reply(200, "application/octet-stream", uploads.get(path));
        }
        // The whole path must end in a served extension written in lower case; any other path gets
        // the no-call reply.
        if (path.matches(".*\\.(png|jpg|jpeg|gif|html|mp3|vtt)")) {
            for (String name : served) {
                // A name kept with a leading slash (from a URL) must equal the whole path. A bare
                // name must follow a slash at the path's end, so "77-0800px.png" matches
                // "/x/77-0800px.png" but not "/x/177-0800px.png".
                if (name.startsWith("/") ? path.equals(name) : path.endsWith("/" + name)) {
                    // The body comes from Reply's helper for the extension, not from a file of the
                    // data set; served only decides whether the path is answered at all.
                    return path.endsWith(".html") ? Reply.page(path) : path.endsWith(".mp3") ? Reply.silence()
                            : path.endsWith(".vtt") ? Reply.captions() : Reply.image(path);
                }
            }
            return Reply.notFound("The data set names no file " + path);
        }
        return Reply.notFound("The stand-in event server has no call " + path);
    }

    // ---- 1. Start, event selection ----

    private Reply eventList(Call c) throws Exception {
        Xml xml = new Xml().open("superContainer");
        // events.xml is always read from the data set root. An app is listed when its
        // comma-separated containers include cid exactly: "3,8" matches cid 8, but "38" does not,
        // and neither does "3, 8", because the parts are not trimmed.
        for (Element app : children(EventServer.load(data.resolve("events.xml")))) {
            if (List.of(field(app, "containers").split(",")).contains(c.get("cid"))) {
                xml.element(app, false);
            }
        }
        return Reply.xml(xml.close("superContainer"));
    }

    /** The container with all its events, or, for an event's id as ContainerID, with that event only (and no tile wall). */
    private Reply containerInfo(Call c) {
        String id = c.get("ContainerID");
        if (!id.equals(containerId) && !id.equals(eventId)) {
            return Reply.notFound("No container " + id);
        }
        Xml xml = new Xml().open("container");
        // For the container's id, every part is copied whole. For the event's id, the
        // containerInfo part is copied without its json children, and of the other parts only
        // those whose eventID is this event's.
        for (Element part : children(container)) {
            if (part.getTagName().equals("containerInfo") && !id.equals(containerId)) {
                xml.open("containerInfo");
                children(part).stream().filter(e -> !e.getTagName().equals("json")).forEach(e -> xml.element(e, false));
                xml.close("containerInfo");
            } else if (part.getTagName().equals("containerInfo") || id.equals(containerId) || id.equals(field(part, "eventID"))) {
                xml.element(part, false);
            }
        }
        return Reply.xml(xml.close("container"));
    }

    // ---- 2. Login, accounts ----

    /** Login by username (the account's e-mail) and password, or by account id ("aid", from a login QR code). */
    private Reply login(Call c) {
        Map<String, String> account;
        // The event check comes first. Next, an aid finds the account by id alone, with no
        // password compared, and only after that come the username and password.
        if (!forEvent(c)) {
            return accountError("This app does not know event " + c.get("eventID") + ".");
        } else if (!c.get("aid").isEmpty()) {
            account = account("AccountID", c.get("aid"));
        } else if (c.missing("username", "password") != null) {
            return accountError("Please enter your username and password.");
        } else {
            // The e-mail is matched without case and the password exactly as sent; an unknown
            // e-mail and a wrong password get the same error below.
            account = account("AccountEmail", c.get("username"));
            if (account != null && !account.get("password").equals(c.params.get("password"))) {
                account = null;
            }
        }
        return account == null ? accountError("The username or password is not correct.") : accountReply(account);
    }

    private Reply createAccount(Call c, boolean limited) {
        // A missing field is reported before anything else. The password is decoded first because
        // an Option that is not Base64 decodes to "", which is then reported as a missing
        // password.
        String missing = c.missing("FirstName", "LastName", "Email", "EventID", "Option");
        // the app URL-encodes the password (CreateAccountScreen), then Base64-encodes that (CreateAccountService)
        String password = URLDecoder.decode(decode(c.get("Option")), StandardCharsets.UTF_8);
        if (missing != null || password.isEmpty()) {
            return accountError("Please fill in " + (missing == null ? "a password" : missing) + ".");
        } else if (!forEvent(c)) {
            return accountError("This app does not know event " + c.get("EventID") + ".");
        } else if (limited && !c.get("EventCode").equalsIgnoreCase(field(event, "eventCode"))) {
            return accountError("The event code is not correct.");
        } else if (account("AccountEmail", c.get("Email")) != null) {
            return accountError("An account with this e-mail address already exists.");
        }
        // The new id is one more than the largest AccountID held, and at least 1001: ids 1001 and
        // 1007 give 1008. Since a deleted account leaves the list, deleting 1008 and then creating
        // an account gives 1008 again. An AccountID that is not a whole number throws here.
        int id = 1000;
        for (Map<String, String> a : accounts) {
            id = Math.max(id, Integer.parseInt(a.get("AccountID")));
        }
        Map<String, String> account = new LinkedHashMap<>();
        account.put("AccountID", String.valueOf(id + 1));
        // The key is "K", then the id, then the first eight characters of a random UUID in upper
        // case.
        account.put("AccountKey", "K" + (id + 1) + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        account.put("AccountEventID", eventId);
        account.put("AccountClientID", clientId);
        account.put("AccountEmail", c.get("Email"));
        account.put("password", password);
        account.put("AccountFirstName", c.get("FirstName"));
        account.put("AccountLastName", c.get("LastName"));
        account.put("AccountAccessLevel", "Basic");
        account.put("AccountAttendeeFlag", "1");
        account.put("role", "1");
        // The account joins this event only and lasts as long as the server; accountReply() gives
        // it back without its password.
        accounts.add(account);
        return accountReply(account);
    }

    private Reply register(Call c) {
        // The account is looked up before the checks, but the reply names a missing field ahead of
        // an unknown account or event.
        Map<String, String> account = account("AccountID", c.get("AccountID"));
        String missing = c.missing("AccountID", "FirstName", "LastName");
        if (!forEvent(c) || account == null || missing != null) {
            return Reply.text("Not registered: " + (missing != null ? missing + " missing" : "unknown account or event"));
        }
        account.put("AccountFirstName", c.get("FirstName"));
        account.put("AccountLastName", c.get("LastName"));
        // The e-mail changes only when a non-empty one is sent, while the names are always
        // replaced.
        if (!c.get("Email").isEmpty()) {
            account.put("AccountEmail", c.get("Email"));
        }
        return Reply.text("YOUR_REQUEST_KEY");
    }

    private Reply deleteAccount(Call c) {
        Map<String, String> account = account("AccountID", c.get("AccountID"));
        // All four must hold: this event, a known id, the account's own key (compared exactly) and
        // action "4". Any other request gets the same not-deleted reply.
        if (!forEvent(c) || account == null || !account.get("AccountKey").equals(c.get("accountKey")) || !"4".equals(c.get("action"))) {
            return Reply.json(Map.of("title", "Account Not Deleted", "msg", "The account or its key is not known for this event."));
        }
        accounts.remove(account);
        return Reply.json(Map.of("title", "Account Deleted", "msg", "The account of " + account.get("AccountEmail") + " is deleted."));
    }

    /** The shared profile of an account (AccountSyncer); it updates the account's share fields. */
    private Reply appUserPush(Call c) {
        Map<String, String> account = account("AccountID", c.get("accountID"));
        if (!forEvent(c) || account == null) {
            return Reply.text("Unknown account " + c.get("accountID"));
        }
        String[][] names = {{"firstName", "AccountShareFirstName"}, {"lastName", "AccountShareLastName"},
                {"position", "AccountSharePosition"}, {"org", "AccountShareOrganization"}, {"city", "AccountShareCity"},
                {"state", "AccountShareState"}, {"country", "AccountShareCountry"}, {"cellPhone", "AccountShareTelephoneCell"},
                {"officePhone", "AccountShareTelephoneOffice"}, {"email", "AccountShareEmail"}, {"asf", "AccountShareFlag"},
                {"biography", "AccountShareBiography"}, {"linkedin", "AccountShareLinkedIn"}, {"facebook", "AccountShareFacebook"},
                {"twitter", "AccountShareTwitter"}, {"blog", "AccountShareBlog"}, {"website", "AccountShareWebsite"},
                {"shareFavesWithAttendeees", "accountShareFavFlag"}, {"shareInfoWithExhibitors", "accountShareCompaniesFlag"},
                {"ribbons", "ribbonIDs"}, {"educationalTracks", "trackIDs"}, {"exhibitorCategories", "categoryIDs"},
                {"pronouns", "pronouns"}};
        // Only parameters present in the call are copied, so an omitted field keeps its value and
        // a field sent empty is cleared. A push that includes firstName creates
        // AccountShareFirstName, and from then on appUsers() takes this account's profile from
        // here instead of from appusers.xml.
        for (String[] name : names) {
            if (c.params.containsKey(name[0])) {
                account.put(name[1], c.get(name[0]));
            }
        }
        // The reply word depends only on whether the call came as multipart.
        return Reply.text(c.multipart ? "Brambleton" : "Harrowfield");
    }

    // ---- 3. Event sync: the pulls ----

    /** Every record of a data file, or none for another event. */
    private Reply list(boolean forEvent, String file) throws Exception {
        Element root = load(file);
        Xml xml = new Xml().open(root.getTagName());
        // For another event, the reply is the file's root element with no records, not an error.
        // When the root has the plain attribute, that flag is handed to Xml.element for every
        // record.
        if (forEvent) {
            for (Element record : children(root)) {
                xml.element(record, root.hasAttribute("plain"));
            }
        }
        return Reply.xml(xml.close(root.getTagName()));
    }

    /** What the query's account pushed of one kind. */
    private Reply mine(Call c, String root, String item, String kind) {
        Xml xml = new Xml().open(root);
        if (forEvent(c)) {
            // Records go out in list order, still holding the _account and _key entries that put()
            // added; a replaced record sits at the end of the list.
            for (Map<String, String> record : pushed(kind, c.get("AccountID"))) {
                xml.record(item, record, false);
            }
        }
        return Reply.xml(xml.close(root));
    }

    /** The shared profiles: those of the data set, as replaced or withdrawn by the profiles pushed. */
    private Reply appUsers(Call c) throws Exception {
        Xml xml = new Xml().open("appUsers");
        if (forEvent(c)) {
            Map<String, Map<String, String>> users = new LinkedHashMap<>();
            // Keyed by accountID in file order; a duplicate accountID in the file keeps its first
            // position but takes the last record's fields.
            for (Element user : children(load("appusers.xml"))) {
                users.put(field(user, "accountID"), fields(user));
            }
            for (Map<String, String> a : accounts) {
                // An account that pushed a firstName replaces its entry from the file: the entry
                // is removed and put back, at the end of the order, only when AccountShareFlag is
                // "1". So account 1001, listed in the file, drops out after pushing asf 0, and
                // with asf 1 it comes last with shareStatus "1".
                if (a.containsKey("AccountShareFirstName")) {
                    users.remove(a.get("AccountID"));
                    if ("1".equals(a.get("AccountShareFlag"))) {
                        users.put(a.get("AccountID"), record("accountID", a.get("AccountID"), "firstName", v(a, "AccountShareFirstName"),
                                "lastName", v(a, "AccountShareLastName"), "pronouns", v(a, "pronouns"), "organization", v(a, "AccountShareOrganization"),
                                "position", v(a, "AccountSharePosition"), "city", v(a, "AccountShareCity"), "state", v(a, "AccountShareState"),
                                "country", v(a, "AccountShareCountry"), "email", v(a, "AccountShareEmail"), "cellPhone", v(a, "AccountShareTelephoneCell"),
                                "officePhone", v(a, "AccountShareTelephoneOffice"), "website", v(a, "AccountShareWebsite"), "blog", v(a, "AccountShareBlog"),
                                "facebook", v(a, "AccountShareFacebook"), "twitter", v(a, "AccountShareTwitter"), "linkedIn", v(a, "AccountShareLinkedIn"),
                                "bio", v(a, "AccountShareBiography"), "photo", v(a, "AccountSharePhoto"), "ribbonIDs", v(a, "ribbonIDs"), "shareStatus", "1"));
                    }
                }
            }
            users.values().forEach(user -> xml.record("appUser", user, false));
        }
        return Reply.xml(xml.close("appUsers"));
    }

    private Reply slides(Call c) throws Exception {
        List<Object> speakers = new ArrayList<>();
        int count = 0;
        for (Element slide : children(load("slides.xml"))) {
            // Every slides.xml record of the presentation counts, one per speaker, and their
            // slideCount values are added up, so counts 12 and 8 give slideCount "20". forEvent is
            // checked per record, so another event gets [].
            if (forEvent(c) && field(slide, "presentationID").equals(c.get("presentationid"))) {
                Map<String, String> speaker = fields(slide);
                count += Integer.parseInt(speaker.get("slideCount"));
                speakers.add(speaker);
            }
        }
        if (speakers.isEmpty()) {
            return Reply.json(List.of());
        }
        return Reply.json(List.of(Map.of("presentationID", c.get("presentationid"), "slideCount", String.valueOf(count),
                "updatedSlideCount", "0", "slideSpeakerData", speakers)));
    }

    /** The messages to everyone and those the account sent or got: the ones after MessageID, and every live id. */
    private Reply messages(Call c) throws Exception {
        String me = c.get("AccountID");
        List<Map<String, String>> visible = new ArrayList<>();
        for (Element message : children(load("messages.xml"))) {
            // to everyone (no receiver), or sent or got by the account
            if (field(message, "to").isEmpty() || field(message, "to").equals(me) || field(message, "fromId").equals(me)) {
                visible.add(fields(message));
            }
        }
        for (Map<String, String> message : pushed("messages")) {
            if (message.get("to").equals(me) || message.get("fromId").equals(me)) {
                visible.add(message);
            }
        }
        List<Object> messages = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        // An absent or non-numeric MessageID gives -1, so every message counts as new. MessageID
        // 5002 sends only ids 5003 and above, while ids still lists every visible message. A
        // message id that is not a number counts as 0.
        long after = number(c.get("MessageID"), -1);
        // For another event both lists stay empty, even though visible has already been built.
        for (Map<String, String> message : forEvent(c) ? visible : List.<Map<String, String>>of()) {
            ids.add(message.get("id"));
            if (number(message.get("id"), 0) > after) {
                messages.add(message);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("messages", messages);
        reply.put("ids", ids);
        return Reply.json(reply);
    }

    /** The surveys, each question with the account's pushed answer as "response" (a field the app's handler leaves aside). */
    private Reply surveys(Call c) throws Exception {
        Map<String, String> answers = new HashMap<>();
        // Answers are indexed by questionID alone. When the account answered the same question for
        // several presentations, the answer later in the pushed list wins; answers are not
        // filtered by event.
        for (Map<String, String> answer : pushed("answers", c.get("AccountID"))) {
            answers.put(answer.get("questionID"), answer.get("response"));
        }
        Xml xml = new Xml().open("surveys");
        for (Element survey : forEvent(c) ? children(load("surveys.xml")) : List.<Element>of()) {
            xml.open("survey");
            for (Element part : children(survey)) {
                // Parts other than questions are copied whole. A question is rebuilt so that its
                // response can be added after its own children.
                if (!part.getTagName().equals("question")) {
                    xml.element(part, false);
                    continue;
                }
                xml.open("question");
                children(part).forEach(e -> xml.element(e, false));
                if (answers.containsKey(field(part, "id"))) {
                    xml.leaf("response", answers.get(field(part, "id")), true);
                }
                xml.close("question");
            }
            xml.close("survey");
        }
        return Reply.xml(xml.close("surveys"));
    }

    /** The news after the query's UTS, and in the head every id that is still live. */
    private Reply news(Call c) throws Exception {
        List<Element> items = forEvent(c) ? children(load("news.xml")) : List.of();
        List<String> ids = new ArrayList<>();
        items.forEach(item -> ids.add(field(item, "id")));
        // idList names every item in the file, whatever its uts. An item is sent only when its uts
        // is above the query's UTS, so UTS 150 sends items with uts 151 and up. An absent or
        // non-numeric UTS counts as 0, and so does an item uts that is not a number, so such an
        // item is never sent.
        Xml xml = new Xml().open("news").open("head").leaf("idList", String.join(",", ids), false).close("head");
        for (Element item : items) {
            if (number(field(item, "uts"), 0) > number(c.get("UTS"), 0)) {
                xml.element(item, false);
            }
        }
        return Reply.xml(xml.close("news"));
    }

    /** The players of the event, by the points of the tasks that they achieved (status 1). */
    private Reply leaderboard(Call c) throws Exception {
        Map<String, Long> points = new HashMap<>();
        for (Element task : children(load("tasks.xml"))) {
            // Points are held by task id. A task whose points are not a number is worth 0, and so
            // is an achievement whose tid is not in tasks.xml.
            points.put(field(task, "id"), number(field(task, "points"), 0));
        }
        List<Map<String, String>> players = new ArrayList<>();
        for (Map<String, String> a : forEvent(c) ? accounts : List.<Map<String, String>>of()) {
            long total = 0;
            int done = 0;
            String last = "0";
            for (Map<String, String> achievement : pushed("achievements", a.get("AccountID"))) {
                // Only status "1" earns points and counts as done, but every record moves last
                // forward. So uts is the _time of the account's last record in pushed order,
                // whatever its status.
                if ("1".equals(achievement.get("status"))) {
                    total += points.getOrDefault(achievement.get("tid"), 0L);
                    done++;
                }
                last = achievement.get("_time");
            }
            // An account that pushed no achievement keeps last at "0" and is left out. Three done
            // tasks worth 10, 20 and 5 give points "35" and achievements "3".
            if (!last.equals("0")) {
                players.add(record("id", a.get("AccountID"), "fn", v(a, "AccountFirstName"), "ln", v(a, "AccountLastName"),
                        "points", String.valueOf(total), "achievements", String.valueOf(done), "photo", v(a, "AccountSharePhoto"),
                        "uts", last, "pronouns", v(a, "pronouns")));
            }
        }
        // Negating the points sorts them high to low; List.sort is stable, so equal scores keep
        // account order.
        players.sort(Comparator.comparingLong((Map<String, String> p) -> -number(p.get("points"), 0)));
        Xml xml = new Xml().open("huntData");
        players.forEach(player -> xml.record("player", player, false));
        return Reply.xml(xml.close("huntData"));
    }

    /** The audio assets of the posters (all, or the one whose harvPID is the presentationID), as JSON. */
    private Reply posterAssets(Call c) throws Exception {
        List<Object> posters = new ArrayList<>();
        String id = c.get("presentationID");
        for (Element poster : forEvent(c) ? children(load("posters.xml")) : List.<Element>of()) {
            // Only posters with audio "1" are included. An empty or "0" presentationID asks for
            // all of them; any other value asks for the poster whose harvPID equals it. harvPID
            // and the event id must be whole numbers, since they are sent as JSON numbers.
            if ("1".equals(field(poster, "audio")) && (id.isEmpty() || id.equals("0") || id.equals(field(poster, "harvPID")))) {
                Map<String, Object> asset = new LinkedHashMap<>();
                asset.put("audio", 1);
                asset.put("audioFile", field(poster, "audioFile"));
                asset.put("captions", field(poster, "captions"));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("presHarvId", Integer.parseInt(field(poster, "harvPID")));
                entry.put("assets", List.of(asset));
                posters.add(entry);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("eventID", Integer.parseInt(eventId));
        reply.put("posters", posters);
        return Reply.json(reply);
    }

    /** The feed of a channel (and day), with what was posted to it and who liked each activity. */
    private Reply feed(Call c) throws Exception {
        List<Map<String, String>> activities = activities();
        Xml xml = new Xml().open("objects");
        for (Map<String, String> activity : forEvent(c) ? activities : List.<Map<String, String>>of()) {
            // An empty channel or day means any. Otherwise day must be a prefix of the activity's
            // date text, which post() writes month first.
            if ((c.get("channel").isEmpty() || c.get("channel").equals(activity.get("channel")))
                    && (c.get("day").isEmpty() || v(activity, "date").startsWith(c.get("day")))) {
                // A copy is made because pushed posts are the stored maps themselves, and
                // likeAccounts and the comment fields must not stick to them.
                Map<String, String> reply = new LinkedHashMap<>(activity);
                List<String> likes = new ArrayList<>();
                for (Map<String, String> like : pushed("likes")) {
                    if (like.get("_key").equals(activity.get("guid"))) {
                        likes.add(like.get("_account"));
                    }
                }
                if (!likes.isEmpty()) {
                    // Likes are stored by the activity's guid, so a like sent with the activity's
                    // id (see like()) still shows here; the accounts are joined with "@@@".
                    reply.put("likeAccounts", String.join("@@@", likes));
                }
                List<String> commenters = new ArrayList<>();
                List<String> comments = new ArrayList<>();
                for (Map<String, String> comment : pushed("comments")) {
                    if (comment.get("_key").equals(activity.get("guid"))) {
                        commenters.add(comment.get("_account"));
                        comments.add(comment.get("text"));
                    }
                }
                if (!comments.isEmpty()) {
                    // Commenters are joined with "," and texts with "@@@", in the same order, so
                    // the nth account wrote the nth text.
                    reply.put("commentAccounts", String.join(",", commenters));
                    reply.put("commentText", String.join("@@@", comments));
                }
                xml.record("activity", reply, false);
            }
        }
        return Reply.xml(xml.close("objects"));
    }

    /** The account's favourites, "key-values" sections joined by "&": the presentations as JSON, the others as id lists. */
    private Reply favourites(Call c) {
        Map<String, String> account = account("AccountID", c.get("accountID"));
        // An unknown account, a wrong key or another event gives an empty body rather than an
        // error.
        if (!forEvent(c) || account == null || !account.get("AccountKey").equals(c.get("accountKey"))) {
            return Reply.text("");
        }
        StringBuilder reply = new StringBuilder();
        for (String section : new String[] {"pres", "presenter", "posterpresenter", "posters", "whoswho", "ex", "exv", "appusers", "teammembers", "checkInsPres"}) {
            List<Object> presentations = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            // checkInsPres comes from check-ins, by presentationID; every other section comes from
            // the favourites stored for that section.
            for (Map<String, String> favourite : pushed(section.equals("checkInsPres") ? "checkins" : "favourites", c.get("accountID"))) {
                if (section.equals("checkInsPres")) {
                    ids.add(favourite.get("presentationID"));
                } else if (favourite.get("section").equals(section)) {
                    ids.add(favourite.get("id"));
                    presentations.add(record("id", favourite.get("id"), "source", favourite.get("source")));
                }
            }
            // Every section is written in this fixed order, even when empty, as "name-value" parts
            // joined by "&". So pres 12 and ex 7 give "pres-" with Reply.json's text of the
            // one-entry list, then "&presenter-", and so on through "&ex-7" to "&checkInsPres-",
            // followed by "@@@" and the closing word.
            reply.append(reply.length() > 0 ? "&" : "").append(section).append('-');
            reply.append(section.equals("pres") ? new String(Reply.json(presentations).body(), StandardCharsets.UTF_8) : String.join(",", ids));
        }
        return Reply.text(reply.append("@@@McLippert").toString());
    }

    // ---- 4. Pushes: each is stored for its account, then answered with the word that the app checks for ----

    /** Why a push cannot be stored (a missing field, another event, an unknown account), or null. */
    private String refuse(Call c, String... required) {
        // Checks come in this order: required fields, then the event, then the account. The event
        // is checked only when the call names one, so a call with none of EventID, AppEventID or
        // AccountEventID passes; the account is checked only when AccountID is non-empty.
        String missing = c.missing(required);
        if (missing != null) {
            return "Missing field: " + missing;
        } else if (!c.any("EventID", "AppEventID", "AccountEventID").isEmpty() && !forEvent(c)) {
            return "Unknown event";
        } else if (!c.get("AccountID").isEmpty() && account("AccountID", c.get("AccountID")) == null) {
            return "Unknown account " + c.get("AccountID");
        }
        return null;
    }

    /** A push that is only kept (stats, logs, device ids, messages to exhibitors). */
    private Reply keep(Call c, String kind, String word, String... required) {
        String why = refuse(c, required);
        if (why != null) {
            return Reply.text(why);
        }
        // The whole parameter map is copied and filed under c.any of AccountID, AccountKey and
        // accountIdUser, with a fresh key from next, so nothing is ever replaced and every push
        // adds a record.
        put(kind, c.any("AccountID", "AccountKey", "accountIdUser"), String.valueOf(next++), new LinkedHashMap<>(c.params));
        return Reply.text(word);
    }

    /** A push that comes back on a pull as the given fields, replacing the account's record of that key. */
    private Reply stored(Call c, String kind, String key, String[] required, String... fields) {
        String why = refuse(c, required);
        if (why != null) {
            return Reply.text(why);
        }
        // fields are name and value pairs for record(), and a null value is stored as "". put()
        // drops the account's earlier record with the same key.
        put(kind, c.get("AccountID"), key, record(fields));
        return Reply.text("Brambleton");
    }

    private Reply favPush(Call c) {
        String[][] kinds = {{"presentationID", "pres"}, {"presenterID", "presenter"}, {"posterpresenterID", "posterpresenter"},
                {"appUserID", "appusers"}, {"whoID", "whoswho"}, {"teamMemberID", "teammembers"}};
        // The first non-empty id field in this order decides the section: a call that has both
        // presentationID and whoID is stored under pres.
        for (String[] kind : kinds) {
            if (!c.get(kind[0]).isEmpty()) {
                return favPush(c, kind[1], c.get(kind[0]), c.get("isScheduled"));
            }
        }
        return Reply.text("Missing field: the id of the favourite");
    }

    /** Adds (on = 1 or true) or removes a favourite of a FavPull section. */
    private Reply favPush(Call c, String section, String id, String on) {
        String why = refuse(c, "AccountID", "EventID");
        if (why != null || id.isEmpty() || on.isEmpty()) {
            return Reply.text(why != null ? why : "Missing field: " + (id.isEmpty() ? "id" : "isScheduled"));
        }
        String account = c.get("AccountID");
        // "1" or "true" in any case adds the favourite, and any other non-empty value, such as
        // "0", removes it. The key is the section and id ("pres|12"), so adding twice keeps one
        // record, and removing one that is absent still gets the success word.
        if (on.equals("1") || on.equalsIgnoreCase("true")) {
            put("favourites", account, section + "|" + id, record("section", section, "id", id, "source", "app"));
        } else {
            pushed("favourites").removeIf(r -> r.get("_account").equals(account) && r.get("_key").equals(section + "|" + id));
        }
        return Reply.text("Quillbrook");
    }

    /** A visit to an exhibitor: its booths join the account's visited booths (FavPull "exv"). */
    private Reply boothVisit(Call c) throws Exception {
        String why = refuse(c, "AccountID", "EventID", "CompanyID");
        // The booths are looked up before the refusal is checked. A company with booths 31 and 32
        // adds "exv|31" and "exv|32"; a company with no booths is refused.
        List<String> booths = new ArrayList<>();
        for (Element booth : children(load("booths.xml"))) {
            if (field(booth, "companyID").equals(c.get("CompanyID"))) {
                booths.add(field(booth, "boothID"));
            }
        }
        if (why != null || booths.isEmpty()) {
            return Reply.text(why != null ? why : "Unknown company " + c.get("CompanyID"));
        }
        booths.forEach(booth -> put("favourites", c.get("AccountID"), "exv|" + booth, record("section", "exv", "id", booth, "source", "app")));
        return Reply.text("Quillbrook");
    }

    /** A like (likeChoice 1) or its withdrawal; activityID names the activity by id or guid. */
    private Reply like(Call c) throws Exception {
        String why = refuse(c, "AccountID", "EventID", "activityID", "likeChoice");
        String guid = null;
        // activityID may be an id or a guid, and the last activity that matches either one decides
        // the guid. Likes are stored by guid, so liking twice keeps one record.
        for (Map<String, String> activity : activities()) {
            if (c.get("activityID").equals(activity.get("id")) || c.get("activityID").equals(activity.get("guid"))) {
                guid = activity.get("guid");
            }
        }
        if (why != null || guid == null) {
            return Reply.text(why != null ? why : "Unknown activity " + c.get("activityID"));
        }
        String account = c.get("AccountID");
        // A final copy for the lambda below, because guid is assigned inside the loop.
        String liked = guid;
        if (c.get("likeChoice").equals("1")) {
            put("likes", account, guid, record("activity", guid));
        } else {
            pushed("likes").removeIf(r -> r.get("_account").equals(account) && r.get("_key").equals(liked));
        }
        return Reply.text("Quillbrook");
    }

    /** An entry of the account's own schedule (isScheduled 0 removes it); the reply gives its server id. */
    private Reply schedulePush(Call c) {
        String why = refuse(c, "AccountID", "EventID", "title");
        if (why != null) {
            return Reply.text(why);
        }
        String account = c.get("AccountID");
        String sid = null;
        // An entry is found by its sid, or by guid when one is sent; if several entries match, the
        // last one wins.
        for (Map<String, String> entry : pushed("schedule", account)) {
            if (entry.get("sid").equals(c.get("scheduleID")) || (!c.get("guid").isEmpty() && entry.get("guid").equals(c.get("guid")))) {
                sid = entry.get("sid");
            }
        }
        // "0" or "false" removes the found entry and answers with its sid, or with "0" when no
        // entry matched; any other value saves the entry.
        if (c.get("isScheduled").equals("0") || c.get("isScheduled").equalsIgnoreCase("false")) {
            // A final copy for the lambda, because sid may be assigned further down.
            String gone = sid;
            pushed("schedule").removeIf(r -> r.get("_account").equals(account) && r.get("_key").equals(gone));
            return Reply.text("Quillbrook@0@" + (sid == null ? "0" : sid));
        }
        // A matched entry keeps its sid, and a new entry takes the next number. A first push might
        // be answered "@1@5003", and pushing again with scheduleID 5003 then replaces that same
        // entry.
        sid = sid != null ? sid : String.valueOf(next++);
        put("schedule", account, sid, record("sid", sid, "title", c.get("title"), "notes", c.get("notes"), "date", c.get("date"),
                "startTime", c.get("start"), "endTime", c.get("end"), "location", c.get("location"), "guid", c.get("guid")));
        return Reply.text("Quillbrook@1@" + sid);
    }

    private Reply notesPush(Call c) {
        String why = refuse(c, "AccountID", "eventID", "presentationID", "presentationSlideNumber");
        if (why != null) {
            return Reply.text(why);
        }
        // There is one note per presentation and slide, keyed like "12|3". id() runs while
        // record()'s arguments are built, before put() drops the old record, so a replaced note
        // keeps its notesID and only its time and fields change.
        String key = c.get("presentationID") + "|" + c.get("presentationSlideNumber");
        put("notes", c.get("AccountID"), key, record("notesID", id("notes", c.get("AccountID"), key, "notesID"),
                "notesUNIXstamp", now(), "notesPresentationID", c.get("presentationID"), "notesSlideNumber", c.get("presentationSlideNumber"),
                "notesText", c.get("presentationSlideNotes"), "notesBookmark", c.get("presentationSlideBookmark"),
                "notesSlideVersion", c.get("presentationSlideVersionNumber"), "notesPresenterID", c.get("presenterID")));
        return Reply.text("Brambleton");
    }

    private Reply messagePush(Call c) {
        String why = refuse(c, "AccountID", "eventID", "accountTO", "msg", "guid");
        // The receiver must also be a known account. The sender's name is taken from its account,
        // with "" for any missing part.
        Map<String, String> to = account("AccountID", c.get("accountTO"));
        if (why != null || to == null) {
            return Reply.text(why != null ? why : "Unknown receiver " + c.get("accountTO"));
        }
        Map<String, String> from = account("AccountID", c.get("AccountID"));
        // Keyed by guid, so sending the same guid again replaces the message and keeps its id.
        // That id comes from next and is what messages() compares with MessageID.
        put("messages", c.get("AccountID"), c.get("guid"), record("id", id("messages", c.get("AccountID"), c.get("guid"), "id"),
                "guid", c.get("guid"), "from", v(from, "AccountFirstName") + " " + v(from, "AccountLastName"), "fromId", c.get("AccountID"),
                "to", c.get("accountTO"), "title", c.get("title"), "msg", c.get("msg"), "link", c.get("link"), "type", "m",
                "sentUnixTimeStamp", now()));
        return Reply.text("Brambleton");
    }

    private Reply exNotesPush(Call c) {
        String why = refuse(c, "AccountID", "EventID", "BoothID", "CompanyID");
        if (why != null) {
            return Reply.text(why);
        }
        String key = c.get("BoothID") + "|" + c.get("CompanyID");
        // The audio fields are filled only when the call carries an UploadSlot1 file. upload()
        // then stores the file and gives its URL; without a file it gives "" and uses no number.
        byte[] audio = c.files.get("UploadSlot1");
        put("exNotes", c.get("AccountID"), key, record("notesID", id("exNotes", c.get("AccountID"), key, "notesID"),
                "notesUNIXstamp", now(), "notesEventID", c.get("EventID"), "notesClientID", c.get("ClientID"),
                "notesAccountID", c.get("AccountID"), "notesBoothID", c.get("BoothID"), "notesCompanyID", c.get("CompanyID"),
                "notesText", c.get("CompanyNotes"), "notesAudioFileName", audio == null ? "" : "zzz.m4a",
                "notesAudioSize", audio == null ? "" : String.valueOf(audio.length), "notesAudioLocation", upload(c, "m4a")));
        return Reply.text("Brambleton");
    }

    private Reply achievementPush(Call c) throws Exception {
        String why = refuse(c, "AccountID", "eventID", "taskID", "status");
        // The task must be in tasks.xml. It is looked up before the refusal, but the refusal's
        // reason is reported first.
        boolean known = children(load("tasks.xml")).stream().anyMatch(task -> field(task, "id").equals(c.get("taskID")));
        if (why != null || !known) {
            return Reply.text(why != null ? why : "Unknown task " + c.get("taskID"));
        }
        String account = c.get("AccountID");
        String attempts = "1";
        // The attempts count the pushes for this task: the first gives "1" and each later one adds
        // one to the stored atmpts, so a third push gives "3".
        for (Map<String, String> old : pushed("achievements", account)) {
            if (old.get("_key").equals(c.get("taskID"))) {
                attempts = String.valueOf(number(old.get("atmpts"), 0) + 1);
            }
        }
        Map<String, String> achievement = record("id", id("achievements", account, c.get("taskID"), "id"), "tid", c.get("taskID"),
                "status", c.get("status"), "atmpts", attempts);
        // put() returns the stored map, so the _time added here is in the record that
        // leaderboard() reads.
        put("achievements", account, c.get("taskID"), achievement).put("_time", now());
        return Reply.text("Brambleton");
    }

    /** A photo; shared on a feed channel (or a presentation's tear sheet) it joins the feed. */
    private Reply photoPush(Call c, String keyField, String captionField, String channel) {
        String why = refuse(c, "AccountID", "eventID", keyField);
        if (why != null) {
            return Reply.text(why);
        }
        // The URL is the photo's, or "" without a file. Photos are keyed by the value of keyField,
        // so a new photo for the same GUID or presentation replaces the earlier one.
        String url = upload(c, "jpg");
        put("photos", c.get("AccountID"), c.get(keyField), record("photo", url, "caption", c.get(captionField)));
        if (channel != null) {
            // Without a photoGUID, post() gives the post the guid "feed-" followed by its id.
            post(c, "photo", c.get("photoGUID"), c.get(captionField), channel, url);
        }
        return Reply.text("Brambleton");
    }

    private Reply commentPush(Call c) throws Exception {
        String why = refuse(c, "AccountID", "eventID", "commentGUID", "comment");
        if (why != null) {
            return Reply.text(why);
        }
        // Comments are added directly rather than through put(), so an account's comments on one
        // post never replace each other.
        if (activities().stream().anyMatch(a -> c.get("commentGUID").equals(a.get("guid")))) {
            // a comment on a post (its guid): listed in the post's commentAccounts and commentText
            pushed("comments").add(record("_account", c.get("AccountID"), "_key", c.get("commentGUID"), "text", c.get("comment")));
        } else {
            // A commentGUID that matches no activity starts a new feed post with that guid, so
            // later comments on it take the branch above; an empty channel becomes general in
            // post().
            post(c, "comment", c.get("commentGUID"), c.get("comment"), c.get("channel"), upload(c, "jpg"));
        }
        return Reply.text(c.multipart ? "Brambleton" : "Harrowfield");
    }

    /** The account's consent; the login's privacyConsent gives it back. */
    private Reply consentPush(Call c) {
        String why = refuse(c, "AccountID", "eventID", "consent");
        if (why != null) {
            return Reply.text(why);
        }
        // refuse() has made sure AccountID is present and known, so account() finds it here. The
        // consent is kept on the account itself, where the login reply carries it.
        account("AccountID", c.get("AccountID")).put("privacyConsent", c.get("consent"));
        return Reply.text(c.multipart ? "Brambleton" : "Harrowfield");
    }

    // ---- 5. Check-in and badges ----

    /** Attendant mode (checkIn2021) checks in the account on the scanned code, self mode (checkIn2019) the scanning account. */
    private Reply checkIn(Call c) throws Exception {
        // The 2021 version takes the account from the scanned code, and the 2019 version takes it
        // from accountIdUser.
        String who = c.path.contains("2021") ? scannedAccount(c.get("scanURL")) : c.get("accountIdUser");
        Map<String, String> account = account("AccountID", who);
        Element presentation = null;
        for (Element p : children(load("presentations.xml"))) {
            // Only presentationData records count, and the last one with the id wins.
            if (p.getTagName().equals("presentationData") && field(p, "id").equals(c.get("presentationID"))) {
                presentation = p;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        // accountID and userName are filled in before the checks, so even a failing reply names a
        // known account; an unknown account gives 0 and "".
        reply.put("accountID", account == null ? 0 : Integer.parseInt(who));
        reply.put("userName", account == null ? "" : v(account, "AccountFirstName") + " " + v(account, "AccountLastName"));
        reply.put("status", "0");
        reply.put("isImageShown", false);
        if (!forEvent(c) || presentation == null) {
            reply.put("msg", "There is no session " + c.get("presentationID") + " at this event.");
        } else if (account == null) {
            reply.put("msg", "This code is not a registered attendee.");
        } else {
            // again is read before put() replaces the earlier check-in for the same presentation,
            // so a second scan says "already" and still leaves a single record.
            boolean again = pushed("checkins", who).stream().anyMatch(r -> r.get("_key").equals(c.get("presentationID")));
            put("checkins", who, c.get("presentationID"), record("presentationID", c.get("presentationID"), "source", c.get("source"), "time", now()));
            reply.put("status", "1");
            reply.put("msg", reply.get("userName") + (again ? " was already checked in to " : " is checked in to ") + field(presentation, "title") + ".");
        }
        return Reply.json(reply);
    }

    /** A Hermes station's code (hid) scanned by an account or a presenter: "Thornquist|id|Success or Failure|text|seconds". */
    private Reply hermes(Call c) throws Exception {
        // who is the AccountID, or else the PresenterID, whichever c.any finds.
        String who = c.any("AccountID", "PresenterID");
        Element station = null;
        for (Element s : children(load("hermes.xml"))) {
            if (field(s, "hid").equals(c.get("hid"))) {
                station = s;
            }
        }
        // With an AccountID the account must be known; otherwise the id must belong to a speaker
        // in speakers.xml.
        boolean known = !c.get("AccountID").isEmpty() ? account("AccountID", who) != null
                : children(load("speakers.xml")).stream().anyMatch(p -> field(p, "id").equals(who));
        if (!forEvent(c) || station == null || !known) {
            // A known station whose check fails gets the not-registered text, even when the
            // failure is a different event. The reply's fields are the prefix, 0, Failure, the
            // text and 3.
            return Reply.text("Thornquist|0|Failure|" + (station == null ? "This code is not a check-in station." : "You are not registered for this event.") + "|3");
        }
        // Keyed by hid, so scanning the same station again replaces its record.
        put("hermes", who, c.get("hid"), record("hid", c.get("hid"), "time", now()));
        return Reply.text("Thornquist|" + who + "|Success|" + field(station, "message") + "|3");
    }

    /** A badge printed at a kiosk for the account on the scanned code (encodedString, Base64). */
    private Reply kioskBadge(Call c) {
        // The code is decoded before the refusal check, and scannedAccount() takes the account
        // from it. A code that is not Base64 decodes to "", which names no account.
        String scan = decode(c.get("encodedString"));
        Map<String, String> account = account("AccountID", scannedAccount(scan));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("textColor", "#FFFFFF");
        reply.put("displayDuration", "3");
        if (refuse(c, "EventID", "stationId", "encodedString") != null || account == null) {
            reply.put("bgColor", "#C62828");
            reply.put("msg", "This code is not a registered attendee.");
        } else {
            // Keyed by station, so a reprint at the same station replaces the earlier record.
            put("badges", account.get("AccountID"), c.get("stationId"), record("station", c.get("stationId"), "time", now()));
            reply.put("bgColor", "#2E7D32");
            reply.put("msg", "Printing the badge of " + account.get("AccountFirstName") + " " + account.get("AccountLastName")
                    + " at station " + c.get("stationId") + ".");
        }
        return Reply.json(reply);
    }

    /** A badge action for the scanning account: appTurbo is Base64 of "eventId|accountId|email|badgeType". */
    private Reply badge(Call c) {
        // appTurbo must split into exactly four parts. String.split drops trailing empty parts, so
        // a value ending in "|" gives three parts and fails. When the split fails, account is
        // null, so the check below stops before reading turbo[0] and the other parts.
        String[] turbo = decode(c.get("appTurbo")).split("\\|");
        Map<String, String> account = turbo.length == 4 ? account("AccountID", turbo[1]) : null;
        Map<String, Object> reply = new LinkedHashMap<>();
        // The event id must match exactly, the e-mail without case, and badging must be non-empty.
        if (account == null || !turbo[0].equals(eventId) || !turbo[2].equalsIgnoreCase(account.get("AccountEmail")) || c.get("badging").isEmpty()) {
            reply.put("action", "error");
            reply.put("transactionStatus", 0);
            reply.put("transactionMessage", "This badge request is not for a registered attendee.");
        } else {
            put("badges", turbo[1], c.get("badging"), record("badging", c.get("badging"), "type", turbo[3], "time", now()));
            reply.put("action", turbo[3]);
            reply.put("transactionStatus", 1);
            reply.put("transactionMessage", "Badge (" + turbo[3] + ") of " + account.get("AccountFirstName") + " "
                    + account.get("AccountLastName") + " sent to " + c.get("badging") + ".");
        }
        return Reply.json(reply);
    }

    // ---- 6. Lead retrieval (the licence call always refuses, above) ----

    /** The exhibitor's leads, with the ratings, notes, tags, answers and profiles pushed for them. */
    private Reply leads(Call c) throws Exception {
        List<Object> leads = new ArrayList<>();
        // Each lead is the exhibitor's record from leads.xml, with every update pushed for it
        // merged in by exhibitorLeads().
        for (Map<String, String> lead : forEvent(c) ? exhibitorLeads(c.get("exhibitorID")) : List.<Map<String, String>>of()) {
            leads.add(lead);
        }
        return Reply.json(Map.of("leadData", leads));
    }

    private Reply leadUpdate(Call c, String field, String param, String word) throws Exception {
        String why = refuse(c, "leadID", "EventID", "exhibitorID", param);
        if (why != null || lead(c) == null) {
            return Reply.text(why != null ? why : "Unknown lead " + c.get("leadID"));
        }
        // Stored under the exhibitor with the key "lead|field": leadStars 4 for lead 55 becomes
        // the record {stars 4} under "55|stars", and exhibitorLeads() then shows stars 4 on that
        // lead.
        put("leads", c.get("exhibitorID"), c.get("leadID") + "|" + field, record(field, c.get(param)));
        return Reply.text(word);
    }

    private Reply leadProfile(Call c) throws Exception {
        String why = refuse(c, "leadID", "EventID", "exhibitorID");
        if (why != null || lead(c) == null) {
            return Reply.text(why != null ? why : "Unknown lead " + c.get("leadID"));
        }
        String[][] names = {{"firstname", "fn"}, {"lastname", "ln"}, {"position", "pos"}, {"org", "org"}, {"city", "city"},
                {"state", "state"}, {"country", "country"}, {"cellphone", "cell"}, {"officephone", "office"}, {"email", "email"},
                {"biography", "bio"}, {"linkedin", "lin"}, {"facebook", "fb"}, {"twitter", "twitter"}, {"website", "web"}};
        // Each profile field that is sent becomes its own update under a short name, so firstname
        // for lead 55 is stored under "55|fn"; a field not sent keeps its value.
        for (String[] name : names) {
            if (c.params.containsKey(name[0])) {
                put("leads", c.get("exhibitorID"), c.get("leadID") + "|" + name[1], record(name[1], c.get(name[0])));
            }
        }
        // A photo file becomes photoURL, the URL that upload() gives.
        if (c.files.containsKey("UploadSlot1")) {
            put("leads", c.get("exhibitorID"), c.get("leadID") + "|photoURL", record("photoURL", upload(c, "jpg")));
        }
        return Reply.text("Brambleton");
    }

    /** Page N (from 1) of the users, three to a page; a page past the last is empty. */
    private Reply users(Call c) throws Exception {
        List<Element> users = children(load("users.xml"));
        // page must be all digits, or else it is 1. There are three users to a page: with seven
        // users, page 1 gives indexes 0 to 2, page 3 gives only 6, and page 4 gives none. Page 0
        // starts at -3, which the i >= 0 test stops at once.
        int page = c.get("page").matches("\\d+") ? Integer.parseInt(c.get("page")) : 1;
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * 3; i >= 0 && i < Math.min(page * 3, users.size()); i++) {
            data.add(fields(users.get(i)));
        }
        return Reply.json(Map.of("page", page, "data", data));
    }

    private Map<String, String> lead(Call c) throws Exception {
        // A lead is known only among the exhibitor's own leads, matched by id.
        for (Map<String, String> lead : exhibitorLeads(c.get("exhibitorID"))) {
            if (lead.get("id").equals(c.get("leadID"))) {
                return lead;
            }
        }
        return null;
    }

    private List<Map<String, String>> exhibitorLeads(String exhibitor) throws Exception {
        List<Map<String, String>> leads = new ArrayList<>();
        for (Element lead : children(load("leads.xml"))) {
            if (field(lead, "_exhibitorID").equals(exhibitor)) {
                Map<String, String> fields = fields(lead);
                for (Map<String, String> update : pushed("leads", exhibitor)) {
                    // The "|" after the id keeps lead 5 from taking the updates of lead 55.
                    if (update.get("_key").startsWith(fields.get("id") + "|")) {
                        update.forEach((k, v) -> {
                            // _account and _key are left out, so only the pushed fields reach the
                            // lead; updates are applied in pushed order.
                            if (!k.startsWith("_")) {
                                fields.put(k, v);
                            }
                        });
                    }
                }
                leads.add(fields);
            }
        }
        return leads;
    }

    // ---- helpers ----

    private Element load(String file) throws Exception {
        // This goes through file(), so an event folder's copy of the file wins.
        return EventServer.load(file(file));
    }

    /**
     * Creates the kind's list on first use, so callers can add to it or call removeIf on it
     * without a null check.
     */
    private List<Map<String, String>> pushed(String kind) {
        return pushed.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /**
     * Returns a new list of the account's records. Removing from it changes nothing stored, which
     * is why removals go through pushed(kind).removeIf.
     */
    private List<Map<String, String>> pushed(String kind, String account) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> record : pushed(kind)) {
            if (record.get("_account").equals(account)) {
                list.add(record);
            }
        }
        return list;
    }

    /** Stores the record as the account's, in place of its record of that kind with the same key. */
    private Map<String, String> put(String kind, String account, String key, Map<String, String> record) {
        // _account and _key are set on the given map, the account's earlier record with this key
        // is dropped and the new one appended, so a replaced record moves to the end. The stored
        // map itself is returned, so fields added to it afterwards are stored too.
        record.put("_account", account);
        record.put("_key", key);
        pushed(kind).removeIf(r -> r.get("_account").equals(account) && r.get("_key").equals(key));
        pushed(kind).add(record);
        return record;
    }

    /** The id of the account's record of that key, kept when it is replaced; a new one otherwise. */
    private String id(String kind, String account, String key, String idField) {
        // This must run before put() replaces the record. A first notes push for "12|3" gets the
        // next number, such as "5004", and later pushes for that key get "5004" again.
        for (Map<String, String> record : pushed(kind, account)) {
            if (record.get("_key").equals(key)) {
                return record.get(idField);
            }
        }
        return String.valueOf(next++);
    }

    /** The feed of the data set and what was posted to it. */
    private List<Map<String, String>> activities() throws Exception {
        List<Map<String, String>> activities = new ArrayList<>();
        for (Element activity : children(load("feed.xml"))) {
            activities.add(fields(activity));
        }
        // Posted activities come after those of feed.xml, and they are the stored maps, not
        // copies.
        activities.addAll(pushed("feed"));
        return activities;
    }

    /**
     * Every post gets a new id from next and is keyed by it, so posts never replace each other.
     */
    private void post(Call c, String type, String guid, String text, String channel, String photo) {
        Map<String, String> account = account("AccountID", c.get("AccountID"));
        String id = String.valueOf(next++);
        // Month, day and year, then a 12-hour time with AM or PM. dateUpdated always takes this
        // time, while date takes the call's activityDate when one is given.
        String date = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US).format(new Date());
        Map<String, String> posted = put("feed", c.get("AccountID"), id, record("id", id, "guid", guid.isEmpty() ? "feed-" + id : guid, "type", type,
                "date", c.get("activityDate").isEmpty() ? date : c.get("activityDate"), "presentationID", c.get("presentationID"),
                "label", v(account, "AccountFirstName") + " " + v(account, "AccountLastName"), "photo", photo, "text", text,
                "accountID", c.get("AccountID"), "channel", channel.isEmpty() ? "general" : channel, "show", "1", "dateUpdated", date));
        if (!photo.isEmpty()) {
            // a photo comes back with its size, as the data set's photos have it (the feed's rows read it)
            try {
                // ImageIO.read gives null for bytes it cannot read as an image. The getWidth call
                // on that null then throws into the catch, and the post keeps no size.
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(c.files.get("UploadSlot1")));
                posted.putAll(record("photoWidth", String.valueOf(image.getWidth()),
                        "photoHeight", String.valueOf(image.getHeight())));
            } catch (Exception e) {
                // not a picture: no size
            }
        }
    }

    /** Keeps the call's file part UploadSlot1 and gives its URL on this server; "" without one. */
    private String upload(Call c, String extension) {
        byte[] file = c.files.get("UploadSlot1");
        if (file == null) {
            return "";
        }
        // The path takes the next number, as in "/app/uploads/5007.jpg", and other() serves it
        // from uploads. The URL returned puts the event's serverUrl in front of that path.
        String path = "/app/uploads/" + (next++) + "." + extension;
        uploads.put(path, file);
        return field(event, "serverUrl") + path;
    }

    /** The account id in a scanned code: an "appuser=" payload (Base64 "id|..."), an "aid=" value or the bare number. */
    private static String scannedAccount(String scan) {
        // There are three forms. After the last "appuser=" (its 8 characters are skipped and
        // "&np=1" is removed) comes Base64 whose text before the first "|" is the id. Otherwise an
        // aid= number is used, so "aid=1008" gives "1008". Otherwise every digit of the code is
        // used, so "ID 10-08" gives "1008". An appuser value that is not Base64 gives "" and so no
        // account.
        if (scan.contains("appuser=")) {
            String payload = scan.substring(scan.lastIndexOf("appuser=") + 8).replace("&np=1", "");
            return decode(payload).split("\\|")[0];
        }
        java.util.regex.Matcher aid = java.util.regex.Pattern.compile("aid=(\\d+)").matcher(scan);
        return aid.find() ? aid.group(1) : scan.replaceAll("\\D", "");
    }

    /** Base64 to text ("" when it is not Base64); a '+' that query decoding turned into a space is put back. */
    private static String decode(String base64) {
        try {
            // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
            // but still throws on bad padding, which gives "".
            return new String(Base64.getMimeDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Names and values alternate. A null value becomes "", and the LinkedHashMap keeps the order
     * for the XML and JSON written from the record.
     */
    private static Map<String, String> record(String... namesAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return record;
    }

    /**
     * A missing map or a missing value gives "", so looking up a field of an unknown account never
     * throws.
     */
    private static String v(Map<String, String> map, String key) {
        return map == null || map.get(key) == null ? "" : map.get(key);
    }

    /**
     * Catches NumberFormatException and the NullPointerException of a null text alike: " 42 "
     * gives 42, while "4.2" or null gives the fallback.
     */
    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * Whole seconds since the epoch, as text.
     */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * A copy is made so that the stored account keeps its password while the reply leaves it out.
     */
    private Reply accountReply(Map<String, String> account) {
        Map<String, String> reply = new LinkedHashMap<>(account);
        reply.remove("password");
        return Reply.xml(new Xml().record("AccountDetails", reply, true));
    }

    /**
     * The same root as a success reply, holding only the accountErrors leaf.
     */
    private static Reply accountError(String message) {
        return Reply.xml(new Xml().open("AccountDetails").leaf("accountErrors", message, false).close("AccountDetails"));
    }

    /**
     * Returns the first account in list order whose field equals the value without case. An empty
     * value never matches, so an absent parameter finds no account even when some account's field
     * is empty.
     */
    private Map<String, String> account(String field, String value) {
        for (Map<String, String> account : accounts) {
            if (!value.isEmpty() && value.equalsIgnoreCase(account.get(field))) {
                return account;
            }
        }
        return null;
    }

    /** Whether the call names this data set's event (and its client, where it names one). */
    private boolean forEvent(Call c) {
        // The event id is the first given of EventID, AppEventID and AccountEventID, and it must
        // equal this event's id exactly. The client is checked only when one is sent: eventID 40
        // with no ClientID passes, and a ClientID other than this event's fails.
        String client = c.any("ClientID", "AccountClientID");
        return eventId.equals(c.any("EventID", "AppEventID", "AccountEventID")) && (client.isEmpty() || client.equals(clientId));
    }
}
