// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import carsale.server.Store.Auction;
import carsale.server.Store.Car;
import carsale.server.Store.SmsCode;

/**
 * The auction module's dealer login by mobile and SMS code (api/User/UserSmsCode, api/User/DYCWDealerLogion:
 * no session nor signature yet, like ForeignDealerEntrance), a car's photo lists (AuctionCoreSDK/carImg.json,
 * the JSON file a car's gallery reads) and the map page of a viewing address (maplocation/thecaraddress.html).
 */
final class ModuleLoginApi {

    private static final String TEL = "1\\d{10}";
    /** The photo groups of a car's gallery; the car's own photos are the first, the others come from seed "moduleCarChecks". */
    private static final String[] GROUPS = {"carImg", "wgJianCeImg", "nsJianCeImg", "gjJianCeImg", "qtJianCeImg"};

    private final Store store;
    private final ModuleApi module;

    ModuleLoginApi(Store store, ModuleApi module) {
        this.store = store;
        this.module = module;
    }

    void register(CarSaleServer.Routes routes) {
        routes.add(ModuleApi.API + "api/User/UserSmsCode", this::userSmsCode);
        routes.add(ModuleApi.API + "api/User/DYCWDealerLogion", this::dealerLogin);
        routes.add(ModuleApi.H5 + "carImg.json", this::carImages);
        routes.add("maplocation/thecaraddress.html", this::mapPage);
    }

    private static JSONObject param(Req r) {
        JSONObject body = JSON.parseObject(r.body == null || r.body.isEmpty() ? "{}" : r.body);
        JSONObject param = body.getJSONObject("param");
        return param == null ? new JSONObject() : param;
    }

    /** UserSmsCode: issues a 6-digit code for the mobile, valid smsCodeMinutes (nothing is really sent). */
    private Object userSmsCode(Req r) {
        String mobile = param(r).getString("mobile");
        if (mobile == null || !mobile.matches(TEL)) {
            return ModuleApi.answer(-1, "请输入正确的手机号", null);
        }
        store.newSmsCode(mobile, "dycw", "");
        return ModuleApi.answer(0, "验证码已发送", null);
    }

    /** DYCWDealerLogion: a live code of that mobile lets its cyDealers entry in with a module session. */
    private Object dealerLogin(Req r) {
        JSONObject param = param(r);
        String mobile = param.getString("mobile");
        SmsCode code = null;
        for (SmsCode c : store.smsCodes.values()) {
            if ("dycw".equals(c.type) && store.checkSms(c.id, param.getString("code"), mobile) != null) {
                code = c;
            }
        }
        if (code == null || mobile == null || mobile.isEmpty()) {
            return ModuleApi.answer(-1, "短信验证码错误或已过期", null);
        }
        JSONObject dealer = null;
        JSONArray list = store.seed.getJSONArray("cyDealers");
        for (int i = 0; i < list.size(); i++) {
            if (mobile.equals(list.getJSONObject(i).getString("mobile"))) {
                dealer = list.getJSONObject(i);
            }
        }
        if (dealer == null) {
            return ModuleApi.answer(-1, "经销商信息不存在，请联系客服", null);
        }
        store.smsCodes.remove(code.id);
        return ModuleApi.answer(0, "", module.startSession(dealer, mobile, 1));
    }

    /** carImg.json?auctionItemID=: {carImg, wgJianCeImg, ...}, each a list of {Item1 caption, Item2 image id}. */
    private Object carImages(Req r) {
        String id = r.p("auctionItemID");
        Car c = id == null || !id.matches("\\d+") ? null : module.moduleCar(Integer.parseInt(id));
        if (c == null) {
            return ModuleApi.answer(-1, "车辆不存在", null);
        }
        JSONObject checks = store.seed.getJSONObject("moduleCarChecks").getJSONObject(c.id);
        JSONObject o = new JSONObject();
        for (String group : GROUPS) {
            o.put(group, checks != null && checks.containsKey(group) ? checks.getJSONArray(group) : new JSONArray());
        }
        JSONArray photos = c.seed.getJSONArray("photos");
        for (int i = 0; i < photos.size(); i++) {
            o.getJSONArray("carImg").add(Json.obj("Item1", "车辆照片" + (i + 1), "Item2", photos.getString(i)));
        }
        return o;
    }

    /** The viewing address and the sessions held there; a plain page, no map service. */
    private Object mapPage(Req r) {
        String address = r.p("address");
        StringBuilder b = new StringBuilder("<li>").append(address).append("</li>\n");
        for (Auction a : store.auctions.values()) {
            if (address != null && address.equals(a.seed.getString("Address"))) {
                b.append("<li>").append(a.seed.getString("PaiMaiName")).append(" ").append(Store.format(a.start))
                        .append("</li>\n");
            }
        }
        return ModuleApi.html("看车地址", b);
    }
}
