/*
 * Stand-in for the app store's client API server (the address in the app's `server.store`
 * setting): a single-file JDK program with no dependencies.
 *
 *     java stubs/store-server/StoreServer.java [PORT] [CATALOGUE]
 *
 * It listens on 127.0.0.1:PORT (0 picks a free port; the first line printed names it) and answers
 * every `client.*` method the app posts to <server.store>clientApi, as a form, gzip or multipart,
 * computing each answer from the request and the catalogue (default
 * stubs/store-server/catalogue.json: the report flags and folder switches front2 and integrateData
 * answer, the componentData put on every folder's layout data when present (its displayInfoFlag 1
 * shows the ad information in Europe), and apps with package, name, icon, category, optionally
 * any other field of a card, such as the permissions and privacy link shown on their detail card,
 * stars, developer, version, screenshots, and the compliance info their compliance row opens).
 * It keeps what it is sent (exposures, log uploads, operation reports) and prints it; GET /kept
 * lists it again.
 * GET /icons/<package>.png serves each app's icon: a solid-colour PNG made from the catalogue;
 * GET /images/<name>.png a screenshot, solid in a colour made from its name.
 * GET /web/<page> answers the app's web pages with a plain page naming the one asked for.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StoreServer {
    private static Map<String, Object> catalogue;

    private static List<Map<String, Object>> apps;

    private static final Map<String, List<Object>> KEPT = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String file = args.length > 1 ? args[1] : "stubs/store-server/catalogue.json";
        catalogue = asMap(new Json(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).value());
        apps = new ArrayList<>();
        for (Object app : asList(catalogue.get("apps"))) {
            apps.add(asMap(app));
        }
        for (String kind : Arrays.asList("exposures", "logs", "operReports")) {
            KEPT.put(kind, new ArrayList<>());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StoreServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("StoreServer listening: server.store=http://127.0.0.1:" + server.getAddress().getPort()
                + "/ (" + apps.size() + " apps from " + file + ")");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/images/")) {
                // An app's screenshots: a solid PNG whose colour comes from the name.
                send(exchange, 200, "image/png", solidPng(path.hashCode() & 0xFFFFFF));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/icons/")) {
                Map<String, Object> app = findApp(path.substring("/icons/".length()).replaceAll("\\.png$", ""));
                if (app == null) {
                    send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", solidPng(Integer.parseInt(str(app.get("color")).substring(1), 16)));
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/kept")) {
                synchronized (KEPT) {
                    send(exchange, 200, "application/json", Json.write(KEPT).getBytes(StandardCharsets.UTF_8));
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/web/")) {
                // The app's web pages (privacy statement, change details, feedback) when its web.* and
                // grs.privacyRegionUrl settings point here: a plain page naming what was asked for.
                String query = exchange.getRequestURI().getQuery();
                System.out.println("web page " + path + (query == null ? "" : "?" + query));
                send(exchange, 200, "text/html", ("<html><body><h1>" + path.substring("/web/".length())
                        + "</h1><p>" + query + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                answerPost(exchange);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void answerPost(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String shape = "form";
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            shape = "gzip";
        }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            shape = "multipart";
            parseMultipart(body, contentType, params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
        String method = params.get("method");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rtnCode", 0);
        String summary = answer(method, params, files, base, answer);
        System.out.println("> " + method + " (" + shape + ") " + summary);
        send(exchange, 200, "application/json; charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fills the answer to one method and returns a line about it for the log.
     */
    private static String answer(String method, Map<String, String> params, Map<String, byte[]> files, String base,
            Map<String, Object> answer) throws IOException {
        switch (String.valueOf(method)) {
            case "client.front2":
                return front2(params, answer);
            case "client.getTabDetail":
                return tabDetail(params, base, answer);
            case "client.batchSpecAppPromotion":
                return promotion(params, base, answer);
            case "client.uploadExposure":
                return keep("exposures", params, answer, "exposure");
            case "client.integrateData":
                return integrateData(params, answer);
            case "client.user.getAgreementVer":
                return agreementVer(params, answer);
            case "client.getConfigList":
                return configList(params, answer);
            case "client.getTags":
                return tags(answer);
            case "client.uploadLog":
                return uploadLog(params, files, answer);
            case "client.operReport":
                if (findApp(params.get("detailId")) == null) {
                    answer.put("rtnCode", 1);
                    answer.put("rtnDesc", "unknown detailId");
                }
                return keep("operReports", params, answer, "operType", "detailId");
            default:
                answer.put("rtnCode", 1);
                answer.put("rtnDesc", "unknown method " + method);
                return "unknown method";
        }
    }

    private static String front2(Map<String, String> params, Map<String, Object> answer) {
        List<Object> countries = asList(catalogue.get("countries"));
        String zone = params.getOrDefault("accountZone", "");
        if (zone.isEmpty()) {
            zone = String.valueOf(countries.get(0));
        }
        List<Object> data = new ArrayList<>();
        for (Object country : countries) {
            data.add(map("countryCode", country));
        }
        answer.put("serviceZone", zone);
        answer.put("isServiceZone", countries.contains(zone) ? 1 : 0);
        answer.put("supportCountry", map("data", data));
        answer.put("sign", "sign-" + Integer.toHexString((params.get("deviceId") + "|" + zone).hashCode()));
        answer.put("biLogReport", catalogue.get("biLogReport"));
        answer.put("bigDataLogReport", catalogue.get("bigDataLogReport"));
        answer.put("timestamp", System.currentTimeMillis());
        return "zone " + zone + " supported " + answer.get("isServiceZone");
    }

    /**
     * One page of cards for the folder the uri names (hiFolderGames, hiFolderGamesMore...): the
     * apps of that category (none when the catalogue has none), or every app for the recommend
     * and top lists (hiFolderRecommend, hiFolderApp, hiFolderHotApp..., hiFolderTopRecommend...).
     */
    private static String tabDetail(Map<String, String> params, String base, Map<String, Object> answer) {
        String uri = params.getOrDefault("uri", "");
        boolean all = Arrays.asList("Recommend", "App", "HotApp", "TopRecommend").contains(folderOf(uri));
        String category = categoryOf(uri);
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> app : apps) {
            if (all || category != null && category.equals(app.get("category"))) {
                chosen.add(app);
            }
        }
        int page = Math.max(1, toInt(params.get("reqPageNum"), 1));
        int max = Math.max(1, toInt(params.get("maxResults"), 16));
        int totalPages = Math.max(1, (chosen.size() + max - 1) / max);
        List<Object> cards = new ArrayList<>();
        for (int i = (page - 1) * max; i < Math.min(chosen.size(), page * max); i++) {
            cards.add(card(chosen.get(i), base, uri + "_" + page));
        }
        String name = all ? "Recommended" : category == null ? folderOf(uri) : category;
        answer.put("name", name);
        answer.put("count", cards.size());
        answer.put("totalPages", totalPages);
        answer.put("hasNextPage", page < totalPages ? 1 : 0);
        answer.put("layout", Arrays.asList(map("layoutId", 1, "layoutName", "hifolderlistcard", "maxRows", -1)));
        Map<String, Object> layoutData = map("layoutId", 1, "layoutName", "hifolderlistcard",
                "listId", uri + "_" + page, "name", name, "dataList", cards);
        if (catalogue.containsKey("componentData")) {
            layoutData.put("componentData", catalogue.get("componentData"));
        }
        answer.put("layoutData", Arrays.asList(layoutData));
        return "uri " + uri + " (" + name + ") page " + page + "/" + totalPages + ": " + cards.size() + " cards";
    }

    /**
     * The folder a uri names: hiFolderGamesSide and hiFolderOutGamesMore give Games.
     */
    private static String folderOf(String uri) {
        return uri.replaceFirst("^hiFolder(Out)?", "").replaceFirst("(More|Side)$", "");
    }

    private static String categoryOf(String uri) {
        String rest = folderOf(uri);
        for (Map<String, Object> app : apps) {
            String category = str(app.get("category"));
            if (!rest.isEmpty() && category.toLowerCase(Locale.ROOT).startsWith(rest.toLowerCase(Locale.ROOT))) {
                return category;
            }
        }
        return null;
    }

    private static String promotion(Map<String, String> params, String base, Map<String, Object> answer) {
        List<Object> cards = new ArrayList<>();
        for (String id : params.getOrDefault("idList", "").split(",")) {
            Map<String, Object> app = findApp(id.trim());
            if (app != null) {
                cards.add(card(app, base, params.get("serviceScenario")));
            }
        }
        answer.put("list", cards);
        return "ids " + params.get("idList") + ": " + cards.size() + " cards";
    }

    private static String integrateData(Map<String, String> params, Map<String, Object> answer) {
        String datas = params.getOrDefault("datas", "");
        if (Arrays.asList(datas.split(",")).contains("hifolderConfig")) {
            Map<String, Object> config = new LinkedHashMap<>();
            for (String category : Arrays.asList("Business", "Entertainment", "Communication", "Lifestyle", "Games")) {
                config.put(category.toLowerCase(Locale.ROOT) + "Switch", categoryOf("hiFolder" + category) != null ? 1 : 0);
            }
            for (String key : Arrays.asList("hiFolderSwitch", "hotAppSwitch", "topRecommendSwitch", "outHotAppSwitch",
                    "displayApps", "refreshTime")) {
                config.put(key, catalogue.get(key));
            }
            answer.put("hifolderConfig", config);
        }
        answer.put("reportOaid", catalogue.get("reportOaid"));
        return "datas " + datas + ", client " + params.get("clientVersionCode") + ", memory "
                + params.get("availableMemory") + "/" + params.get("totalMemory");
    }

    private static String agreementVer(Map<String, String> params, Map<String, Object> answer) {
        List<Object> versions = new ArrayList<>();
        try {
            for (Object asked : asList(asMap(new Json(params.getOrDefault("agrInfo", "")).value()).get("agrInfo"))) {
                Map<String, Object> entry = asMap(asked);
                for (Object agreement : asList(catalogue.get("agreements"))) {
                    if (toInt(str(entry.get("agrType")), -1) == toInt(str(asMap(agreement).get("agrType")), -2)) {
                        Map<String, Object> version = new LinkedHashMap<>(entry);
                        version.put("latestVersion", asMap(agreement).get("latestVersion"));
                        versions.add(version);
                    }
                }
            }
        } catch (RuntimeException e) {
            answer.put("rtnCode", 1);
            answer.put("rtnDesc", "bad agrInfo");
        }
        answer.put("versionInfo", versions);
        return "agrInfo " + params.get("agrInfo") + ": " + versions.size() + " versions";
    }

    private static String configList(Map<String, String> params, Map<String, Object> answer) {
        List<String> keys = new ArrayList<>();
        for (String key : params.getOrDefault("configKeys", "").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            keys.add(key);
        }
        List<Object> configs = new ArrayList<>();
        for (Object config : asList(catalogue.get("configs"))) {
            if (keys.contains(str(asMap(config).get("configKey")))) {
                configs.add(config);
            }
        }
        answer.put("configList", configs);
        return "keys " + keys + " country " + params.get("serviceCountry") + ": " + configs.size() + " configs";
    }

    private static String tags(Map<String, Object> answer) {
        List<Object> tags = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> app : apps) {
            String category = str(app.get("category"));
            if (!seen.contains(category)) {
                seen.add(category);
                tags.add(map("tagId", "tag." + category.toLowerCase(Locale.ROOT), "tagName", category));
            }
        }
        answer.put("tags", tags);
        return tags.size() + " tags " + seen;
    }

    private static String uploadLog(Map<String, String> params, Map<String, byte[]> files, Map<String, Object> answer)
            throws IOException {
        Map<String, Object> log = new LinkedHashMap<>();
        for (String key : Arrays.asList("appId", "logId", "logfileName", "desc")) {
            log.put(key, params.get(key));
        }
        List<Object> received = new ArrayList<>();
        log.put("files", received);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            List<Object> names = new ArrayList<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.getValue()))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    names.add(entry.getName());
                }
            }
            received.add(map("name", file.getKey(), "bytes", file.getValue().length, "zipEntries", names));
            if (names.isEmpty()) {
                answer.put("rtnCode", 1);
                answer.put("rtnDesc", "not a zip: " + file.getKey());
            }
        }
        return keep("logs", log, answer);
    }

    private static String keep(String kind, Map<String, String> params, Map<String, Object> answer, String... keys) {
        Map<String, Object> kept = new LinkedHashMap<>();
        for (String key : keys) {
            kept.put(key, params.get(key));
        }
        return keep(kind, kept, answer);
    }

    private static String keep(String kind, Map<String, Object> kept, Map<String, Object> answer) {
        synchronized (KEPT) {
            KEPT.get(kind).add(kept);
            return "kept in " + kind + " (" + KEPT.get(kind).size() + "): " + Json.write(kept);
        }
    }

    /**
     * A card holds each field of the app as the catalogue has it; icon, images and the privacy
     * URL given as paths are on this server, memo is the category unless the app has one.
     */
    private static Map<String, Object> card(Map<String, Object> app, String base, String trace) {
        Map<String, Object> card = new LinkedHashMap<>(app);
        card.putAll(map("icon", url(base, app.get("icon")), "detailId", "app|" + app.get("appid"), "ctype", 0,
                "trace", trace));
        card.putIfAbsent("memo", app.get("category"));
        if (app.containsKey("images")) {
            List<Object> images = new ArrayList<>();
            for (Object image : asList(app.get("images"))) {
                images.add(url(base, image));
            }
            card.put("images", images);
        }
        if (app.containsKey("appPrivacy")) {
            Map<String, Object> privacy = new LinkedHashMap<>(asMap(app.get("appPrivacy")));
            privacy.put("privacyUrl", url(base, privacy.get("privacyUrl")));
            card.put("appPrivacy", privacy);
        }
        return card;
    }

    private static String url(String base, Object path) {
        return str(path).startsWith("http") ? str(path) : base + str(path);
    }

    /**
     * The app with that appid, package, or detailId ("app|appid").
     */
    private static Map<String, Object> findApp(String id) {
        for (Map<String, Object> app : apps) {
            if (id != null && (id.equals(app.get("appid")) || id.equals(app.get("package"))
                    || id.equals("app|" + app.get("appid")))) {
                return app;
            }
        }
        return null;
    }

    private static void parseForm(String body, Map<String, String> params) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    /**
     * Text parts become parameters (their values are form-encoded like a form body); parts with a
     * filename are files.
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
            Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (filename.find()) {
                files.put(filename.group(1), content);
            } else if (name.find()) {
                params.put(name.group(1), decode(new String(content, StandardCharsets.UTF_8)));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }

    /**
     * A 48x48 PNG of one colour (truecolour, no alpha).
     */
    private static byte[] solidPng(int rgb) throws IOException {
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        out.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("not an object: " + value);
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static int toInt(String text, int fallback) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    /**
     * A small JSON reader (objects become LinkedHashMaps, arrays ArrayLists, numbers Long or
     * Double) and writer.
     */
    static final class Json {
        private final String text;

        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (peek('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : Arrays.asList("true", "false", "null")) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return "null".equals(word) ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("bad JSON at " + start);
            }
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (text.charAt(pos) != '"') {
                char c = text.charAt(pos++);
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    if (e == 'u') {
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                    } else {
                        out.append("bfnrt".indexOf(e) >= 0 ? "\b\f\n\r\t".charAt("bfnrt".indexOf(e)) : e);
                    }
                } else {
                    out.append(c);
                }
            }
            pos++;
            return out.toString();
        }

        private boolean peek(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw new IllegalArgumentException("expected " + c + " at " + pos);
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        static String write(Object value) {
            if (value == null || value instanceof Number || value instanceof Boolean) {
                return String.valueOf(value);
            }
            StringBuilder out = new StringBuilder();
            if (value instanceof Map) {
                out.append('{');
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.length() > 1 ? "," : "").append(write(String.valueOf(entry.getKey())))
                            .append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                out.append('[');
                for (Object item : (List<?>) value) {
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                }
                return out.append(']').toString();
            }
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
    }
}
