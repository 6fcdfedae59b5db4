package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Categories, products, reviews and the cart. The home page shows the categories of
 * "home_groups" ({id, pic}: a category and its cover). A cart line ("cart") is {id, account,
 * pno, caccount, attr (the chosen specs as the app encodes them: URL-encoded DES3 of
 * [{t, s}]), price and point (those of the chosen specs), num, pts_num (the instalment plan),
 * order ("1" for a buy-now line, which the cart list does not show), dates}. Reviews are kept in
 * "comments" ({id, pno, ord_no, account, num 1 good / 2 middling / 3 bad, cont, pic, dates}).
 */
final class ShopRequests {

    private ShopRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("PType", ShopRequests::types);
        m.put("ProductHome", ShopRequests::productHome);
        m.put("ProductList", ShopRequests::productList);
        m.put("ProductDetail", ShopRequests::productDetail);
        m.put("CommentsList", ShopRequests::commentsList);
        m.put("ShopCartAdd", ShopRequests::cartAdd);
        m.put("ShopCartProNum", ShopRequests::cartNum);
        m.put("ShopCartList", ShopRequests::cartList);
        m.put("ShopCartRemove", ShopRequests::cartRemove);
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** Points as the product screens show them: empty when none. */
    static String points(String s) {
        return MemberRequests.num(s).signum() == 0 ? "" : s;
    }

    /** Comma-separated stored pictures as addresses on this server; only the first when all is false. */
    static String pics(Requests.Call c, String pic, boolean all) {
        List<String> out = new ArrayList<>();
        for (String p : (pic == null ? "" : pic).split(",")) {
            if (!p.trim().isEmpty() && (all || out.isEmpty())) {
                out.add(c.url(p.trim()));
            }
        }
        return String.join(",", out);
    }

    static JSONObject product(Requests.Call c, String no) throws Requests.Fail {
        JSONObject p = c.store.find("products", "no", no);
        if (p == null) {
            throw new Requests.Fail("商品不存在");
        }
        return p;
    }

    /** A product as HomePageModel reads it (pictures on this server, attr groups, pts_num). */
    static JSONObject view(Requests.Call c, JSONObject p, boolean allPics) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"no", "title", "money", "price", "num", "unit", "visit", "sell", "type", "returntype"}) {
            v.put(key, str(p, key));
        }
        v.put("pic", pics(c, p.getString("pic"), allPics));
        v.put("point", points(p.getString("point")));
        v.put("weight", p.getFloatValue("weight"));
        JSONArray attr = JSON.parseArray(JSON.toJSONString(p.get("attr") == null ? new JSONArray() : p.get("attr")));
        v.put("attr", withPics(c, attr));
        v.put("pts_num", p.get("pts_num") == null ? new JSONArray() : p.get("pts_num"));
        return v;
    }

    /** Groups of {title, item[{..., pic}]} with the items' pictures on this server. */
    private static JSONArray withPics(Requests.Call c, JSONArray groups) {
        for (Object g : groups) {
            JSONArray items = ((JSONObject) g).getJSONArray("item");
            for (Object i : items == null ? new JSONArray() : items) {
                ((JSONObject) i).put("pic", c.url(((JSONObject) i).getString("pic")));
            }
        }
        return groups;
    }

    /** PType {demo} → [{id, title, item[{id, title, pic}]}]: the category groups and their categories. */
    static Object types(Requests.Call c) {
        return withPics(c, JSON.parseArray(JSON.toJSONString(c.store.table("categories"))));
    }

    /** Whether the product belongs to the category id (its own category or the group above it). */
    private static boolean inCategory(Requests.Call c, JSONObject p, String id) {
        if (id.equals(p.getString("pid"))) {
            return true;
        }
        JSONObject group = c.store.find("categories", "id", id);
        if (group != null) {
            for (Object i : group.getJSONArray("item")) {
                if (p.getString("pid").equals(((JSONObject) i).getString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** ProductHome {psize, page, demo, account} → [{id, title, pic (cover), item[] (its six best sellers)}]. */
    static Object productHome(Requests.Call c) {
        List<JSONObject> groups = new ArrayList<>();
        for (Object o : c.store.table("home_groups")) {
            groups.add((JSONObject) o);
        }
        JSONArray out = new JSONArray();
        for (JSONObject g : MemberRequests.page(c, groups)) {
            List<JSONObject> products = new ArrayList<>();
            for (Object o : c.store.table("products")) {
                if (inCategory(c, (JSONObject) o, g.getString("id"))) {
                    products.add((JSONObject) o);
                }
            }
            products.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "sell"), MemberRequests.seconds(a, "sell")));
            JSONArray items = new JSONArray();
            for (JSONObject p : products.subList(0, Math.min(6, products.size()))) {
                items.add(view(c, p, false));
            }
            JSONObject category = c.store.find("categories", "id", g.getString("id"));
            out.add(MemberRequests.row("id", g.getString("id"), "title", category == null ? "" : category.getString("title"),
                    "pic", c.url(g.getString("pic")), "item", items));
        }
        return out.isEmpty() ? null : out;
    }

    /**
     * ProductList {pid (a category or its group), caccount, wd (every word in the title), ordName
     * visit|price|dates, ordType asc|desc, prices, pricen (price range, either may be empty),
     * psize, page, account} → HomePageModel[].
     */
    static Object productList(Requests.Call c) {
        String pid = c.str("pid");
        String caccount = c.str("caccount");
        String[] words = c.str("wd").trim().split("\\s+");
        BigDecimal low = MemberRequests.num(c.str("prices"));
        BigDecimal high = c.str("pricen").trim().isEmpty() ? null : MemberRequests.num(c.str("pricen"));
        List<JSONObject> rows = new ArrayList<>();
        next:
        for (Object o : c.store.table("products")) {
            JSONObject p = (JSONObject) o;
            BigDecimal price = MemberRequests.num(p.getString("price"));
            if ((!pid.isEmpty() && !inCategory(c, p, pid)) || (!caccount.isEmpty() && !caccount.equals(p.getString("caccount")))
                    || price.compareTo(low) < 0 || (high != null && price.compareTo(high) > 0)) {
                continue;
            }
            for (String w : words) {
                if (!str(p, "title").contains(w)) {
                    continue next;
                }
            }
            rows.add(p);
        }
        String key = c.str("ordName").equals("price") || c.str("ordName").equals("dates") ? c.str("ordName") : "visit";
        int sign = c.str("ordType").equals("asc") ? 1 : -1;
        rows.sort((a, b) -> sign * MemberRequests.num(a.getString(key)).compareTo(MemberRequests.num(b.getString(key))));
        JSONArray out = new JSONArray();
        for (JSONObject p : MemberRequests.page(c, rows)) {
            out.add(view(c, p, false));
        }
        return out.isEmpty() ? null : out;
    }

    /** The account's cart line (not buy-now) of a product, or null. */
    private static JSONObject cartLine(Requests.Call c, String account, String pno) {
        for (JSONObject line : c.store.findAll("cart", "account", account)) {
            if (pno.equals(line.getString("pno")) && !"1".equals(line.getString("order"))) {
                return line;
            }
        }
        return null;
    }

    /**
     * ProductDetail {no, account} → the product with all its pictures, url (its description
     * page), tel (the merchant's), shopnum and shopid (the account's cart line of it),
     * comments_num and comments_haoping; each view counts a visit.
     */
    static Object productDetail(Requests.Call c) throws Requests.Fail {
        JSONObject p = product(c, c.require("no", "商品不存在"));
        p.put("visit", String.valueOf(MemberRequests.seconds(p, "visit") + 1));
        JSONObject v = view(c, p, true);
        v.put("url", c.url(p.getString("url")));
        JSONObject company = c.store.find("companies", "caccount", p.getString("caccount"));
        v.put("tel", company == null ? "" : company.getString("tel"));
        JSONObject line = cartLine(c, c.str("account"), p.getString("no"));
        v.put("shopnum", line == null ? 0 : line.getIntValue("num"));
        v.put("shopid", line == null ? "" : line.getString("id"));
        List<JSONObject> comments = c.store.findAll("comments", "pno", p.getString("no"));
        long good = comments.stream().filter(r -> r.getIntValue("num") == 1).count();
        v.put("comments_num", String.valueOf(comments.size()));
        v.put("comments_haoping", "好评度" + (comments.isEmpty() ? 100 : good * 100 / comments.size()) + "%");
        return v;
    }

    /** CommentsList {pno, psize, page} → [{uname, dates, photo, num, cont, pic}], newest first. */
    static Object commentsList(Requests.Call c) {
        List<JSONObject> rows = c.store.findAll("comments", "pno", c.str("pno"));
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "dates"), MemberRequests.seconds(a, "dates")));
        JSONArray out = new JSONArray();
        for (JSONObject r : MemberRequests.page(c, rows)) {
            JSONObject author = c.store.find("accounts", "account", r.getString("account"));
            out.add(MemberRequests.row("uname", author == null ? "" : author.getString("uname"), "dates", r.getString("dates"),
                    "photo", author == null ? "" : c.url(author.getString("photo")), "num", r.getIntValue("num"),
                    "cont", r.getString("cont"), "pic", pics(c, r.getString("pic"), true)));
        }
        return out.isEmpty() ? null : out;
    }

    /**
     * The chosen specs of a product: {attr, price, point}. An empty attr means the first choice of
     * every spec group (as the spec dialog preselects), encoded the app's way; the price and point
     * are those of the last chosen spec that has a price, else the product's.
     */
    static JSONObject choice(JSONObject p, String attr) throws Requests.Fail {
        JSONArray groups = p.getJSONArray("attr") == null ? new JSONArray() : p.getJSONArray("attr");
        JSONArray chosen = new JSONArray();
        if (attr == null || attr.isEmpty()) {
            for (Object g : groups) {
                JSONArray items = ((JSONObject) g).getJSONArray("item");
                if (items != null && !items.isEmpty()) {
                    chosen.add(MemberRequests.row("t", ((JSONObject) g).getString("title"), "s", items.getJSONObject(0).getString("title")));
                }
            }
            attr = chosen.isEmpty() ? "" : URLEncoder.encode(Protocol.des3Encode(chosen.toJSONString()), StandardCharsets.UTF_8);
        } else {
            try {
                chosen = JSON.parseArray(Protocol.des3Decode(URLDecoder.decode(attr, StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                throw new Requests.Fail("商品规格有误");
            }
        }
        String price = str(p, "price");
        String point = str(p, "point");
        for (Object g : groups) {
            JSONArray items = ((JSONObject) g).getJSONArray("item");
            if (items == null || items.isEmpty()) {
                continue;
            }
            String s = null;
            for (Object t : chosen) {
                if (((JSONObject) g).getString("title").equals(((JSONObject) t).getString("t"))) {
                    s = ((JSONObject) t).getString("s");
                }
            }
            JSONObject item = null;
            for (Object i : items) {
                if (((JSONObject) i).getString("title").equals(s)) {
                    item = (JSONObject) i;
                }
            }
            if (item == null) {
                throw new Requests.Fail("请选择商品规格");
            }
            if (!str(item, "price").isEmpty()) {
                price = str(item, "price");
                point = str(item, "point");
            }
        }
        return MemberRequests.row("attr", attr, "price", price, "point", point.isEmpty() ? "0" : point);
    }

    /**
     * ShopCartAdd [{account, order, pno, attr, price, num, pts_num}] → {id} of the (last) line.
     * The price comes from the chosen specs; pts_num must be one of the product's plans (the
     * first when empty). A cart line of the same choice grows; a buy-now line (order "1") is
     * always new and replaces the account's earlier buy-now line.
     */
    static Object cartAdd(Requests.Call c) throws Requests.Fail {
        JSONArray items = c.array();
        if (items.isEmpty()) {
            throw new Requests.Fail("请选择商品");
        }
        JSONObject last = null;
        for (Object o : items) {
            JSONObject it = (JSONObject) o;
            String account = str(it, "account");
            if (account.isEmpty() || c.store.find("accounts", "account", account) == null) {
                throw new Requests.Fail("请先登录");
            }
            JSONObject p = product(c, str(it, "pno"));
            int stock = MemberRequests.num(p.getString("num")).intValue();
            int n = it.containsKey("num") ? it.getIntValue("num") : 1;
            if (stock <= 0) {
                throw new Requests.Fail("商品已售罄");
            }
            if (n < 1) {
                throw new Requests.Fail("添加商品数量至少为1");
            }
            JSONObject spec = choice(p, str(it, "attr"));
            String plan = plan(p, str(it, "pts_num"));
            boolean buy = "1".equals(it.getString("order"));
            JSONObject line = null;
            for (JSONObject l : c.store.findAll("cart", "account", account)) {
                if (buy && "1".equals(l.getString("order"))) {
                    c.store.table("cart").remove(l);
                } else if (!buy && !"1".equals(l.getString("order")) && l.getString("pno").equals(p.getString("no"))
                        && l.getString("attr").equals(spec.getString("attr")) && l.getString("pts_num").equals(plan)) {
                    line = l;
                }
            }
            int total = n + (line == null ? 0 : line.getIntValue("num"));
            if (total > stock) {
                throw new Requests.Fail("库存不足");
            }
            if (line == null) {
                line = MemberRequests.row("id", c.store.nextId("cart", "id", 1), "account", account, "pno", p.getString("no"),
                        "caccount", p.getString("caccount"), "attr", spec.getString("attr"), "pts_num", plan, "order", buy ? "1" : "",
                        "dates", String.valueOf(c.now()));
                c.store.table("cart").add(line);
            }
            line.put("price", spec.getString("price"));
            line.put("point", spec.getString("point"));
            line.put("num", total);
            last = line;
        }
        return MemberRequests.row("id", last.getString("id"));
    }

    /** The instalment plan: one of the product's pts_num options (the first when empty); "" for a product without. */
    private static String plan(JSONObject p, String wanted) throws Requests.Fail {
        JSONArray plans = p.getJSONArray("pts_num");
        if (plans == null || plans.isEmpty()) {
            return "";
        }
        for (Object o : plans) {
            if (wanted.isEmpty() || wanted.equals(((JSONObject) o).getString("num"))) {
                return ((JSONObject) o).getString("num");
            }
        }
        throw new Requests.Fail("分期期数有误");
    }

    /** ShopCartProNum {id, num} → {id, num}: sets the line's count within the stock. */
    static Object cartNum(Requests.Call c) throws Requests.Fail {
        JSONObject line = c.store.find("cart", "id", c.str("id"));
        if (line == null) {
            throw new Requests.Fail("购物车商品不存在");
        }
        int n = MemberRequests.num(c.str("num")).intValue();
        if (n < 1) {
            throw new Requests.Fail("购物车数量至少为1");
        }
        if (n > MemberRequests.num(product(c, line.getString("pno")).getString("num")).intValue()) {
            throw new Requests.Fail("库存不足");
        }
        line.put("num", n);
        return MemberRequests.row("id", line.getString("id"), "num", n);
    }

    /** A cart line as ShoppingCarModel reads it; pdata is the product with the line's price, point and attr. */
    static JSONObject lineView(Requests.Call c, JSONObject line, JSONObject p) {
        JSONObject pdata = view(c, p, false);
        pdata.put("price", line.getString("price"));
        pdata.put("point", points(line.getString("point")));
        pdata.put("attr", line.getString("attr"));
        return MemberRequests.row("id", line.getString("id"), "account", line.getString("account"), "pno", line.getString("pno"),
                "caccount", line.getString("caccount"), "price", line.getString("price"), "point", line.getString("point"),
                "money", str(p, "money"), "num", line.getIntValue("num"), "weight", p.getFloatValue("weight"), "unit", str(p, "unit"),
                "attr", line.getString("attr"), "pts_num", line.getString("pts_num"), "pdata", pdata);
    }

    /** ShopCartList {account, psize, page, check} → ShoppingCarModel[] of the cart (not buy-now lines), newest first. */
    static Object cartList(Requests.Call c) throws Requests.Fail {
        List<JSONObject> rows = c.store.findAll("cart", "account", MemberRequests.account(c).getString("account"));
        rows.removeIf(l -> "1".equals(l.getString("order")) || c.store.find("products", "no", l.getString("pno")) == null);
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "id"), MemberRequests.seconds(a, "id")));
        JSONArray out = new JSONArray();
        for (JSONObject line : MemberRequests.page(c, rows)) {
            out.add(lineView(c, line, c.store.find("products", "no", line.getString("pno"))));
        }
        return out.isEmpty() ? null : out;
    }

    /** ShopCartRemove {id: "a,b"}: removes those lines. */
    static Object cartRemove(Requests.Call c) throws Requests.Fail {
        List<JSONObject> lines = new ArrayList<>();
        for (String id : c.str("id").split(",")) {
            JSONObject line = c.store.find("cart", "id", id.trim());
            if (line == null) {
                throw new Requests.Fail("购物车商品不存在");
            }
            lines.add(line);
        }
        c.store.table("cart").removeAll(lines);
        return null;
    }
}
