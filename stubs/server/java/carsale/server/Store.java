// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the server knows: the seed data read at start and the state that requests change
 * (accounts, sessions, codes, uploads, follows, bids). Callers hold the lock of this object
 * (CarSaleServer runs every request inside synchronized (store)).
 */
final class Store {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60_000L;

    final JSONObject seed;
    /** Start of the server's clock, whole minute; seed times are minutes relative to it. */
    final long t0;
    final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<String, User>();          // by user id
    final Map<String, Session> sessions = new HashMap<String, Session>();       // by session id
    final Map<String, String> captchas = new HashMap<String, String>();         // token -> code
    final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();       // checkCodeID -> code
    final Map<String, String> lastSms = new HashMap<String, String>();          // tel -> last code
    final Map<String, StoredFile> files = new HashMap<String, StoredFile>();    // uploads and generated images
    final Map<String, Auction> auctions = new LinkedHashMap<String, Auction>();
    final Map<String, Car> cars = new LinkedHashMap<String, Car>();
    final Map<String, JSONObject> stock = new LinkedHashMap<String, JSONObject>(); // cars in no session, by id
    final Set<String> readNews = new HashSet<String>();                         // userId + "/" + newsId
    final Set<String> readMessages = new HashSet<String>();                     // message ids

    JSONObject version;
    private int nextUserNo;

    Store(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text, Feature.OrderedField);
        t0 = System.currentTimeMillis() / MINUTE * MINUTE;
        version = seed.getJSONObject("version").clone();
        loadUsers();
        loadAuctions();
        loadBids();
    }

    // ---------------------------------------------------------------- model

    static final class User {
        String id, account, pwd, tel, userType, paiMaiId;
        boolean smsVerify;
        final Set<String> verifiedDevices = new HashSet<String>();
        final Set<String> follows = new LinkedHashSet<String>();     // car ids
        final Map<String, String> channels = new HashMap<String, String>(); // deviceid -> push channel
        String lastCity = "";
        long lastLoginRecord;
        /** PersonInfo fields as in the seed (MingChengHuoXingMing, Email, BaoZhengJinYuE, ...). */
        JSONObject info;
        long expireAt;
    }

    static final class Session {
        String id, userId, deviceId;
        long lastSeen;
    }

    static final class SmsCode {
        String id, tel, code, type, account;
        long expiresAt;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String mime;
        final String name;

        StoredFile(byte[] bytes, String mime, String name) {
            this.bytes = bytes;
            this.mime = mime;
            this.name = name;
        }
    }

    static final class Auction {
        String id, type;
        JSONObject seed;
        long start, end;
        int slotMinutes;
        final List<Car> cars = new ArrayList<Car>();

        boolean fixedPrice() {
            return "50".equals(type);
        }
    }

    static final class Car {
        String id;
        JSONObject seed;
        Auction auction;
        int sort;
        long start, end;
        int startPrice, fixedPrice, increment, basePrice;
        /** The seller's reserve (BaoLiuJia, else the start price): a top bid below it waits for the bidder's confirmation. */
        int reservePrice;
        /** That confirmation: 0 not given, 1 accepted (then bought), 2 given up. */
        int confirmStatus;
        final List<Bid> bids = new ArrayList<Bid>();
        final Map<String, Integer> proxyPrices = new HashMap<String, Integer>(); // user -> max price
        String buyer; // fixed-price purchase
        JSONObject arbitration; // the module dealer's arbitration on the deal (ModuleArbitrationApi)

        Bid top() {
            return bids.isEmpty() ? null : bids.get(bids.size() - 1);
        }

        int currentPrice() {
            Bid top = top();
            return top != null ? top.price : basePrice;
        }
    }

    static final class Bid {
        final String userId;
        final int price;
        final long time;

        Bid(String userId, int price, long time) {
            this.userId = userId;
            this.price = price;
            this.time = time;
        }
    }

    // ---------------------------------------------------------------- loading

    private void loadUsers() {
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            User u = new User();
            u.id = o.getString("ID");
            u.account = o.getString("DengLuMing");
            u.pwd = o.getString("Pwd");
            u.tel = o.getString("Tel");
            u.userType = o.getString("UserType");
            u.paiMaiId = o.getString("PaiMaiID");
            u.smsVerify = o.getBooleanValue("SmsVerify");
            u.info = o.clone();
            u.expireAt = t0 + o.getIntValue("ExpireDays") * 1440L * MINUTE;
            users.put(u.id, u);
            nextUserNo = Math.max(nextUserNo, Integer.parseInt(u.id) + 1);
        }
        JSONObject follows = seed.getJSONObject("follows");
        for (String userId : follows.keySet()) {
            User u = users.get(userId);
            JSONArray ids = follows.getJSONArray(userId);
            for (int i = 0; i < ids.size(); i++) {
                u.follows.add(ids.getString(i));
            }
        }
    }

    private void loadAuctions() {
        JSONArray list = seed.getJSONArray("sessions");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Auction a = new Auction();
            a.id = o.getString("ID");
            a.type = o.getString("PaiMaiHuiLeiXing");
            a.seed = o;
            a.start = t0 + o.getLongValue("startMinutes") * MINUTE;
            a.slotMinutes = o.getIntValue("slotMinutes");
            auctions.put(a.id, a);
        }
        JSONArray carList = seed.getJSONArray("cars");
        for (int i = 0; i < carList.size(); i++) {
            JSONObject o = carList.getJSONObject(i);
            Car c = new Car();
            c.id = o.getString("ID");
            c.seed = o;
            c.sort = o.getIntValue("Sort");
            c.auction = auctions.get(o.getString("session"));
            c.startPrice = o.getIntValue("QiPaiJia");
            c.fixedPrice = o.getIntValue("YiKouJia");
            c.increment = o.getIntValue("JiaYiShou");
            c.basePrice = o.getIntValue("ZuiXinChuJia");
            c.reservePrice = o.containsKey("BaoLiuJia") ? o.getIntValue("BaoLiuJia") : c.startPrice;
            if (c.auction.fixedPrice() && c.basePrice == 0) {
                c.basePrice = c.fixedPrice; // a fixed-price car stands at its fixed price
            }
            c.auction.cars.add(c);
            cars.put(c.id, c);
        }
        JSONArray stockList = seed.getJSONArray("stockCars");
        for (int i = 0; i < stockList.size(); i++) {
            stock.put(stockList.getJSONObject(i).getString("ID"), stockList.getJSONObject(i));
        }
        for (Auction a : auctions.values()) {
            a.cars.sort((x, y) -> Integer.compare(x.sort, y.sort));
            if (a.fixedPrice()) {
                a.end = a.start + a.seed.getLongValue("durationMinutes") * MINUTE;
                for (Car c : a.cars) {
                    c.start = a.start;
                    c.end = a.end;
                }
            } else {
                long slot = a.slotMinutes * MINUTE;
                for (int i = 0; i < a.cars.size(); i++) {
                    Car c = a.cars.get(i);
                    c.start = a.start + i * slot;
                    c.end = c.start + slot;
                }
                a.end = a.start + Math.max(1, a.cars.size()) * slot;
            }
        }
    }

    private void loadBids() {
        JSONArray list = seed.getJSONArray("bids");
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i = 0; i < list.size(); i++) {
            sorted.add(list.getJSONObject(i));
        }
        sorted.sort((x, y) -> Integer.compare(y.getIntValue("minutesAgo"), x.getIntValue("minutesAgo")));
        for (JSONObject o : sorted) {
            Car c = cars.get(o.getString("car"));
            c.bids.add(new Bid(o.getString("user"), o.getIntValue("price"), t0 - o.getLongValue("minutesAgo") * MINUTE));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** How far this server's clock runs ahead of the machine's (CarSaleServer.setClockOffset). */
    volatile long clockOffset;

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String format(long time) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(time));
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** The time of a date text in that pattern (0 when it doesn't parse). */
    static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String jsonDate(long time) {
        return "/Date(" + time + ")/";
    }

    long minutesAgo(JSONObject o) {
        return t0 - o.getLongValue("minutesAgo") * MINUTE;
    }

    String newId() {
        return UUID.randomUUID().toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    User userByLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (name.equalsIgnoreCase(u.account) || name.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    User userByTel(String tel) {
        if (tel == null || tel.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String account, String pwd, String tel) {
        User u = new User();
        u.id = String.valueOf(nextUserNo++);
        u.account = account;
        u.pwd = pwd;
        u.tel = tel;
        u.userType = "1";
        u.paiMaiId = "A" + (9000 + Integer.parseInt(u.id));
        u.info = new JSONObject(true);
        u.expireAt = now() + 365 * 1440L * MINUTE;
        users.put(u.id, u);
        return u;
    }

    /** A new session for the user on that device; an earlier session of the same device ends. */
    Session login(User u, String deviceId) {
        Session s = new Session();
        s.id = newId();
        s.userId = u.id;
        s.deviceId = deviceId == null ? "" : deviceId;
        s.lastSeen = now();
        if (!s.deviceId.isEmpty()) {
            sessions.values().removeIf(old -> old.userId.equals(u.id) && old.deviceId.equals(s.deviceId));
        }
        sessions.put(s.id, s);
        return s;
    }

    /**
     * The user of a live session, or null when the session id is unknown, idle for too long,
     * or names another user than userID.
     */
    User sessionUser(String sessionId, String userId) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        if (s == null) {
            return null;
        }
        long idle = seed.getLongValue("sessionIdleMinutes") * MINUTE;
        if (now() - s.lastSeen > idle) {
            sessions.remove(s.id);
            return null;
        }
        if (userId != null && !userId.isEmpty() && !userId.equals(s.userId)) {
            return null;
        }
        s.lastSeen = now();
        return users.get(s.userId);
    }

    SmsCode newSmsCode(String tel, String type, String account) {
        SmsCode c = new SmsCode();
        c.id = newId();
        c.tel = tel;
        c.type = type;
        c.account = account;
        c.code = digits(6);
        c.expiresAt = now() + seed.getLongValue("smsCodeMinutes") * MINUTE;
        smsCodes.put(c.id, c);
        lastSms.put(tel, c.code);
        return c;
    }

    /** The live code record when id and code match (and tel, when given), else null. */
    SmsCode checkSms(String id, String code, String tel) {
        SmsCode c = id == null ? null : smsCodes.get(id);
        if (c == null || now() > c.expiresAt) {
            return null;
        }
        if (code == null || !c.code.equals(code.trim())) {
            return null;
        }
        if (tel != null && !tel.isEmpty() && !tel.equals(c.tel)) {
            return null;
        }
        return c;
    }

    Auction auctionOf(String id) {
        return id == null ? null : auctions.get(id);
    }

    JSONObject brand(String id) {
        JSONArray brands = seed.getJSONArray("brands");
        for (int i = 0; i < brands.size(); i++) {
            if (brands.getJSONObject(i).getString("ID").equals(id)) {
                return brands.getJSONObject(i);
            }
        }
        return null;
    }

    String brandName(String id) {
        JSONObject b = brand(id);
        return b == null ? "" : b.getString("Name");
    }

    String seriesName(String brandId, String seriesId) {
        JSONObject b = brand(brandId);
        if (b == null) {
            return "";
        }
        JSONArray series = b.getJSONArray("series");
        for (int i = 0; i < series.size(); i++) {
            if (series.getJSONObject(i).getString("ID").equals(seriesId)) {
                return series.getJSONObject(i).getString("Name");
            }
        }
        return "";
    }

    /** {ID, Name} of a city, with "province" holding its province's {ID, Name}. */
    JSONObject city(String id) {
        JSONArray provinces = seed.getJSONArray("provinces");
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            JSONArray cities = p.getJSONArray("cities");
            for (int j = 0; j < cities.size(); j++) {
                JSONObject c = cities.getJSONObject(j);
                if (c.getString("ID").equals(id)) {
                    JSONObject r = new JSONObject(true);
                    r.put("ID", c.getString("ID"));
                    r.put("Name", c.getString("Name"));
                    r.put("ProvinceID", p.getString("ID"));
                    r.put("ProvinceName", p.getString("Name"));
                    return r;
                }
            }
        }
        return null;
    }

    String cityName(String id) {
        JSONObject c = city(id);
        return c == null ? "" : c.getString("Name");
    }

    JSONArray citiesOf(String provinceId) {
        JSONArray provinces = seed.getJSONArray("provinces");
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            if (p.getString("ID").equals(provinceId)) {
                return p.getJSONArray("cities");
            }
        }
        return null;
    }

    String damageName(String key) {
        JSONArray list = seed.getJSONArray("damageTypes");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("Key").equals(key)) {
                return list.getJSONObject(i).getString("Value");
            }
        }
        return "";
    }

    /** GetWDPic: the picture of the outlet in the city of the user's company, else of the first outlet. */
    String outletPicture(User u) {
        JSONArray areas = seed.getJSONArray("outlets");
        String first = null;
        for (int i = 0; u != null && i < areas.size(); i++) {
            JSONArray departments = areas.getJSONObject(i).getJSONArray("Departments");
            for (int j = 0; j < departments.size(); j++) {
                JSONObject d = departments.getJSONObject(j);
                first = first == null ? d.getString("PicID") : first;
                if (d.getString("City").equals(u.info.getString("DanWeiDiZhiShi"))) {
                    return d.getString("PicID");
                }
            }
        }
        return first;
    }

    /** Seed URLs that start with "/" are made absolute with the server's base URL. */
    static String absolute(String base, String url) {
        if (url != null && url.startsWith("/")) {
            return base + url;
        }
        return url;
    }
}
