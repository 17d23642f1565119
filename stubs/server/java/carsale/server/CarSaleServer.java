// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A local replacement of the app's backend: the "HttpService" JSON calls, images by file id, the
 * update download, plain web pages and the SignalR hub, all on one port of 127.0.0.1, working on
 * the data of a seed file (see seed.json beside the sources).
 *
 * <pre>
 *   CarSaleServer server = new CarSaleServer(new File("stubs/server/seed.json")).start(0);
 *   String base = server.getBaseUrl();   // http://127.0.0.1:PORT
 *   ...
 *   server.stop();
 * </pre>
 */
public class CarSaleServer {

    /** A handler answers a JSONObject (sent as JSON) or a ready NanoHTTPD response. */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Handlers by path, compared case-insensitively. */
    static final class Routes {
        private final Map<String, Handler> map = new HashMap<String, Handler>();

        void add(String path, Handler handler) {
            map.put(path.toLowerCase(Locale.ROOT), handler);
        }

        Handler get(String path) {
            return map.get(path.toLowerCase(Locale.ROOT));
        }
    }

    private final Store store;
    private final CarApi cars;
    private final Hub hub;
    private final PayApi pay;
    private final ModuleApi module;
    private final Routes routes = new Routes();
    private Http http;

    public CarSaleServer(File seedFile) throws IOException {
        store = new Store(seedFile);
        cars = new CarApi(store);
        hub = new Hub(store, cars);
        new AccountApi(store, cars).register(routes);
        cars.register(routes);
        pay = new PayApi(store);
        pay.register(routes);
        cars.afterSale = new AfterSaleApi(store, cars);
        cars.afterSale.pay = pay;
        cars.afterSale.register(routes);
        module = new ModuleApi(store, cars);
        module.register(routes);
        makeSeedImages();
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port); returns this. */
    public CarSaleServer start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        Http h = new Http(port);
        h.start(0, true); // no socket timeout: WebSockets stay open between pings
        http = h;
        return this;
    }

    public void stop() {
        if (http != null) {
            hub.closeAll();
            module.socket.closeAll();
            http.stop();
            http = null;
        }
    }

    public int getPort() {
        return http == null ? -1 : http.getListeningPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---------------------------------------------------------------- test hooks

    /** The last SMS code issued for that phone number (nothing is really sent), or null. */
    public String lastSmsCode(String tel) {
        synchronized (store) {
            return store.lastSms.get(tel);
        }
    }

    /** The version CheckNewVer announces; a versionCode above 1 makes the app ask for an update. */
    public void setLatestVersion(String version, int versionCode, String description) {
        synchronized (store) {
            store.version.put("Version", version);
            store.version.put("versionCode", versionCode);
            store.version.put("Description", description);
        }
    }

    /** The captcha text of a SecurityCode token (the "token" response header), or null. */
    public String captchaCode(String token) {
        synchronized (store) {
            return store.captchas.get(token);
        }
    }

    /** Ends every session of the account (its next request answers SESSION_INVALID). */
    public void expireSessions(String account) {
        synchronized (store) {
            final Store.User u = store.userByLogin(account);
            if (u != null) {
                store.sessions.values().removeIf(s -> s.userId.equals(u.id));
            }
        }
    }

    /** The city the account's last UpdateLoginRecord named ("" before any), or null without such account. */
    public String lastLoginCity(String account) {
        synchronized (store) {
            Store.User u = store.userByLogin(account);
            return u == null ? null : u.lastCity;
        }
    }

    /**
     * Sets one field of the account's record (as in the seed: BaoZhengJinYuE, CanPaiZiZhiStatus, or
     * ShiFouTuiBaoZhengJing and AuctionCarRegStatus, which the car lists hand on for the bidding gate).
     */
    public void setUserInfo(String account, String key, Object value) {
        synchronized (store) {
            store.userByLogin(account).info.put(key, value);
        }
    }

    /**
     * The billing service's answer for the online payment of that trade number (the "tradeNo" the
     * pay-code screen is given): paid. Nothing else makes a payment succeed. False without such order.
     */
    public boolean setPaymentPaid(String tradeNo) {
        synchronized (store) {
            return pay.setPaid(tradeNo);
        }
    }

    /**
     * Reviews the account's qualification of a type (tag "20", "10", "40"): state "50" approves it
     * (the account is then certified), "40" refuses it with the opinion, "30" sets it back to waiting.
     */
    public void reviewQualification(String account, String tag, String state, String opinion) {
        synchronized (store) {
            Store.User u = store.userByLogin(account);
            JSONObject q = AccountApi.qualification(u, tag);
            q.put("ZhuangTai", state);
            q.put("Opinion", opinion);
            if ("50".equals(state)) {
                u.info.put("CanPaiZiZhiStatus", "已认证");
            } else if ("40".equals(state) && !"已认证".equals(AccountApi.info(u, "CanPaiZiZhiStatus", ""))) {
                u.info.put("CanPaiZiZhiStatus", "认证失败");
                u.info.put("CanPaiZiZhiNotPassReason", opinion);
            }
        }
    }

    /** The account's qualification of a type as the server keeps it (see seed.json), or null. */
    public JSONObject qualification(String account, String tag) {
        synchronized (store) {
            JSONObject q = AccountApi.qualification(store.userByLogin(account), tag);
            return q == null ? null : q.clone();
        }
    }

    /** The arbitration the module's dealer filed on the deal of that car (seed id), or null. */
    public JSONObject arbitration(String carId) {
        synchronized (store) {
            JSONObject a = store.cars.get(carId).arbitration;
            return a == null ? null : a.clone();
        }
    }

    /** The push channel ReceiveChannel registered for the account on that device, or null. */
    public String pushChannel(String account, String deviceId) {
        synchronized (store) {
            Store.User u = store.userByLogin(account);
            return u == null ? null : u.channels.get(deviceId);
        }
    }

    /** Makes this server's clock (GetServerTime, session times) run that many ms ahead of the machine's. */
    public void setClockOffset(long ms) {
        store.clockOffset = ms;
    }

    /** The review of a purchase's transfer papers gives that status ("40": sent back for changes, "50": passed). */
    public void reviewPapers(String gouFuId, String status) {
        synchronized (store) {
            cars.afterSale.review(gouFuId, status);
        }
    }

    /** Ends every session of the auction module (its next call answers -101). */
    public void expireModuleSessions() {
        synchronized (store) {
            module.sessions.clear();
        }
    }

    /** Number of clients connected to the SignalR hub. */
    public int hubClientCount() {
        return hub.clientCount();
    }

    // ---------------------------------------------------------------- main

    /** Usage: CarSaleServer [port] [seed.json]; prints the base URL and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        final CarSaleServer server = new CarSaleServer(seed).start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private final class Http extends NanoWSD {

        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String path = clean(session.getUri());
            if (isWebsocketRequested(session) && !"signalr/ws".equalsIgnoreCase(path)
                    && !ModuleSocket.PATH.equalsIgnoreCase(path)) {
                return text(Response.Status.NOT_FOUND, "no WebSocket here");
            }
            return super.serve(session);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return ModuleSocket.PATH.equalsIgnoreCase(clean(handshake.getUri())) ? module.socket.open(handshake)
                    : hub.open(handshake);
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            try {
                return answer(session);
            } catch (Exception e) {
                return text(Response.Status.INTERNAL_ERROR, "server error: " + e);
            }
        }

        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false;
        }
    }

    private NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session) throws Exception {
        Map<String, String> bodyFiles = new HashMap<String, String>();
        NanoHTTPD.Method method = session.getMethod();
        if (method == NanoHTTPD.Method.POST || method == NanoHTTPD.Method.PUT) {
            session.parseBody(bodyFiles);
        }
        String path = clean(session.getUri());
        Req req = new Req(path, session.getHeaders(), getBaseUrl());
        req.body = bodyFiles.get("postData");
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            List<String> values = e.getValue();
            String name = e.getKey();
            if (bodyFiles.containsKey(name) && !"postData".equals(name)) {
                String tmp = bodyFiles.get(name);
                String fileName = values.isEmpty() ? name : values.get(0);
                req.uploads.put(name, new Req.Upload(fileName, Files.readAllBytes(Paths.get(tmp))));
            } else {
                req.put(name, values.isEmpty() ? "" : values.get(values.size() - 1));
            }
        }

        Handler handler = routes.get(path);
        if (handler != null) {
            Object out;
            synchronized (store) {
                out = handler.handle(req);
            }
            if (out instanceof NanoHTTPD.Response) {
                return (NanoHTTPD.Response) out;
            }
            return json((JSONObject) out);
        }
        NanoHTTPD.Response image = image(path, req, session);
        if (image != null) {
            return image;
        }
        if (path.equalsIgnoreCase("HttpService/DownloadAttFromSource")) {
            return download(session);
        }
        if (session.getMethod() == NanoHTTPD.Method.GET) {
            return page(path, req);
        }
        return text(NanoHTTPD.Response.Status.NOT_FOUND, "not found: " + path);
    }

    /** The path without leading, trailing or doubled slashes ("//NewsInfo/x/" -> "NewsInfo/x"). */
    static String clean(String uri) {
        String p = uri == null ? "" : uri.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static NanoHTTPD.Response json(JSONObject o) {
        NanoHTTPD.Response r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                "application/json; charset=utf-8", Json.text(o));
        r.addHeader("Cache-Control", "no-cache");
        return r;
    }

    private static NanoHTTPD.Response text(NanoHTTPD.Response.IStatus status, String text) {
        return NanoHTTPD.newFixedLengthResponse(status, "text/plain; charset=utf-8", text);
    }

    // ---------------------------------------------------------------- images

    /**
     * Images by file id, in the app's three forms: HttpService/ShowImage?id=ID (also
     * ShowImageFromIOFile, GetEmplPhoto?ID=; GetWDPic: the user's outlet), HttpService/ShowImage/ID, and the
     * image-host form PREFIX/ID where the last path segment is a known id.
     */
    private NanoHTTPD.Response image(String path, Req req, NanoHTTPD.IHTTPSession session) {
        String lower = path.toLowerCase(Locale.ROOT);
        String id = null;
        if (lower.equals("httpservice/showimage") || lower.equals("httpservice/showimagefromiofile")
                || lower.equals("httpservice/getemplphoto")) {
            id = req.p("id");
        } else if (lower.startsWith("httpservice/showimage/") || lower.startsWith("httpservice/showimagefromiofile/")) {
            id = path.substring(path.lastIndexOf('/') + 1);
        } else if (lower.equals("httpservice/getwdpic")) {
            synchronized (store) {
                id = store.outletPicture(store.sessionUser(req.p("sessionID"), req.p("userID")));
            }
        } else if (!path.isEmpty()) {
            String last = path.substring(path.lastIndexOf('/') + 1);
            synchronized (store) {
                if (store.files.containsKey(last)) {
                    id = last;
                }
            }
        }
        if (id == null) {
            return null;
        }
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(id);
        }
        if (f == null) {
            return text(NanoHTTPD.Response.Status.NOT_FOUND, "no image " + id);
        }
        NanoHTTPD.Response r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, f.mime,
                new ByteArrayInputStream(f.bytes), f.bytes.length);
        r.addHeader("Cache-Control", "max-age=3600");
        return r;
    }

    private void makeSeedImages() {
        JSONObject images = store.seed.getJSONObject("images");
        for (String id : images.keySet()) {
            JSONObject spec = images.getJSONObject(id);
            int w = spec.containsKey("width") ? spec.getIntValue("width") : 320;
            int h = spec.containsKey("height") ? spec.getIntValue("height") : 240;
            byte[] png = Pictures.solid(spec.getString("color"), spec.getString("label"), w, h);
            store.files.put(id, new Store.StoredFile(png, "image/png", id + ".png"));
        }
    }

    /** MIME type of uploaded bytes, from their signature, else from the file name. */
    static String imageType(byte[] b, String name) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- update download

    /**
     * DownloadAttFromSource: the "APK" of the announced version (a small zip), with support for
     * "Range: bytes=N-" as the app's downloader resumes.
     */
    private NanoHTTPD.Response download(NanoHTTPD.IHTTPSession session) throws IOException {
        String version;
        synchronized (store) {
            version = store.version.getString("Version");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("version " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] apk = bytes.toByteArray();
        String mime = "application/vnd.android.package-archive";
        String range = session.getHeaders().get("range");
        NanoHTTPD.Response r;
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= apk.length) {
                r = text(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, "");
                r.addHeader("Content-Range", "bytes */" + apk.length);
                return r;
            }
            r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.PARTIAL_CONTENT, mime,
                    new ByteArrayInputStream(apk, from, apk.length - from), apk.length - from);
            r.addHeader("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        } else {
            r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mime,
                    new ByteArrayInputStream(apk), apk.length);
        }
        r.addHeader("Accept-Ranges", "bytes");
        r.addHeader("Content-Disposition", "attachment; filename=\"carsale-" + version + ".apk\"");
        return r;
    }

    // ---------------------------------------------------------------- web pages

    /**
     * Plain HTML pages for the app's WebViews: the seed's pages (by path, or path?tag=N), news
     * details (NewsInfo/Detail?id=N) and a titled page for any other path.
     */
    private NanoHTTPD.Response page(String path, Req req) {
        String title;
        String body;
        synchronized (store) {
            JSONObject pages = store.seed.getJSONObject("pages");
            JSONObject p = null;
            for (String key : pages.keySet()) {
                String k = key.toLowerCase(Locale.ROOT);
                String want = path.toLowerCase(Locale.ROOT);
                if (k.equals(want + "?tag=" + req.p("tag").toLowerCase(Locale.ROOT)) || k.equals(want)) {
                    p = pages.getJSONObject(key);
                    if (k.contains("?")) {
                        break;
                    }
                }
            }
            JSONObject news = path.equalsIgnoreCase("NewsInfo/Detail") ? news(req.p("id")) : null;
            if (p != null) {
                title = p.getString("title");
                body = p.getString("body");
            } else if (news != null) {
                title = news.getString("Title");
                body = news.getString("Content");
            } else if (path.isEmpty()) {
                title = "拍车服务";
                body = "服务运行中。";
            } else {
                title = path.substring(path.lastIndexOf('/') + 1);
                body = "页面：" + path;
            }
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head>\n<body><h1>" + escape(title) + "</h1>\n<p>"
                + escape(body) + "</p></body></html>\n";
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", html);
    }

    private JSONObject news(String id) {
        com.alibaba.fastjson.JSONArray list = store.seed.getJSONArray("news");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("ID").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
