package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * System messages ("push_types": type, title, ico; "pushes": id, account, type, cont, dates, chk
 * 0 unread / 1 read) and customer service ("service_qa": type, pid — a question group and the
 * info page of "pages" that holds the question and its answer; the robot answers from it).
 */
final class MessageRequests {

    /** Two-character pieces that say nothing about the subject of a question. */
    private static final Set<String> STOP = new LinkedHashSet<>(java.util.Arrays.asList(
            "怎么", "么办", "如何", "什么", "为什", "可以", "我的", "请问", "一下", "你们", "是否", "能否", "怎样"));

    private MessageRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("PushTypeList", MessageRequests::typeList);
        m.put("PushList", MessageRequests::list);
        m.put("PushRead", MessageRequests::read);
        m.put("PushRemove", MessageRequests::remove);
        m.put("ServiceInfo", MessageRequests::serviceInfo);
        m.put("ServiceRobot", MessageRequests::robot);
    }

    /** The account's messages of a type, newest first. */
    private static List<JSONObject> messages(Requests.Call c, String account, String type) {
        List<JSONObject> rows = c.store.findAll("pushes", "account", account);
        rows.removeIf(p -> !type.equals(p.getString("type")));
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "dates"), MemberRequests.seconds(a, "dates")));
        return rows;
    }

    /** PushTypeList {account} → [{type, title, descript (latest message), date, lengeth (unread, "" for none), ico}]. */
    static Object typeList(Requests.Call c) throws Requests.Fail {
        String account = MemberRequests.account(c).getString("account");
        JSONArray out = new JSONArray();
        for (Object o : c.store.table("push_types")) {
            JSONObject t = (JSONObject) o;
            List<JSONObject> rows = messages(c, account, t.getString("type"));
            long unread = rows.stream().filter(p -> !"1".equals(p.getString("chk"))).count();
            out.add(MemberRequests.row("type", t.getString("type"), "title", t.getString("title"),
                    "descript", rows.isEmpty() ? "" : rows.get(0).getString("cont"), "date", rows.isEmpty() ? "" : rows.get(0).getString("dates"),
                    "lengeth", unread == 0 ? "" : String.valueOf(unread), "ico", c.url(t.getString("ico"))));
        }
        return out;
    }

    /** PushList {account, psize, page, type} → [{id, cont, dates, chk}]. */
    static Object list(Requests.Call c) throws Requests.Fail {
        String account = MemberRequests.account(c).getString("account");
        JSONArray out = new JSONArray();
        for (JSONObject p : MemberRequests.page(c, messages(c, account, c.str("type")))) {
            out.add(MemberRequests.row("id", p.getString("id"), "cont", p.getString("cont"), "dates", p.getString("dates"),
                    "chk", MemberRequests.num(p.getString("chk")).intValue()));
        }
        return out.isEmpty() ? null : out;
    }

    /** The account's message pushid; refused when it is not there. */
    private static JSONObject message(Requests.Call c, String account) throws Requests.Fail {
        JSONObject p = c.store.find("pushes", "id", c.str("pushid"));
        if (p == null || !account.equals(p.getString("account"))) {
            throw new Requests.Fail("消息不存在");
        }
        return p;
    }

    /** PushRead {account, pushid, type}: marks the message read. */
    static Object read(Requests.Call c) throws Requests.Fail {
        message(c, MemberRequests.account(c).getString("account")).put("chk", "1");
        return null;
    }

    /** PushRemove {account, pushid, type}: removes one message, or every message of the type when pushid is empty. */
    static Object remove(Requests.Call c) throws Requests.Fail {
        String account = MemberRequests.account(c).getString("account");
        if (c.str("pushid").isEmpty()) {
            c.store.table("pushes").removeAll(messages(c, account, c.str("type")));
        } else {
            c.store.table("pushes").remove(message(c, account));
        }
        return null;
    }

    /** ServiceInfo (no parameters) → [{type, item[{title, id, url}]}]: the question groups; url is the question's page. */
    static Object serviceInfo(Requests.Call c) {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Object o : c.store.table("service_qa")) {
            JSONObject q = (JSONObject) o;
            JSONObject page = c.store.object("pages").getJSONObject(q.getString("pid"));
            if (page != null) {
                groups.computeIfAbsent(q.getString("type"), k -> new JSONArray()).add(MemberRequests.row(
                        "title", page.getString("title"), "id", q.getString("pid"), "url", c.url("Single/" + q.getString("pid"))));
            }
        }
        JSONArray out = new JSONArray();
        groups.forEach((type, items) -> out.add(MemberRequests.row("type", type, "item", items)));
        return out;
    }

    /**
     * ServiceRobot {wd} → {type: 0 (a received line), cont}: the answer of the question that shares
     * the most words with wd (Latin words and two-character pieces of Chinese; the question's own
     * words count twice), or a fallback that gives the service phone.
     */
    static Object robot(Requests.Call c) throws Requests.Fail {
        Set<String> words = words(c.require("wd", "请输入您的问题"));
        JSONObject best = null;
        int bestScore = 0;
        for (Object o : c.store.table("service_qa")) {
            JSONObject page = c.store.object("pages").getJSONObject(((JSONObject) o).getString("pid"));
            if (page == null) {
                continue;
            }
            Set<String> title = words(page.getString("title"));
            Set<String> body = words(page.getString("body").replaceAll("<[^>]*>", ""));
            int score = 0;
            for (String w : words) {
                score += (title.contains(w) ? 2 : 0) + (body.contains(w) ? 1 : 0);
            }
            if (score > bestScore) {
                best = page;
                bestScore = score;
            }
        }
        String cont = best != null ? best.getString("body")
                : "抱歉，我还没有理解您的问题，请换个说法试试，或拨打客服电话 " + c.store.object("config").getString("service_online_tel") + "。";
        return MemberRequests.row("type", 0, "cont", cont);
    }

    private static Set<String> words(String text) {
        Set<String> words = new LinkedHashSet<>();
        for (String w : text.toLowerCase().split("[^a-z0-9]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        for (String run : text.split("[^\\u4e00-\\u9fff]+")) {
            for (int i = 0; i + 2 <= run.length(); i++) {
                words.add(run.substring(i, i + 2));
            }
            if (run.length() == 1) {
                words.add(run);
            }
        }
        words.removeAll(STOP);
        return words;
    }
}
