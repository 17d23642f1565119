// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONObject;

import carsale.server.Store.Car;
import carsale.server.Store.StoredFile;

/**
 * The auction module's arbitration on a deal: api/File/PostFormData keeps a photo (multipart field
 * "apifiles"; the common fields come as headers, and Sign is the lowercase MD5 of those fields as the
 * JSON object the app signs + the session key) and answers {imageSiteUrl, imagePath}, imagePath being
 * "Folder header/file id" under the module's image host (ShowImage serves it);
 * api/AuctionDealer/AuctionItemDealArbitrateCreate keeps the arbitration with the car, only on a car
 * dealt to the asking dealer (else code -1).
 */
final class ModuleArbitrationApi {

    /** The common fields, in the order the app puts them into the object it signs. */
    private static final String[] COMMON = {"sessionId", "requestSource", "loginUserID", "clientInstitutionID",
            "clientIP", "endDeviceNumber", "cityName", "bundleID", "requestGroupID"};

    private final ModuleApi module;
    private final Store store;
    private final CarApi cars;

    ModuleArbitrationApi(ModuleApi module, Store store, CarApi cars) {
        this.module = module;
        this.store = store;
        this.cars = cars;
    }

    void register(CarSaleServer.Routes routes) {
        routes.add(ModuleApi.API + "api/File/PostFormData", this::postFormData);
        routes.add(ModuleApi.API + "api/AuctionDealer/AuctionItemDealArbitrateCreate", this::arbitrateCreate);
    }

    private Object postFormData(Req r) {
        JSONObject fields = new JSONObject(true);
        for (String name : COMMON) {
            fields.put(name, r.headers.get(name.toLowerCase()));
        }
        JSONObject s = module.sessions.get(fields.getString("sessionId"));
        if (s == null) {
            return ModuleApi.answer(-101, "您的登录已过期，请重新登录", null);
        }
        if (!ModuleApi.md5(fields.toJSONString() + s.getString("sessionKey")).equals(r.p("Sign"))) {
            return ModuleApi.answer(-100, "不合法的签名", null);
        }
        Req.Upload up = r.uploads.get("apifiles");
        if (up == null || up.bytes.length == 0) {
            return ModuleApi.answer(-1, "请选择要上传的图片", null);
        }
        String id = store.newId();
        store.files.put(id, new StoredFile(up.bytes, CarSaleServer.imageType(up.bytes, up.fileName), up.fileName));
        String folder = r.headers.get("folder");
        return ModuleApi.answer(0, "", Json.obj("imageSiteUrl", r.base + "/HttpService/ShowImage/",
                "imagePath", (folder == null || folder.isEmpty() ? "" : folder + "/") + id));
    }

    /** Keeps {auctionItemID, arbitrateDetailModelList, userID, createTime} with a car the dealer was dealt. */
    private Object arbitrateCreate(Req r) {
        return module.signed(r, (s, body) -> {
            JSONObject param = body.getJSONObject("param");
            Car c = param == null ? null : module.moduleCar(param.getIntValue("auctionItemID"));
            if (c == null || !module.appUser(s).id.equals(cars.winner(c))) {
                throw new ModuleApi.Refused("该车辆不是您成交的车辆，不能发起仲裁");
            }
            c.arbitration = Json.obj("auctionItemID", param.getIntValue("auctionItemID"),
                    "arbitrateDetailModelList", param.getJSONArray("arbitrateDetailModelList"),
                    "userID", s.getJSONObject("dealer").getIntValue("userID"), "createTime", Store.format(store.now()));
            return null;
        });
    }
}
