package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Accounts: log in, user info, SMS codes, password reset, registration. Passwords are kept as
 * md5 hex of what the app sends; the user info (BaseInfo) carries the merchant's company as a
 * JSON string.
 */
final class AccountRequests {

    /** The keys of the app's BaseInfo, in its order. */
    private static final String[] BASE_INFO = {"account", "yaccount", "daccount", "dphone", "dname", "passwd", "lockpwd",
            "phone", "chk", "rplatform", "rtime", "lplatform", "lplatformid", "openway", "openid", "mapx", "mapy", "soure",
            "wpoints", "rpoints", "ipoints", "level", "type", "uname", "name", "sex", "photo", "city", "addr", "email",
            "zipcode", "qq", "idcard", "idcardPic", "ypoints", "idcardAuth", "idcardCode", "idcardCity", "idcardAddr",
            "liveAddr", "bankHead", "bankBranch", "bankCode", "bankName", "company"};

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("UserLogin", AccountRequests::login);
        m.put("GetUser", AccountRequests::getUser);
        m.put("Sms", AccountRequests::sms);
        m.put("UserRepasswd", AccountRequests::repasswd);
        m.put("UserRegistered", AccountRequests::register);
    }

    /** UserLogin {phone, passwd, lplatform, lplatformid, openway, openid, longitude, latitude, soure} → user info. */
    static Object login(Requests.Call c) throws Requests.Fail {
        String phone = c.require("phone", "请输入手机号");
        String passwd = c.require("passwd", "请输入密码");
        JSONObject account = c.store.find("accounts", "phone", phone);
        if (account == null) {
            throw new Requests.Fail("该手机号未注册");
        }
        if (!Protocol.md5(passwd).equals(account.getString("passwd"))) {
            throw new Requests.Fail("密码错误");
        }
        if ("0".equals(account.getString("chk"))) {
            throw new Requests.Fail("账户已冻结");
        }
        account.put("lplatform", c.str("lplatform"));
        account.put("lplatformid", c.str("lplatformid"));
        account.put("openway", c.str("openway"));
        account.put("openid", c.str("openid"));
        account.put("mapx", c.str("longitude"));
        account.put("mapy", c.str("latitude"));
        account.put("ltime", String.valueOf(c.now()));
        return userInfo(c, account);
    }

    /**
     * GetUser {account, lplatform, lplatformid} → user info with the Mine tab's figures
     * (yestoday, points_acc, money_acc, order); empty rows when the account is gone.
     */
    static Object getUser(Requests.Call c) {
        String id = c.str("account");
        JSONObject account = id.isEmpty() ? null : c.store.find("accounts", "account", id);
        if (account == null) {
            return null;
        }
        JSONObject info = userInfo(c, account);
        info.putAll(MemberRequests.figures(c, account));
        return info;
    }

    /**
     * Sms {phone, action, pdata, account} → {vcode}. "repwd" needs a registered phone, "reg" an
     * unregistered or merchant-only one. The code is kept with the phone (table "sms").
     */
    static Object sms(Requests.Call c) throws Requests.Fail {
        String phone = c.require("phone", "请输入手机号");
        String action = c.str("action");
        JSONObject account = c.store.find("accounts", "phone", phone);
        if ("repwd".equals(action) && account == null) {
            throw new Requests.Fail("该手机号未注册");
        }
        if ("reg".equals(action) && account != null && !merchantOnly(account)) {
            throw new Requests.Fail("该手机号已注册");
        }
        String vcode = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject record = new JSONObject(true);
        record.put("phone", phone);
        record.put("action", action);
        record.put("vcode", vcode);
        record.put("dates", String.valueOf(c.now()));
        c.store.table("sms").add(record);
        JSONObject reply = new JSONObject();
        reply.put("vcode", vcode);
        return reply;
    }

    /** UserRepasswd {phone, passwd, repasswd}: sets a new password. */
    static Object repasswd(Requests.Call c) throws Requests.Fail {
        String phone = c.require("phone", "请输入手机号");
        String passwd = c.require("passwd", "请输入新密码");
        if (!passwd.equals(c.str("repasswd"))) {
            throw new Requests.Fail("两次输入的密码不一致");
        }
        JSONObject account = c.store.find("accounts", "phone", phone);
        if (account == null) {
            throw new Requests.Fail("该手机号未注册");
        }
        account.put("passwd", Protocol.md5(passwd));
        return null;
    }

    /**
     * UserRegistered {phone, passwd, yaccount, daccount, rplatform, lplatformid, openway, openid,
     * longitude, latitude, soure} → the new account's user info. daccount is the recommender
     * (default 10000, the platform's own account). A merchant-only phone registers too.
     */
    static Object register(Requests.Call c) throws Requests.Fail {
        String phone = c.require("phone", "请输入手机号");
        String passwd = c.require("passwd", "请输入密码");
        JSONObject existing = c.store.find("accounts", "phone", phone);
        if (existing != null && !merchantOnly(existing)) {
            throw new Requests.Fail("该手机号已注册");
        }
        String daccount = c.str("daccount").isEmpty() ? "10000" : c.str("daccount");
        if (c.store.find("accounts", "account", daccount) == null) {
            throw new Requests.Fail("推荐人不存在");
        }
        // A merchant-only row (its caccount and no account) becomes the member's row.
        JSONObject account = existing != null ? existing : new JSONObject(true);
        account.put("account", c.store.nextId("accounts", "account", 10001));
        account.put("yaccount", c.str("yaccount"));
        account.put("daccount", daccount);
        account.put("phone", phone);
        account.put("passwd", Protocol.md5(passwd));
        account.put("chk", "1");
        account.put("rplatform", c.str("rplatform"));
        account.put("rtime", String.valueOf(c.now()));
        account.put("lplatformid", c.str("lplatformid"));
        account.put("openway", c.str("openway"));
        account.put("openid", c.str("openid"));
        account.put("mapx", c.str("longitude"));
        account.put("mapy", c.str("latitude"));
        account.put("soure", c.str("soure"));
        account.put("wpoints", "0");
        account.put("rpoints", "0");
        account.put("ipoints", "0");
        account.put("level", "1");
        account.put("type", "1");
        account.put("uname", phone);
        account.put("idcardAuth", "0");
        if (existing == null) {
            c.store.table("accounts").add(account);
        }
        return userInfo(c, account);
    }

    /** A merchant's row with no member account yet. */
    private static boolean merchantOnly(JSONObject account) {
        String id = account.getString("account");
        return id == null || id.isEmpty();
    }

    /**
     * The account as the app's BaseInfo: every key (empty when unset), the recommender's phone and
     * name, picture addresses on this server, and the merchant's company as a JSON string.
     */
    static JSONObject userInfo(Requests.Call c, JSONObject account) {
        JSONObject info = new JSONObject(true);
        for (String key : BASE_INFO) {
            String value = account.getString(key);
            info.put(key, value == null ? "" : value);
        }
        JSONObject recommender = c.store.find("accounts", "account", account.getString("daccount"));
        if (recommender != null) {
            info.put("dphone", recommender.getString("phone"));
            info.put("dname", recommender.getString("uname"));
        }
        info.put("photo", c.url(info.getString("photo")));
        info.put("idcard", c.url(info.getString("idcard")));
        info.put("idcardPic", c.url(info.getString("idcardPic")));
        JSONObject company = c.store.find("companies", "caccount", account.getString("caccount"));
        if (company != null) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(company);
            copy.put("logo", c.url(company.getString("logo")));
            info.put("company", JSON.toJSONString(copy, SerializerFeature.DisableCircularReferenceDetect));
        }
        return info;
    }
}
