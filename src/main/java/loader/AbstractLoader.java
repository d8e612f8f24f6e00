package loader;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import app.matcher.StringPairMatcher;
import okhttp3.Request;
import okhttp3.Response;
import tasks.DownloadStatus;

/**
 * Base of the event-server loaders: a subclass builds the request for the loaded conference and
 * hands back the XML handler, or a JSON matcher, that stores the reply. Runs on a worker thread.
 */
public abstract class AbstractLoader implements DownloadStatus {
    public Conference conference;

    public AbstractLoader(Conference conference) {
        this.conference = conference;
    }

    /**
     * Server of the loaded event that every request path is appended to.
     */
    public String getEventUrl() {
        return conference.getApp().getServerUrl();
    }

    public String eventIdParam() {
        return encodeValue(conference.getEventId());
    }

    public String clientIdParam() {
        return encodeValue(conference.getClientId());
    }

    public String encodeValue(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean shouldRun() {
        return true;
    }

    public String buildUrl() {
        return null;
    }

    public DefaultHandler createParser() {
        return null;
    }

    public StringPairMatcher createSubTask() {
        return null;
    }

    /**
     * Bookkeeping after a reply was stored.
     */
    public void download() {
    }

    /**
     * Fetches buildUrl; a reply from a .zip URL is the XML of its first entry. XML goes to
     * createParser's handler, JSON (or any reply when there is no handler) to createSubTask's
     * matcher.
     */
    public boolean loadInBackground() throws Exception {
        String url = buildUrl();
        if (url == null) {
            return false;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = EventScribeApplication.httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Could not connect to server: " + response);
            }
            boolean stored;
            DefaultHandler handler = createParser();
            StringPairMatcher matcher = createSubTask();
            if (url.split("\\?")[0].toLowerCase().endsWith(".zip")) {
                ZipInputStream zip = new ZipInputStream(response.body().byteStream());
                if (handler == null || zip.getNextEntry() == null) {
                    return false;
                }
                parse(handler, new InputSource(zip));
                stored = true;
            } else {
                String text = response.body().string();
                String start = text.trim();
                // A JSON reply goes to the matcher, an XML reply to the parser.
                if (matcher != null && (handler == null || start.startsWith("{") || start.startsWith("["))) {
                    stored = matcher.matches(text, url);
                } else if (handler != null) {
                    parse(handler, new InputSource(new StringReader(text)));
                    stored = true;
                } else {
                    stored = false;
                }
            }
            if (stored) {
                download();
            }
            return stored;
        }
    }

    private static void parse(DefaultHandler handler, InputSource source) throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(source);
    }

    @Override
    public boolean isReady() {
        return shouldRun();
    }

    @Override
    public boolean run() {
        try {
            return loadInBackground();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
