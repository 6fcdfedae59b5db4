package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of request handlers: one handler per request name (the path the app posts to).
 *
 * To add a request: write a static method {@code static Object name(Call c) throws Fail} in the
 * group class it belongs to (or a new group class), and put it in that group's {@code register}
 * map with the request name; a new group class gets one line in the static block below. The
 * method reads the decrypted parameters from the Call, works on {@code c.store} (the dispatcher
 * holds the store's lock for the whole call), and returns the reply rows: any JSON-able value
 * (JSONObject, JSONArray, Map, List), or null / "" for an empty pRows. Throwing Fail answers with
 * its code (REFUSED by default) and message.
 */
public final class Requests {

    public interface Handler {
        Object handle(Call c) throws Fail;
    }

    /** A refused request: answered with this code and message instead of the success code. */
    public static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Fail(String msg) {
            this(Protocol.REFUSED, msg);
        }

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as a handler sees it. */
    public static final class Call {
        public final String name;
        /** The decrypted pParam as JSON: a JSONObject, a JSONArray, or an empty JSONObject for "". */
        public final Object param;
        public final Store store;
        /** http://host:port/ as the app addressed this server. */
        public final String base;

        Call(String name, Object param, Store store, String base) {
            this.name = name;
            this.param = param;
            this.store = store;
            this.base = base;
        }

        public JSONObject obj() {
            return param instanceof JSONObject ? (JSONObject) param : new JSONObject();
        }

        public JSONArray array() {
            return param instanceof JSONArray ? (JSONArray) param : new JSONArray();
        }

        /** A parameter as a string, "" when absent. */
        public String str(String key) {
            String v = obj().getString(key);
            return v == null ? "" : v;
        }

        /** A parameter that must not be empty. */
        public String require(String key, String msgIfEmpty) throws Fail {
            String v = str(key).trim();
            if (v.isEmpty()) {
                throw new Fail(msgIfEmpty);
            }
            return v;
        }

        /** A stored path as the app loads it: relative paths are put under this server's address. */
        public String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
                return path == null ? "" : path;
            }
            return base + path;
        }

        /** Now, in unix seconds (the protocol's timestamps). */
        public long now() {
            return System.currentTimeMillis() / 1000;
        }
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();

    static {
        SystemRequests.register(HANDLERS);
        AccountRequests.register(HANDLERS);
        ContentRequests.register(HANDLERS);
        ShopRequests.register(HANDLERS);
        OrderRequests.register(HANDLERS);
        MemberRequests.register(HANDLERS);
        MessageRequests.register(HANDLERS);
        BillRequests.register(HANDLERS);
        SellerRequests.register(HANDLERS);
    }

    private Requests() {
    }
}
