// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import carsale.server.Store.Auction;
import carsale.server.Store.Car;

/**
 * The auction module's personal-tailor (私人定制) filter: the shared data service's plate regions,
 * brands and series (api/... under the module's SAAS_V5_HOST, here the server's root), the module's
 * dictionary, the cities and dates of its sessions, saving a dealer's filter and the cars that match it.
 * <p>
 * A saved filter gets the next id from 6001 and belongs to the module dealer who saved it. A car matches
 * when it can still be bid on and passes every list the filter holds (an empty list passes all):
 * brand id, series names ("不限" any), price in 万 and age in years as [start, end) (end 0 open),
 * mileage in 万公里 likewise, plates ("京北京市" the plate's province short and its plate city,
 * "京全部" the whole province) and the names of the cities where the cars stand.
 */
final class ModuleFilterApi {

    private static final String API = "AuctionCoreSDKApi/api/";

    private final Store store;
    private final CarApi cars;
    private final ModuleApi module;
    /** The module's car lists, whose rows and pages the personal-tailor list shares. */
    private final ModuleCarsApi myCars;
    /** Saved filters by id: the request's param plus "dealerID" of the module session. */
    private final Map<Integer, JSONObject> tailors = new LinkedHashMap<Integer, JSONObject>();
    private int nextTailorId = 6001;

    ModuleFilterApi(Store store, CarApi cars, ModuleApi module, ModuleCarsApi myCars) {
        this.store = store;
        this.cars = cars;
        this.module = module;
        this.myCars = myCars;
    }

    void register(CarSaleServer.Routes routes) {
        routes.add("api/PublicData/GetLicensePlateNumberList", r -> shared(this::plates));
        routes.add("api/PublicData/GetAllCarBrandToMobile", r -> shared(() -> brands(r)));
        routes.add("api/PublicCarData/GetCarSeriesByBrandIDAndCatalogIDMobile", r -> shared(() -> series(r)));
        routes.add(API + "DataDic/GetDataDicGroupByCategory", r -> module.signed(r, (s, body) ->
                store.seed.getJSONObject("dataDics").getJSONArray(body.getString("category"))));
        routes.add(API + "AuctionDealer/CityALLByAuctionPlace", r -> module.signed(r, this::cities));
        routes.add(API + "AuctionDealer/ASGetfilterDateList", r -> module.signed(r, this::dates));
        routes.add(API + "DealerPersonalTailorManage/DealerPersonalTailorCreate", r -> module.signed(r, this::create));
        routes.add(API + "DealerPersonalTailorManage/DPTCarListGetPageList", r -> module.signed(r, (s, body) -> carList(r, s, body)));
    }

    /** The shared data service answers in the module's envelope, without a module session. */
    private static Object shared(java.util.function.Supplier<Object> data) {
        return Json.obj("code", 0, "message", "", "data", data.get());
    }

    // ---------------------------------------------------------------- shared data

    private String plateShort(String provinceId) {
        return store.seed.getJSONObject("plateShorts").getString(provinceId);
    }

    private Object plates() {
        JSONArray out = new JSONArray();
        for (Object o : store.seed.getJSONArray("provinces")) {
            JSONObject p = (JSONObject) o;
            JSONArray children = new JSONArray();
            for (Object c : p.getJSONArray("cities")) {
                children.add(Json.obj("cityName", ((JSONObject) c).getString("Name"),
                        "cityID", ((JSONObject) c).getIntValue("ID")));
            }
            out.add(Json.obj("provinceShort", plateShort(p.getString("ID")), "provinceID", p.getIntValue("ID"),
                    "addressChild", children));
        }
        return out;
    }

    /** Brands grouped by their initial ("brandLetters"), in letter order. */
    private Object brands(Req r) {
        Map<String, JSONArray> groups = new TreeMap<String, JSONArray>();
        for (Object o : store.seed.getJSONArray("brands")) {
            JSONObject b = (JSONObject) o;
            String letter = store.seed.getJSONObject("brandLetters").getString(b.getString("ID"));
            if (!groups.containsKey(letter)) {
                groups.put(letter, new JSONArray());
            }
            groups.get(letter).add(Json.obj("id", b.getIntValue("ID"), "name", b.getString("Name"), "groupName", letter));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            out.add(Json.obj("groupName", g.getKey(), "imgUrl", r.base + "/HttpService/ShowImage/brand-", "values", g.getValue()));
        }
        return out;
    }

    /** The series of one brand ({brandId}), in one group named after the brand. */
    private Object series(Req r) {
        JSONObject body = JSON.parseObject(r.body);
        String brandId = body == null ? null : body.getString("brandId");
        JSONObject brand = store.brand(brandId);
        JSONArray out = new JSONArray();
        if (brand != null) {
            JSONArray values = new JSONArray();
            for (Object o : brand.getJSONArray("series")) {
                JSONObject s = (JSONObject) o;
                values.add(Json.obj("id", s.getIntValue("ID"), "name", s.getString("Name"),
                        "brandId", brand.getIntValue("ID"), "groupId", brandId, "groupName", brand.getString("Name")));
            }
            out.add(Json.obj("brandId", brand.getIntValue("ID"), "groupId", brandId,
                    "groupName", brand.getString("Name"), "values", values));
        }
        return out;
    }

    // ---------------------------------------------------------------- sessions' cities and dates

    /** Cars of a session ({auctionSessionID}, 0 all) that can still be bid on. */
    private List<Car> openCars(int auctionSessionID) {
        List<Car> out = new ArrayList<Car>();
        for (Car c : cars.biddable()) {
            if (auctionSessionID <= 0 || ModuleApi.moduleId(c.auction.id) == auctionSessionID) {
                out.add(c);
            }
        }
        return out;
    }

    /** The cities where those cars stand, with their counts. */
    private Object cities(JSONObject session, JSONObject body) {
        JSONObject param = body.getJSONObject("param");
        Map<String, JSONObject> out = new LinkedHashMap<String, JSONObject>();
        for (Car c : openCars(param == null ? 0 : param.getIntValue("auctionSessionID"))) {
            String id = c.seed.getString("storageCity");
            JSONObject city = out.get(id);
            if (city == null) {
                JSONObject seedCity = store.city(id);
                city = Json.obj("code", Integer.parseInt(id), "name", seedCity.getString("Name"),
                        "provinceName", seedCity.getString("ProvinceName"), "auctionCarCount", 0);
                out.put(id, city);
            }
            city.put("auctionCarCount", city.getIntValue("auctionCarCount") + 1);
        }
        return new JSONArray(new ArrayList<Object>(out.values()));
    }

    /** The days on which sessions with cars in the given cities ({cityIDList}, empty all) start. */
    private Object dates(JSONObject session, JSONObject body) {
        JSONObject param = body.getJSONObject("param");
        JSONArray cityIds = param == null ? null : param.getJSONArray("cityIDList");
        Map<String, List<Auction>> days = new TreeMap<String, List<Auction>>();
        for (Car c : openCars(0)) {
            if (cityIds != null && !cityIds.isEmpty() && !cityIds.contains(c.seed.getIntValue("storageCity"))) {
                continue;
            }
            String day = Store.format(c.auction.start).substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<Auction>());
            }
            if (!days.get(day).contains(c.auction)) {
                days.get(day).add(c.auction);
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<Auction>> d : days.entrySet()) {
            out.add(Json.obj("sessionDate", d.getKey(), "sessionDateName", d.getKey().substring(5).replace('-', '月') + "日",
                    "sessionCount", d.getValue().size()));
        }
        return out;
    }

    // ---------------------------------------------------------------- personal tailor

    private Object create(JSONObject session, JSONObject body) {
        JSONObject tailor = body.getJSONObject("param");
        int id = nextTailorId++;
        tailor.put("dealerID", session.getJSONObject("dealer").getIntValue("userID"));
        tailors.put(id, tailor);
        return id;
    }

    /** One page (10 rows, {pageNo}) of the cars matching the dealer's filter {dealerPersonalTailorID}. */
    private Object carList(Req r, JSONObject session, JSONObject body) {
        JSONObject param = body.getJSONObject("param");
        JSONObject tailor = param == null ? null : tailors.get(param.getIntValue("dealerPersonalTailorID"));
        if (tailor == null || tailor.getIntValue("dealerID") != session.getJSONObject("dealer").getIntValue("userID")) {
            throw new ModuleApi.Refused("私人定制不存在");
        }
        List<Car> matches = new ArrayList<Car>();
        for (Car c : openCars(0)) {
            if (matches(tailor, c)) {
                matches.add(c);
            }
        }
        return myCars.page(r, body, module.appUser(session), matches);
    }

    private boolean matches(JSONObject t, Car c) {
        JSONObject s = c.seed;
        String brand = s.getString("brand");
        if (t.getIntValue("brandID") > 0 && t.getIntValue("brandID") != Integer.parseInt(brand)) {
            return false;
        }
        JSONArray series = t.getJSONArray("seriesNameList");
        if (series != null && !series.isEmpty() && !series.contains("不限")
                && !series.contains(store.seriesName(brand, s.getString("series")))) {
            return false;
        }
        JSONObject plateCity = store.city(s.getString("plateCity"));
        String plateShort = s.getString("ChePaiHao").substring(0, 1);
        String plate = plateShort + plateCity.getString("Name");
        JSONArray plates = t.getJSONArray("plateList");
        if (plates != null && !plates.isEmpty() && !plates.contains(plate) && !plates.contains(plateShort + "全部")) {
            return false;
        }
        JSONArray cities = t.getJSONArray("cityNameList");
        if (cities != null && !cities.isEmpty() && !cities.contains(store.cityName(s.getString("storageCity")))) {
            return false;
        }
        return within(t.getJSONArray("betweenPriceList"), c.currentPrice() / 10000f)
                && within(t.getJSONArray("betweenCarYearList"), age(s.getString("ChuChangRiQi")))
                && within(t.getJSONArray("betweenKmList"), s.getFloatValue("BiaoXianLiCheng") / 10000f);
    }

    /** Whether the value lies in one of the ranges [start, end) (end 0: no upper bound); no ranges: yes. */
    private static boolean within(JSONArray ranges, float value) {
        for (int i = 0; ranges != null && i < ranges.size(); i++) {
            JSONObject range = ranges.getJSONObject(i);
            float end = range.getFloatValue("end");
            if (value >= range.getFloatValue("start") && (end == 0 || value < end)) {
                return true;
            }
        }
        return ranges == null || ranges.isEmpty();
    }

    /** Whole years since a "yyyy-MM" date. */
    private static float age(String yearMonth) {
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - Integer.parseInt(yearMonth.substring(0, 4))) * 12
                + now.get(Calendar.MONTH) + 1 - Integer.parseInt(yearMonth.substring(5, 7));
        return months / 12;
    }
}
