package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The merchant centre: figures, the orders holding the merchant's products, withdrawals. A
 * merchant's money is kept in "seller_accounts" ({caccount, money}); its withdrawals go to
 * "withdrawals" with caccount set.
 */
final class SellerRequests {

    private SellerRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("SellerIndexData", SellerRequests::indexData);
        m.put("SellerOrderList", SellerRequests::orderList);
        m.put("SellerOrderDetail", SellerRequests::orderDetail);
        m.put("SellerWithdrawCashApply", SellerRequests::withdrawApply);
        m.put("SellerWithdrawCashList", c -> MemberRequests.withdrawRows(c, "caccount", company(c).getString("caccount")));
    }

    /** The company named by caccount; refused when unknown. */
    static JSONObject company(Requests.Call c) throws Requests.Fail {
        JSONObject company = c.store.find("companies", "caccount", c.require("caccount", "商家账号不能为空"));
        if (company == null) {
            throw new Requests.Fail("商家不存在");
        }
        return company;
    }

    /** The merchant's money record, created empty when it has none. */
    private static JSONObject funds(Requests.Call c, String caccount) {
        JSONObject funds = c.store.find("seller_accounts", "caccount", caccount);
        if (funds == null) {
            funds = MemberRequests.row("caccount", caccount, "money", "0.00");
            c.store.table("seller_accounts").add(funds);
        }
        return funds;
    }

    // ---- the orders of OrderRequests ----

    /** An order's product lines. */
    static JSONArray lines(JSONObject order) {
        JSONArray lines = order.getJSONArray("items");
        return lines == null ? new JSONArray() : lines;
    }

    /** When the order was paid (unix seconds as text; the order time when not recorded). */
    static String paid(JSONObject order) {
        String paid = order.getString("paytime");
        return paid == null || paid.isEmpty() ? order.getString("ord_time") : paid;
    }

    /** The merchant of an order line (kept on the line, or the product's). */
    static String merchant(Requests.Call c, JSONObject line) {
        JSONObject product = line.containsKey("caccount") ? line : c.store.find("products", "no", line.getString("pno"));
        return product == null ? "" : product.getString("caccount");
    }

    /** The merchant's lines of an order. */
    private static List<JSONObject> own(Requests.Call c, JSONObject order, String caccount) {
        List<JSONObject> own = new ArrayList<>();
        for (Object o : lines(order)) {
            if (caccount.equals(merchant(c, (JSONObject) o))) {
                own.add((JSONObject) o);
            }
        }
        return own;
    }

    private static List<JSONObject> orders(Requests.Call c, String caccount) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : c.store.table("orders")) {
            if (!own(c, (JSONObject) o, caccount).isEmpty()) {
                orders.add((JSONObject) o);
            }
        }
        orders.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "ord_time"), MemberRequests.seconds(a, "ord_time")));
        return orders;
    }

    /** The merchant's tab of an order state: 2 awaiting shipment, 3 awaiting receipt, 4 completed, 5 after-sales, 0 unpaid. */
    private static int tab(JSONObject order) {
        int chk = MemberRequests.num(order.getString("chk")).intValue();
        return chk == 2 ? 2 : chk >= 3 && chk <= 5 ? 3 : chk == 6 ? 4 : chk >= 7 ? 5 : 0;
    }

    /**
     * SellerIndexData {caccount} → yestoday{rebate_total (income: its amount in orders signed
     * yesterday), yestoday_money_total (sales: its amount in orders paid yesterday),
     * yestoday_points_total (orders paid yesterday)}, money_acc{money_acc_total}, order{total,
     * goods, signed, complete, service}.
     */
    static Object indexData(Requests.Call c) throws Requests.Fail {
        String caccount = company(c).getString("caccount");
        long from = MemberRequests.dayStart(c.now(), -1);
        long to = MemberRequests.dayStart(c.now(), 0);
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal sales = BigDecimal.ZERO;
        int count = 0;
        int[] n = new int[6];
        for (JSONObject order : orders(c, caccount)) {
            BigDecimal amount = BigDecimal.ZERO;
            for (JSONObject line : own(c, order, caccount)) {
                amount = amount.add(MemberRequests.num(line.getString("price")).multiply(MemberRequests.num(line.getString("num"))));
            }
            int tab = tab(order);
            long paid = MemberRequests.num(paid(order)).longValue();
            long signed = MemberRequests.seconds(order, "signed_time");
            if (tab > 0 && paid >= from && paid < to) {
                sales = sales.add(amount);
                count++;
            }
            if (signed >= from && signed < to) {
                income = income.add(amount);
            }
            n[tab]++;
        }
        JSONObject f = new JSONObject(true);
        f.put("yestoday", MemberRequests.row("rebate_total", MemberRequests.fmt(income), "yestoday_money_total", MemberRequests.fmt(sales),
                "yestoday_points_total", String.valueOf(count)));
        f.put("money_acc", MemberRequests.row("money_acc_total", MemberRequests.fmt(MemberRequests.num(funds(c, caccount).getString("money")))));
        f.put("order", MemberRequests.row("total", String.valueOf(n[2] + n[3] + n[4] + n[5]), "goods", String.valueOf(n[2]),
                "signed", String.valueOf(n[3]), "complete", String.valueOf(n[4]), "service", String.valueOf(n[5])));
        return f;
    }

    /** SellerOrderList {caccount, psize, page, check: 1 all paid, 2..5 the tabs} → OrderModel[] of its orders, newest first. */
    static Object orderList(Requests.Call c) throws Requests.Fail {
        String caccount = company(c).getString("caccount");
        int check = MemberRequests.num(c.str("check")).intValue();
        List<JSONObject> rows = orders(c, caccount);
        rows.removeIf(o -> tab(o) == 0 || (check > 1 && tab(o) != check));
        JSONArray out = new JSONArray();
        for (JSONObject order : MemberRequests.page(c, rows)) {
            out.add(OrderRequests.view(c, order, own(c, order, caccount), false));
        }
        return out.isEmpty() ? null : out;
    }

    /** SellerOrderDetail {ord_no, caccount} → the order as OrderDetail sends it, with the merchant's lines. */
    static Object orderDetail(Requests.Call c) throws Requests.Fail {
        String caccount = company(c).getString("caccount");
        JSONObject order = c.store.find("orders", "ord_no", c.require("ord_no", "订单不存在"));
        if (order == null || own(c, order, caccount).isEmpty()) {
            throw new Requests.Fail("订单不存在");
        }
        return OrderRequests.view(c, order, own(c, order, caccount), true);
    }

    /** SellerWithdrawCashApply {caccount, money, type, bakName, bakNameCity, bakCode, bakMan}: the amount leaves the merchant's money. */
    static Object withdrawApply(Requests.Call c) throws Requests.Fail {
        JSONObject funds = funds(c, company(c).getString("caccount"));
        BigDecimal money = MemberRequests.amount(c, "money", "请输入提现金额");
        // The record list shows a total only for the two member sources; a merchant's cash shows as the venture (cash) kind.
        return MemberRequests.withdraw(c, funds, "money", "ventureAccount", money);
    }
}
