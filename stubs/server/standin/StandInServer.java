/*
 * Stand-in server (not part of the app). It stands in for two outside services that can't be had here:
 * the movie database API (genre list, per-provider movie lists, a movie's videos and credits) and the app's
 * own backend (login, channel list); it also answers the YouTube extractor stand-in's stream lookup and
 * serves tiny placeholder media (HLS playlists, media files). Plain JDK, bound to 127.0.0.1.
 * Run alone from the project root: java stubs/server/standin/StandInServer.java [port]
 *
 * Data (dir: system property "standin.data", default stubs/server/data): movies.json = TMDB-like movies plus
 * "providers" (rows they appear in), "videos" (trailers; "itags" limits a trailer's stream formats) and
 * "credits" (cast, crew); genres.json = the genre list; channels.json = channels (id, title, description,
 * logo file); accounts.json = login accounts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the endpoints of the API contract from the data files, filtering and looking up per request.
 */
public final class StandInServer {

    /** The one account of accounts.json. */
    public static final String USERNAME = "viewer";
    public static final String PASSWORD = "tv-1234";

    private static final String[] ITAGS = {"22", "18"};
    private static final int LIVE_SEGMENTS = 3;
    private static final Pattern MOVIE_PART = Pattern.compile("movie/([^/]+)/(videos|credits)");
    private static final Pattern STREAMS = Pattern.compile("videos/([^/]+)/streams");
    private static final Pattern LIVE = Pattern.compile("live/([^/]+)\\.m3u8");
    private static final Pattern MEDIA = Pattern.compile("media/([^/]+)");

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    private final List<Object> mGenres;
    private final List<Map<String, Object>> mMovies;
    private final List<Map<String, Object>> mChannels;
    private final List<Map<String, Object>> mAccounts;
    private final Set<String> mTokens = ConcurrentHashMap.newKeySet();

    private StandInServer(HttpServer server, Path dataDir) throws IOException {
        mServer = server;
        mBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        mGenres = list(((Map<?, ?>) read(dataDir.resolve("genres.json"))).get("genres"));
        mMovies = maps(read(dataDir.resolve("movies.json")));
        mChannels = maps(read(dataDir.resolve("channels.json")));
        mAccounts = maps(read(dataDir.resolve("accounts.json")));
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(mExecutor);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data of "standin.data". */
    public static StandInServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer standIn = new StandInServer(server,
                    Paths.get(System.getProperty("standin.data", "stubs/server/data")));
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
        System.out.println("Account: username " + USERNAME + ", password " + PASSWORD);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String method = ex.getRequestMethod();
            Matcher m;
            if (path.equals("login")) {
                if (allowed(ex, method, "POST")) {
                    login(ex);
                }
            } else if (!allowed(ex, method, "GET")) {
                return;
            } else if (path.equals("genre/movie/list")) {
                sendJson(ex, 200, map("genres", mGenres));
            } else if (path.equals("discover/movie")) {
                discover(ex, query(ex.getRequestURI().getRawQuery()).get("provider"));
            } else if ((m = MOVIE_PART.matcher(path)).matches()) {
                moviePart(ex, m.group(1), m.group(2));
            } else if (path.equals("channels")) {
                channels(ex, ex.getRequestHeaders().getFirst("Authorization"));
            } else if ((m = STREAMS.matcher(path)).matches()) {
                streams(ex, m.group(1));
            } else if ((m = LIVE.matcher(path)).matches()) {
                live(ex, m.group(1));
            } else if ((m = MEDIA.matcher(path)).matches()) {
                media(ex, m.group(1));
            } else {
                // The real API's error bodies also carry "success" and "status_code" fields; this
                // server sends only "status_message".
                sendJson(ex, 404, map("status_message", "The resource you requested could not be found."));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, map("status_message", "Internal error: " + e));
        } finally {
            ex.close();
        }
    }

    private boolean allowed(HttpExchange ex, String method, String wanted) throws IOException {
        if (method.equals(wanted)) {
            return true;
        }
        ex.getResponseHeaders().set("Allow", wanted);
        sendJson(ex, 405, map("status_message", "Method " + method + " not allowed."));
        return false;
    }

    // ---- movie database ----

    private void discover(HttpExchange ex, String provider) throws IOException {
        // Every movie listing the provider comes back in one response with "page" fixed at 1 and
        // no "total_pages" field, whereas the real discover endpoint splits results into pages of
        // 20 and reports "total_pages". It also filters only on this server's own "provider"
        // parameter and ignores the real API's discover filters.
        List<Object> results = new ArrayList<>();
        boolean known = false;
        for (Map<String, Object> movie : mMovies) {
            if (list(movie.get("providers")).contains(provider)) {
                known = true;
                Map<String, Object> out = new LinkedHashMap<>(movie);
                out.remove("providers");
                out.remove("videos");
                out.remove("credits");
                results.add(out);
            }
        }
        // An unknown provider gets a 404 here; the real discover endpoint does not reject an
        // unrecognised filter value with 404.
        if (!known) {
            sendJson(ex, 404, map("status_message", "Unknown provider: " + provider));
            return;
        }
        Map<String, Object> body = map("page", 1);
        body.put("total_results", results.size());
        body.put("results", results);
        sendJson(ex, 200, body);
    }

    private void moviePart(HttpExchange ex, String id, String part) throws IOException {
        Map<String, Object> movie = null;
        for (Map<String, Object> candidate : mMovies) {
            if (Json.write(candidate.get("id")).equals(id)) {
                movie = candidate;
                break;
            }
        }
        Object idValue = id.matches("\\d{1,18}") ? (Object) Long.valueOf(id) : id;
        Map<String, Object> body = map("id", idValue);
        // An id that matches no movie still gets a 200 with empty "results", or empty "cast" and
        // "crew", whereas the real API answers 404 with a "status_message" for an unknown movie
        // id.
        if (part.equals("videos")) {
            body.put("results", movie == null ? new ArrayList<>() : movie.get("videos"));
        } else {
            Map<?, ?> credits = movie == null ? new LinkedHashMap<>() : (Map<?, ?>) movie.get("credits");
            body.put("cast", credits.containsKey("cast") ? credits.get("cast") : new ArrayList<>());
            body.put("crew", credits.containsKey("crew") ? credits.get("crew") : new ArrayList<>());
        }
        sendJson(ex, 200, body);
    }

    // ---- backend ----

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String username = form.get("username");
        String password = form.get("password");
        if (username == null || password == null) {
            sendJson(ex, 400, map("message", "Username and password are required."));
            return;
        }
        for (Map<String, Object> account : mAccounts) {
            if (username.equals(account.get("username")) && password.equals(account.get("password"))) {
                String token = UUID.randomUUID().toString();
                mTokens.add(token);
                sendJson(ex, 200, map("token", token));
                return;
            }
        }
        sendJson(ex, 401, map("message", "Invalid username or password."));
    }

    private void channels(HttpExchange ex, String token) throws IOException {
        if (token == null || !mTokens.contains(token)) {
            sendJson(ex, 401, map("message", "Session expired."));
            return;
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> channel : mChannels) {
            Map<String, Object> info = map("title", channel.get("title"));
            info.put("description", channel.get("description"));
            info.put("logo", mBaseUrl + "media/" + channel.get("logo"));
            Map<String, Object> row = map("id", channel.get("id"));
            row.put("stream_url", mBaseUrl + "live/" + channel.get("id") + ".m3u8");
            row.put("channel", info);
            out.add(row);
        }
        sendJson(ex, 200, out);
    }

    // ---- extractor and media ----

    private Set<String> videoKeys() {
        Set<String> keys = new LinkedHashSet<>();
        for (Map<String, Object> movie : mMovies) {
            for (Map<String, Object> video : maps(movie.get("videos"))) {
                keys.add((String) video.get("key"));
            }
        }
        return keys;
    }

    private Map<String, Object> findChannel(String id) {
        for (Map<String, Object> channel : mChannels) {
            if (id.equals(channel.get("id"))) {
                return channel;
            }
        }
        return null;
    }

    private void streams(HttpExchange ex, String key) throws IOException {
        if (!videoKeys().contains(key)) {
            sendJson(ex, 404, map("status_message", "Unknown video: " + key));
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String itag : ITAGS) {
            if (hasItag(key, itag)) {
                out.put(itag, mBaseUrl + "media/" + key + "-" + itag + ".mp4");
            }
        }
        sendJson(ex, 200, out);
    }

    /** A video has the formats its "itags" list names, or every format when it lists none. */
    private boolean hasItag(String key, String itag) {
        for (Map<String, Object> movie : mMovies) {
            for (Map<String, Object> video : maps(movie.get("videos"))) {
                if (key.equals(video.get("key")) && video.get("itags") != null) {
                    return list(video.get("itags")).contains(itag);
                }
            }
        }
        return true;
    }

    private void live(HttpExchange ex, String id) throws IOException {
        if (findChannel(id) == null) {
            sendJson(ex, 404, map("status_message", "Unknown channel: " + id));
            return;
        }
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n")
                .append("#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < LIVE_SEGMENTS; i++) {
            b.append("#EXTINF:6.0,\n").append(mBaseUrl).append("media/live-").append(id).append('-').append(i)
                    .append(".ts\n");
        }
        b.append("#EXT-X-ENDLIST\n");
        send(ex, 200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Known files: each video key's itag files, each channel's live segments and logo. */
    private void media(HttpExchange ex, String file) throws IOException {
        boolean known = false;
        for (String key : videoKeys()) {
            for (String itag : ITAGS) {
                known |= file.equals(key + "-" + itag + ".mp4");
            }
        }
        for (Map<String, Object> channel : mChannels) {
            known |= file.equals(channel.get("logo"));
            for (int i = 0; i < LIVE_SEGMENTS; i++) {
                known |= file.equals("live-" + channel.get("id") + "-" + i + ".ts");
            }
        }
        if (!known) {
            sendJson(ex, 404, map("status_message", "Unknown media: " + file));
            return;
        }
        String type = file.endsWith(".mp4") ? "video/mp4" : file.endsWith(".ts") ? "video/mp2t" : "image/png";
        send(ex, 200, type, ("placeholder " + file + "\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parses "a=1&b=2" (query string or form body), URL-decoded. */
    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Object read(Path file) throws IOException {
        return Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return (List<Map<String, Object>>) (List<?>) list(value);
    }

    /** Minimal JSON: parses to Map/List/String/Double/Boolean/null and writes those (and other Numbers). */
    static final class Json {
        private final String mText;
        private int mPos;

        private Json(String text) {
            mText = text;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.skipSpace();
            if (p.mPos != text.length()) {
                throw new IllegalArgumentException("Trailing text at " + p.mPos);
            }
            return value;
        }

        private Object value() {
            skipSpace();
            char c = mText.charAt(mPos);
            if (c == '{') {
                mPos++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (!eat('}')) {
                    do {
                        skipSpace();
                        String key = string();
                        expect(':');
                        m.put(key, value());
                    } while (eat(','));
                    expect('}');
                }
                return m;
            }
            if (c == '[') {
                mPos++;
                List<Object> l = new ArrayList<>();
                if (!eat(']')) {
                    do {
                        l.add(value());
                    } while (eat(','));
                    expect(']');
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (mText.startsWith(word, mPos)) {
                    mPos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = mPos;
            while (mPos < mText.length() && "+-0123456789.eE".indexOf(mText.charAt(mPos)) >= 0) {
                mPos++;
            }
            if (start == mPos) {
                throw new IllegalArgumentException("Unexpected '" + c + "' at " + mPos);
            }
            return Double.valueOf(mText.substring(start, mPos));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = mText.charAt(mPos++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = mText.charAt(mPos++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        b.append((char) Integer.parseInt(mText.substring(mPos, mPos + 4), 16));
                        mPos += 4;
                        break;
                    default: b.append(e);
                }
            }
            return b.toString();
        }

        private void skipSpace() {
            while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos))) {
                mPos++;
            }
        }

        private boolean eat(char c) {
            skipSpace();
            if (mPos < mText.length() && mText.charAt(mPos) == c) {
                mPos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) {
                throw new IllegalArgumentException("Expected '" + c + "' at " + mPos);
            }
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(b, value);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null || v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Number) {
                double d = ((Number) v).doubleValue();
                b.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
            } else if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object item : (Collection<?>) v) {
                    b.append(sep);
                    write(b, item);
                    sep = ",";
                }
                b.append(']');
            } else {
                quote(b, v.toString());
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
