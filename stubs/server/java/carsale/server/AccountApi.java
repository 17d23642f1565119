// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import carsale.server.Store.Session;
import carsale.server.Store.SmsCode;
import carsale.server.Store.StoredFile;
import carsale.server.Store.User;

/**
 * Account jobs: login, captcha, SMS codes, registration, passwords, profile, push channels, app
 * start (version, advertisement, home page, clock, counters) and uploads.
 */
final class AccountApi {

    private static final String TEL = "1\\d{10}";

    private final Store store;
    private final CarApi cars;

    AccountApi(Store store, CarApi cars) {
        this.store = store;
        this.cars = cars;
    }

    void register(CarSaleServer.Routes routes) {
        routes.add("HttpService/LoginVer2", this::login);
        routes.add("HttpService/SecurityCode", this::securityCode);
        routes.add("HttpService/GetTelCode", this::getTelCode);
        routes.add("HttpService/ValidateTelCheckCode", this::validateTelCheckCode);
        routes.add("HttpService/Create", this::create);
        routes.add("HttpService/FindPwd", this::findPwd);
        routes.add("HttpService/SaveChangePwd", this::saveChangePwd);
        routes.add("HttpService/GetProvince", this::getProvince);
        routes.add("HttpService/GetCity", this::getCity);
        routes.add("HttpService/UpLoadFile", this::upLoadFile);
        routes.add("HttpService/UpLoadFileToTemp", this::upLoadFileToTemp);
        routes.add("HttpService/PersonInfo", this::personInfo);
        routes.add("HttpService/GetBaseUserInfo", this::getBaseUserInfo);
        routes.add("HttpService/ChanPaiZiZhiSheHe", this::chanPaiZiZhiSheHe);
        routes.add("HttpService/GetQualificationInfo", this::getQualificationInfo);
        routes.add("HttpService/SaveQualificationInfo", this::saveQualificationInfo);
        routes.add("HttpService/DelZiZhiAttach", this::delZiZhiAttach);
        routes.add("HttpService/DeleteChannel", this::deleteChannel);
        routes.add("HttpService/ReceiveChannel", this::receiveChannel);
        routes.add("HttpService/UpdateLoginRecord", this::updateLoginRecord);
        routes.add("HttpService/CheckNewVer", this::checkNewVer);
        routes.add("HttpService/GetAdvertisement", this::getAdvertisement);
        routes.add("HttpService/GetHomePage", this::getHomePage);
        routes.add("HttpService/GetServerTime", this::getServerTime);
        routes.add("HttpService/GetCanBidCount", this::getCanBidCount);
        routes.add("HttpService/GetVehilcSumCount", this::getVehilcSumCount);
        routes.add("HttpService/GetFollowUpPerson", this::getFollowUpPerson);
        routes.add("HttpService/GetLargeArea", this::getLargeArea);
        routes.add("Base/GetSignalRServiceUrl", this::getSignalRServiceUrl);
    }

    // ---------------------------------------------------------------- login and registration

    /** LoginVer2: account (login name or phone) and password; SMS check on new devices of SmsVerify accounts. */
    private Object login(Req r) {
        String device = r.p("deviceid");
        User u = store.userByLogin(r.p("account"));
        if (u == null || !u.pwd.equals(r.p("pwd"))) {
            return loginFail("", "用户名或密码错误");
        }
        if (u.smsVerify && !u.verifiedDevices.contains(device)) {
            boolean noTel = u.tel == null || u.tel.isEmpty();
            String errorCode = noTel ? "11" : "1";
            if (!r.has("validateCode")) {
                return loginFail(errorCode, noTel ? "首次在本设备登录，请绑定手机号并输入短信验证码"
                        : "首次在本设备登录，请输入短信验证码");
            }
            String tel = noTel ? r.p("validateTel") : u.tel;
            SmsCode code = store.checkSms(r.p("checkCodeID"), r.p("validateCode"), tel);
            if (code == null || !"log".equals(code.type)) {
                return loginFail(errorCode, "短信验证码错误或已过期");
            }
            if (noTel) {
                User other = store.userByTel(tel);
                if (other != null && other != u) {
                    return loginFail(errorCode, "该手机号已绑定其他账号");
                }
                u.tel = tel;
            }
            store.smsCodes.remove(code.id);
            u.verifiedDevices.add(device);
        }
        Session s = store.login(u, device);
        return loginReply(r, u, s, "登录成功");
    }

    private JSONObject loginFail(String errorCode, String message) {
        JSONObject o = Json.fail(message);
        o.put("ErrorCode", errorCode);
        return o;
    }

    private JSONObject loginReply(Req r, User u, Session s, String message) {
        JSONObject o = Json.ok();
        o.put("Message", message);
        o.put("ErrorCode", "");
        o.put("SessionID", s.id);
        o.put("UserID", u.id);
        o.put("UserType", u.userType);
        o.put("ServerTime", Store.jsonDate(store.now()));
        o.put("PaiMaiID", u.paiMaiId);
        o.put("ShowCircleSeconds", store.seed.getInteger("showCircleSeconds"));
        o.put("MessageData", store.seed.getString("messageData"));
        o.put("Banner", banners(r));
        o.put("CanBidCount", cars.biddableCount());
        return o;
    }

    /** SecurityCode: a PNG captcha; the response header "token" names it for GetTelCode. */
    private Object securityCode(Req r) {
        String code = Pictures.randomCode(store.random, 4);
        String token = store.newId();
        store.captchas.put(token, code);
        byte[] png = Pictures.captcha(code, store.random);
        NanoHTTPD.Response resp = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                "image/png", new ByteArrayInputStream(png), png.length);
        resp.addHeader("token", token);
        resp.addHeader("Cache-Control", "no-cache");
        return resp;
    }

    /**
     * GetTelCode: checks the captcha (securityCode + token), then issues a 6-digit code for the
     * phone. type "zc" registration (phone must be new), "zh" password reset (phone must be
     * known), "log" login check (the phone of loginName, or tel for an account without one).
     */
    private Object getTelCode(Req r) {
        String expected = store.captchas.get(r.p("token"));
        if (expected == null || !expected.equalsIgnoreCase(r.p("securityCode"))) {
            return Json.fail("图片验证码错误");
        }
        String type = r.p("type");
        String tel = r.p("tel");
        String account = "";
        if ("zc".equals(type)) {
            if (!tel.matches(TEL)) {
                return Json.fail("请输入正确的手机号");
            }
            if (store.userByTel(tel) != null) {
                return Json.fail("该手机号已注册");
            }
        } else if ("zh".equals(type)) {
            if (!tel.matches(TEL)) {
                return Json.fail("请输入正确的手机号");
            }
            User u = store.userByTel(tel);
            if (u == null) {
                return Json.fail("该手机号未注册");
            }
            account = u.account;
        } else if ("log".equals(type)) {
            if (r.has("loginName")) {
                User u = store.userByLogin(r.p("loginName"));
                if (u == null) {
                    return Json.fail("账号不存在");
                }
                if (u.tel == null || u.tel.isEmpty()) {
                    return Json.fail("该账号未绑定手机号");
                }
                tel = u.tel;
                account = u.account;
            } else if (!tel.matches(TEL)) {
                return Json.fail("请输入正确的手机号");
            }
        } else {
            return Json.fail("未知的验证码类型");
        }
        store.captchas.remove(r.p("token"));
        SmsCode code = store.newSmsCode(tel, type, account);
        JSONObject o = Json.ok();
        o.put("Message", "验证码已发送至" + tel.substring(0, 3) + "****" + tel.substring(7));
        o.put("checkCodeID", code.id);
        return o;
    }

    private Object validateTelCheckCode(Req r) {
        SmsCode code = store.checkSms(r.p("checkCodeID"), r.p("checkCode"), r.p("tel"));
        if (code == null) {
            return Json.fail("短信验证码错误或已过期");
        }
        JSONObject o = Json.ok();
        o.put("Message", "验证通过");
        return o;
    }

    /** Create: registers a dealer whose login name is the phone number, then logs it in. */
    private Object create(Req r) {
        String tel = r.p("tel");
        String pwd = r.p("pwd");
        if (!tel.matches(TEL)) {
            return Json.fail("请输入正确的手机号");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return Json.fail("密码长度应为6-20位");
        }
        SmsCode code = store.checkSms(r.p("checkCodeID"), r.p("checkCode"), tel);
        if (code == null || !"zc".equals(code.type)) {
            return Json.fail("短信验证码错误或已过期");
        }
        if (store.userByTel(tel) != null || store.userByLogin(tel) != null) {
            return Json.fail("该手机号已注册");
        }
        if (!r.has("realName")) {
            return Json.fail("请输入真实姓名");
        }
        if (!r.p("cardNo").matches("\\d{17}[\\dXx]")) {
            return Json.fail("请输入正确的身份证号");
        }
        JSONObject city = store.city(r.p("city"));
        if (city == null || !city.getString("ProvinceID").equals(r.p("province"))) {
            return Json.fail("请选择所在省市");
        }
        store.smsCodes.remove(code.id);
        User u = store.addUser(tel, pwd, tel);
        JSONObject info = u.info;
        info.put("MingChengHuoXingMing", r.p("realName"));
        info.put("ShenFenZhengHaoMa", r.p("cardNo").toUpperCase());
        info.put("Email", r.p("email"));
        info.put("DanWeiDiZhiShen", r.p("province"));
        info.put("DanWeiDiZhiShi", r.p("city"));
        JSONArray pictures = new JSONArray();
        for (String id : r.p("cardFileIDs").split(",")) {
            if (store.files.containsKey(id.trim())) {
                pictures.add(id.trim());
            }
        }
        info.put("ShenFenZhengPicture", pictures);
        Session s = store.login(u, r.p("deviceid"));
        return loginReply(r, u, s, "注册成功");
    }

    /** FindPwd: the code issued for a "zh" request names the phone whose account gets newPwd. */
    private Object findPwd(Req r) {
        SmsCode code = store.checkSms(r.p("checkCodeID"), r.p("checkCode"), null);
        if (code == null || !"zh".equals(code.type)) {
            return Json.fail("短信验证码错误或已过期");
        }
        String pwd = r.p("newPwd");
        if (pwd.length() < 6 || pwd.length() > 20) {
            return Json.fail("密码长度应为6-20位");
        }
        User u = store.userByTel(code.tel);
        if (u == null) {
            return Json.fail("该手机号未注册");
        }
        store.smsCodes.remove(code.id);
        u.pwd = pwd;
        final String userId = u.id;
        store.sessions.values().removeIf(s -> s.userId.equals(userId));
        JSONObject o = Json.ok();
        o.put("Message", "密码已重置");
        return o;
    }

    private Object saveChangePwd(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        if (!u.pwd.equals(r.p("oldPwd"))) {
            return Json.fail("原密码错误");
        }
        String pwd = r.p("newPwd");
        if (!pwd.equals(r.p("newPwdRepeat"))) {
            return Json.fail("两次输入的新密码不一致");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return Json.fail("密码长度应为6-20位");
        }
        u.pwd = pwd;
        JSONObject o = Json.ok();
        o.put("Message", "密码修改成功");
        return o;
    }

    // ---------------------------------------------------------------- regions and uploads

    private Object getProvince(Req r) {
        return Json.ok(idNames(store.seed.getJSONArray("provinces")));
    }

    private Object getCity(Req r) {
        JSONArray cities = store.citiesOf(r.p("id"));
        if (cities == null) {
            return Json.fail("省份不存在");
        }
        return Json.ok(idNames(cities));
    }

    /** UpLoadFile: multipart field "file"; Data = the new file id (ShowImage serves it). */
    private Object upLoadFile(Req r) {
        String id = keepUpload(r);
        if (id == null) {
            return Json.fail("请选择要上传的图片");
        }
        JSONObject o = Json.ok(id);
        o.put("Message", "上传成功");
        return o;
    }

    /**
     * UpLoadFileToTemp: like UpLoadFile (session needed); Data = {ID, FileID, OssFileID}, where the
     * attachment ID is the file id (DelZiZhiAttach takes it).
     */
    private Object upLoadFileToTemp(Req r) {
        if (user(r) == null) {
            return Json.sessionInvalid();
        }
        String id = keepUpload(r);
        if (id == null) {
            return Json.fail("请选择要上传的图片");
        }
        JSONObject o = Json.ok(Json.obj("ID", id, "FileID", id, "OssFileID", id));
        o.put("Message", "上传成功");
        return o;
    }

    private String keepUpload(Req r) {
        Req.Upload up = r.uploads.get("file");
        if (up == null && !r.uploads.isEmpty()) {
            up = r.uploads.values().iterator().next();
        }
        if (up == null || up.bytes.length == 0) {
            return null;
        }
        String id = store.newId();
        store.files.put(id, new StoredFile(up.bytes, CarSaleServer.imageType(up.bytes, up.fileName), up.fileName));
        return id;
    }

    // ---------------------------------------------------------------- profile

    private Object personInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject d = new JSONObject(true);
        d.put("ID", u.id);
        d.put("DengLuMing", u.account);
        d.put("HuiYuanJiBie", info(u, "HuiYuanJiBie", "普通会员"));
        d.put("DanWeiMingCheng", info(u, "DanWeiMingCheng", ""));
        d.put("DanWeiDiZhi", info(u, "DanWeiDiZhi", ""));
        d.put("DanWeiDiZhiShen", info(u, "DanWeiDiZhiShen", ""));
        d.put("DanWeiDiZhiShi", info(u, "DanWeiDiZhiShi", ""));
        d.put("DianHua", u.tel == null ? "" : u.tel);
        d.put("MingChengHuoXingMing", info(u, "MingChengHuoXingMing", ""));
        d.put("ShenFenZhengHaoMa", info(u, "ShenFenZhengHaoMa", ""));
        d.put("BaoZhengJinYuE", String.valueOf(deposit(u)));
        d.put("BaoZheJingStatus", info(u, "BaoZheJingStatus", "未缴纳"));
        d.put("CanPaiZiZhiStatus", info(u, "CanPaiZiZhiStatus", "待审核"));
        d.put("CanPaiZiZhiNotPassReason", info(u, "CanPaiZiZhiNotPassReason", ""));
        d.put("Email", info(u, "Email", ""));
        d.put("ExpireDate", Store.format(u.expireAt, "yyyy-MM-dd"));
        d.put("ExistFinAss", u.info.getIntValue("ExistFinAss"));
        d.put("ExistFrozenFinAss", u.info.getIntValue("ExistFrozenFinAss"));
        JSONArray cities = store.citiesOf(info(u, "DanWeiDiZhiShen", ""));
        d.put("InCitys", cities == null ? new JSONArray() : idNames(cities));
        d.put("AllProvince", idNames(store.seed.getJSONArray("provinces")));
        d.put("ShenFenZhengPicture", pictures(u, "ShenFenZhengPicture"));
        d.put("YingYanZhengPicture", pictures(u, "YingYanZhengPicture"));
        d.put("WeiToZhengPicture", pictures(u, "WeiToZhengPicture"));
        return Json.ok(d);
    }

    /**
     * GetBaseUserInfo: the personal part of the qualification form (ExpireDate is the ID card's);
     * read-only once the account is certified.
     */
    private Object getBaseUserInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject d = new JSONObject(true);
        d.put("ID", u.id);
        d.put("PaiMaiID", u.paiMaiId);
        d.put("MingChengHuoXingMing", info(u, "MingChengHuoXingMing", ""));
        d.put("ShenFenZhengHaoMa", info(u, "ShenFenZhengHaoMa", ""));
        String idExpire = info(u, "ShenFenZhengExpireDate", "");
        d.put("ExpireDate", idExpire.isEmpty() ? "" : Store.jsonDate(Store.parse(idExpire, "yyyy-MM-dd")));
        d.put("Tel", u.tel == null ? "" : u.tel);
        d.put("YouXiang", info(u, "Email", ""));
        d.put("XianJuProv", region(info(u, "DanWeiDiZhiShen", "")));
        d.put("XianJuCity", region(info(u, "DanWeiDiZhiShi", "")));
        d.put("JustRead", "已认证".equals(info(u, "CanPaiZiZhiStatus", "")));
        d.put("AllProv", idNames(store.seed.getJSONArray("provinces")));
        JSONArray pics = new JSONArray();
        for (Object id : pictures(u, "ShenFenZhengPicture")) {
            pics.add(Json.obj("ID", id, "FileID", id));
        }
        d.put("Shefengzheng", pics);
        return Json.ok(d);
    }

    /**
     * ChanPaiZiZhiSheHe: submits the bidding qualification (name, ID card, company, address,
     * picture ids); the profile takes the values and the status becomes "待审核".
     */
    private Object chanPaiZiZhiSheHe(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        if (!r.has("MingChengHuoXingMing")) {
            return Json.fail("请输入名称或姓名");
        }
        if (!r.p("ShenFenZhengHaoMa").matches("\\d{17}[\\dXx]")) {
            return Json.fail("请输入正确的身份证号");
        }
        if (split(r.p("Shefengzheng")).isEmpty()) {
            return Json.fail("请上传身份证照片");
        }
        JSONObject info = u.info;
        info.put("MingChengHuoXingMing", r.p("MingChengHuoXingMing"));
        info.put("ShenFenZhengHaoMa", r.p("ShenFenZhengHaoMa").toUpperCase());
        info.put("Email", r.p("YouXiang"));
        info.put("DanWeiMingCheng", r.p("DanWeiMingCheng"));
        if (r.has("DanWeiDiZhi_Sheng_")) {
            info.put("DanWeiDiZhiShen", r.p("DanWeiDiZhi_Sheng_"));
            info.put("DanWeiDiZhiShi", r.p("DanWeiDiZhi_Shi_"));
        }
        info.put("ShenFenZhengPicture", new JSONArray(new ArrayList<Object>(split(r.p("Shefengzheng")))));
        info.put("YingYanZhengPicture", new JSONArray(new ArrayList<Object>(split(r.p("Yingyanzhao")))));
        info.put("WeiToZhengPicture", new JSONArray(new ArrayList<Object>(split(r.p("Weitoshu")))));
        info.put("CanPaiZiZhiStatus", "待审核");
        info.put("CanPaiZiZhiNotPassReason", "");
        JSONObject o = Json.ok();
        o.put("Message", "提交成功，请等待审核");
        return o;
    }

    /** Qualification types (GetQualificationInfo's tag) and SaveQualificationInfo's validateType 1, 2, 3. */
    private static final String[] QUALIFICATION_TAGS = {"20", "10", "40"};
    private static final String[] QUALIFICATION_NAMES = {"二手车竞拍资质", "事故车竞拍资质", "拆解车竞拍资质"};
    /** SaveQualificationInfo's picture parameters and the GetQualificationInfo lists they fill. */
    private static final String[][] QUALIFICATION_PICTURES = {
            {"Yingyanzhao", "YingyanzhaoImg"}, {"Shouquanweitoshu", "ShouquanweitoshuImg"},
            {"Weixiuchangdi", "WeixiuchangdiImg"}, {"Biaoxianggongsi", "BiaoxianggongsiImg"},
            {"chaijiechangdi", "ChaijiechangdiImg"}, {"chaijieshebie", "ChaijieshebieImg"},
            {"jidongchebaofei", "JidongchebaofeiImg"}};

    /** The user's qualification of a type as kept (seed or SaveQualificationInfo), or null. */
    static JSONObject qualification(User u, String tag) {
        JSONObject all = u.info.getJSONObject("Qualifications");
        return all == null ? null : all.getJSONObject(tag);
    }

    /**
     * GetQualificationInfo: the user's qualification of one type (tag) with its review state
     * ZhuangTai: "0" none yet, "30" waiting, "40" refused (Opinion says why), "50" approved, which
     * is read-only.
     */
    private Object getQualificationInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        int type = java.util.Arrays.asList(QUALIFICATION_TAGS).indexOf(r.p("tag"));
        if (type < 0) {
            return Json.fail("资质类型不存在");
        }
        JSONObject q = qualification(u, r.p("tag"));
        JSONObject k = q == null ? new JSONObject() : q;
        String state = q == null ? "0" : k.getString("ZhuangTai");
        JSONObject d = new JSONObject(true);
        d.put("HasQualification", q != null);
        d.put("ID", q == null ? "" : k.getString("ID"));
        d.put("JustRead", "50".equals(state));
        d.put("ZhuangTai", state);
        d.put("Opinion", text(k, "Opinion"));
        d.put("TiJiaoShiJian", q == null ? "" : Store.format(k.containsKey("minutesAgo") ? store.minutesAgo(k)
                : k.getLongValue("TiJiaoShiJian")));
        d.put("ZiZhiLeiXing", QUALIFICATION_NAMES[type]);
        d.put("ZiZhiLeiXingCode", r.p("tag"));
        d.put("Name", info(u, "MingChengHuoXingMing", ""));
        for (String key : new String[]{"DanWeiMingCheng", "DanWeiDiZhiJieDao", "FaDingDaiBiaoRen", "ZhuCeZiBen",
                "JingYingFanWei", "YingYeJieZhiQiXian", "ShouQuanYouXianQiXian"}) {
            d.put(key, text(k, key));
        }
        d.put("DanWeiDiZhi_Sheng_", region(text(k, "DanWeiDiZhiSheng")));
        d.put("DanWeiDiZhi_Shi_", region(text(k, "DanWeiDiZhiShi")));
        d.put("BenRenShiFouQiYeFaRen", k.containsKey("BenRenShiFouQiYeFaRen") ? k.getIntValue("BenRenShiFouQiYeFaRen") : -1);
        for (String[] p : QUALIFICATION_PICTURES) {
            JSONArray pics = new JSONArray();
            JSONArray ids = k.getJSONArray(p[1]);
            for (int i = 0; ids != null && i < ids.size(); i++) {
                pics.add(Json.obj("ID", ids.getString(i), "FileID", ids.getString(i)));
            }
            d.put(p[1], pics);
        }
        return Json.ok(d);
    }

    /**
     * SaveQualificationInfo: the personal part goes to the profile, the rest to the qualification of
     * the type validateType names (1, 2, 3 = tag 20, 10, 40), which then waits for review; an
     * approved one can't be changed. Pictures come as file ids joined by "||".
     */
    private Object saveQualificationInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        int type = r.intParam("validateType", 0) - 1;
        if (type < 0 || type >= QUALIFICATION_TAGS.length) {
            return Json.fail("资质类型不存在");
        }
        if (!r.has("MingChengHuoXingMing")) {
            return Json.fail("请输入真实姓名");
        }
        if (!r.p("ShenFenZhengHaoMa").matches("\\d{17}[\\dXx]")) {
            return Json.fail("请输入正确的身份证号");
        }
        if (pictureIds(r.p("Shefengzheng")).isEmpty()) {
            return Json.fail("请上传身份证照片");
        }
        String tag = QUALIFICATION_TAGS[type];
        JSONObject q = qualification(u, tag);
        if (q != null && "50".equals(q.getString("ZhuangTai"))) {
            return Json.fail("该资质已审核通过，不能修改");
        }
        JSONObject info = u.info;
        info.put("MingChengHuoXingMing", r.p("MingChengHuoXingMing"));
        info.put("ShenFenZhengHaoMa", r.p("ShenFenZhengHaoMa").toUpperCase());
        info.put("ShenFenZhengExpireDate", r.p("ExpireDate"));
        info.put("Email", r.p("YouXiang"));
        info.put("DanWeiDiZhiShen", r.p("XianJuProv"));
        info.put("DanWeiDiZhiShi", r.p("XianJuCity"));
        info.put("ShenFenZhengPicture", new JSONArray(new ArrayList<Object>(pictureIds(r.p("Shefengzheng")))));
        JSONObject n = Json.obj("ID", q == null ? store.newId() : q.getString("ID"), "ZhuangTai", "30", "Opinion", "",
                "TiJiaoShiJian", store.now(),
                "DanWeiMingCheng", r.p("DanWeiMingCheng"), "DanWeiDiZhiSheng", r.p("DanWeiDiZhiSheng"),
                "DanWeiDiZhiShi", r.p("DanWeiDiZhiShi"), "DanWeiDiZhiJieDao", r.p("DanWeiJieDao"),
                "FaDingDaiBiaoRen", r.p("FanRenDaiBiao"), "BenRenShiFouQiYeFaRen", r.intParam("Faren", 0),
                "ZhuCeZiBen", r.p("ZhuCeZiBeng"), "JingYingFanWei", r.p("JingYingFanWei"),
                "YingYeJieZhiQiXian", r.p("YingYanJieZhiQi"), "ShouQuanYouXianQiXian", r.p("ShouquanExpireDate"));
        for (String[] p : QUALIFICATION_PICTURES) {
            n.put(p[1], new JSONArray(new ArrayList<Object>(pictureIds(r.p(p[0])))));
        }
        if (info.getJSONObject("Qualifications") == null) {
            info.put("Qualifications", new JSONObject(true));
        }
        info.getJSONObject("Qualifications").put(tag, n);
        if (!"已认证".equals(info(u, "CanPaiZiZhiStatus", ""))) {
            info.put("CanPaiZiZhiStatus", "待审核");
            info.put("CanPaiZiZhiNotPassReason", "");
        }
        JSONObject o = Json.ok();
        o.put("Message", "提交成功，请等待审核");
        return o;
    }

    /**
     * DelZiZhiAttach: takes a picture (attachment ID = file id) off the user's qualifications that are
     * not approved and off the ID card pictures; a picture only uploaded so far just goes.
     */
    private Object delZiZhiAttach(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String id = r.p("id");
        if (!store.files.containsKey(id)) {
            return Json.fail("附件不存在");
        }
        JSONObject all = u.info.getJSONObject("Qualifications");
        for (String tag : all == null ? new java.util.HashSet<String>() : all.keySet()) {
            JSONObject q = all.getJSONObject(tag);
            for (String[] p : QUALIFICATION_PICTURES) {
                JSONArray ids = q.getJSONArray(p[1]);
                if (ids != null && ids.contains(id) && "50".equals(q.getString("ZhuangTai"))) {
                    return Json.fail("已审核通过的资质不能删除附件");
                }
                if (ids != null) {
                    ids.remove(id);
                }
            }
        }
        JSONArray card = u.info.getJSONArray("ShenFenZhengPicture");
        if (card != null) {
            card.remove(id);
        }
        JSONObject o = Json.ok();
        o.put("Message", "删除成功");
        return o;
    }

    private Object deleteChannel(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        u.channels.remove(r.p("deviceid"));
        return Json.ok();
    }

    /** ReceiveChannel: remembers the push channel of the device (for a logged-in user, per user). */
    private Object receiveChannel(Req r) {
        if (!r.has("channelId")) {
            return Json.fail("channelId不能为空");
        }
        User u = user(r);
        if (u != null) {
            u.channels.put(r.p("deviceid"), r.p("channelId"));
        }
        return Json.ok();
    }

    private Object updateLoginRecord(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        u.lastCity = r.p("city");
        u.lastLoginRecord = store.now();
        return Json.ok();
    }

    // ---------------------------------------------------------------- app start and counters

    private Object checkNewVer(Req r) {
        JSONObject o = Json.ok();
        o.put("Version", store.version.getString("Version"));
        o.put("Description", store.version.getString("Description"));
        o.put("versionCode", store.version.getIntValue("versionCode"));
        return o;
    }

    private Object getAdvertisement(Req r) {
        JSONObject ad = store.seed.getJSONObject("advertisement");
        JSONObject d = new JSONObject(true);
        d.put("Url", Store.absolute(r.base, ad.getString("Url")));
        d.put("Title", ad.getString("Title"));
        d.put("FileID", ad.getString("FileID"));
        d.put("AdvertisingSeconds", ad.getIntValue("AdvertisingSeconds"));
        return Json.ok(d);
    }

    private Object getHomePage(Req r) {
        JSONObject d = new JSONObject(true);
        d.put("Banner", banners(r));
        d.put("TotalCount", cars.biddableCount());
        d.put("ChaiCheJianUrl", chaiCheJian(r));
        return Json.ok(d);
    }

    private Object getServerTime(Req r) {
        return Json.ok(Store.format(store.now(), "yyyy/MM/dd HH:mm:ss"));
    }

    private Object getCanBidCount(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject o = Json.ok();
        o.put("TotalCount", cars.biddableCount());
        o.put("RecommandCount", cars.recommended(u).size());
        o.put("NotifiNewsCount", cars.unreadNews(u));
        o.put("ChaiCheJianUrl", chaiCheJian(r));
        o.put("ZiZingZhuShouUrl", Store.absolute(r.base, store.seed.getString("ziJinZhuShouUrl")));
        return o;
    }

    private Object getVehilcSumCount(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject o = Json.ok();
        o.put("AttentionCnt", u.follows.size());
        o.put("WinCnt", cars.won(u).size());
        o.put("LostCnt", cars.lost(u).size());
        o.put("bidConfirmCount", cars.awaitingConfirm(u).size());
        o.put("PainHaoCount", cars.won(u).size());
        o.put("CanPaiZiZhi", info(u, "CanPaiZiZhiStatus", "待审核"));
        o.put("CanPaiBaoZhenJing", info(u, "BaoZheJingStatus", "未缴纳"));
        o.put("QualificationType", info(u, "QualificationType", "个人会员"));
        o.put("Level", info(u, "Level", "普通"));
        o.put("PrivilegeStatus", u.info.getBooleanValue("PrivilegeStatus"));
        o.put("AppXieYiUrl", Store.absolute(r.base, store.seed.getString("appXieYiUrl")));
        o.put("IsOpenFinAssistant", u.info.getBooleanValue("IsOpenFinAssistant"));
        o.put("IsFrozenFinAssistant", u.info.getBooleanValue("IsFrozenFinAssistant"));
        o.put("FinAssistantTip", info(u, "FinAssistantTip", ""));
        return o;
    }

    private Object getFollowUpPerson(Req r) {
        if (user(r) == null) {
            return Json.sessionInvalid();
        }
        return Json.ok(store.seed.getJSONObject("followUpPerson"));
    }

    /** GetLargeArea: the outlets (网点) grouped by large area. */
    private Object getLargeArea(Req r) {
        if (user(r) == null) {
            return Json.sessionInvalid();
        }
        return Json.ok(store.seed.getJSONArray("outlets"));
    }

    /** Base/GetSignalRServiceUrl: the hub lives on this server (ws://.../signalr/ws). */
    private Object getSignalRServiceUrl(Req r) {
        return Json.ok(r.base);
    }

    // ---------------------------------------------------------------- helpers

    User user(Req r) {
        return store.sessionUser(r.p("sessionID"), r.p("userID"));
    }

    static String info(User u, String key, String fallback) {
        String v = u.info.getString(key);
        return v == null ? fallback : v;
    }

    static int deposit(User u) {
        return u.info.getIntValue("BaoZhengJinYuE");
    }

    private JSONArray pictures(User u, String key) {
        JSONArray a = u.info.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private JSONArray banners(Req r) {
        JSONArray out = new JSONArray();
        JSONArray list = store.seed.getJSONArray("banners");
        for (int i = 0; i < list.size(); i++) {
            JSONObject b = list.getJSONObject(i);
            out.add(Json.obj("Title", b.getString("Title"), "Url", Store.absolute(r.base, b.getString("Url")),
                    "FileID", b.getString("FileID")));
        }
        return out;
    }

    private JSONObject chaiCheJian(Req r) {
        JSONObject c = store.seed.getJSONObject("chaiCheJianUrl");
        return Json.obj("url", Store.absolute(r.base, c.getString("url")), "title", c.getString("title"));
    }

    /** {ID, Name} of a province or city id ({"", ""} for none). */
    private JSONObject region(String id) {
        JSONObject city = store.city(id);
        String name = city != null ? city.getString("Name") : "";
        JSONArray provinces = store.seed.getJSONArray("provinces");
        for (int i = 0; i < provinces.size() && city == null; i++) {
            if (provinces.getJSONObject(i).getString("ID").equals(id)) {
                name = provinces.getJSONObject(i).getString("Name");
            }
        }
        return Json.obj("ID", name.isEmpty() ? "" : id, "Name", name);
    }

    private static String text(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** File ids joined by "||" (the qualification screen) or ",". */
    static List<String> pictureIds(String joined) {
        return split(joined.replace("||", ","));
    }

    static JSONArray idNames(JSONArray list) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            out.add(Json.obj("ID", o.getString("ID"), "Name", o.getString("Name")));
        }
        return out;
    }

    static List<String> split(String commaList) {
        List<String> out = new ArrayList<String>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }
}
