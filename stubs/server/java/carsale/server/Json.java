// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/** The reply wrapper {"Succeed", "Message", "Data", ...} that every HttpService call answers. */
final class Json {

    static final String SESSION_INVALID = "SESSION_INVALID:登录已失效，请重新登录";

    private Json() {
    }

    /** An ordered object from name/value pairs. */
    static JSONObject obj(Object... nameValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            o.put((String) nameValues[i], nameValues[i + 1]);
        }
        return o;
    }

    static JSONObject ok(Object data) {
        return obj("Succeed", true, "Message", "", "Data", data);
    }

    static JSONObject ok() {
        return ok(null);
    }

    static JSONObject fail(String message) {
        return obj("Succeed", false, "Message", message, "Data", null);
    }

    static JSONObject sessionInvalid() {
        return fail(SESSION_INVALID);
    }

    /** Null values stay in the text: the app reads keys with org.json and needs them present. */
    static String text(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }
}
