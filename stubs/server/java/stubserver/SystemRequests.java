package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The server's own data: Config (its parameters) and VS (the version check).
 */
final class SystemRequests {

    private SystemRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("Config", SystemRequests::config);
        m.put("VS", SystemRequests::version);
    }

    /**
     * Config, sent with an empty pParam: the whole parameter object, which the app caches as
     * configParams (member_level, document{...}, send_goods_address, logistic_type, bank_withdraw,
     * cash_text, cash_text_seller, user_level_money, service_online_wel, service_online_tel,
     * signin_integral).
     */
    static Object config(Requests.Call c) {
        return c.store.object("config");
    }

    /** VS {way}: the newest version for that way ("apk"): vs (a version code), url (download), up ("true" = forced). */
    static Object version(Requests.Call c) throws Requests.Fail {
        String way = c.str("way").isEmpty() ? "apk" : c.str("way");
        JSONObject v = c.store.object("version").getJSONObject(way);
        if (v == null) {
            throw new Requests.Fail("没有该类型的版本：" + way);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("vs", v.getString("vs"));
        reply.put("url", c.url(v.getString("url")));
        reply.put("up", v.getString("up"));
        return reply;
    }
}
