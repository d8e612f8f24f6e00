package eventserver;

import eventserver.EventServer.Call;
import eventserver.EventServer.Reply;
import eventserver.EventServer.Xml;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;

import static eventserver.EventServer.children;
import static eventserver.EventServer.field;
import static eventserver.EventServer.fields;

/**
 * The calls of the stand-in event server (see EventServer), one method each, answering from the
 * data set of one event and from what was pushed (in memory, for the server's lifetime).
 */
final class EventCalls {
    private final Path data;
    private final Element container;
    private final Element event;
    private final String containerId;
    private final String eventId;
    private final String clientId;
    /** The event's accounts: those of the data set, then those created; a deleted one leaves. */
    private final List<Map<String, String>> accounts = new ArrayList<>();

    EventCalls(Path data) throws Exception {
        this.data = data;
        container = EventServer.load(data.resolve("container.xml"));
        event = children(container).stream().filter(e -> e.getTagName().equals("appInfo")).findFirst().orElseThrow();
        containerId = field(children(container).get(0), "appID");
        eventId = field(event, "eventID");
        clientId = field(event, "clientID");
        for (Element account : children(EventServer.load(data.resolve("accounts.xml")))) {
            accounts.add(fields(account));
        }
    }

    synchronized Reply answer(Call c) throws Exception {
        switch (c.path) {
            case "/connectioncheck.html":
                return Reply.text("<html><body>Quenby: the stand-in event server answers.</body></html>");
            case "/app/janus/janus2022-01.asp":
                return c.get("cid").equals(containerId) ? Reply.file(data.resolve("janus.json")) : Reply.notFound("No container " + c.get("cid"));
            case "/app/janus/eventlist2018-01.asp":
                return eventList(c);
            case "/app/containers/containerinfo2019-01.asp":
                return containerInfo(c);
            case "/app/accounts/accountlogin2019-01.asp":
                return login(c);
            case "/app/accounts/accountquery2019-01.asp":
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
                return forEvent(c) ? Reply.file(data.resolve("eventinfo.json")) : Reply.notFound("No event " + c.get("EventID"));
            default:
                return other(c);
        }
    }

    private Reply other(Call c) throws Exception {
        String path = c.path;
        if (path.startsWith("/app/homescreen/" + eventId + "/")) {
            String file = path.endsWith("/homescreen2021-01.json") ? "homegrid.json"
                    : path.endsWith("/grabbag2021-01.json") ? "grabbag.json" : null;
            return file == null ? Reply.notFound("No grid " + path) : Reply.file(data.resolve(file));
        }
        if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
            return Reply.image(path);
        }
        return Reply.notFound("The stand-in event server has no call " + path);
    }

    // ---- 1. Start, event selection ----

    private Reply eventList(Call c) throws Exception {
        Xml xml = new Xml().open("superContainer");
        for (Element app : children(EventServer.load(data.resolve("events.xml")))) {
            if (List.of(field(app, "containers").split(",")).contains(c.get("cid"))) {
                xml.element(app, false);
            }
        }
        return Reply.xml(xml.close("superContainer"));
    }

    /** The container with all its events, or, for an event's id as ContainerID, with that event only. */
    private Reply containerInfo(Call c) {
        String id = c.get("ContainerID");
        if (!id.equals(containerId) && !id.equals(eventId)) {
            return Reply.notFound("No container " + id);
        }
        Xml xml = new Xml().open("container");
        for (Element part : children(container)) {
            if (part.getTagName().equals("containerInfo") || id.equals(containerId) || id.equals(field(part, "eventID"))) {
                xml.element(part, false);
            }
        }
        return Reply.xml(xml.close("container"));
    }

    // ---- 2. Login, accounts ----

    /** Login by username (the account's e-mail) and password, or by account id ("aid", from a login QR code). */
    private Reply login(Call c) {
        Map<String, String> account;
        if (!forEvent(c)) {
            return accountError("This app does not know event " + c.get("eventID") + ".");
        } else if (!c.get("aid").isEmpty()) {
            account = account("AccountID", c.get("aid"));
        } else if (c.missing("username", "password") != null) {
            return accountError("Please enter your username and password.");
        } else {
            account = account("AccountEmail", c.get("username"));
            if (account != null && !account.get("password").equals(c.params.get("password"))) {
                account = null;
            }
        }
        return account == null ? accountError("The username or password is not correct.") : accountReply(account);
    }

    private Reply createAccount(Call c, boolean limited) {
        String missing = c.missing("FirstName", "LastName", "Email", "EventID", "Option");
        // Base64 has no spaces: a '+' that the query decoding turned into one is put back.
        String password = "";
        try {
            password = new String(Base64.getMimeDecoder().decode(c.get("Option").replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            missing = "Option";
        }
        if (missing != null || password.isEmpty()) {
            return accountError("Please fill in " + (missing == null ? "Option" : missing) + ".");
        } else if (!forEvent(c)) {
            return accountError("This app does not know event " + c.get("EventID") + ".");
        } else if (limited && !c.get("EventCode").equalsIgnoreCase(field(event, "eventCode"))) {
            return accountError("The event code is not correct.");
        } else if (account("AccountEmail", c.get("Email")) != null) {
            return accountError("An account with this e-mail address already exists.");
        }
        int id = 1000;
        for (Map<String, String> a : accounts) {
            id = Math.max(id, Integer.parseInt(a.get("AccountID")));
        }
        Map<String, String> account = new LinkedHashMap<>();
        account.put("AccountID", String.valueOf(id + 1));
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
        accounts.add(account);
        return accountReply(account);
    }

    private Reply register(Call c) {
        Map<String, String> account = account("AccountID", c.get("AccountID"));
        String missing = c.missing("AccountID", "FirstName", "LastName");
        if (!forEvent(c) || account == null || missing != null) {
            return Reply.text("Not registered: " + (missing != null ? missing + " missing" : "unknown account or event"));
        }
        account.put("AccountFirstName", c.get("FirstName"));
        account.put("AccountLastName", c.get("LastName"));
        if (!c.get("Email").isEmpty()) {
            account.put("AccountEmail", c.get("Email"));
        }
        return Reply.text("YOUR_REQUEST_KEY");
    }

    private Reply deleteAccount(Call c) {
        Map<String, String> account = account("AccountID", c.get("AccountID"));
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
        for (String[] name : names) {
            if (c.params.containsKey(name[0])) {
                account.put(name[1], c.get(name[0]));
            }
        }
        return Reply.text(c.multipart ? "Brambleton" : "Harrowfield");
    }

    private Reply accountReply(Map<String, String> account) {
        Map<String, String> reply = new LinkedHashMap<>(account);
        reply.remove("password");
        return Reply.xml(new Xml().record("AccountDetails", reply, true));
    }

    private static Reply accountError(String message) {
        return Reply.xml(new Xml().open("AccountDetails").leaf("accountErrors", message, false).close("AccountDetails"));
    }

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
        String client = c.any("ClientID", "AccountClientID");
        return eventId.equals(c.any("EventID", "AppEventID", "AccountEventID")) && (client.isEmpty() || client.equals(clientId));
    }
}
