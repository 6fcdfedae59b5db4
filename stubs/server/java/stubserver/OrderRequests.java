package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Addresses ("addresses": AddressModel's fields, chk "1" the default), freight ("logistic_fees":
 * per courier first_weight kg for first, then extra per started kg, per merchant's parcel), orders
 * and their payment, reviews. An order ("orders") is {ord_no, account, chk, ord_time, paytime,
 * signed_time, lgs_type kuaidi|ziti, lgs_cmp, lgs_price, total_money (goods), total_price (goods
 * and freight), points (the goods' points, taken at submission), pts_price and yue_price (paid by
 * points and balance), pay_price (left for the wallet, then what it paid), pay_type, refund, cont,
 * address (AddressModel; ziti_* the pickup point), items [{pno, caccount, title, pic, money,
 * price, point, num, attr, pts_num, weight, unit}], tracking {lgsCompany, lgsCode, steps[{time,
 * text}]}, commented ("1" once reviewed)}. chk: 0 unpaid, 2 awaiting shipment, 3/4 awaiting
 * pickup, 5 awaiting receipt, 6 received (awaiting review until commented), 7 refunding,
 * 8 refunded, 9 refund failed; shipping and refunds are the back office's work. Wallet payments
 * are "payments" records with action "trade" and order (the ord_no).
 */
final class OrderRequests {

    private static final String[] ADDRESS = {"name", "phone", "prov", "city", "area", "addr", "chk", "cont",
            "ziti_prov", "ziti_city", "ziti_area", "ziti_addr", "ziti_name", "ziti_phone"};

    private OrderRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("MemberIndexData", OrderRequests::memberIndex);
        m.put("LogisticList", OrderRequests::addressList);
        m.put("LogisticAdd", c -> saveAddress(c, null));
        m.put("LogisticModify", c -> saveAddress(c, address(c)));
        m.put("LogisticDefault", c -> setDefault(c, address(c)));
        m.put("LogisticRemove", OrderRequests::removeAddress);
        m.put("LogisticFee", OrderRequests::logisticFee);
        m.put("OrderSubmit", OrderRequests::submit);
        m.put("OrderPayType", OrderRequests::payType);
        m.put("TradePayStart", OrderRequests::tradePay);
        m.put("UnionpayVerifySign", OrderRequests::verifySign);
        m.put("RemovePayERecord", OrderRequests::removePayment);
        m.put("OrderList", OrderRequests::list);
        m.put("OrderDetail", c -> view(c, order(c), null, true));
        m.put("OrderRemove", OrderRequests::remove);
        m.put("OrderRefundApply", OrderRequests::refund);
        m.put("OrderSigned", OrderRequests::signed);
        m.put("LogisticTracke", OrderRequests::tracking);
        m.put("CommentsAdd", OrderRequests::commentsAdd);
    }

    private static BigDecimal num(JSONObject o, String key) {
        return MemberRequests.num(o.getString(key));
    }

    /** Base64 of the URL-encoded text, as pdata and lgs_data travel. */
    static String encode(String json) {
        return Base64.getEncoder().encodeToString(URLEncoder.encode(json, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
    }

    /** MemberIndexData {account} → the dashboard figures; the review badge counts only the orders not yet reviewed. */
    static Object memberIndex(Requests.Call c) throws Requests.Fail {
        JSONObject account = MemberRequests.account(c);
        JSONObject f = MemberRequests.figures(c, account);
        long waiting = c.store.findAll("orders", "account", account.getString("account")).stream()
                .filter(o -> tab(o) == 4).count();
        f.getJSONObject("order").put("comment", String.valueOf(waiting));
        return f;
    }

    // ---- addresses ----

    /** The account's address id; refused when it is not there. */
    private static JSONObject address(Requests.Call c) throws Requests.Fail {
        JSONObject a = c.store.find("addresses", "id", c.str("id"));
        if (a == null || !a.getString("account").equals(MemberRequests.account(c).getString("account"))) {
            throw new Requests.Fail("收货地址不存在");
        }
        return a;
    }

    /** LogisticList {account, chk ("" all, "1" the default)} → AddressModel[], the default first. */
    static Object addressList(Requests.Call c) throws Requests.Fail {
        List<JSONObject> rows = c.store.findAll("addresses", "account", MemberRequests.account(c).getString("account"));
        rows.removeIf(a -> !c.str("chk").isEmpty() && !c.str("chk").equals(a.getString("chk")));
        rows.sort((a, b) -> b.getString("chk").compareTo(a.getString("chk")));
        return rows.isEmpty() ? null : rows;
    }

    /** LogisticAdd / LogisticModify: AddressModel → {id}. The first address, or one with chk "1", becomes the default. */
    static Object saveAddress(Requests.Call c, JSONObject a) throws Requests.Fail {
        String account = MemberRequests.account(c).getString("account");
        c.require("name", "收货人姓名不能为空！");
        c.require("phone", "收货人电话不能为空！");
        c.require("prov", "收货人所在地区不能为空！");
        c.require("addr", "收货人详细地址不能为空！");
        if (a == null) {
            a = MemberRequests.row("id", c.store.nextId("addresses", "id", 1), "account", account);
            c.store.table("addresses").add(a);
        }
        for (String key : ADDRESS) {
            a.put(key, c.str(key));
        }
        a.put("chk", "0");
        if ("1".equals(c.str("chk")) || c.store.findAll("addresses", "account", account).size() == 1) {
            setDefault(c, a);
        }
        return MemberRequests.row("id", a.getString("id"));
    }

    /** LogisticDefault {id, account}: that address becomes the only default. */
    static Object setDefault(Requests.Call c, JSONObject a) {
        for (JSONObject other : c.store.findAll("addresses", "account", a.getString("account"))) {
            other.put("chk", other == a ? "1" : "0");
        }
        return null;
    }

    /** LogisticRemove {id, account}: removes it; when it was the default the next one takes its place. */
    static Object removeAddress(Requests.Call c) throws Requests.Fail {
        JSONObject a = address(c);
        c.store.table("addresses").remove(a);
        List<JSONObject> rest = c.store.findAll("addresses", "account", a.getString("account"));
        if ("1".equals(a.getString("chk")) && !rest.isEmpty()) {
            setDefault(c, rest.get(0));
        }
        return null;
    }

    // ---- freight ----

    /** The courier's price of one parcel of the given weight in kg. */
    private static BigDecimal fee(Requests.Call c, String courier, BigDecimal kg) throws Requests.Fail {
        JSONObject rule = c.store.object("logistic_fees").getJSONObject(courier);
        if (rule == null) {
            throw new Requests.Fail("不支持该快递：" + courier);
        }
        if (kg.signum() <= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal more = kg.subtract(num(rule, "first_weight")).max(BigDecimal.ZERO).setScale(0, RoundingMode.CEILING);
        return num(rule, "first").add(more.multiply(num(rule, "extra")));
    }

    /** LogisticFee {lgs_cmp, lgs_id, weight: Base64(JSON [{caccount, weight}])} → {price}: one parcel per merchant. */
    static Object logisticFee(Requests.Call c) throws Requests.Fail {
        if (c.store.find("addresses", "id", c.str("lgs_id")) == null) {
            throw new Requests.Fail("收货地址不存在");
        }
        JSONArray parcels;
        try {
            parcels = JSON.parseArray(new String(Base64.getMimeDecoder().decode(c.str("weight")), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Requests.Fail("商品重量有误");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : parcels == null ? new JSONArray() : parcels) {
            total = total.add(fee(c, c.str("lgs_cmp"), num((JSONObject) o, "weight")));
        }
        return MemberRequests.row("price", MemberRequests.fmt(total));
    }

    // ---- submission and payment ----

    /**
     * OrderSubmit {account, shopid (cart line ids), lgs_type kuaidi|ziti, lgs_id, lgs_cmp, ziti
     * (Base64 of the URL-encoded contact), cont} → {pts_sts, ord_no, pay_price}. The lines leave the
     * cart and the stock; the goods' points are taken now. An order with nothing left to pay is
     * paid at once by points (pts_sts "1").
     */
    static Object submit(Requests.Call c) throws Requests.Fail {
        JSONObject account = MemberRequests.account(c);
        String type = c.str("lgs_type");
        if (!type.equals("kuaidi") && !type.equals("ziti")) {
            throw new Requests.Fail("请选择配送方式！");
        }
        JSONObject contact = c.store.find("addresses", "id", c.str("lgs_id"));
        contact = contact != null && account.getString("account").equals(contact.getString("account")) ? contact : null;
        if (type.equals("ziti") && !c.str("ziti").isEmpty()) {
            try {
                contact = JSON.parseObject(URLDecoder.decode(new String(Base64.getMimeDecoder().decode(c.str("ziti")), StandardCharsets.UTF_8),
                        StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Requests.Fail("自提信息有误");
            }
        }
        if (contact == null || ShopRequests.str(contact, "name").isEmpty()) {
            throw new Requests.Fail("收货地址不能为空！");
        }
        JSONArray items = new JSONArray();
        List<JSONObject> lines = new java.util.ArrayList<>();
        Map<String, BigDecimal> parcels = new java.util.LinkedHashMap<>();
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal points = BigDecimal.ZERO;
        for (String id : c.str("shopid").split(",")) {
            JSONObject line = c.store.find("cart", "id", id.trim());
            if (line == null || !line.getString("account").equals(account.getString("account"))) {
                throw new Requests.Fail("请选择要结算的商品！");
            }
            JSONObject p = ShopRequests.product(c, line.getString("pno"));
            BigDecimal n = num(line, "num");
            if (n.compareTo(num(p, "num")) > 0) {
                throw new Requests.Fail(p.getString("title") + " 库存不足");
            }
            lines.add(line);
            goods = goods.add(num(line, "price").multiply(n));
            points = points.add(num(line, "point").multiply(n));
            parcels.merge(p.getString("caccount"), BigDecimal.valueOf(p.getDoubleValue("weight")).multiply(n), BigDecimal::add);
            items.add(MemberRequests.row("pno", p.getString("no"), "caccount", p.getString("caccount"), "title", p.getString("title"),
                    "pic", p.getString("pic").split(",")[0], "money", p.getString("money"), "price", line.getString("price"), "point", line.getString("point"),
                    "num", line.getString("num"), "attr", line.getString("attr"), "pts_num", line.getString("pts_num"),
                    "weight", p.get("weight"), "unit", p.getString("unit")));
        }
        if (points.compareTo(num(account, "ipoints")) > 0) {
            throw new Requests.Fail("积分不足");
        }
        BigDecimal freight = BigDecimal.ZERO;
        if (type.equals("kuaidi")) {
            for (BigDecimal kg : parcels.values()) {
                freight = freight.add(fee(c, c.str("lgs_cmp"), kg));
            }
        }
        JSONObject address = new JSONObject(true);
        for (String key : ADDRESS) {
            address.put(key, ShopRequests.str(contact, key));
        }
        if (type.equals("ziti")) {
            JSONObject shop = c.store.find("companies", "caccount", items.getJSONObject(0).getString("caccount"));
            for (String key : new String[]{"prov", "city", "area", "addr", "name", "tel"}) {
                address.put("ziti_" + (key.equals("tel") ? "phone" : key), shop == null ? "" : ShopRequests.str(shop, key));
            }
        }
        String ordNo;
        int k = 0;
        do {
            ordNo = MemberRequests.date(c.now(), "yyyyMMddHHmmss") + String.format("%02d", k++);
        } while (c.store.find("orders", "ord_no", ordNo) != null);
        String total = MemberRequests.fmt(goods.add(freight));
        JSONObject order = MemberRequests.row("ord_no", ordNo, "account", account.getString("account"), "chk", "0",
                "ord_time", String.valueOf(c.now()), "lgs_type", type, "lgs_cmp", c.str("lgs_cmp"), "lgs_price", MemberRequests.fmt(freight),
                "total_money", MemberRequests.fmt(goods), "total_price", total, "points", MemberRequests.fmt(points),
                "pts_price", "0.00", "yue_price", "0.00", "pay_price", total, "pay_type", "", "refund", "0.00", "cont", c.str("cont"),
                "address", address, "items", items);
        c.store.table("orders").add(order);
        stock(c, order, -1);
        c.store.table("cart").removeAll(lines);
        if (points.signum() > 0) {
            MemberRequests.credit(c, account, "ipoints", points.negate(), "order");
        }
        boolean paid = goods.add(freight).signum() == 0;
        if (paid) {
            paid(c, order, "ptspay");
        }
        return MemberRequests.row("pts_sts", paid ? "1" : "0", "ord_no", ordNo, "pay_price", total);
    }

    /** Moves the order's counts out of (-1) or back into (+1) the products' stock; sales move the other way. */
    private static void stock(Requests.Call c, JSONObject order, int sign) {
        for (Object o : order.getJSONArray("items")) {
            JSONObject p = c.store.find("products", "no", ((JSONObject) o).getString("pno"));
            BigDecimal n = num((JSONObject) o, "num").multiply(BigDecimal.valueOf(sign));
            if (p != null) {
                p.put("num", num(p, "num").add(n).toPlainString());
                p.put("sell", num(p, "sell").subtract(n).toPlainString());
            }
        }
    }

    /** Appends a tracking step. */
    private static void step(Requests.Call c, JSONObject order, String text) {
        JSONObject t = order.getJSONObject("tracking");
        if (t == null) {
            t = MemberRequests.row("lgsCompany", "", "lgsCode", "", "steps", new JSONArray());
            order.put("tracking", t);
        }
        t.getJSONArray("steps").add(MemberRequests.row("time", String.valueOf(c.now()), "text", text));
    }

    /** The order is paid: courier orders await shipment (2), pickup orders await pickup (3). */
    private static void paid(Requests.Call c, JSONObject order, String payType) {
        boolean courier = "kuaidi".equals(order.getString("lgs_type"));
        order.put("chk", courier ? "2" : "3");
        order.put("paytime", String.valueOf(c.now()));
        order.put("pay_type", payType);
        step(c, order, courier ? "订单已付款，等待卖家发货" : "订单已付款，请到自提点提货");
    }

    /** The account's order ord_no; refused when it is not there. */
    static JSONObject order(Requests.Call c) throws Requests.Fail {
        String account = MemberRequests.account(c).getString("account");
        JSONObject o = c.store.find("orders", "ord_no", c.str("ord_no"));
        if (o == null || !account.equals(o.getString("account"))) {
            throw new Requests.Fail("订单不存在");
        }
        return o;
    }

    private static int chk(JSONObject o) {
        return num(o, "chk").intValue();
    }

    /** The account's unpaid order ord_no. */
    private static JSONObject unpaid(Requests.Call c) throws Requests.Fail {
        JSONObject o = order(c);
        if (chk(o) != 0) {
            throw new Requests.Fail("订单已支付");
        }
        return o;
    }

    /** Takes the order's points and balance parts from the account. */
    private static void take(Requests.Call c, JSONObject account, JSONObject o) {
        if (num(o, "pts_price").signum() > 0) {
            MemberRequests.credit(c, account, "ipoints", num(o, "pts_price").negate(), "order");
        }
        if (num(o, "yue_price").signum() > 0) {
            MemberRequests.credit(c, account, "adv_pay", num(o, "yue_price").negate(), "order");
        }
    }

    /**
     * OrderPayType {account, ord_no, pay_type, yuepay, ptspay} → {pay_price, ord_no}: points
     * (ipoints, one per yuan) first, then the balance (adv_pay) cover what they can; pay_price is
     * what is left for the wallet. With nothing left the order is paid now.
     */
    static Object payType(Requests.Call c) throws Requests.Fail {
        JSONObject account = MemberRequests.account(c);
        JSONObject o = unpaid(c);
        BigDecimal due = num(o, "total_price");
        BigDecimal pts = "1".equals(c.str("ptspay")) ? num(account, "ipoints").max(BigDecimal.ZERO).min(due) : BigDecimal.ZERO;
        BigDecimal yue = "1".equals(c.str("yuepay")) ? num(account, "adv_pay").max(BigDecimal.ZERO).min(due.subtract(pts)) : BigDecimal.ZERO;
        BigDecimal left = due.subtract(pts).subtract(yue);
        String wallet = c.str("pay_type");
        if (left.signum() > 0 && !wallet.equals("alipay") && !wallet.equals("wxpay") && !wallet.equals("chinapay")) {
            throw new Requests.Fail("请选择付款方式");
        }
        o.put("pts_price", MemberRequests.fmt(pts));
        o.put("yue_price", MemberRequests.fmt(yue));
        o.put("pay_price", MemberRequests.fmt(left));
        o.put("pay_type", wallet);
        if (left.signum() <= 0) {
            take(c, account, o);
            paid(c, o, pts.compareTo(yue) >= 0 ? "ptspay" : "yuepay");
        }
        return MemberRequests.row("pay_price", MemberRequests.fmt(left), "ord_no", o.getString("ord_no"));
    }

    /** TradePayStart {account, ord_no, pay_type, yuepay} → the wallet's data for what is left to pay (a "payments" record). */
    static Object tradePay(Requests.Call c) throws Requests.Fail {
        JSONObject account = MemberRequests.account(c);
        JSONObject o = unpaid(c);
        if (num(o, "pay_price").signum() <= 0) {
            throw new Requests.Fail("订单无需支付");
        }
        JSONObject pay = MemberRequests.payment(c, account, "trade", num(o, "pay_price"));
        pay.put("order", o.getString("ord_no"));
        return MemberRequests.wallet(c, pay, "订单支付-" + o.getString("ord_no"));
    }

    /**
     * Marks a wallet payment paid and applies it: an order payment takes the order's points and
     * balance parts and pays the order; the member's own payments go to MemberRequests.settle.
     */
    static void settle(Requests.Call c, JSONObject pay) {
        if (!"trade".equals(pay.getString("action"))) {
            MemberRequests.settle(c, pay);
            return;
        }
        JSONObject o = c.store.find("orders", "ord_no", pay.getString("order"));
        if ("1".equals(pay.getString("state")) || o == null || chk(o) != 0) {
            return;
        }
        pay.put("state", "1");
        pay.put("paytime", String.valueOf(c.now()));
        take(c, c.store.find("accounts", "account", o.getString("account")), o);
        paid(c, o, pay.getString("pay_type"));
    }

    /**
     * UnionpayVerifySign {sign, data} → {succ}: data is UnionPay's "pay_result=success&tn=..."
     * (tn the payment's ord_no), signed as the protocol signs (Protocol.sign(data)). A good
     * signature of a success settles the payment.
     */
    static Object verifySign(Requests.Call c) {
        Map<String, String> fields = StubServer.parseForm(c.str("data"));
        JSONObject pay = c.store.find("payments", "ord_no", fields.get("tn"));
        boolean ok = Protocol.sign(c.str("data")).equals(c.str("sign")) && "success".equals(fields.get("pay_result")) && pay != null;
        if (ok) {
            settle(c, pay);
        }
        return MemberRequests.row("succ", ok);
    }

    /** RemovePayERecord {account, action, pay_type}: drops the account's unpaid payment records of that kind. */
    static Object removePayment(Requests.Call c) throws Requests.Fail {
        String account = MemberRequests.account(c).getString("account");
        c.store.table("payments").removeIf(o -> account.equals(((JSONObject) o).getString("account"))
                && c.str("action").equals(((JSONObject) o).getString("action"))
                && c.str("pay_type").equals(((JSONObject) o).getString("pay_type")) && !"1".equals(((JSONObject) o).getString("state")));
        return null;
    }

    // ---- the account's orders ----

    /** The tab an order shows in: 1 unpaid, 2 awaiting shipment, 3 awaiting receipt or pickup, 4 awaiting review, 5 after-sales. */
    static int tab(JSONObject o) {
        int chk = chk(o);
        return chk == 0 ? 1 : chk == 2 ? 2 : chk >= 3 && chk <= 5 ? 3 : chk == 6 ? ("1".equals(o.getString("commented")) ? 0 : 4) : chk >= 7 ? 5 : 0;
    }

    /** An order as OrderModel reads it with the given lines (null: all); the detail adds signed_time, pay_type, lgs_data and pno. */
    static JSONObject view(Requests.Call c, JSONObject o, List<?> lines, boolean detail) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"ord_no", "ord_time", "lgs_type", "lgs_price", "pts_price", "yue_price", "pay_price",
                "total_price", "total_money", "refund"}) {
            v.put(key, ShopRequests.str(o, key));
        }
        v.put("chk", chk(o));
        JSONArray products = new JSONArray();
        StringBuilder pno = new StringBuilder();
        for (Object i : lines == null ? o.getJSONArray("items") : lines) {
            JSONObject line = (JSONObject) i;
            JSONObject product = MemberRequests.row("pic", ShopRequests.pics(c, line.getString("pic"), false),
                    "point", ShopRequests.points(line.getString("point")), "weight", line.getFloatValue("weight"));
            for (String key : new String[]{"pno", "title", "money", "price", "num", "unit", "attr"}) {
                product.put(key.equals("pno") ? "no" : key, ShopRequests.str(line, key));
            }
            products.add(product);
            pno.append(pno.length() == 0 ? "" : ",").append(line.getString("pno"));
        }
        v.put("pdata", encode(products.toJSONString()));
        if (detail) {
            v.put("signed_time", ShopRequests.str(o, "signed_time"));
            v.put("pay_type", ShopRequests.str(o, "pay_type"));
            v.put("lgs_data", encode(JSON.toJSONString(o.get("address"))));
            v.put("pno", pno.toString());
        }
        return v;
    }

    /** OrderList {account, psize, page, check: 0 all, 1-5 the tabs} → OrderModel[], newest first. */
    static Object list(Requests.Call c) throws Requests.Fail {
        int check = MemberRequests.num(c.str("check")).intValue();
        List<JSONObject> rows = c.store.findAll("orders", "account", MemberRequests.account(c).getString("account"));
        rows.removeIf(o -> check > 0 && tab(o) != check);
        rows.sort((a, b) -> Long.compare(MemberRequests.seconds(b, "ord_time"), MemberRequests.seconds(a, "ord_time")));
        JSONArray out = new JSONArray();
        for (JSONObject o : MemberRequests.page(c, rows)) {
            out.add(view(c, o, null, false));
        }
        return out.isEmpty() ? null : out;
    }

    /** OrderRemove {ord_no, account}: cancels an unpaid order; its stock and points come back. */
    static Object remove(Requests.Call c) throws Requests.Fail {
        JSONObject o = unpaid(c);
        c.store.table("orders").remove(o);
        stock(c, o, 1);
        if (num(o, "points").signum() > 0) {
            MemberRequests.credit(c, MemberRequests.account(c), "ipoints", num(o, "points"), "order");
        }
        return null;
    }

    /** OrderRefundApply {ord_no, account}: a paid order not yet received goes to refunding (7) for its total. */
    static Object refund(Requests.Call c) throws Requests.Fail {
        JSONObject o = order(c);
        if (chk(o) < 2 || chk(o) > 5) {
            throw new Requests.Fail("该订单不能申请退款");
        }
        o.put("chk", "7");
        o.put("refund", o.getString("total_price"));
        o.put("refund_time", String.valueOf(c.now()));
        step(c, o, "买家申请退款，等待处理");
        return null;
    }

    /**
     * OrderSigned {ord_no, account}: receipt confirmed (3 to 5, or 9 after a refused refund), the
     * order awaits review (6).
     */
    static Object signed(Requests.Call c) throws Requests.Fail {
        JSONObject o = order(c);
        if ((chk(o) < 3 || chk(o) > 5) && chk(o) != 9) {
            throw new Requests.Fail("该订单不能确认收货");
        }
        o.put("chk", "6");
        o.put("signed_time", String.valueOf(c.now()));
        step(c, o, "买家已确认收货");
        return null;
    }

    /**
     * LogisticTracke {ord_no, account} → {lgsType ("1" courier, "2" pickup), lgsCompany, lgsCode,
     * name, phone, addr (the receiver, or the pickup point), data (JSON text of [{time, text}],
     * newest first)}.
     */
    static Object tracking(Requests.Call c) throws Requests.Fail {
        JSONObject o = order(c);
        JSONObject a = o.getJSONObject("address");
        JSONObject t = o.getJSONObject("tracking") == null ? new JSONObject() : o.getJSONObject("tracking");
        String p = "kuaidi".equals(o.getString("lgs_type")) ? "" : "ziti_";
        JSONArray steps = new JSONArray();
        JSONArray stored = t.getJSONArray("steps") == null ? new JSONArray() : t.getJSONArray("steps");
        for (int i = stored.size() - 1; i >= 0; i--) {
            steps.add(MemberRequests.row("time", MemberRequests.date(MemberRequests.seconds(stored.getJSONObject(i), "time"), "yyyy-MM-dd HH:mm:ss"),
                    "text", stored.getJSONObject(i).getString("text")));
        }
        return MemberRequests.row("lgsType", p.isEmpty() ? "1" : "2", "lgsCompany", ShopRequests.str(t, "lgsCompany"),
                "lgsCode", ShopRequests.str(t, "lgsCode"), "name", ShopRequests.str(a, p + "name"), "phone", ShopRequests.str(a, p + "phone"),
                "addr", ShopRequests.str(a, p + "prov") + ShopRequests.str(a, p + "city") + ShopRequests.str(a, p + "area") + ShopRequests.str(a, p + "addr"),
                "data", steps.isEmpty() ? "" : steps.toJSONString());
    }

    /**
     * CommentsAdd [{pno, ord_no, num (1 good, 2 middling, 3 bad), cont, pic (addresses, comma
     * separated)}]: one review per product of a received order, by the order's account; the order
     * then counts as reviewed.
     */
    static Object commentsAdd(Requests.Call c) throws Requests.Fail {
        JSONArray items = c.array();
        for (Object i : items) {
            JSONObject r = (JSONObject) i;
            JSONObject o = c.store.find("orders", "ord_no", r.getString("ord_no"));
            if (o == null) {
                throw new Requests.Fail("订单不存在");
            }
            if (chk(o) != 6 || "1".equals(o.getString("commented"))) {
                throw new Requests.Fail("该订单不能评价");
            }
            if (o.getJSONArray("items").stream().noneMatch(l -> ((JSONObject) l).getString("pno").equals(r.getString("pno")))) {
                throw new Requests.Fail("订单中没有该商品");
            }
            if (r.getIntValue("num") < 1 || r.getIntValue("num") > 3 || ShopRequests.str(r, "cont").trim().isEmpty()) {
                throw new Requests.Fail("还有商品未作出评价");
            }
        }
        if (items.isEmpty()) {
            throw new Requests.Fail("还有商品未作出评价");
        }
        for (Object i : items) {
            JSONObject r = (JSONObject) i;
            JSONObject o = c.store.find("orders", "ord_no", r.getString("ord_no"));
            c.store.table("comments").add(MemberRequests.row("id", c.store.nextId("comments", "id", 1), "pno", r.getString("pno"),
                    "ord_no", o.getString("ord_no"), "account", o.getString("account"), "num", r.getIntValue("num"),
                    "cont", r.getString("cont").trim(), "pic", ShopRequests.str(r, "pic"), "dates", String.valueOf(c.now())));
            o.put("commented", "1");
        }
        return null;
    }
}
