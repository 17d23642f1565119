// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import carsale.server.Store.Bid;
import carsale.server.Store.Car;
import carsale.server.Store.User;

/**
 * The module dealer's cars (signed calls under AuctionCoreSDKApi/api/, see ModuleApi): the pages of
 * followed cars, cars bid on, cars won (AuctionItemDealGetPageList; dealType 1 the same), the follow
 * history, a car's bid log, following, bidding (AuctionBidPrice, refused at or below the price),
 * the commission of a price (AuctionComputeAct) and the robot (proxy) bid. The module dealer is the
 * app user whose CyDealer names him: his follows and bids are the app's. Pages hold 10 rows.
 */
final class ModuleCarsApi {

    private static final String API = "AuctionCoreSDKApi/api/";
    private static final int PAGE_SIZE = 10;

    private final Store store;
    private final CarApi cars;
    private final ModuleApi module;
    /** Cars each user ever followed in the module, by user id (the follow history). */
    private final Map<String, Set<String>> history = new HashMap<String, Set<String>>();

    ModuleCarsApi(Store store, CarApi cars, ModuleApi module) {
        this.store = store;
        this.cars = cars;
        this.module = module;
    }

    void register(CarSaleServer.Routes routes) {
        routes.add(API + "AuctionDealer/AuctionItemCollectionGetPageList", r -> module.signed(r, (s, b) ->
                page(r, b, module.appUser(s), carsOf(module.appUser(s).follows))));
        routes.add(API + "AuctionDealer/AuctionItemBidPriceGetPageList", r -> module.signed(r, (s, b) ->
                page(r, b, module.appUser(s), bidOn(module.appUser(s)))));
        routes.add(API + "AuctionDealer/AuctionItemDealGetPageList", r -> module.signed(r, (s, b) ->
                page(r, b, module.appUser(s), won(module.appUser(s)))));
        routes.add(API + "AuctionDealer/AICollectionHistoryGPList", r -> module.signed(r, (s, b) ->
                page(r, b, module.appUser(s), carsOf(history(module.appUser(s))))));
        routes.add(API + "AuctionDealer/DealerCollectionCreateAndDel", r -> module.signed(r, this::follow));
        routes.add(API + "AuctionDealer/BidPriceLogGetPageList", r -> module.signed(r, this::bidLog));
        routes.add(API + "AuctionDealer/AuctionBidPrice", r -> module.signed(r, this::bid));
        routes.add(API + "AuctionDealer/AuctionComputeAct", r -> module.signed(r, (s, b) ->
                cars.commission(car(b), (int) param(b).getFloatValue("bidPrice"))));
        routes.add(API + "AuctionDealer/AuctionRobotBidPrice", r -> module.signed(r, this::robotBid));
    }

    private static JSONObject param(JSONObject body) {
        JSONObject p = body.getJSONObject("param");
        return p == null ? new JSONObject() : p;
    }

    private Car car(JSONObject body) {
        Car c = module.moduleCar(param(body).getIntValue("auctionItemID"));
        if (c == null) {
            throw new ModuleApi.Refused("车辆不存在");
        }
        return c;
    }

    private List<Car> carsOf(Collection<String> ids) {
        List<Car> list = new ArrayList<Car>();
        for (String id : ids) {
            if (store.cars.containsKey(id)) {
                list.add(store.cars.get(id));
            }
        }
        return list;
    }

    private List<Car> bidOn(User u) {
        List<Car> list = new ArrayList<Car>();
        for (Car c : store.cars.values()) {
            if (myBest(c, u) > 0) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Car> won(User u) {
        List<Car> list = new ArrayList<Car>();
        for (Car c : store.cars.values()) {
            if (u.id.equals(cars.winner(c))) {
                list.add(c);
            }
        }
        return list;
    }

    private Set<String> history(User u) {
        Set<String> h = history.get(u.id);
        if (h == null) {
            h = new LinkedHashSet<String>(u.follows);
            history.put(u.id, h);
        }
        return h;
    }

    private static int myBest(Car c, User u) {
        int best = 0;
        for (Bid b : c.bids) {
            best = b.userId.equals(u.id) ? Math.max(best, b.price) : best;
        }
        return best;
    }

    /** Page pageNo (from 1) of the cars, as the module's list rows. */
    JSONArray page(Req r, JSONObject body, User u, List<Car> list) {
        int no = Math.max(1, body.getIntValue("pageNo"));
        JSONArray rows = new JSONArray();
        for (int i = (no - 1) * PAGE_SIZE; i < list.size() && i < no * PAGE_SIZE; i++) {
            rows.add(row(r, list.get(i), u));
        }
        return rows;
    }

    /** A car as a row of the module's lists (CWASCarGetPageListComplete; the history reads some of it). */
    private JSONObject row(Req r, Car c, User u) {
        JSONObject s = c.seed;
        CarApi.Stage stage = cars.stage(c);
        String winner = cars.winner(c);
        int timeStatus = stage == CarApi.Stage.RUNNING ? 4 : stage != CarApi.Stage.ENDED ? 3
                : winner == null ? 8 : winner.equals(u.id) ? 7 : 6;
        String start = Store.format(c.start);
        String end = Store.format(c.end);
        JSONArray steps = new JSONArray();
        steps.add(c.increment);
        steps.add(c.increment * 2);
        steps.add(c.increment * 5);
        return Json.obj("auctionItemID", ModuleApi.moduleId(c.id), "auctionSessionID", ModuleApi.moduleId(c.auction.id),
                "carName", module.carName(c) + " " + s.getString("XuanZeZiXiLie"), "plate", s.getString("ChePaiHao"),
                "km", s.getIntValue("BiaoXianLiCheng"), "plateFirstDate", s.getString("ChuChangRiQi") + "-01",
                "no", s.getString("CheLiangBianHao"), "carLevel", s.getString("GuJiaPingJi"),
                "primaryImgPathMobile", r.base + "/HttpService/ShowImage/" + s.getJSONArray("photos").getString(0),
                "auctionType", 1, "auctionTypeName", "现场拍",
                "auctionStatus", stage != CarApi.Stage.ENDED ? 0 : winner == null ? 2 : 1,
                "aucitonTimeStatus", timeStatus, "nowTime", Store.format(store.now()),
                "apStartTime", start, "apEndTime", start, "mpStartTime", start, "mpEndTime", end,
                "minPrice", c.startPrice, "maxPrice", c.currentPrice(), "curPrice", c.currentPrice(),
                "myBidPrice", myBest(c, u), "bidPriceCount", c.bids.size(), "hitsCount", 10 + c.bids.size() * 3,
                "isCollect", u.follows.contains(c.id) ? 1 : 0, "isBtnBidLog", c.bids.isEmpty() ? 0 : 1,
                "fareIncreaseAmount", c.increment, "fareIncreaseAmountList", steps,
                "commission", cars.commission(c, Math.max(c.currentPrice(), c.startPrice)),
                "curDealerID", winner == null ? 0 : module.socket.dealerId(store.users.get(winner)),
                "dealStatusName", winner == null ? "" : "正常成交", "showPriceType", 0);
    }

    /** DealerCollectionCreateAndDel: requestType 1 follows the car, 2 stops following it. */
    private Object follow(JSONObject session, JSONObject body) {
        User u = module.appUser(session);
        Car c = car(body);
        Set<String> seen = history(u);
        if (param(body).getIntValue("requestType") == 1) {
            if (!u.follows.add(c.id)) {
                throw new ModuleApi.Refused("已关注车辆，请不要重复提交！");
            }
            seen.add(c.id);
        } else {
            u.follows.remove(c.id);
        }
        return null;
    }

    /** BidPriceLogGetPageList: the car's bids, newest first. */
    private Object bidLog(JSONObject session, JSONObject body) {
        Car c = car(body);
        int no = Math.max(1, body.getIntValue("pageNo"));
        JSONArray rows = new JSONArray();
        for (int i = c.bids.size() - 1 - (no - 1) * PAGE_SIZE; i >= 0 && i >= c.bids.size() - no * PAGE_SIZE; i--) {
            Bid b = c.bids.get(i);
            User bidder = store.users.get(b.userId);
            rows.add(Json.obj("dealerName", bidder == null ? "" : bidder.info.getString("MingChengHuoXingMing"),
                    "bidPriceName", b.price + "元", "bidTimeName", Store.format(b.time),
                    "dealerID", module.socket.dealerId(bidder)));
        }
        return rows;
    }

    /** AuctionBidPrice: a bid of the module dealer, kept as his app user's; refused at or below the price. */
    private Object bid(JSONObject session, JSONObject body) {
        User u = module.appUser(session);
        Car c = car(body);
        int price = (int) param(body).getFloatValue("bidPrice");
        if (c.top() != null && price <= c.currentPrice()) {
            throw new ModuleApi.Refused("出价须高于当前价" + c.currentPrice() + "元");
        }
        int before = c.bids.size();
        String refused = cars.bid(u, c, price);
        if (refused != null) {
            throw new ModuleApi.Refused(refused);
        }
        cars.priced(c, before);
        return null;
    }

    /** AuctionRobotBidPrice: the dealer's robot bids up to bidMaxPrice (the app's proxy price), starting now. */
    private Object robotBid(JSONObject session, JSONObject body) {
        User u = module.appUser(session);
        Car c = car(body);
        int max = (int) param(body).getFloatValue("bidMaxPrice");
        int next = c.top() == null ? c.startPrice : c.currentPrice() + c.increment;
        if (max < next) {
            throw new ModuleApi.Refused("最高价不能低于" + next + "元");
        }
        c.proxyPrices.put(u.id, max);
        if (c.top() == null || !c.top().userId.equals(u.id)) {
            int before = c.bids.size();
            String refused = cars.bid(u, c, next);
            if (refused != null) {
                c.proxyPrices.remove(u.id);
                throw new ModuleApi.Refused(refused);
            }
            cars.priced(c, before);
        }
        return null;
    }
}
