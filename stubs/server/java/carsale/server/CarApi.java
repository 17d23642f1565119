// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import carsale.server.Store.Auction;
import carsale.server.Store.Bid;
import carsale.server.Store.Car;
import carsale.server.Store.User;

/**
 * Auction sessions, car lists with search, filters and paging, follows, recommended cars, car
 * detail, the live-session list, proxy bids and bidding, news and messages.
 */
final class CarApi {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;

    private final Store store;
    /** Pick-up, papers, coupons and finance of won cars (their part of the member rows). */
    AfterSaleApi afterSale;

    CarApi(Store store) {
        this.store = store;
    }

    void register(CarSaleServer.Routes routes) {
        routes.add("HttpService/GetPaiMaiHuiList", this::getPaiMaiHuiList);
        routes.add("HttpService/IsAuctionStop", this::isAuctionStop);
        routes.add("HttpService/CheLiangList", this::cheLiangList);
        routes.add("HttpService/BidCenterCheLiangList", this::bidCenterCheLiangList);
        routes.add("HttpService/GetRecommendVehicleList", this::getRecommendVehicleList);
        routes.add("HttpService/GetSortField", this::getSortField);
        routes.add("HttpService/GetShiGuLeiXing", this::getShiGuLeiXing);
        routes.add("HttpService/GetShiGuLeiXingAndPingPai", this::getShiGuLeiXingAndPingPai);
        routes.add("HttpService/GetPingPai", this::getPingPai);
        routes.add("HttpService/GetCheXi", this::getCheXi);
        routes.add("HttpService/GetCheLianShuaiXuanCity", this::getCheLianShuaiXuanCity);
        routes.add("HttpService/GetChePaiAddress", this::getChePaiAddress);
        routes.add("HttpService/TakeAttention", this::takeAttention);
        routes.add("HttpService/TakeAttentionInterface", this::takeAttention);
        routes.add("HttpService/VehicleDetail", this::vehicleDetail);
        routes.add("HttpService/SetDaiLiJia", this::setDaiLiJia);
        routes.add("HttpService/HasBidConfirm", this::hasBidConfirm);
        routes.add("HttpService/SendMsgHrefInterface", this::sendMsgHref);
        routes.add("HttpService/AnalysisUniUniqueInterface", this::analysisUniUnique);
        routes.add("HttpService/CarInfoInterface", this::carInfo);
        routes.add("HttpService/BuyCenterCheLiangList", this::buyCenterCheLiangList);
        routes.add("HttpService/BidConfirmList", this::bidConfirmList);
        routes.add("HttpService/DoBidConfirm", this::doBidConfirm);
        routes.add("HttpService/GetNews", this::getNews);
        routes.add("HttpService/UpdateNewStatus", this::updateNewStatus);
        routes.add("HttpService/CheckExistsMessage", this::checkExistsMessage);
        routes.add("HttpService/GetMessageGeneral", this::getMessageGeneral);
        routes.add("HttpService/GetMessageListByMessageType", this::getMessageListByMessageType);
        routes.add("HttpService/EditPreference", this::editPreference);
        routes.add("HttpService/SavePianHaoSheZhi", this::savePianHaoSheZhi);
        routes.add("HttpService/LoadBobbyConfig", this::loadBobbyConfig);
        routes.add("HttpService/BobbyVehicleList", this::bobbyVehicleList);
    }

    // ---------------------------------------------------------------- car states

    /** Before the session opens, waiting for its turn, bidding, or over. */
    enum Stage { BEFORE, WAITING, RUNNING, ENDED }

    Stage stage(Car c) {
        long now = store.now();
        if (now < c.auction.start) {
            return Stage.BEFORE;
        }
        if (now < c.start) {
            return Stage.WAITING;
        }
        if (now < c.end && c.buyer == null) {
            return Stage.RUNNING;
        }
        return Stage.ENDED;
    }

    /** The user who bought the car, or null while it is not sold. */
    String winner(Car c) {
        if (stage(c) != Stage.ENDED) {
            return null;
        }
        if (c.auction.fixedPrice()) {
            return c.buyer;
        }
        Bid top = c.top();
        return top != null && (top.price >= c.reservePrice || c.confirmStatus == 1) ? top.userId : null;
    }

    String status(Car c) {
        Stage s = stage(c);
        boolean fixed = c.auction.fixedPrice();
        switch (s) {
            case BEFORE:
                return fixed ? "即将开售" : "即将开拍";
            case WAITING:
                return "等待竞价";
            case RUNNING:
                return fixed ? "在售" : "竞价中";
            default:
                if (winner(c) != null) {
                    return fixed ? "已售出" : "已成交";
                }
                return fixed ? "已结束" : "流拍";
        }
    }

    /** The status code of a car: "CheLiangZhuangTai_JinRuPaiMai" while in its auction, else its stage. */
    String statusCode(Car c) {
        return stage(c) == Stage.ENDED ? stage(c).name() : "CheLiangZhuangTai_JinRuPaiMai";
    }

    boolean auctionOpen(Auction a) {
        return store.now() < a.end;
    }

    /** Cars that can still be bid on or bought (their session and their own time not over). */
    List<Car> biddable() {
        List<Car> out = new ArrayList<Car>();
        for (Car c : store.cars.values()) {
            if (stage(c) != Stage.ENDED) {
                out.add(c);
            }
        }
        return out;
    }

    int biddableCount() {
        return biddable().size();
    }

    List<Car> won(User u) {
        List<Car> out = new ArrayList<Car>();
        for (Car c : store.cars.values()) {
            if (u.id.equals(winner(c))) {
                out.add(c);
            }
        }
        return out;
    }

    List<Car> bidOn(User u) {
        List<Car> out = new ArrayList<Car>();
        for (Car c : store.cars.values()) {
            for (Bid b : c.bids) {
                if (b.userId.equals(u.id)) {
                    out.add(c);
                    break;
                }
            }
        }
        return out;
    }

    List<Car> lost(User u) {
        List<Car> out = new ArrayList<Car>();
        for (Car c : bidOn(u)) {
            if (stage(c) == Stage.ENDED && !u.id.equals(winner(c))) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * Deals for the user to confirm: ended cars whose top bid, the user's, stayed below the reserve,
     * until confirmMinutes (seed) after the car's end; answered ones stay listed with their answer.
     */
    List<Car> awaitingConfirm(User u) {
        List<Car> out = new ArrayList<Car>();
        for (Car c : store.cars.values()) {
            Bid top = c.top();
            if (stage(c) == Stage.ENDED && !c.auction.fixedPrice() && top != null && top.userId.equals(u.id)
                    && top.price < c.reservePrice && store.now() < confirmDeadline(c)) {
                out.add(c);
            }
        }
        return out;
    }

    long confirmDeadline(Car c) {
        return c.end + store.seed.getLongValue("confirmMinutes") * MINUTE;
    }

    /**
     * Recommended cars: cars still open that the user doesn't follow yet, those of brands the user
     * follows or bid on first, then by start time.
     */
    List<Car> recommended(User u) {
        final List<String> likedBrands = new ArrayList<String>();
        for (String id : u.follows) {
            Car c = store.cars.get(id);
            if (c != null) {
                likedBrands.add(c.seed.getString("brand"));
            }
        }
        for (Car c : bidOn(u)) {
            likedBrands.add(c.seed.getString("brand"));
        }
        List<Car> out = new ArrayList<Car>();
        for (Car c : biddable()) {
            if (!u.follows.contains(c.id)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((Car c) -> likedBrands.contains(c.seed.getString("brand")) ? 0 : 1)
                .thenComparingLong(c -> c.start).thenComparing(c -> c.id));
        return out;
    }

    // ---------------------------------------------------------------- sessions

    /** GetPaiMaiHuiList: open sessions of a kind; a guest (no sessionID sent) may look at them too. */
    private Object getPaiMaiHuiList(Req r) {
        if (r.has("sessionID") && user(r) == null) {
            return Json.sessionInvalid();
        }
        String type = r.p("paiMaiHuiLeiXing");
        List<Auction> list = new ArrayList<Auction>();
        for (Auction a : store.auctions.values()) {
            if (auctionOpen(a) && (type.isEmpty() || type.equals(a.type))) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Auction a) -> a.start).thenComparing(a -> a.id));
        JSONArray data = new JSONArray();
        for (Auction a : list) {
            data.add(auctionRow(a));
        }
        JSONObject o = Json.ok(data);
        o.put("SeparateMin", store.seed.getIntValue("separateMin"));
        o.put("isGotoCy", ModuleApi.gotoCy(user(r)));
        return o;
    }

    private JSONObject auctionRow(Auction a) {
        JSONObject s = a.seed;
        List<String> cities = new ArrayList<String>();
        int prior = 0;
        int vip = 0;
        for (Car c : a.cars) {
            String city = store.cityName(c.seed.getString("storageCity"));
            if (!cities.contains(city)) {
                cities.add(city);
            }
            prior += c.seed.getIntValue("IsPrior");
            vip += c.seed.getIntValue("IsVIP");
        }
        JSONObject o = new JSONObject(true);
        o.put("ID", a.id);
        o.put("PaiMaiName", s.getString("PaiMaiName"));
        o.put("Title", s.getString("Title"));
        o.put("Type", s.getString("Type"));
        o.put("Address", s.getString("Address"));
        o.put("AddressCheLianCity", String.join("、", cities));
        o.put("StartDate", Store.format(a.start));
        o.put("EndDate", Store.format(a.end));
        o.put("YuZhanDate", s.containsKey("previewMinutes")
                ? Store.format(store.t0 + s.getLongValue("previewMinutes") * MINUTE, "yyyy-MM-dd'T'HH:mm:ss") : "");
        o.put("Count", a.cars.size());
        o.put("Locked", s.getIntValue("Locked"));
        o.put("PaiMaiZhuanTai", s.getIntValue("PaiMaiZhuanTai"));
        o.put("PaiMaiHuiLeiXing", Integer.parseInt(a.type));
        o.put("Platform", s.getIntValue("Platform"));
        o.put("PlatformDescript", s.getString("PlatformDescript"));
        o.put("PriorCount", prior);
        o.put("VIPCount", vip);
        o.put("BidLevel", s.getString("BidLevel"));
        o.put("PriorEndTime", priorMinutes(a) > 0 ? Store.jsonDate(a.start) : null);
        return o;
    }

    /** A priority car (IsPrior 1) takes bids in the priorMinutes before its session starts. */
    boolean priorOpen(Car c) {
        long now = store.now();
        return c.seed.getIntValue("IsPrior") == 1 && priorMinutes(c.auction) > 0 && now < c.auction.start
                && now >= c.auction.start - priorMinutes(c.auction) * MINUTE;
    }

    private long priorMinutes(Auction a) {
        return a.seed.getLongValue("priorMinutes");
    }

    /** IsAuctionStop: Succeed true (and Msg) when the session is over or locked. */
    private Object isAuctionStop(Req r) {
        Auction a = store.auctionOf(r.p("auctionid"));
        if (a == null) {
            return Json.obj("Succeed", false, "Msg", "拍卖会不存在", "Message", "拍卖会不存在");
        }
        if (!auctionOpen(a)) {
            return Json.obj("Succeed", true, "Msg", "本场拍卖会已结束", "Message", "本场拍卖会已结束");
        }
        if (a.seed.getIntValue("Locked") == 1) {
            return Json.obj("Succeed", true, "Msg", "本场拍卖会已暂停", "Message", "本场拍卖会已暂停");
        }
        return Json.obj("Succeed", false, "Msg", "", "Message", "");
    }

    // ---------------------------------------------------------------- car lists

    /**
     * CheLiangList: the cars of one session (paiMaiID), else of the open sessions of one type,
     * else of all open sessions; TabInfo "Bid" / "Attention" narrows to cars the user bid on /
     * follows; then search and filters, sort by orderField, page by id / page_size. Guests
     * (no sessionID sent) see the cars too, none of them followed; a sessionID that is not valid
     * gets SESSION_INVALID.
     */
    private Object cheLiangList(Req r) {
        User u = user(r);
        if (u == null && r.has("sessionID")) {
            return Json.sessionInvalid();
        }
        List<Car> list = filter(r, u, scope(r, u));
        sort(list, r);
        JSONArray data = new JSONArray();
        for (Car c : page(list, r)) {
            data.add(row(c, u));
        }
        JSONObject o = Json.ok(data);
        o.put("TotalCount", list.size());
        o.put("SeparateMin", store.seed.getIntValue("separateMin"));
        return o;
    }

    /**
     * BidCenterCheLiangList: the live screen's list of one session. An empty Data tells the app
     * the session is over.
     */
    private Object bidCenterCheLiangList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Auction a = store.auctionOf(r.p("paiMaiID"));
        List<Car> list = new ArrayList<Car>();
        if (a != null && auctionOpen(a)) {
            list = filter(r, u, new ArrayList<Car>(a.cars));
            sort(list, r);
        }
        JSONArray data = new JSONArray();
        for (Car c : page(list, r)) {
            data.add(row(c, u));
        }
        JSONObject o = Json.ok(data);
        o.put("TotalCount", list.size());
        o.put("SeparateMin", store.seed.getLongValue("separateMin"));
        o.put("ShowSecond", 30L);
        o.put("ShowCircleSeconds", store.seed.getIntValue("showCircleSeconds"));
        JSONObject steps = store.seed.getJSONObject("commissionSteps");
        o.put("ShiGuYongJingStep", steps.getJSONArray("10"));
        o.put("ChengCheYongJingStep", steps.getJSONArray("20"));
        o.put("ChaiJieYongJingStep", steps.getJSONArray("40"));
        return o;
    }

    private Object getRecommendVehicleList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        List<Car> list = recommended(u);
        JSONArray data = new JSONArray();
        for (Car c : page(list, r)) {
            JSONObject o = row(c, u);
            o.put("QiPaiJia", c.startPrice);
            o.put("ChePai", c.seed.getString("ChePaiHao"));
            o.put("ChePaiHaoMa", c.seed.getString("ChePaiHao"));
            o.put("CheLiangZhongLei", c.auction.seed.getString("Type"));
            o.put("CheLiangZhongLeiDaiMa", c.auction.type);
            o.put("CheLiangZhuangTai", status(c));
            o.put("CheLiangZhuangTaiDaiMa", statusCode(c));
            o.put("GuanBiShiJian", Store.format(c.end));
            o.put("ShiJiuFei", String.valueOf(fees(c).getIntValue("ShiJiuFei")));
            o.put("YuJiPaiMaiRiQi", Store.format(c.auction.start, "yyyy-MM-dd"));
            o.put("samllpicid", firstPhoto(c));
            List<String> names = new ArrayList<String>();
            JSONArray damage = new JSONArray();
            for (String key : damageKeys(c)) {
                names.add(store.damageName(key));
                damage.add(Json.obj("Code", key, "Name", store.damageName(key)));
            }
            o.put("chesunyuanyin", String.join(",", names));
            o.put("DamageTypeList", damage);
            data.add(o);
        }
        JSONObject o = Json.ok(data);
        o.put("TotalCount", list.size());
        return o;
    }

    /** Which cars a list or filter request is about, before search and filters. */
    private List<Car> scope(Req r, User u) {
        List<Car> out = new ArrayList<Car>();
        Auction a = store.auctionOf(r.has("paiMaiID") ? r.p("paiMaiID") : r.p("paimaiHuiID"));
        String tag = r.p("tag");
        String tab = r.p("TabInfo");
        if (a != null) {
            out.addAll(a.cars);
        } else if (u != null && "a".equals(tag)) {
            for (String id : u.follows) {
                if (store.cars.containsKey(id)) {
                    out.add(store.cars.get(id));
                }
            }
        } else if (u != null && "s".equals(tag)) {
            out.addAll(won(u));
        } else if (u != null && "f".equals(tag)) {
            out.addAll(bidOn(u));
        } else {
            String type = r.p("paiMaiHuiLeiXing");
            for (Car c : store.cars.values()) {
                if (auctionOpen(c.auction) && (type.isEmpty() || type.equals(c.auction.type))) {
                    out.add(c);
                }
            }
        }
        if (u != null && "Bid".equalsIgnoreCase(tab)) {
            out.retainAll(bidOn(u));
        } else if (u != null && "Attention".equalsIgnoreCase(tab)) {
            List<Car> keep = new ArrayList<Car>();
            for (Car c : out) {
                if (u.follows.contains(c.id)) {
                    keep.add(c);
                }
            }
            out = keep;
        }
        return out;
    }

    private List<Car> filter(Req r, User u, List<Car> in) {
        String text = r.p("topText").toLowerCase();
        List<String> damage = AccountApi.split(r.p("shiGuLeiXing"));
        List<String> brands = AccountApi.split(r.p("cheLiangPinPai"));
        List<String> series = AccountApi.split(r.p("xuanZeXiLie"));
        List<String> storage = AccountApi.split(r.p("province"));
        List<String> plates = AccountApi.split(r.p("chepaiAddress"));
        int yearStart = r.intParam("yearStart", Integer.MIN_VALUE);
        int yearEnd = r.intParam("yearEnd", Integer.MAX_VALUE);
        long from = day(r.p("paiMaiKaiShiShiJian"), 0);
        long to = day(r.p("paiMaiJieShuShiJian"), 1);
        boolean priorOnly = "1".equals(r.p("IsPrior"));
        String clly = r.p("clly");
        List<Car> out = new ArrayList<Car>();
        for (Car c : in) {
            JSONObject s = c.seed;
            String brand = s.getString("brand");
            String serie = s.getString("series");
            if (!text.isEmpty()) {
                String hay = (store.brandName(brand) + " " + store.seriesName(brand, serie) + " "
                        + s.getString("XuanZeZiXiLie") + " " + s.getString("CheLiangBianHao") + " "
                        + s.getString("ChePaiHao")).toLowerCase();
                boolean all = true;
                for (String word : text.split("\\s+")) {
                    all &= hay.contains(word);
                }
                if (!all) {
                    continue;
                }
            }
            if (!damage.isEmpty() && !intersects(damage, damageKeys(c))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(brand) && !brands.contains(store.brandName(brand))) {
                continue;
            }
            if (!series.isEmpty() && !series.contains(serie) && !series.contains(store.seriesName(brand, serie))) {
                continue;
            }
            if (!storage.isEmpty() && !storage.contains(s.getString("storageCity"))) {
                continue;
            }
            if (!plates.isEmpty() && !plates.contains(s.getString("plateCity"))) {
                continue;
            }
            int year = year(s.getString("ChuChangRiQi"));
            if (year < yearStart || year > yearEnd) {
                continue;
            }
            if (c.start < from || c.start >= to) {
                continue;
            }
            if (priorOnly && s.getIntValue("IsPrior") != 1) {
                continue;
            }
            if (!clly.isEmpty() && !clly.equals(String.valueOf(s.getIntValue("Clly")))) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    /** Sort by the field behind the orderField label (GetSortField), ascending "1" or else descending. */
    private void sort(List<Car> list, Req r) {
        String label = r.p("orderField");
        String field = null;
        JSONObject groups = store.seed.getJSONObject("sortFields");
        for (String g : groups.keySet()) {
            JSONArray fields = groups.getJSONArray(g);
            for (int i = 0; i < fields.size(); i++) {
                JSONObject f = fields.getJSONObject(i);
                if (f.getString("label").equals(label) || f.getString("field").equalsIgnoreCase(label)) {
                    field = f.getString("field");
                }
            }
        }
        Comparator<Car> base = Comparator.comparingLong((Car c) -> c.auction.start)
                .thenComparingInt(c -> c.sort).thenComparing(c -> c.id);
        if (field == null) {
            list.sort(base);
            return;
        }
        final String f = field;
        Comparator<Car> by = Comparator.comparingDouble(c -> sortValue(c, f));
        if (!"1".equals(r.p("ascending"))) {
            by = by.reversed();
        }
        list.sort(by.thenComparing(base));
    }

    private double sortValue(Car c, String field) {
        switch (field) {
            case "Sort":
                return c.sort;
            case "QiPaiJia":
                return c.startPrice;
            case "ZuiXinChuJia":
                return c.currentPrice();
            case "YiKouJia":
                return c.fixedPrice;
            case "ChuChangRiQi":
                String d = c.seed.getString("ChuChangRiQi");
                return year(d) * 100 + (d.length() >= 7 ? Integer.parseInt(d.substring(5, 7)) : 0);
            default:
                try {
                    return Double.parseDouble(c.seed.getString(field));
                } catch (RuntimeException e) {
                    return 0;
                }
        }
    }

    /** Page id (1-based) of page_size rows (default 10). */
    private List<Car> page(List<Car> list, Req r) {
        int page = Math.max(1, r.intParam("id", 1));
        int size = r.intParam("page_size", 10);
        if (size <= 0) {
            size = 10;
        }
        int from = (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<Car>();
        }
        return new ArrayList<Car>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** One car as the list screens read it (CheLiangList, BidCenterCheLiangList, ...). */
    JSONObject row(Car c, User u) {
        JSONObject s = c.seed;
        Auction a = c.auction;
        Stage stage = stage(c);
        long now = store.now();
        String brand = s.getString("brand");
        JSONObject o = new JSONObject(true);
        o.put("ID", c.id);
        o.put("CheLiangBianHao", s.getString("CheLiangBianHao"));
        o.put("CheLiangPinPai", store.brandName(brand));
        o.put("XuanZeXiLie", store.seriesName(brand, s.getString("series")));
        o.put("XuanZeZiXiLie", s.getString("XuanZeZiXiLie"));
        o.put("ChePaiHao", s.getString("ChePaiHao"));
        o.put("PaiLiang", s.getString("PaiLiang"));
        o.put("ChuChangRiQi", s.getString("ChuChangRiQi"));
        o.put("CheLiangZanCunDi", store.cityName(s.getString("storageCity")));
        o.put("FileID", firstPhoto(c));
        o.put("QiPaiJia", String.valueOf(c.startPrice));
        o.put("ZuiXinChuJia", String.valueOf(c.currentPrice()));
        o.put("YiKouJia", c.fixedPrice > 0 ? String.valueOf(c.fixedPrice) : "");
        o.put("Attention", u != null && u.follows.contains(c.id) ? "已关注" : "未关注");
        o.put("IsPre", now < c.start ? "1" : "0");
        o.put("NeedTick", stage == Stage.BEFORE ? "1" : "0");
        o.put("NeedEnd", stage == Stage.RUNNING ? "1" : "0");
        o.put("Tag", s.getString("Tag"));
        o.put("Stn", status(c));
        o.put("Sort", c.sort);
        o.put("LeaveTime", stage == Stage.RUNNING ? ((c.end - now) / SECOND) + " 秒后结束" : "");
        o.put("MainCar", stage == Stage.RUNNING ? "1" : "0");
        o.put("PaiMaiKaiShiShiJian", Store.format(c.start));
        o.put("PaiMaiJieShuShiJian", Store.format(c.end));
        o.put("PaiMaiJieShuShiJianTick", Store.format(c.end));
        o.put("PaiMaiKaiShiShiJianFriendly", Store.format(c.start, "HH:mm"));
        o.put("PaiMaiHuiKaiShiShiJian", Store.format(a.start));
        o.put("PaiMaiHuiStartTime", Store.format(a.start));
        o.put("PaiMaiHuiMingCheng", a.seed.getString("PaiMaiName"));
        o.put("PaiMaiHuiLeiXing", a.type);
        o.put("PaiMaiHuiID", a.id);
        o.put("PaiMaiLeiXing", a.fixedPrice() ? "一口价" : "拍卖");
        o.put("PaiMaiLeiXingDaiMa", a.fixedPrice() ? "20" : "10");
        o.put("GuJiaPingJi", s.getString("GuJiaPingJi"));
        o.put("WaiGuanPingJi", s.getString("WaiGuanPingJi"));
        o.put("Platform", a.seed.getString("Platform"));
        o.put("GenRenZiZhi", u != null && "已认证".equals(AccountApi.info(u, "CanPaiZiZhiStatus", "")));
        o.put("BaoZhenJing", u != null && AccountApi.deposit(u) > 0);
        o.put("BaoZhengJingYuE", u == null ? 0 : AccountApi.deposit(u));
        o.put("AuctionCarRegStatus", u == null ? "" : AccountApi.info(u, "AuctionCarRegStatus", ""));
        o.put("ShiFouTuiBaoZhengJing", u == null ? 0 : u.info.getIntValue("ShiFouTuiBaoZhengJing"));
        o.put("IsPrior", s.getString("IsPrior"));
        o.put("IsVIP", s.getString("IsVIP"));
        o.put("IsBoCheRenZheng", s.getIntValue("IsBoCheRenZheng"));
        boolean prior = s.getIntValue("IsPrior") == 1 && priorMinutes(a) > 0;
        o.put("PriorDeal", priorOpen(c) ? "1" : "0");
        o.put("PriorEndTime", prior ? Store.jsonDate(a.start) : null);
        o.put("Clly", s.getIntValue("Clly"));
        JSONArray damage = new JSONArray();
        for (String key : damageKeys(c)) {
            damage.add(Json.obj("车损原因", store.damageName(key), "车损原因代码", key));
        }
        o.put("Chesunyuanyin", damage);
        return o;
    }

    // ---------------------------------------------------------------- filters

    private Object getSortField(Req r) {
        JSONArray fields = store.seed.getJSONObject("sortFields")
                .getJSONArray("50".equals(r.p("paiMaiHuiLeiXing")) ? "fixedPrice" : "auction");
        JSONArray labels = new JSONArray();
        for (int i = 0; i < fields.size(); i++) {
            labels.add(fields.getJSONObject(i).getString("label"));
        }
        return Json.ok(labels);
    }

    private Object getShiGuLeiXing(Req r) {
        return Json.ok(damageTypes(scope(r, user(r))));
    }

    private Object getShiGuLeiXingAndPingPai(Req r) {
        List<Car> cars = scope(r, user(r));
        JSONObject o = Json.ok();
        o.put("DataShiGu", damageTypes(cars));
        o.put("DataPingPai", brands(cars));
        return o;
    }

    private Object getPingPai(Req r) {
        return Json.ok(brands(scope(r, user(r))));
    }

    /**
     * GetCheXi: the series of brand id, or of each brand of a comma list of ids (the brand
     * filter allows several): those among the cars in scope first, else all of the brand.
     */
    private Object getCheXi(Req r) {
        List<String> ids = AccountApi.split(r.p("id"));
        if (ids.isEmpty()) {
            return Json.fail("请先选择品牌");
        }
        List<Car> cars = scope(r, user(r));
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject brand = store.brand(id);
            if (brand == null) {
                return Json.fail("品牌不存在");
            }
            Map<String, JSONObject> found = new LinkedHashMap<String, JSONObject>();
            for (Car c : cars) {
                if (id.equals(c.seed.getString("brand"))) {
                    String sid = c.seed.getString("series");
                    found.put(sid, Json.obj("ID", sid, "Name", store.seriesName(id, sid)));
                }
            }
            if (found.isEmpty()) {
                out.addAll(AccountApi.idNames(brand.getJSONArray("series")));
            } else {
                out.addAll(found.values());
            }
        }
        return Json.ok(out);
    }

    private Object getCheLianShuaiXuanCity(Req r) {
        return Json.ok(cities(scope(r, user(r)), "storageCity"));
    }

    private Object getChePaiAddress(Req r) {
        return Json.ok(cities(scope(r, user(r)), "plateCity"));
    }

    private JSONArray damageTypes(List<Car> cars) {
        JSONArray all = store.seed.getJSONArray("damageTypes");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            String key = all.getJSONObject(i).getString("Key");
            for (Car c : cars) {
                if (damageKeys(c).contains(key)) {
                    out.add(Json.obj("Key", key, "Value", all.getJSONObject(i).getString("Value")));
                    break;
                }
            }
        }
        if (out.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                out.add(Json.obj("Key", all.getJSONObject(i).getString("Key"), "Value", all.getJSONObject(i).getString("Value")));
            }
        }
        return out;
    }

    private JSONArray brands(List<Car> cars) {
        JSONArray all = store.seed.getJSONArray("brands");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            String id = all.getJSONObject(i).getString("ID");
            for (Car c : cars) {
                if (id.equals(c.seed.getString("brand"))) {
                    out.add(Json.obj("ID", id, "Name", all.getJSONObject(i).getString("Name")));
                    break;
                }
            }
        }
        return out;
    }

    private JSONArray cities(List<Car> cars, String key) {
        Map<String, JSONObject> found = new LinkedHashMap<String, JSONObject>();
        for (Car c : cars) {
            String id = c.seed.getString(key);
            found.put(id, Json.obj("ID", id, "Name", store.cityName(id)));
        }
        return new JSONArray(new ArrayList<Object>(found.values()));
    }

    // ---------------------------------------------------------------- follow, detail, proxy bids

    /** TakeAttention / TakeAttentionInterface: type "1" follows car id (also one in no session), "0" stops following. */
    private Object takeAttention(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String id = r.p("id");
        if (!store.cars.containsKey(id) && !store.stock.containsKey(id)) {
            return Json.fail("车辆不存在");
        }
        JSONObject o = Json.ok();
        if ("0".equals(r.p("type"))) {
            u.follows.remove(id);
            o.put("Message", "已取消关注");
        } else {
            u.follows.add(id);
            o.put("Message", "关注成功");
        }
        return o;
    }

    private Object vehicleDetail(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = store.cars.get(r.p("id"));
        if (c == null) {
            return Json.fail("车辆不存在");
        }
        return Json.ok(detail(c, u, r.base));
    }

    JSONObject detail(Car c, User u, String base) {
        JSONObject s = c.seed;
        Auction a = c.auction;
        String brand = s.getString("brand");
        String seriesName = store.seriesName(brand, s.getString("series"));
        String made = s.getString("ChuChangRiQi");
        int year = year(made);
        JSONObject fees = fees(c);
        Bid top = c.top();
        String winner = winner(c);
        List<String> damage = new ArrayList<String>();
        for (String key : damageKeys(c)) {
            damage.add(store.damageName(key));
        }
        JSONObject row = row(c, u);
        JSONObject d = new JSONObject(true);
        d.put("ID", c.id);
        d.put("CheLiangBianHao", s.getString("CheLiangBianHao"));
        d.put("CheLiangPinPai", store.brandName(brand));
        d.put("CheLiangPinPaiDaiMa", brand);
        d.put("CheLiangXingHao", seriesName + " " + s.getString("XuanZeZiXiLie"));
        d.put("XuanZeXiLie", seriesName);
        d.put("XuanZeFuXiLie", s.getString("XuanZeZiXiLie"));
        d.put("CheLiangLeiXing", "小型轿车");
        d.put("CheLiangLeiXingDaiMa", "K33");
        d.put("CheLiangZhongLei", a.seed.getString("Type"));
        d.put("CheLiangZhongLeiDaiMa", a.type);
        d.put("CheLiangShiBieHao", vin(s));
        d.put("FaDongJiHao", "E" + s.getString("CheLiangBianHao").replaceAll("[^0-9]", ""));
        d.put("ChePaiHaoMa", s.getString("ChePaiHao"));
        d.put("CheShenYanSe", s.getString("CheShenYanSe"));
        d.put("PaiLiang", s.getString("PaiLiang"));
        d.put("RanLiaoLeiXing", s.getString("RanLiaoLeiXing"));
        d.put("RanLiaoLeiXingDaiMa", "A");
        d.put("RanLiaoType", s.getString("RanLiaoLeiXing"));
        d.put("ShiYongXingZhi", "非营运");
        d.put("ShiYongXingZhiDaiMa", "A");
        d.put("ChuChangRiQi", made);
        d.put("DengJiRiQi", made + "-01");
        d.put("DengJiRiQiString", made + "-01");
        d.put("KaiPiaoRiQi", made + "-01");
        d.put("NianJianYouXiaoQi", (Calendar.getInstance().get(Calendar.YEAR) + 1) + made.substring(4));
        d.put("JiaoQiangXianJieZhiRiQi", (Calendar.getInstance().get(Calendar.YEAR) + 1) + made.substring(4) + "-01");
        d.put("CheChuanShuiRiQi", Calendar.getInstance().get(Calendar.YEAR) + "-12-31");
        d.put("QiangZhiBaoFeiRiQi", (year + 15) + made.substring(4) + "-01");
        d.put("BiaoXianLiCheng", s.getString("BiaoXianLiCheng"));
        d.put("ZaiKeZhongLiang", "5人");
        d.put("HuanBaoBiaoZhi", year >= 2017 ? "国五" : "国四");
        d.put("ShiFouErShouPiao", "否");
        d.put("CheXunYunYing", "否");
        d.put("ShiGuFenLei1", damage.size() > 0 ? damage.get(0) : "");
        d.put("ShiGuFenLei2", damage.size() > 1 ? damage.get(1) : "");
        d.put("ShiGuFenLei3", damage.size() > 2 ? damage.get(2) : "");
        d.put("KuWei", "A-" + String.format("%02d", c.sort));
        d.put("CheLiangZanCunDi", store.cityName(s.getString("storageCity")));
        d.put("YuanGouZhiJia", c.startPrice * 4);
        d.put("YuGuXiuLiFei", damage.contains("无事故") ? 0 : c.startPrice / 3);
        d.put("QiPaiJia", c.startPrice);
        d.put("ZuiXinChuJia", c.currentPrice());
        d.put("ChengJiaoJia", winner != null ? (a.fixedPrice() ? c.fixedPrice : top.price) : 0);
        d.put("YiKouJia", c.fixedPrice > 0 ? String.valueOf(c.fixedPrice) : null);
        d.put("JiaYiShou", c.increment);
        d.put("ChuJiaCiShu", c.bids.size());
        Integer proxy = c.proxyPrices.get(u.id);
        d.put("DaiLiJia", proxy == null ? 0 : proxy);
        d.put("DaiLiOn", proxy == null ? "0" : "1");
        d.put("FuWuFei", fees.getIntValue("FuWuFei"));
        d.put("ShiJiuFei", fees.getIntValue("ShiJiuFei"));
        d.put("ShiJiuFeeName", "手续费");
        d.put("ChaiJieFei", fees.getIntValue("ChaiJieFei"));
        d.put("FeeTotal", fees.getIntValue("FeeTotal"));
        d.put("YongJingBili", "");
        d.put("SingleCommissionRate", 0);
        d.put("IfCanChengJiao", "1");
        d.put("IfBidBefore", bidOn(u).contains(c) ? "1" : "0");
        // the result once the car is over: 1 bought by this user, 2 by another, 3 not sold
        d.put("PaiMaiJieGou", stage(c) != Stage.ENDED ? 0 : winner == null ? 3 : winner.equals(u.id) ? 1 : 2);
        d.put("PiaMaiStarted", store.now() >= c.start ? "1" : "0");
        d.put("MainCar", row.getString("MainCar"));
        d.put("Stn", status(c));
        d.put("Sort", c.sort);
        d.put("Attention", u.follows.contains(c.id) ? "1" : "0");
        d.put("IsPrior", s.getIntValue("IsPrior"));
        d.put("PriorEndtime", row.get("PriorEndTime") != null ? Store.format(a.start) : "");
        boolean priorMeBid = false;
        for (Bid b : c.bids) {
            priorMeBid |= b.userId.equals(u.id) && b.time < a.start;
        }
        d.put("PriorMeBid", priorMeBid ? 1 : 0);
        d.put("IsVIP", s.getIntValue("IsVIP"));
        d.put("IsBoCheRenZheng", s.getIntValue("IsBoCheRenZheng"));
        d.put("PaiMaiLeiXingDaiMa", row.getString("PaiMaiLeiXingDaiMa"));
        d.put("PaiMaiHuiLeiXing", a.type);
        d.put("PaiMaiHuiID", a.id);
        d.put("PaiMaiHuiStartTime", Store.format(a.start));
        d.put("PaiMaiHuiJieShuShiJian", Store.jsonDate(a.end));
        d.put("PaiMaiKaiShiShiJian", Store.format(c.start));
        d.put("PaiMaiJieShuShiJian", Store.format(c.end));
        d.put("YuZhanShiJian", Store.format(a.start - 1440 * MINUTE));
        d.put("YuJiPaiMaiRiQi", Store.format(a.start, "yyyy-MM-dd"));
        d.put("OnLineTickSec", 60);
        d.put("CheckMessageType6InterSec", 5);
        d.put("CheckMessageType6OutTime", 10);
        d.put("Clly", s.getIntValue("Clly"));
        d.put("GuJiaPingJi", s.getString("GuJiaPingJi"));
        d.put("WaiGuanPingJi", s.getString("WaiGuanPingJi"));
        d.put("InspectUrl", base + "/Show/Inspect?id=" + c.id);
        d.put("LastModifyEmplName", "检测员");
        d.put("CreateTime", Store.format(a.start - 2 * 1440 * MINUTE));
        d.put("XinXiShouCiLuRuShiJian", Store.format(a.start - 2 * 1440 * MINUTE));
        d.put("ZhuiXinChuJiaHuiYuanID", top == null ? "" : top.userId);
        JSONArray pics = new JSONArray();
        JSONArray photos = s.getJSONArray("photos");
        for (int i = 0; i < photos.size(); i++) {
            pics.add(Json.obj("smallFileid", photos.getString(i), "middleFileid", photos.getString(i)));
        }
        d.put("SamllMiddlePicFileIDs", pics);
        d.put("ChePaiNum", 2);
        d.put("CheKeyNum", 2);
        d.put("Note", "");
        d.put("GouFuExpireTime", Store.format(c.end + 3 * 1440 * MINUTE));
        JSONObject city = store.city(s.getString("storageCity"));
        d.put("Wdxx", Json.obj("Latitude", "39.90", "Longitude", "116.40", "address", a.seed.getString("Address"),
                "lxdh", "400-000-0000", "lxr", "客服", "wd", (city == null ? "" : city.getString("Name")) + "网点"));
        d.put("AuctionCarRegStatus", row.getString("AuctionCarRegStatus"));
        d.put("Platform", a.seed.getString("Platform"));
        d.put("GenRenZiZhi", row.getBooleanValue("GenRenZiZhi"));
        d.put("BaoZhenJing", row.getBooleanValue("BaoZhenJing"));
        d.put("BaoZhengJingYuE", row.getIntValue("BaoZhengJingYuE"));
        d.put("ShiFouTuiBaoZhengJing", row.getIntValue("ShiFouTuiBaoZhengJing"));
        return d;
    }

    /** Fees on the current price: commission by the session type's tiers, fixed handling and dismantling fees. */
    JSONObject fees(Car c) {
        int price = c.auction.fixedPrice() ? c.fixedPrice : Math.max(c.currentPrice(), c.startPrice);
        int commission = commission(c, price);
        int handling = 200;
        int dismantling = "40".equals(c.auction.type) ? 500 : 0;
        return Json.obj("FuWuFei", commission, "ShiJiuFei", handling, "ChaiJieFei", dismantling,
                "FeeTotal", commission + handling + dismantling);
    }

    /** The commission on a price of the car, by its session type's commissionSteps (else 2%). */
    int commission(Car c, int price) {
        JSONArray steps = store.seed.getJSONObject("commissionSteps").getJSONArray(c.auction.type);
        double rate = 0.02;
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                JSONObject t = steps.getJSONObject(i);
                if (price >= t.getIntValue("start") && price < t.getIntValue("end")) {
                    rate = t.getDoubleValue("step");
                }
            }
        }
        return (int) Math.round(price * rate);
    }

    /** SetDaiLiJia: flag 1 sets the user's proxy (maximum) price for car id, 0 clears it. */
    private Object setDaiLiJia(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = store.cars.get(r.p("id"));
        if (c == null) {
            return Json.fail("车辆不存在");
        }
        if ("0".equals(r.p("flag"))) {
            c.proxyPrices.remove(u.id);
            return Json.obj("Succeed", true, "Message", "已取消代理出价", "Data", null);
        }
        if (c.auction.fixedPrice() || stage(c) == Stage.ENDED) {
            return Json.fail("该车辆不能设置代理出价");
        }
        int price = r.intParam("price", 0);
        int min = c.top() == null ? c.startPrice : c.currentPrice() + c.increment;
        if (price < min) {
            return Json.fail("代理价不能低于" + min + "元");
        }
        c.proxyPrices.put(u.id, price);
        return Json.obj("Succeed", true, "Message", "代理出价设置成功", "Data", null);
    }

    private Object hasBidConfirm(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        boolean has = false;
        for (Car c : awaitingConfirm(u)) {
            has |= c.confirmStatus == 0 && (r.p("pmid").isEmpty() || c.auction.id.equals(r.p("pmid")));
        }
        JSONObject o = Json.ok();
        o.put("IsHas", has);
        return o;
    }

    private static String vin(JSONObject s) {
        return "LVIN" + s.getString("CheLiangBianHao").replaceAll("[^0-9]", "") + "0000";
    }

    /** What a car's code stands for: "1" in a session still to come or running, "3" sold, "4" not sold. */
    String typeName(Car c) {
        if (stage(c) != Stage.ENDED) {
            return "1";
        }
        return winner(c) != null ? "3" : "4";
    }

    /** SendMsgHrefInterface: a message's AttachParameter (car id) to the car's entry data. */
    private Object sendMsgHref(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = store.cars.get(r.p("id"));
        if (c == null) {
            return Json.fail("车辆不存在");
        }
        JSONObject row = row(c, u);
        JSONObject d = new JSONObject(true);
        d.put("UniCodeType", "1");
        d.put("TypeID", c.id);
        d.put("TypeName", typeName(c));
        d.put("VehicleID", c.id);
        d.put("PaiMaiHuiID", c.auction.id);
        d.put("AuctionCarRegStatus", row.getString("AuctionCarRegStatus"));
        d.put("BaoZhenJing", row.getBooleanValue("BaoZhenJing"));
        d.put("BaoZhengJingYuE", row.getIntValue("BaoZhengJingYuE"));
        d.put("GenRenZiZhi", row.getBooleanValue("GenRenZiZhi"));
        d.put("Platform", c.auction.seed.getString("Platform"));
        d.put("ShiFouTuiBaoZhengJing", row.getIntValue("ShiFouTuiBaoZhengJing"));
        return Json.ok(d);
    }

    /**
     * AnalysisUniUniqueInterface: a scanned code "…?UniCodeType=1&Message=<car id>" to the car's
     * entry data (TypeName "0" for a car in no session), "…?UniCodeType=2&Message=<session id>" to
     * the session (TypeName "2", TypeID the text shown).
     */
    private Object analysisUniUnique(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String type = r.p("UniCodeType");
        String id = r.p("Message");
        if ("1".equals(type) && !store.stock.containsKey(id)) {
            r.params.put("id", id);
            return sendMsgHref(r);
        }
        boolean stock = "1".equals(type);
        Auction a = store.auctionOf(id);
        if (!stock && !("2".equals(type) && a != null)) {
            return Json.fail("无法识别的二维码");
        }
        return Json.ok(Json.obj("UniCodeType", type, "TypeID", stock ? id : a.seed.getString("Title"),
                "TypeName", stock ? "0" : "2", "VehicleID", stock ? id : "", "PaiMaiHuiID", stock ? "" : a.id,
                "AuctionCarRegStatus", "", "BaoZhenJing", false, "BaoZhengJingYuE", 0, "GenRenZiZhi", false,
                "Platform", stock ? "" : a.seed.getString("Platform"), "ShiFouTuiBaoZhengJing", 0));
    }

    /**
     * CarInfoInterface: a car as the scan screens show it (one in no session, not sold, or sold:
     * then its branch's ownership-transfer clerk and the transfer deadline). Lowercase keys.
     */
    private Object carInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String id = r.p("ID");
        Car c = store.cars.get(id);
        JSONObject s = c != null ? c.seed : store.stock.get(id);
        if (s == null) {
            return Json.obj("success", false, "data", null);
        }
        String brand = s.getString("brand");
        JSONObject branch = store.seed.getJSONObject("branches").getJSONObject(s.getString("storageCity"));
        boolean sold = c != null && winner(c) != null && branch != null;
        JSONObject d = new JSONObject(true);
        d.put("VehiclePinPai", store.brandName(brand));
        d.put("VehicleType", store.seriesName(brand, s.getString("series")) + " " + s.getString("XuanZeZiXiLie"));
        d.put("VehicleColor", s.getString("CheShenYanSe"));
        d.put("FrameNumber", vin(s));
        d.put("RecordDate", s.getString("ChuChangRiQi").replace('-', '/') + "/01");
        d.put("CheLiangSuoYouRenXingZhi", s.getIntValue("owner"));
        d.put("ShiFouZhuanYiDengji", s.getString("transferred"));
        d.put("EstimatedDate", s.containsKey("estimatedDays")
                ? Store.format(store.t0 + s.getLongValue("estimatedDays") * 1440 * MINUTE, "yyyy-MM") : null);
        d.put("YongHuGuanZhuZhuangTai", u.follows.contains(id) ? "1" : "0");
        d.put("VehicleFengongsi", branch == null ? null : branch.getString("Name"));
        d.put("GuoHuZhuanYuan", sold ? branch.getString("GuoHuZhuanYuan") : null);
        d.put("GuoHuNumber", sold ? branch.getString("GuoHuNumber") : null);
        d.put("ExpiryDate", sold ? Store.jsonDate(c.end + store.seed.getLongValue("transferDays") * 1440 * MINUTE) : null);
        d.put("CarImg", s.getJSONArray("photos"));
        return Json.obj("success", true, "data", d);
    }

    /**
     * BuyCenterCheLiangList: the member's cars by tag: "attention" followed, "history" ended
     * cars the user bid on, "daigoufu" won and waiting for payment, "yiwangcheng" completed
     * purchases (none yet); searchVal, startDate / endDate (car end), chepaiAddress, address
     * (storage city) narrow the list.
     */
    private Object buyCenterCheLiangList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String tag = r.p("tag");
        List<Car> list = new ArrayList<Car>();
        if ("attention".equalsIgnoreCase(tag)) {
            for (String id : u.follows) {
                if (store.cars.containsKey(id)) {
                    list.add(store.cars.get(id));
                }
            }
        } else if ("history".equalsIgnoreCase(tag)) {
            for (Car c : bidOn(u)) {
                if (stage(c) == Stage.ENDED) {
                    list.add(c);
                }
            }
        } else if ("daigoufu".equalsIgnoreCase(tag)) {
            list.addAll(won(u));
        }
        String text = r.p("searchVal").toLowerCase();
        List<String> plates = AccountApi.split(r.p("chepaiAddress"));
        List<String> storage = AccountApi.split(r.p("address"));
        long from = day(r.p("startDate"), 0);
        long to = day(r.p("endDate"), 1);
        List<Car> kept = new ArrayList<Car>();
        for (Car c : list) {
            JSONObject s = c.seed;
            String hay = (store.brandName(s.getString("brand")) + " " + s.getString("CheLiangBianHao") + " "
                    + s.getString("ChePaiHao")).toLowerCase();
            if ((text.isEmpty() || hay.contains(text))
                    && (plates.isEmpty() || plates.contains(s.getString("plateCity")))
                    && (storage.isEmpty() || storage.contains(s.getString("storageCity")))
                    && c.end >= from && c.end < to) {
                kept.add(c);
            }
        }
        sort(kept, r);
        JSONArray data = new JSONArray();
        for (Car c : page(kept, r)) {
            data.add(memberRow(c, u, tag, r.base));
        }
        JSONObject o = Json.ok(data);
        o.put("TotalCount", kept.size());
        return o;
    }

    private JSONObject memberRow(Car c, User u, String tag, String base) {
        JSONObject o = new JSONObject(true);
        o.putAll(detail(c, u, base));
        o.putAll(row(c, u));
        JSONObject fees = fees(c);
        String winner = winner(c);
        boolean mine = u.id.equals(winner);
        int price = c.currentPrice();
        int myBest = 0;
        for (Bid b : c.bids) {
            if (b.userId.equals(u.id)) {
                myBest = Math.max(myBest, b.price);
            }
        }
        o.put("QiPaiJia", c.startPrice);
        o.put("ChePaiHaoMaTwo", c.seed.getString("ChePaiHao"));
        o.put("CheLiangZhuangTai", status(c));
        o.put("CheLiangZhuangTaiDaiMa", statusCode(c));
        o.put("samllpicid", o.getString("FileID"));
        o.put("chesunyuanyin", o.getJSONArray("Chesunyuanyin"));
        o.put("Name", c.auction.seed.getString("PaiMaiName"));
        o.put("ZuiXinChuJiaForHis", String.valueOf(myBest));
        o.put("BidHisForLost", myBest > 0 && !mine && stage(c) == Stage.ENDED ? String.valueOf(myBest) : "");
        o.put("chengJiaoJia", mine ? String.valueOf(price) : "");
        o.put("FuWuFei", String.valueOf(fees.getIntValue("FuWuFei")));
        o.put("fuWuFei", String.valueOf(fees.getIntValue("FuWuFei")));
        o.put("ShiJiuFei", String.valueOf(fees.getIntValue("ShiJiuFei")));
        o.put("shiJiuFei", String.valueOf(fees.getIntValue("ShiJiuFei")));
        o.put("ChaiJieFei", String.valueOf(fees.getIntValue("ChaiJieFei")));
        o.put("chaiJieFei", String.valueOf(fees.getIntValue("ChaiJieFei")));
        o.put("YongJingFei", fees.getIntValue("FuWuFei"));
        o.put("yongjingFei", String.valueOf(fees.getIntValue("FuWuFei")));
        o.put("YongJinLeiXing", "按成交价");
        o.put("ShiFouKouChuYongJin", "否");
        o.put("SumFee", String.valueOf(price + fees.getIntValue("FeeTotal")));
        o.put("SumFeeAct", String.valueOf(price + fees.getIntValue("FeeTotal")));
        o.put("GouFuID", mine ? "GF-" + c.id : "");
        o.put("GouFuStatus", mine ? purchaseStep(c, "GouFuStatus") : "");
        o.put("GouFuJiShiXing", "");
        o.put("GouFuBaoZhengJing", 0);
        o.put("GouFuZiLiaoShenHeStatus", "");
        o.put("GouFuZiLiaoShenHeLinkSheHeRecord", "");
        o.put("JiaKuanStatus", mine ? purchaseStep(c, "JiaKuanStatus") : "");
        o.put("JiaKuanStatusLinkSheHeRecord", "");
        o.put("TiCheStatus", mine ? purchaseStep(c, "TiCheStatus") : "");
        o.put("TiCheStatusLinkSheHeRecord", "");
        o.put("ShowTiCheBtn", 0);
        o.put("ExistLiQuan", false);
        o.put("UsedLiJuan", false);
        o.put("UsedLiJuanJingE", 0);
        o.put("UsedLiJuanMianE", 0);
        o.put("FinAssMoney", 0);
        o.put("IsChaiJie", "40".equals(c.auction.type) ? 1 : 0);
        o.put("CheJiaoRenID", "");
        o.put("CheJiaoRenName", "");
        o.put("CompeletTime", "");
        o.put("UpdateTime", Store.format(store.now()));
        o.put("GuanBiShiJian", Store.format(c.end));
        o.put("TimeEnd", Store.format(c.end));
        o.put("tag", tag);
        o.put("GouFuObj", afterSale.gouFuObj(c, o));
        return o;
    }

    /** A step of a won car's purchase as the back office records it (seed "purchases"): "0" not yet, "1" done. */
    private String purchaseStep(Car c, String step) {
        JSONObject steps = store.seed.getJSONObject("purchases").getJSONObject(c.id);
        return steps == null ? "0" : steps.getString(step);
    }

    /** BidConfirmList / DoBidConfirm: deals waiting for the buyer's confirmation (see awaitingConfirm). */
    private Object bidConfirmList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        List<Car> all = awaitingConfirm(u);
        JSONArray rows = new JSONArray();
        for (Car c : page(all, r)) {
            JSONObject s = c.seed;
            JSONObject d = new JSONObject(true);
            d.put("ID", c.id);
            d.put("VehicleID", c.id);
            d.put("CheLiangBianHao", s.getString("CheLiangBianHao"));
            d.put("CheLiangPinPai", store.brandName(s.getString("brand")));
            d.put("XuanZeXiLie", s.getString("XuanZeZiXiLie"));
            d.put("ChePaiHao", s.getString("ChePaiHao"));
            d.put("PaiLiang", s.getString("PaiLiang"));
            d.put("ChuChangRiQi", s.getString("ChuChangRiQi"));
            JSONObject city = store.city(s.getString("storageCity"));
            d.put("CheLiangZanCunDi", city == null ? "" : city.getString("Name"));
            d.put("FileID", s.getJSONArray("photos").getString(0));
            d.put("HighPrice", c.top().price);
            d.put("MyPrice", c.top().price);
            d.put("FeeTotal", c.top().price + fees(c).getIntValue("FuWuFei"));
            d.put("Pmrq", Store.format(c.end));
            d.put("EndTime", Store.jsonDate(confirmDeadline(c)));
            d.put("Status", c.confirmStatus);
            rows.add(d);
        }
        JSONObject o = Json.ok(rows);
        o.put("TotalCount", all.size());
        return o;
    }

    /** status 1 takes the car at the top bid, 2 gives it up; once, and before the deadline. */
    private Object doBidConfirm(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        for (Car c : awaitingConfirm(u)) {
            if (c.id.equals(r.p("id"))) {
                if (c.confirmStatus != 0) {
                    return Json.fail("该成交已确认过");
                }
                int status = r.intParam("status", 0);
                if (status != 1 && status != 2) {
                    return Json.fail("status 只能是 1 或 2");
                }
                c.confirmStatus = status;
                return Json.ok();
            }
        }
        return Json.fail("没有待确认的成交");
    }

    // ---------------------------------------------------------------- bidding (used by the hub)

    /**
     * A bid of user u on car c. Returns null when accepted (c.bids grows, proxy bids of others
     * answer it), else the reason.
     */
    /** Told of accepted bids (the car and how many bids it had before): the hub and the module's socket. */
    final List<java.util.function.BiConsumer<Car, Integer>> onPrice = new ArrayList<java.util.function.BiConsumer<Car, Integer>>();

    void priced(Car c, int before) {
        for (java.util.function.BiConsumer<Car, Integer> l : onPrice) {
            l.accept(c, before);
        }
    }

    String bid(User u, Car c, int price) {
        if (!"已认证".equals(AccountApi.info(u, "CanPaiZiZhiStatus", ""))) {
            return "请先完成参拍资质认证";
        }
        if (AccountApi.deposit(u) <= 0) {
            return "请先缴纳保证金";
        }
        if (c.seed.getIntValue("IsVIP") == 1 && !u.info.getBooleanValue("IsOpenFinAssistant")) {
            return AccountApi.info(u, "FinAssistantTip", ""); // VIP cars: members with the funding assistant only
        }
        if (stage(c) != Stage.RUNNING && !priorOpen(c)) {
            return "该车辆当前不在竞价中";
        }
        if (c.auction.fixedPrice()) {
            if (price < c.fixedPrice) {
                return "一口价车辆须按" + c.fixedPrice + "元购买";
            }
            c.bids.add(new Bid(u.id, c.fixedPrice, store.now()));
            c.buyer = u.id;
            return null;
        }
        Bid top = c.top();
        if (top != null && top.userId.equals(u.id)) {
            return "您已是最高出价";
        }
        int min = top == null ? c.startPrice : top.price + c.increment;
        if (price < min) {
            return "出价不能低于" + min + "元";
        }
        c.bids.add(new Bid(u.id, price, store.now()));
        answerWithProxies(c);
        return null;
    }

    /** Proxy prices of other users raise the price by one step each until none can go on. */
    private void answerWithProxies(Car c) {
        for (int round = 0; round < 1000; round++) {
            Bid top = c.top();
            int next = top.price + c.increment;
            String bidder = null;
            int best = -1;
            for (Map.Entry<String, Integer> e : c.proxyPrices.entrySet()) {
                if (!e.getKey().equals(top.userId) && e.getValue() >= next && e.getValue() > best) {
                    bidder = e.getKey();
                    best = e.getValue();
                }
            }
            if (bidder == null) {
                return;
            }
            c.bids.add(new Bid(bidder, next, store.now()));
        }
    }

    // ---------------------------------------------------------------- news and messages

    private Object getNews(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        List<JSONObject> news = sortedByTime(store.seed.getJSONArray("news"));
        if ("1".equals(r.p("ascending"))) {
            java.util.Collections.reverse(news);
        }
        int page = Math.max(1, r.intParam("id", 1));
        int size = r.intParam("page_size", 10);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < news.size() && i < page * size; i++) {
            JSONObject n = news.get(i);
            long time = store.minutesAgo(n);
            JSONObject o = new JSONObject(true);
            o.put("ID", n.getString("ID"));
            o.put("Title", n.getString("Title"));
            o.put("Content", n.getString("Content"));
            o.put("CreatTime", Store.jsonDate(time));
            o.put("Checked", store.readNews.contains(u.id + "/" + n.getString("ID")));
            o.put("FriendTime", friendly(time));
            o.put("LogoImgUrl", n.getString("LogoImgUrl"));
            o.put("Url", Store.absolute(r.base, n.getString("Url")));
            data.add(o);
        }
        JSONObject o = Json.ok(data);
        o.put("TotalCount", news.size());
        return o;
    }

    int unreadNews(User u) {
        int n = 0;
        JSONArray news = store.seed.getJSONArray("news");
        for (int i = 0; i < news.size(); i++) {
            if (!store.readNews.contains(u.id + "/" + news.getJSONObject(i).getString("ID"))) {
                n++;
            }
        }
        return n;
    }

    /** UpdateNewStatus: marks a news item (or a message) of this user as read. */
    private Object updateNewStatus(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String id = r.p("ID");
        for (JSONObject m : messages(u)) {
            if (m.getString("ID").equals(id)) {
                store.readMessages.add(id);
                return Json.ok();
            }
        }
        JSONArray news = store.seed.getJSONArray("news");
        for (int i = 0; i < news.size(); i++) {
            if (news.getJSONObject(i).getString("ID").equals(id)) {
                store.readNews.add(u.id + "/" + id);
                return Json.ok();
            }
        }
        return Json.fail("记录不存在");
    }

    private Object checkExistsMessage(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        boolean unread = false;
        for (JSONObject m : messages(u)) {
            unread |= !store.readMessages.contains(m.getString("ID"));
        }
        JSONObject o = Json.ok();
        o.put("ExistNewMessage", unread);
        return o;
    }

    private Object getMessageGeneral(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONArray types = store.seed.getJSONArray("messageTypes");
        JSONArray data = new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            JSONObject t = types.getJSONObject(i);
            int unread = 0;
            String latest = "";
            for (JSONObject m : messages(u)) {
                if (m.getIntValue("MessageType") == t.getIntValue("MessageType")) {
                    if (latest.isEmpty()) {
                        latest = m.getString("Content");
                    }
                    if (!store.readMessages.contains(m.getString("ID"))) {
                        unread++;
                    }
                }
            }
            data.add(Json.obj("MessageType", t.getIntValue("MessageType"), "Count", unread,
                    "Genneral", latest, "Name", t.getString("Name")));
        }
        return Json.ok(data);
    }

    private Object getMessageListByMessageType(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        int type = r.intParam("messageType", 0);
        int page = Math.max(1, r.intParam("pageIndex", 1));
        int size = 10;
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : messages(u)) {
            if (m.getIntValue("MessageType") == type) {
                list.add(m);
            }
        }
        JSONArray data = new JSONArray();
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            JSONObject m = list.get(i);
            long time = store.minutesAgo(m);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            String attach = m.getString("AttachParameter");
            if (m.getIntValue("ContentType") == 20 && attach.contains("|")) {
                int bar = attach.indexOf('|');
                attach = attach.substring(0, bar + 1) + Store.absolute(r.base, attach.substring(bar + 1));
            }
            JSONObject o = new JSONObject(true);
            o.put("ID", m.getString("ID"));
            o.put("Checked", store.readMessages.contains(m.getString("ID")));
            o.put("Day", Store.format(time, "yyyy-MM-dd HH:mm"));
            o.put("Week", weeks[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            o.put("Content", m.getString("Content"));
            o.put("ContentType", m.getIntValue("ContentType"));
            o.put("AttachParameter", attach);
            data.add(o);
        }
        return Json.ok(data);
    }

    /** The user's messages, newest first. */
    private List<JSONObject> messages(User u) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : sortedByTime(store.seed.getJSONArray("messages"))) {
            if (u.id.equals(m.getString("user"))) {
                out.add(m);
            }
        }
        return out;
    }

    private List<JSONObject> sortedByTime(JSONArray list) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < list.size(); i++) {
            out.add(list.getJSONObject(i));
        }
        out.sort(Comparator.comparingLong(o -> o.getLongValue("minutesAgo")));
        return out;
    }

    private String friendly(long time) {
        long minutes = (store.now() - time) / MINUTE;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 1440) {
            return (minutes / 60) + "小时前";
        }
        return (minutes / 1440) + "天前";
    }

    // ---------------------------------------------------------------- helpers

    private User user(Req r) {
        return store.sessionUser(r.p("sessionID"), r.p("userID"));
    }

    private String firstPhoto(Car c) {
        JSONArray photos = c.seed.getJSONArray("photos");
        return photos == null || photos.isEmpty() ? "" : photos.getString(0);
    }

    // ---------------------------------------------------------------- preferences (我的喜好)

    /** The user's saved preference ("Preference" of the account's record); empty values narrow nothing. */
    private static JSONObject preference(User u) {
        JSONObject p = u.info.getJSONObject("Preference");
        return p != null ? p : Json.obj("BiaoTi", "", "CheLiangLeiXing", "", "CheLiangPinPai", "",
                "CheLiangNianFenFrom", null, "CheLiangNianFenEnd", null, "CheLiangJiaWei", "");
    }

    /** EditPreference: the damage types and brands to choose from, and the saved choice. */
    private Object editPreference(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject o = Json.ok(preference(u));
        o.put("DataShiGu", store.seed.getJSONArray("damageTypes"));
        o.put("DataPingPai", brands(new ArrayList<Car>(store.cars.values())));
        return o;
    }

    /** SavePianHaoSheZhi: keeps the choice (codes comma-separated, years as four digits). */
    private Object savePianHaoSheZhi(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        u.info.put("Preference", Json.obj("BiaoTi", r.p("BiaoTi"), "CheLiangLeiXing", r.p("CheLiangLeiXing"),
                "CheLiangPinPai", r.p("CheLiangPinPai"), "CheLiangNianFenFrom", r.intParam("CheLiangNianFenFrom", 0),
                "CheLiangNianFenEnd", r.intParam("CheLiangNianFenEnd", 0), "CheLiangJiaWei", r.p("CheckPrice")));
        return Json.ok();
    }

    /** LoadBobbyConfig: the saved damage types and brands by name, and all brands. */
    private Object loadBobbyConfig(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject p = preference(u);
        List<String> types = AccountApi.split(p.getString("CheLiangLeiXing"));
        List<String> brands = AccountApi.split(p.getString("CheLiangPinPai"));
        JSONArray typeList = new JSONArray();
        for (String key : types) {
            typeList.add(Json.obj("ID", key, "Name", store.damageName(key)));
        }
        JSONArray brandList = new JSONArray();
        for (String id : brands) {
            brandList.add(Json.obj("ID", id, "Name", store.brandName(id)));
        }
        return Json.ok(Json.obj("CheckeVehicleTypeList", typeList, "CheckedBrandList", brandList,
                "PingPaiList", brands(new ArrayList<Car>(store.cars.values()))));
    }

    /**
     * BobbyVehicleList: the cars still open to bids that match the saved preference (damage type,
     * brand, year of make, price bracket: code N is up to N 万 from the code below it), by page.
     */
    private Object bobbyVehicleList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject p = preference(u);
        List<String> types = AccountApi.split(p.getString("CheLiangLeiXing"));
        List<String> brands = AccountApi.split(p.getString("CheLiangPinPai"));
        List<String> prices = AccountApi.split(p.getString("CheLiangJiaWei"));
        int from = p.getIntValue("CheLiangNianFenFrom");
        int to = p.getIntValue("CheLiangNianFenEnd");
        List<Integer> bounds = java.util.Arrays.asList(0, 4, 10, 20, 30, 50, 100);
        List<Car> kept = new ArrayList<Car>();
        for (Car c : biddable()) {
            int made = year(c.seed.getString("ChuChangRiQi"));
            boolean inPrice = prices.isEmpty();
            for (String code : prices) {
                int i = bounds.indexOf(Integer.valueOf(code));
                int price = c.currentPrice();
                inPrice |= i > 0 && price > bounds.get(i - 1) * 10000 && price <= bounds.get(i) * 10000;
            }
            if ((types.isEmpty() || intersects(types, damageKeys(c)))
                    && (brands.isEmpty() || brands.contains(c.seed.getString("brand")))
                    && (from <= 0 || made >= from) && (to <= 0 || made <= to) && inPrice) {
                kept.add(c);
            }
        }
        sort(kept, r);
        JSONArray data = new JSONArray();
        for (Car c : page(kept, r)) {
            JSONObject o = row(c, u);
            o.put("ChePaiHaoMa", c.seed.getString("ChePaiHao"));
            o.put("CheLiangXingHao", c.seed.getString("XuanZeZiXiLie"));
            data.add(o);
        }
        JSONObject o = Json.ok(data);
        o.put("TotalCount", kept.size());
        return o;
    }

    private List<String> damageKeys(Car c) {
        List<String> out = new ArrayList<String>();
        JSONArray d = c.seed.getJSONArray("damage");
        for (int i = 0; d != null && i < d.size(); i++) {
            out.add(d.getString(i));
        }
        return out;
    }

    private static boolean intersects(List<String> a, List<String> b) {
        for (String s : a) {
            if (b.contains(s)) {
                return true;
            }
        }
        return false;
    }

    private static int year(String yyyyMm) {
        try {
            return Integer.parseInt(yyyyMm.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Start of the day "yyyy-MM-dd" (plus extraDays), or no limit when empty or unreadable. */
    private static long day(String date, int extraDays) {
        if (date.isEmpty()) {
            return extraDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        try {
            java.util.Date d = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date);
            return d.getTime() + extraDays * 1440 * MINUTE;
        } catch (java.text.ParseException e) {
            return extraDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
    }
}
