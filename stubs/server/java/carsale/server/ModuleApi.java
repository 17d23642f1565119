// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import carsale.server.Store.Auction;
import carsale.server.Store.Car;
import carsale.server.Store.User;

/**
 * The auction module's side (com.beldetor): HttpService/GetCYInfo, which tells a dealer of the app
 * what the module knows of him (user field "CyDealer", an id of the seed's "cyDealers"), the module's
 * JSON calls under AuctionCoreSDKApi/api/... and its H5 pages under AuctionCoreSDK/.
 * <p>
 * A JSON call is a POST whose body is the request object plus the common fields (sessionId, ...);
 * its "Sign" query parameter is the lowercase MD5 of body + the session's key. Answers are
 * {code, message, data}: code >= 0 success, -100 a wrong signature ("不合法的签名"), -101 no such
 * session, -1 refused. ForeignDealerEntrance starts a session (no signature: there is no key yet).
 * The pages read the session from the "sessionID" cookie that the module writes for them.
 */
final class ModuleApi {

    static final String API = "AuctionCoreSDKApi/";
    static final String H5 = "AuctionCoreSDK/";

    private final Store store;
    private final CarApi cars;
    /** Module sessions by session id: {sessionKey, userID, dealer (the cyDealers entry), user}. */
    final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    private int nextUserId = 5001;
    /** The module's WebSocket (AuctionCoreSDKApi/ws). */
    final ModuleSocket socket;

    ModuleApi(Store store, CarApi cars) {
        this.store = store;
        this.cars = cars;
        socket = new ModuleSocket(store, cars);
    }

    void register(CarSaleServer.Routes routes) {
        routes.add("HttpService/GetCYInfo", this::getCyInfo);
        routes.add(API + "api/User/ForeignDealerEntrance", this::foreignDealerEntrance);
        routes.add(API + "api/WebConfig/GetWebSocketServerUrl", r -> signed(r, (s, body) ->
                Json.obj("webSocketServerUrl", r.base.replace("http", "ws") + "/" + API + "ws")));
        routes.add(H5 + "sessionList.html", this::sessionList);
        routes.add(H5 + "carList.html", this::carList);
        routes.add(H5 + "carDetail.html", this::carDetail);
        new ModuleLoginApi(store, this).register(routes);
        new ModuleArbitrationApi(this, store, cars).register(routes);
        ModuleCarsApi myCars = new ModuleCarsApi(store, cars, this);
        myCars.register(routes);
        new ModuleFilterApi(store, cars, this, myCars).register(routes);
    }

    /** What a signed call does with its session and body; answers the data part. */
    interface Call {
        Object answer(JSONObject session, JSONObject body);
    }

    // ---------------------------------------------------------------- entry

    /** GetCYInfo: the module's data of the logged-in dealer, for the entrance login. */
    private Object getCyInfo(Req r) {
        User u = store.sessionUser(r.p("sessionID"), r.p("userID"));
        if (u == null) {
            return Json.sessionInvalid();
        }
        String id = u.info.getString("CyDealer");
        if (id == null) {
            return Json.fail("您还没有开通车源拍卖");
        }
        return Json.ok(Json.obj("isCanAuction", 1, "isGoto", 1, "moblie", u.tel, "notGotoMsg", "",
                "operateCityName", u.info.getString("CyCity"), "outUserSourceID", id,
                "realityName", u.info.getString("MingChengHuoXingMing")));
    }

    /** Whether GetPaiMaiHuiList opens the module's entry for this user (isGotoCy). */
    static boolean gotoCy(User u) {
        return u != null && u.info.getString("CyDealer") != null;
    }

    /** ForeignDealerEntrance: a dealer the module knows (by outUserSourceID and mobile) gets an account. */
    private Object foreignDealerEntrance(Req r) {
        JSONObject body = JSON.parseObject(r.body);
        JSONObject param = body == null ? null : body.getJSONObject("param");
        JSONObject dealer = param == null ? null : cyDealer(param.getString("outUserSourceID"));
        if (dealer == null || !dealer.getString("mobile").equals(param.getString("mobile"))) {
            return answer(-1, "经销商信息不存在，请联系客服", null);
        }
        return answer(0, "", startSession(dealer, param.getString("mobile"), param.getIntValue("isCanAuction")));
    }

    /** Starts a module session of the cyDealers entry; answers the account the module keeps. */
    JSONObject startSession(JSONObject dealer, String mobile, int isCanAuction) {
        if (!dealer.containsKey("userID")) {
            dealer.put("userID", nextUserId++);
        }
        JSONObject s = Json.obj("sessionKey", store.newId().replace("-", ""), "dealer", dealer);
        String id = store.newId();
        sessions.put(id, s);
        return Json.obj("userID", dealer.getIntValue("userID"),
                "userLoginName", mobile, "mobile", mobile,
                "sessionID", id, "sessionKey", s.getString("sessionKey"),
                "userInfo", Json.obj("cityID", dealer.getIntValue("cityID"), "cityName", dealer.getString("cityName"),
                        "provinceID", dealer.getIntValue("provinceID"), "provinceName", dealer.getString("provinceName")),
                "dealer", Json.obj("dealerName", dealer.getString("dealerName"), "telephone", mobile,
                        "institutionID", dealer.getIntValue("institutionID"),
                        "isAuction", isCanAuction, "applyStatus", 1));
    }

    JSONObject cyDealer(String id) {
        JSONArray list = store.seed.getJSONArray("cyDealers");
        for (int i = 0; id != null && i < list.size(); i++) {
            if (id.equals(list.getJSONObject(i).getString("outUserSourceID"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- ids

    /** The module's numeric id of a seed car or session: its digits (CAR-0001 is 1, PMH-101 is 101). */
    static int moduleId(String seedId) {
        return Integer.parseInt(seedId.replaceAll("\\D", ""));
    }

    /** The seed car of a module auctionItemID, or null. */
    Car moduleCar(int auctionItemID) {
        for (Car c : store.cars.values()) {
            if (moduleId(c.id) == auctionItemID) {
                return c;
            }
        }
        return null;
    }

    private static int intParam(Req r, String name) {
        String v = r.p(name);
        return v == null || !v.matches("\\d+") ? -1 : Integer.parseInt(v);
    }

    /** The seed session of a module auctionSessionID, or null. */
    Auction moduleAuction(int auctionSessionID) {
        for (Auction a : store.auctions.values()) {
            if (moduleId(a.id) == auctionSessionID) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- signed calls

    /** Checks the session and the signature of a JSON call, then answers it. */
    Object signed(Req r, Call call) {
        JSONObject body = JSON.parseObject(r.body == null || r.body.isEmpty() ? "{}" : r.body);
        JSONObject s = sessions.get(body.getString("sessionId"));
        if (s == null) {
            return answer(-101, "您的登录已过期，请重新登录", null);
        }
        if (!md5(r.body + s.getString("sessionKey")).equals(r.p("Sign"))) {
            return answer(-100, "不合法的签名", null);
        }
        try {
            return answer(0, "", call.answer(s, body));
        } catch (Refused e) {
            return answer(-1, e.getMessage(), null);
        }
    }

    /** The app user behind a module session (the one whose CyDealer is the session's dealer). */
    User appUser(JSONObject session) {
        String id = session.getJSONObject("dealer").getString("outUserSourceID");
        for (User u : store.users.values()) {
            if (id.equals(u.info.getString("CyDealer"))) {
                return u;
            }
        }
        throw new Refused("经销商信息不存在，请联系客服");
    }

    /** Thrown by a call the server refuses: answered with code -1 and the message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    static JSONObject answer(int code, String message, Object data) {
        return Json.obj("code", code, "message", message, "data", data);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- H5 pages

    /** The session of the page's "sessionID" cookie, or null. */
    private JSONObject pageSession(Req r) {
        String cookies = r.headers.get("cookie");
        for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            if (c.startsWith("sessionID=")) {
                try {
                    return sessions.get(URLDecoder.decode(c.substring(10), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The open used-car sessions (kind 20), each opening its cars on a screen of their own (groupdetailspage). */
    private Object sessionList(Req r) {
        if (pageSession(r) == null) {
            return kickoff();
        }
        StringBuilder b = new StringBuilder();
        for (Auction a : store.auctions.values()) {
            if ("20".equals(a.type) && cars.auctionOpen(a)) {
                b.append("<li><a href=\"beldetor://go?page=groupdetailspage#url=").append(r.base).append("/").append(H5)
                        .append("carList.html?auctionSessionID=").append(moduleId(a.id)).append("\">")
                        .append(a.seed.getString("PaiMaiName")).append("</a> ")
                        .append(Store.format(a.start)).append(" ").append(a.cars.size()).append("辆</li>\n");
            }
        }
        // the dealer's own cars: followed, bid on, won (the module's user car lists)
        b.append("<li><a href=\"beldetor://go?page=myCollection\">我的关注</a> <a href=\"beldetor://go?page=myBidPrice\">我的出价</a> ")
                .append("<a href=\"beldetor://go?page=myAuction\">我的中标</a></li>\n");
        // the page's own socket to the module's WebSocket, which the screen opens and closes as it shows and hides
        b.append("<script>var hybrid = {ws: null, wsConnect: function () { this.ws = new WebSocket('")
                .append(r.base.replace("http", "ws")).append("/").append(API)
                .append("ws'); }, wsClose: function () { if (this.ws) { this.ws.close(); } }};</script>\n");
        return html("拍卖会", b);
    }

    private Object carList(Req r) {
        Auction a = moduleAuction(intParam(r, "auctionSessionID"));
        if (pageSession(r) == null) {
            return kickoff();
        }
        StringBuilder b = new StringBuilder();
        for (Car c : a == null ? new java.util.ArrayList<Car>() : a.cars) {
            b.append("<li><a href=\"carDetail.html?auctionSessionID=").append(moduleId(a.id)).append("&auctionItemID=")
                    .append(moduleId(c.id)).append("\">").append(carName(c)).append("</a> ")
                    .append(c.currentPrice()).append("元</li>\n");
        }
        return html(a == null ? "拍卖会不存在" : a.seed.getString("PaiMaiName"), b);
    }

    private Object carDetail(Req r) {
        Car c = moduleCar(intParam(r, "auctionItemID"));
        if (pageSession(r) == null) {
            return kickoff();
        }
        StringBuilder b = new StringBuilder();
        if (c != null) {
            JSONObject s = c.seed;
            b.append("<li>").append(s.getString("ChePaiHao")).append("</li><li>").append(s.getString("ChuChangRiQi"))
                    .append("</li><li>").append(s.getString("BiaoXianLiCheng")).append("公里</li><li>当前价 ")
                    .append(c.currentPrice()).append("元</li>\n");
            for (Object photo : s.getJSONArray("photos")) {
                b.append("<li><img src=\"").append(r.base).append("/HttpService/ShowImage/").append(photo).append("\"></li>\n");
            }
        }
        return html(c == null ? "车辆不存在" : carName(c), b);
    }

    String carName(Car c) {
        String brand = c.seed.getString("brand");
        return store.brandName(brand) + " " + store.seriesName(brand, c.seed.getString("series"));
    }

    /** Without a module session the page sends the app back (the module's "kickoff" link). */
    private static NanoHTTPD.Response kickoff() {
        return html("登录已过期", new StringBuilder("<li><a href=\"beldetor://go?back=kickoff\">返回</a></li>"));
    }

    static NanoHTTPD.Response html(String title, StringBuilder items) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body><h1>" + title + "</h1>\n<ul>\n" + items + "</ul></body></html>\n";
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", html);
    }
}
