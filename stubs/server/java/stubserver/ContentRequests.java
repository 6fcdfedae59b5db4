package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the home page, the news tab and the search screen show besides products: adverts by
 * position ("adverts": pid 14 the home carousel, 13 the home pop-up; type 1 product number,
 * 2 category id, 3 web page in link), the account's latest messages, articles ("articles": pid 1
 * network college, 2 news; the article's text is the page "page" of "pages"), search words
 * ("hot_words": words, num) and the union merchants ("companies").
 */
final class ContentRequests {

    private ContentRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("Advertising", ContentRequests::advertising);
        m.put("PushHome", ContentRequests::pushHome);
        m.put("Info", ContentRequests::info);
        m.put("SearchHotWordsPhrase", ContentRequests::hotWords);
        m.put("SearchHotWordsSave", ContentRequests::saveWords);
        m.put("SellerUnionList", ContentRequests::unionList);
    }

    /** Advertising {pid} → BannerModel[] {pic, title, type, link} of that position, in their order; web links on this server. */
    static Object advertising(Requests.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject a : c.store.findAll("adverts", "pid", c.str("pid"))) {
            String link = a.getString("link");
            out.add(MemberRequests.row("pic", c.url(a.getString("pic")), "title", a.getString("title"), "type", a.getString("type"),
                    "link", "3".equals(a.getString("type")) ? c.url(link) : link));
        }
        return out.isEmpty() ? null : out;
    }

    /** PushHome {account} → the account's five newest messages as [{title, url}]. */
    static Object pushHome(Requests.Call c) throws Requests.Fail {
        List<JSONObject> rows = c.store.findAll("pushes", "account", MemberRequests.account(c).getString("account"));
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "dates"), MemberRequests.seconds(a, "dates")));
        JSONArray out = new JSONArray();
        for (JSONObject p : rows.subList(0, Math.min(5, rows.size()))) {
            out.add(MemberRequests.row("title", p.getString("cont"), "url", ""));
        }
        return out.isEmpty() ? null : out;
    }

    /** Info {pid, psize, page, demo} → InformationModel[] {title, cont, pic, video, url} of that column, newest first. */
    static Object info(Requests.Call c) {
        List<JSONObject> rows = c.store.findAll("articles", "pid", c.str("pid"));
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "dates"), MemberRequests.seconds(a, "dates")));
        JSONArray out = new JSONArray();
        for (JSONObject a : MemberRequests.page(c, rows)) {
            JSONObject page = c.store.object("pages").getJSONObject(a.getString("page"));
            out.add(MemberRequests.row("title", page == null ? "" : page.getString("title"), "cont", a.getString("cont"),
                    "pic", c.url(a.getString("pic")), "video", c.url(a.getString("video")), "url", c.url("Single/" + a.getString("page"))));
        }
        return out.isEmpty() ? null : out;
    }

    /** SearchHotWordsPhrase → the ten most searched words, most searched first: [{words}]. */
    static Object hotWords(Requests.Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : c.store.table("hot_words")) {
            rows.add((JSONObject) o);
        }
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "num"), MemberRequests.seconds(a, "num")));
        JSONArray out = new JSONArray();
        for (JSONObject w : rows.subList(0, Math.min(10, rows.size()))) {
            out.add(MemberRequests.row("words", w.getString("words")));
        }
        return out.isEmpty() ? null : out;
    }

    /** SearchHotWordsSave {words}: counts one more search of the words. */
    static Object saveWords(Requests.Call c) throws Requests.Fail {
        String words = c.require("words", "请输入搜索内容");
        JSONObject w = c.store.find("hot_words", "words", words);
        if (w == null) {
            c.store.table("hot_words").add(MemberRequests.row("words", words, "num", 1));
        } else {
            w.put("num", MemberRequests.seconds(w, "num") + 1);
        }
        return null;
    }

    /** SellerUnionList {pid, psize, page, demo} → the approved merchants: [{caccount, logo, title, prov, city, proNum, business}]. */
    static Object unionList(Requests.Call c) {
        List<JSONObject> rows = c.store.findAll("companies", "chk", "1");
        JSONArray out = new JSONArray();
        for (JSONObject co : MemberRequests.page(c, rows)) {
            out.add(MemberRequests.row("caccount", co.getString("caccount"), "logo", c.url(co.getString("logo")), "title", co.getString("title"),
                    "prov", co.getString("prov"), "city", co.getString("city"),
                    "proNum", String.valueOf(c.store.findAll("products", "caccount", co.getString("caccount")).size()),
                    "business", co.getString("business")));
        }
        return out.isEmpty() ? null : out;
    }
}
