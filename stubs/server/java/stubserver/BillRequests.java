package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instalment bills, made from the paid orders in "orders": each order line bought with an
 * instalment plan (its pts_num, one of the product's pts_num options) is a bill whose id (opid)
 * is &lt;ord_no&gt;-&lt;line&gt;. The plan's rebate points (points x quantity) come back in num
 * equal parts, one every 30 days from payment. A member sees the bills of its orders, a merchant
 * those of its products. Times that the screens show as they come are sent as local date text.
 */
final class BillRequests {

    private static final long PERIOD = 30L * 24 * 3600;

    private BillRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("MyBillList", c -> list(c, "account", MemberRequests.account(c).getString("account")));
        m.put("MyBillDetail", c -> detail(bill(c, "account", MemberRequests.account(c).getString("account"))));
        m.put("MyBillCompleted", c -> completed(c, bill(c, "account", MemberRequests.account(c).getString("account"))));
        m.put("CompanyBillList", c -> list(c, "caccount", SellerRequests.company(c).getString("caccount")));
        m.put("CompanyBillDetail", c -> detail(bill(c, "caccount", SellerRequests.company(c).getString("caccount"))));
        m.put("CompanyBillCompleted", c -> completed(c, bill(c, "caccount", SellerRequests.company(c).getString("caccount"))));
    }

    /** The bills of an account (key "account") or of a merchant (key "caccount"), oldest first. */
    static List<JSONObject> bills(Requests.Call c, String key, String owner) {
        List<JSONObject> bills = new ArrayList<>();
        for (Object o : c.store.table("orders")) {
            JSONObject order = (JSONObject) o;
            int chk = MemberRequests.num(order.getString("chk")).intValue();
            if (chk < 2 || chk == 7 || chk == 8 || (key.equals("account") && !owner.equals(order.getString("account")))) {
                continue;
            }
            JSONArray lines = SellerRequests.lines(order);
            for (int i = 0; i < lines.size(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject product = c.store.find("products", "no", line.getString("pno"));
                if (product == null || (key.equals("caccount") && !owner.equals(SellerRequests.merchant(c, line)))) {
                    continue;
                }
                for (Object p : product.getJSONArray("pts_num")) {
                    JSONObject plan = (JSONObject) p;
                    if (plan.getString("num").equals(line.getString("pts_num"))) {
                        BigDecimal qty = MemberRequests.num(line.getString("num"));
                        bills.add(MemberRequests.row("opid", order.getString("ord_no") + "-" + (i + 1), "pno", product.getString("no"),
                                "title", product.getString("title"), "price", MemberRequests.fmt(MemberRequests.num(line.getString("price")).multiply(qty)),
                                "num", plan.getString("num"), "points", MemberRequests.fmt(MemberRequests.num(plan.getString("points")).multiply(qty)),
                                "ord_time", order.getString("ord_time"), "paytime", SellerRequests.paid(order), "signtime", order.getString("signed_time")));
                    }
                }
            }
        }
        return bills;
    }

    /** The bill's instalments: [{k, due, price (rebate points), money (share of the amount)}]. */
    static List<JSONObject> schedule(JSONObject bill) {
        int n = Math.max(1, MemberRequests.num(bill.getString("num")).intValue());
        BigDecimal points = MemberRequests.num(bill.getString("points"));
        BigDecimal share = MemberRequests.num(bill.getString("price")).divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
        BigDecimal part = points.divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
        List<JSONObject> parts = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            BigDecimal p = k < n ? part : points.subtract(part.multiply(BigDecimal.valueOf(n - 1)));
            parts.add(MemberRequests.row("k", k, "due", String.valueOf(MemberRequests.seconds(bill, "paytime") + k * PERIOD),
                    "price", MemberRequests.fmt(p), "money", MemberRequests.fmt(share)));
        }
        return parts;
    }

    /** The instalments already due. */
    private static List<JSONObject> done(Requests.Call c, JSONObject bill) {
        List<JSONObject> done = schedule(bill);
        done.removeIf(p -> MemberRequests.seconds(p, "due") > c.now());
        return done;
    }

    private static BigDecimal returned(Requests.Call c, JSONObject bill) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject p : done(c, bill)) {
            sum = sum.add(MemberRequests.num(p.getString("price")));
        }
        return sum;
    }

    /** The bill opid of the owner; refused when it is not there. */
    private static JSONObject bill(Requests.Call c, String key, String owner) throws Requests.Fail {
        String opid = c.require("opid", "账单不存在");
        for (JSONObject b : bills(c, key, owner)) {
            if (b.getString("opid").equals(opid)) {
                b.put("done", String.valueOf(done(c, b).size()));
                b.put("returned", MemberRequests.fmt(returned(c, b)));
                return b;
            }
        }
        throw new Requests.Fail("账单不存在");
    }

    /** {item[{id, title, pts_num (instalments returned / all)}], ptsed_total (points returned), pts_total (all rebate points)}. */
    static Object list(Requests.Call c, String key, String owner) {
        JSONArray items = new JSONArray();
        BigDecimal returned = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject b : bills(c, key, owner)) {
            items.add(MemberRequests.row("id", b.getString("opid"), "title", b.getString("title"),
                    "pts_num", done(c, b).size() + "/" + b.getString("num")));
            returned = returned.add(returned(c, b));
            total = total.add(MemberRequests.num(b.getString("points")));
        }
        return MemberRequests.row("item", items, "ptsed_total", MemberRequests.fmt(returned), "pts_total", MemberRequests.fmt(total));
    }

    /** {opid, money (points still due), total (all rebate points), pts_num, id (product), title, price, ord_time, paytime, signtime}. */
    static Object detail(JSONObject b) {
        String f = "yyyy-MM-dd HH:mm";
        return MemberRequests.row("opid", b.getString("opid"),
                "money", MemberRequests.fmt(MemberRequests.num(b.getString("points")).subtract(MemberRequests.num(b.getString("returned")))),
                "total", b.getString("points"), "pts_num", b.getString("done") + "/" + b.getString("num"), "id", b.getString("pno"),
                "title", b.getString("title"), "price", b.getString("price"),
                "ord_time", MemberRequests.date(MemberRequests.seconds(b, "ord_time"), f),
                "paytime", MemberRequests.date(MemberRequests.seconds(b, "paytime"), f),
                "signtime", MemberRequests.date(MemberRequests.seconds(b, "signtime"), f));
    }

    /** [{pts_num (k/n), money (the instalment's share of the amount), date (when returned), price (points returned)}]. */
    static Object completed(Requests.Call c, JSONObject b) {
        JSONArray out = new JSONArray();
        for (JSONObject p : done(c, b)) {
            out.add(MemberRequests.row("pts_num", p.getString("k") + "/" + b.getString("num"), "money", p.getString("money"),
                    "date", MemberRequests.date(MemberRequests.seconds(p, "due"), "yyyy-MM-dd"), "price", p.getString("price")));
        }
        return out.isEmpty() ? null : out;
    }
}
