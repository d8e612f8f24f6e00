package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the event's servers that the app calls by fixed host names (every call of
 * shared/endpoints.md: start and event selection, login and accounts, event info, the sync pulls,
 * the pushes, stats, check-in, badges and lead retrieval, whose licence call always refuses).
 * A JDK HttpServer on 127.0.0.1:80 and HttpsServer on 127.0.0.1:443 with the self-signed
 * certificate of keystore.p12; a client JVM reaches it through -Djdk.net.hosts.file=hosts and
 * trusts it through -Djavax.net.ssl.trustStore=keystore.p12. It answers from the data set in
 * data/ and from what was pushed to it (kept in memory). Built for the tests and the start only.
 * Usage: java -cp CLASSES eventserver.EventServer SERVER_DIR [--until-parent-exits]
 */
public final class EventServer {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server");
        // one set of calls for each event of the container; calls for none go to the first
        List<EventCalls> calls = new ArrayList<>();
        for (Element event : children(load(dir.resolve("data").resolve("container.xml")))) {
            if (event.getTagName().equals("appInfo")) {
                calls.add(new EventCalls(dir.resolve("data"), event));
            }
        }

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir.resolve("keystore.p12").toFile())) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.port", 80)), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("https.port", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", exchange -> serve(calls, exchange));
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        }
        System.out.println("stand-in event server on 127.0.0.1:" + http.getAddress().getPort()
                + " (http) and :" + https.getAddress().getPort() + " (https)");
        if (args.length > 1 && "--until-parent-exits".equals(args[1])) {
            ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
        }
    }

    static void serve(List<EventCalls> calls, HttpExchange exchange) {
        Reply reply;
        try {
            Call call = new Call(exchange);
            reply = calls.stream().filter(e -> e.serves(call)).findFirst().orElse(calls.get(0)).answer(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI() + " -> " + reply.status());
        try (exchange) {
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One request: its path and its parameters from the query, a form body or a multipart body. */
    static final class Call {
        final String path;
        final boolean multipart;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();

        Call(HttpExchange exchange) throws Exception {
            path = exchange.getRequestURI().getPath().toLowerCase();
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            multipart = type.startsWith("multipart/");
            if (multipart) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The parameter's value, trimmed; "" when it is missing. Names match in any case. */
        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The first of the names that has a value. */
        String any(String... names) {
            for (String name : names) {
                if (!get(name).isEmpty()) {
                    return get(name);
                }
            }
            return "";
        }

        /** The first of the names that is missing or empty, or null when all have values. */
        String missing(String... names) {
            for (String name : names) {
                if (get(name).isEmpty()) {
                    return name;
                }
            }
            return null;
        }

        private void parseForm(String text) {
            if (text == null) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    try {
                        value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                    } catch (IllegalArgumentException e) {
                        // a raw value with a stray '%' is kept as it came
                    }
                    params.put(pair.substring(0, eq), value);
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int from = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, from);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
                if (headersEnd > 0 && headersEnd < next) {
                    String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
                    byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                    String name = attribute(headers, "name");
                    if (name != null && attribute(headers, "filename") != null) {
                        files.put(name, content);
                    } else if (name != null) {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            int at = headers.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int from = at + name.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    record Reply(int status, String type, byte[] body) {
        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(Xml xml) {
            return new Reply(200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", json(value, new StringBuilder()).toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply file(Path file) throws Exception {
            return new Reply(200, file.toString().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream", Files.readAllBytes(file));
        }

        static Reply notFound(String why) {
            return new Reply(404, "text/plain; charset=utf-8", why.getBytes(StandardCharsets.UTF_8));
        }

        /** A zip whose one entry is the given reply, for the configured ".zip" URLs. */
        static Reply zip(String entry, Reply reply) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(reply.body());
            }
            return new Reply(200, "application/zip", out.toByteArray());
        }

        /** A plain placeholder for an image the data set names: one solid disc, its colour taken from the path, on white. */
        static Reply image(String path) throws Exception {
            boolean png = path.endsWith(".png") || path.endsWith(".gif");
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 64, 64);
            g.setColor(new Color(0x204060 + (path.hashCode() & 0x5F5F5F)));
            g.fillOval(8, 8, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, png ? "png" : "jpg", out);
            return new Reply(200, png ? "image/png" : "image/jpeg", out.toByteArray());
        }

        /** A plain page for a web page the data set names: one line of text. */
        static Reply page(String path) {
            return new Reply(200, "text/html; charset=utf-8",
                    ("<html><body><p>Stand-in page " + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }

        /** A second of silence for an audio file the data set names: MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono) with no sound. */
        static Reply silence() {
            byte[] audio = new byte[38 * 104];
            for (int frame = 0; frame < audio.length; frame += 104) {
                audio[frame] = (byte) 0xFF;
                audio[frame + 1] = (byte) 0xFB;
                audio[frame + 2] = (byte) 0x10;
                audio[frame + 3] = (byte) 0xC4;
            }
            return new Reply(200, "audio/mpeg", audio);
        }

        /** Captions for the silent audio, for a WebVTT file the data set names. */
        static Reply captions() {
            return new Reply(200, "text/vtt; charset=utf-8", "WEBVTT\n\n00:00:00.000 --> 00:00:01.000\n[silence]\n".getBytes(StandardCharsets.UTF_8));
        }

        private static StringBuilder json(Object value, StringBuilder out) {
            if (value instanceof Map<?, ?> map) {
                out.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    if (!String.valueOf(e.getKey()).startsWith("_")) {
                        json(String.valueOf(e.getKey()), out.append(sep)).append(':');
                        json(e.getValue(), out);
                        sep = ",";
                    }
                }
                return out.append('}');
            } else if (value instanceof List<?> list) {
                out.append('[');
                for (int i = 0; i < list.size(); i++) {
                    json(list.get(i), out.append(i > 0 ? "," : ""));
                }
                return out.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                return out.append(value);
            }
            out.append('"');
            for (char ch : String.valueOf(value).toCharArray()) {
                if (ch == '"' || ch == '\\') {
                    out.append('\\').append(ch);
                } else if (ch < ' ') {
                    out.append(String.format("\\u%04x", (int) ch));
                } else {
                    out.append(ch);
                }
            }
            return out.append('"');
        }
    }

    /** An XML reply being written. Values go out Base64-encoded, as the app's handlers decode them, unless plain. */
    static final class Xml {
        private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

        Xml open(String name) {
            out.append('<').append(name).append('>');
            return this;
        }

        Xml close(String name) {
            out.append("</").append(name).append(">\n");
            return this;
        }

        Xml leaf(String name, String value, boolean plain) {
            out.append('<').append(name).append('>').append(escape(plain ? value : b64(value))).append("</").append(name).append('>');
            return this;
        }

        /** A record from fields; names starting with "_" are the server's own and stay out. */
        Xml record(String name, Map<String, String> fields, boolean plain) {
            open(name);
            fields.forEach((key, value) -> {
                if (!key.startsWith("_")) {
                    leaf(key, value, plain);
                }
            });
            return close(name);
        }

        /** An element of the data set as it stands; a "plain" attribute keeps its values unencoded. */
        Xml element(Element element, boolean plain) {
            boolean keep = plain || element.hasAttribute("plain");
            List<Element> children = children(element);
            if (children.isEmpty()) {
                return leaf(element.getTagName(), text(element), keep);
            }
            open(element.getTagName());
            for (Element child : children) {
                element(child, keep);
            }
            return close(element.getTagName());
        }

        @Override
        public String toString() {
            return out.toString();
        }

        static String b64(String value) {
            return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
        }

        private static String escape(String value) {
            return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    static Element load(Path file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement();
    }

    static List<Element> children(Element element) {
        List<Element> list = new ArrayList<>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) {
                list.add(child);
            }
        }
        return list;
    }

    static String text(Element element) {
        return element.getTextContent().trim();
    }

    /** The text of the record's first child of that name; "" when it has none. */
    static String field(Element record, String name) {
        for (Element child : children(record)) {
            if (child.getTagName().equals(name)) {
                return text(child);
            }
        }
        return "";
    }

    /** The record's leaf children as name to text, in their order. */
    static Map<String, String> fields(Element record) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Element child : children(record)) {
            if (children(child).isEmpty()) {
                map.put(child.getTagName(), text(child));
            }
        }
        return map;
    }
}
