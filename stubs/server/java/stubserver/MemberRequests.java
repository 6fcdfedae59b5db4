package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The member's own account: pattern lock, profile, cancellation, identity check, daily sign-in,
 * upgrade and recharge (payment records in "payments"), withdrawals, referrals, points transfer,
 * and the dashboard figures GetUser adds. Balances live on the account record: wpoints, rpoints,
 * ipoints, ypoints (points), adv_pay (the appointment account, recharged and spent on orders),
 * rec_pay (the venture account); every change made here is written to "ledger".
 */
final class MemberRequests {

    private MemberRequests() {
    }

    static void register(Map<String, Requests.Handler> m) {
        m.put("LockPassword", MemberRequests::lockPassword);
        m.put("LockPasswordRemove", MemberRequests::lockPasswordRemove);
        m.put("LockRecord", MemberRequests::lockRecord);
        m.put("UserBasicInfo", MemberRequests::basicInfo);
        m.put("AccountCancelApply", MemberRequests::cancelApply);
        m.put("UserIdcardAuth", MemberRequests::idcardAuth);
        m.put("UserSignLog", MemberRequests::signLog);
        m.put("UserSignIn", MemberRequests::signIn);
        m.put("UserLevelStart", MemberRequests::levelStart);
        m.put("RechargeStart", MemberRequests::rechargeStart);
        m.put("WithdrawCashApply", MemberRequests::withdrawApply);
        m.put("WithdrawCashList", MemberRequests::withdrawList);
        m.put("MyMemberChild", MemberRequests::memberChild);
        m.put("PointTransform", MemberRequests::pointTransform);
    }

    // ---- shared helpers (also used by the other groups of this part) ----

    /** The account named by the "account" parameter; refused when absent or unknown. */
    static JSONObject account(Requests.Call c) throws Requests.Fail {
        JSONObject account = c.store.find("accounts", "account", c.require("account", "请先登录"));
        if (account == null) {
            throw new Requests.Fail("账户不存在");
        }
        return account;
    }

    /** A decimal from text; zero when empty or not a number. */
    static BigDecimal num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount the user typed, or a refusal. */
    static BigDecimal amount(Requests.Call c, String key, String msg) throws Requests.Fail {
        BigDecimal v = num(c.str(key));
        if (v.signum() <= 0) {
            throw new Requests.Fail(msg);
        }
        return v;
    }

    /** Adds delta to a balance field of a record and writes the change to the ledger. */
    static void credit(Requests.Call c, JSONObject owner, String field, BigDecimal delta, String kind) {
        owner.put(field, fmt(num(owner.getString(field)).add(delta)));
        JSONObject row = new JSONObject(true);
        row.put("account", owner.containsKey("account") ? owner.getString("account") : owner.getString("caccount"));
        row.put("field", field);
        row.put("amount", fmt(delta));
        row.put("kind", kind);
        row.put("dates", String.valueOf(c.now()));
        c.store.table("ledger").add(row);
    }

    /** The page of rows asked for by page (from 1) and psize. */
    static <T> List<T> page(Requests.Call c, List<T> rows) {
        int page = Math.max(1, (int) num(c.str("page")).longValue());
        int psize = c.str("psize").isEmpty() ? 10 : Math.max(1, (int) num(c.str("psize")).longValue());
        int from = Math.min(rows.size(), (page - 1) * psize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + psize)));
    }

    /** Unix seconds as local date text, for the screens that show the value as it comes. */
    static String date(long seconds, String pattern) {
        return seconds <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** Start of the local day holding the given unix second, plus days. */
    static long dayStart(long seconds, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis() / 1000;
    }

    static long seconds(JSONObject row, String key) {
        return num(row.getString(key)).longValue();
    }

    static JSONObject row(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    // ---- pattern lock ----

    /** LockPassword {account, lockpwd}: keeps the pattern (the app compares it locally). */
    static Object lockPassword(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        String lockpwd = c.require("lockpwd", "请绘制手势密码");
        if (lockpwd.length() < 4) {
            throw new Requests.Fail("至少描绘4个点");
        }
        account.put("lockpwd", lockpwd);
        return null;
    }

    /** LockPasswordRemove {account, lockpwd}: clears the pattern when lockpwd is the stored one. */
    static Object lockPasswordRemove(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        String stored = account.getString("lockpwd");
        if (stored != null && !stored.isEmpty() && !stored.equals(c.str("lockpwd"))) {
            throw new Requests.Fail("手势密码错误");
        }
        account.put("lockpwd", "");
        return null;
    }

    /** LockRecord {account}: an unlock by pattern, kept in "lock_records". */
    static Object lockRecord(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        account.put("ltime", String.valueOf(c.now()));
        c.store.table("lock_records").add(row("account", account.getString("account"), "dates", String.valueOf(c.now())));
        return null;
    }

    // ---- profile, cancellation, identity ----

    /** UserBasicInfo {account, yaccount, city, addr, email, name, uname, zipcode, qq, sex}. */
    static Object basicInfo(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        String uname = c.require("uname", "昵称不能为空");
        String name = c.require("name", "姓名不能为空");
        account.put("uname", uname);
        account.put("name", name);
        for (String key : new String[]{"city", "addr", "email", "zipcode", "qq", "sex"}) {
            account.put(key, c.str(key));
        }
        if (!c.str("yaccount").isEmpty()) {
            account.put("yaccount", c.str("yaccount"));
        }
        return null;
    }

    /** AccountCancelApply {account, idcard1, idcard2, apply, agreement}: a pending application. */
    static Object cancelApply(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        JSONObject apply = row("id", c.store.nextId("cancel_applies", "id", 1), "account", account.getString("account"),
                "idcard1", c.require("idcard1", "请上传手持身份证正面照"), "idcard2", c.require("idcard2", "请上传手持身份证反面照"),
                "apply", c.require("apply", "请上传申请书照片"), "agreement", c.require("agreement", "请上传注销协议照片"),
                "state", "0", "dates", String.valueOf(c.now()));
        c.store.table("cancel_applies").add(apply);
        return null;
    }

    /**
     * UserIdcardAuth {account, idcardCode, name, idcardType, sex, idcardCity, idcardAddr, liveAddr}:
     * the details are kept and the check is pending (idcardAuth "1") until the back office passes it.
     */
    static Object idcardAuth(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        if ("2".equals(account.getString("idcardAuth"))) {
            throw new Requests.Fail("您已通过身份认证");
        }
        account.put("idcardCode", c.require("idcardCode", "请输入证件号码"));
        account.put("name", c.require("name", "请输入真实姓名"));
        account.put("idcardCity", c.require("idcardCity", "请选择户籍所在地"));
        account.put("idcardAddr", c.require("idcardAddr", "请输入户籍详细地址"));
        account.put("liveAddr", c.require("liveAddr", "请选择现居住地"));
        account.put("idcardType", c.str("idcardType"));
        account.put("sex", c.str("sex"));
        account.put("idcardAuth", "1");
        return null;
    }

    // ---- daily sign-in ----

    /** UserSignLog {account, month ("" = this month, or yyyy-MM)} → {item[{dates}], monthTotal, today}. */
    static Object signLog(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        String month = c.str("month").replaceAll("\\D", "");
        String wanted = month.length() >= 6 ? month.substring(0, 6) : date(c.now(), "yyyyMM");
        long today = dayStart(c.now(), 0);
        JSONArray items = new JSONArray();
        boolean signedToday = false;
        for (JSONObject s : c.store.findAll("signins", "account", account.getString("account"))) {
            long when = seconds(s, "dates");
            signedToday |= when >= today;
            if (date(when, "yyyyMM").equals(wanted)) {
                items.add(row("dates", s.getString("dates")));
            }
        }
        return row("item", items, "monthTotal", String.valueOf(items.size()), "today", String.valueOf(signedToday));
    }

    /** UserSignIn {account}: once a day; credits the configured signin_integral to the stock points (ipoints). */
    static Object signIn(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        long today = dayStart(c.now(), 0);
        for (JSONObject s : c.store.findAll("signins", "account", account.getString("account"))) {
            if (seconds(s, "dates") >= today) {
                throw new Requests.Fail("今天已经签到过了，明天再来吧");
            }
        }
        BigDecimal points = num(c.store.object("config").getString("signin_integral"));
        c.store.table("signins").add(row("account", account.getString("account"), "dates", String.valueOf(c.now()), "points", fmt(points)));
        credit(c, account, "ipoints", points, "signin");
        return null;
    }

    // ---- upgrade and recharge: payment records ----

    /**
     * UserLevelStart {account, pay_type, level}: level is the position in the configured
     * member_level list (1 = the second level); the price is user_level_money.
     */
    static Object levelStart(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        JSONObject config = c.store.object("config");
        int target = (int) num(c.str("level")).longValue() + 1;
        JSONArray names = config.getJSONArray("member_level");
        if (target < 2 || names == null || target > names.size()) {
            throw new Requests.Fail("会员等级不存在");
        }
        if (num(account.getString("level")).intValue() >= target) {
            throw new Requests.Fail("您已是" + names.getString(target - 1) + "，无需升级");
        }
        JSONObject pay = payment(c, account, "userlv", num(config.getString("user_level_money")));
        pay.put("level", String.valueOf(target));
        return wallet(c, pay, "会员升级-" + names.getString(target - 1));
    }

    /** RechargeStart {account, pay_type, pay_price}: 500 to 50000, paid into adv_pay once settled. */
    static Object rechargeStart(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        BigDecimal price = amount(c, "pay_price", "请输入充值金额");
        if (price.compareTo(new BigDecimal(500)) < 0 || price.compareTo(new BigDecimal(50000)) > 0) {
            throw new Requests.Fail("单笔充值最低金额¥500，最高金额¥50000");
        }
        return wallet(c, payment(c, account, "recharge", price), "账户充值");
    }

    /** A new unpaid record in "payments" (state "0"), the same table the order payments use. */
    static JSONObject payment(Requests.Call c, JSONObject account, String action, BigDecimal amount) throws Requests.Fail {
        String payType = c.str("pay_type");
        if (!payType.equals("alipay") && !payType.equals("wxpay") && !payType.equals("chinapay")) {
            throw new Requests.Fail("请选择付款方式");
        }
        String ordNo = c.store.nextId("payments", "ord_no", Long.parseLong(date(c.now(), "yyyyMMddHHmmss") + "0000"));
        JSONObject pay = row("ord_no", ordNo, "account", account.getString("account"), "pay_type", payType,
                "amount", fmt(amount), "action", action, "state", "0", "dates", String.valueOf(c.now()));
        c.store.table("payments").add(pay);
        return pay;
    }

    /** What the wallet SDK of the record's pay type starts from: WeChat PayReq fields, Alipay order_data, UnionPay tn. */
    static JSONObject wallet(Requests.Call c, JSONObject pay, String subject) {
        String ordNo = pay.getString("ord_no");
        String now = String.valueOf(c.now());
        switch (pay.getString("pay_type")) {
            case "wxpay": {
                JSONObject r = row("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_PARTNER_ID", "prepayid", "wx" + ordNo,
                        "noncestr", Protocol.md5(ordNo + now).substring(0, 16), "timestamp", now);
                r.put("sign", Protocol.sign("appid=" + r.getString("appid") + "&noncestr=" + r.getString("noncestr")
                        + "&package=Sign=WXPay&partnerid=" + r.getString("partnerid") + "&prepayid=" + r.getString("prepayid")
                        + "&timestamp=" + now));
                return r;
            }
            case "alipay": {
                String biz = row("out_trade_no", ordNo, "total_amount", pay.getString("amount"), "subject", subject).toJSONString();
                String data = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now + "&version=1.0";
                return row("order_data", data + "&sign=" + Protocol.sign(data));
            }
            default:
                return row("tn", ordNo);
        }
    }

    /**
     * Marks a member payment paid and applies it: "recharge" adds the amount to adv_pay,
     * "userlv" raises the account to the record's level. For whoever confirms a payment
     * (UnionpayVerifySign, or a test standing in for the wallet).
     */
    static void settle(Requests.Call c, JSONObject pay) {
        JSONObject account = c.store.find("accounts", "account", pay.getString("account"));
        if (account == null || "1".equals(pay.getString("state"))) {
            return;
        }
        pay.put("state", "1");
        pay.put("paytime", String.valueOf(c.now()));
        if ("recharge".equals(pay.getString("action"))) {
            credit(c, account, "adv_pay", num(pay.getString("amount")), "recharge");
        } else if ("userlv".equals(pay.getString("action"))) {
            account.put("level", pay.getString("level"));
        }
    }

    // ---- withdrawals ----

    /**
     * WithdrawCashApply {account, source, money, type, bakName, bakNameCity, bakCode, bakMan, ratio}:
     * for a verified account; whole hundreds; the amount leaves the source (redIntegral = rpoints,
     * ventureAccount = rec_pay) into a pending record.
     */
    static Object withdrawApply(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        if (!"2".equals(account.getString("idcardAuth"))) {
            throw new Requests.Fail("您还没有身份认证");
        }
        String source = c.str("source");
        String field = "redIntegral".equals(source) ? "rpoints" : "ventureAccount".equals(source) ? "rec_pay" : null;
        if (field == null) {
            throw new Requests.Fail("请选择提现对象");
        }
        BigDecimal money = amount(c, "money", "请输入提现金额");
        if (money.remainder(new BigDecimal(100)).signum() != 0) {
            throw new Requests.Fail("提现金额须为100的整数倍");
        }
        return withdraw(c, account, field, source, money);
    }

    /** Checks the payee fields and the balance, takes the amount out and keeps a pending record. */
    static Object withdraw(Requests.Call c, JSONObject owner, String field, String source, BigDecimal money) throws Requests.Fail {
        String type = c.str("type").isEmpty() ? "bankcard" : c.str("type");
        String bakCode = c.require("bakCode", "请输入提现账号");
        String bakMan = c.require("bakMan", "请输入收款人姓名");
        if (type.equals("bankcard")) {
            c.require("bakName", "请选择开户总行");
            c.require("bakNameCity", "请输入开户行支行");
        }
        if (money.compareTo(num(owner.getString(field))) > 0) {
            throw new Requests.Fail("提现金额超出可提现余额");
        }
        credit(c, owner, field, money.negate(), "withdraw");
        boolean seller = !owner.containsKey("account");
        c.store.table("withdrawals").add(row("id", c.store.nextId("withdrawals", "id", 1),
                seller ? "caccount" : "account", seller ? owner.getString("caccount") : owner.getString("account"),
                "source", source, "type", type, "ratio", c.str("ratio"), "total", fmt(money), "money", fmt(money),
                "bakName", c.str("bakName"), "bakNameCity", c.str("bakNameCity"), "bakCode", bakCode, "bakMan", bakMan,
                "chk", "0", "dates", String.valueOf(c.now())));
        return null;
    }

    /** WithdrawCashList {account, psize, page} → [{dates, chk (the state as text), source, total, money}], newest first. */
    static Object withdrawList(Requests.Call c) throws Requests.Fail {
        return withdrawRows(c, "account", account(c).getString("account"));
    }

    static Object withdrawRows(Requests.Call c, String key, String owner) {
        List<JSONObject> rows = c.store.findAll("withdrawals", key, owner);
        rows.sort((a, b) -> Long.compare(seconds(b, "dates"), seconds(a, "dates")));
        JSONArray out = new JSONArray();
        String[] states = {"审核中", "已到账", "已驳回"};
        for (JSONObject w : page(c, rows)) {
            out.add(row("dates", w.getString("dates"), "chk", states[Math.min(2, num(w.getString("chk")).intValue())],
                    "source", w.getString("source"), "total", w.getString("total"), "money", w.getString("money")));
        }
        return out.isEmpty() ? null : out;
    }

    // ---- referrals and points transfer ----

    /** MyMemberChild {account} → the members it recommended: [{account, name, phone, photo}]. */
    static Object memberChild(Requests.Call c) throws Requests.Fail {
        JSONArray out = new JSONArray();
        for (JSONObject child : c.store.findAll("accounts", "daccount", account(c).getString("account"))) {
            String name = child.getString("uname");
            out.add(row("account", child.getString("account"), "name", name == null || name.isEmpty() ? child.getString("name") : name,
                    "phone", child.getString("phone"), "photo", c.url(child.getString("photo"))));
        }
        return out.isEmpty() ? null : out;
    }

    /** PointTransform {account, ypoints, yname, yaccount, ypassword}: the platform points (ypoints) leave the account. */
    static Object pointTransform(Requests.Call c) throws Requests.Fail {
        JSONObject account = account(c);
        BigDecimal points = amount(c, "ypoints", "请输入需要转换的积分数量");
        String yname = c.require("yname", "请输入平台名称");
        String yaccount = c.require("yaccount", "请输入平台账号");
        c.require("ypassword", "请输入平台密码");
        if (points.compareTo(num(account.getString("ypoints"))) > 0) {
            throw new Requests.Fail("积分不足");
        }
        credit(c, account, "ypoints", points.negate(), "transform");
        c.store.table("transforms").add(row("account", account.getString("account"), "ypoints", fmt(points),
                "yname", yname, "yaccount", yaccount, "dates", String.valueOf(c.now())));
        return null;
    }

    // ---- dashboard figures (GetUser) ----

    /**
     * What the Mine tab reads besides the user info: yestoday{rebate_total (instalment rebates due
     * yesterday), yestoday_money_total (money credited yesterday), yestoday_points_total (points
     * credited yesterday, rebates included)}, points_acc, money_acc and the order badge counts.
     */
    static JSONObject figures(Requests.Call c, JSONObject account) {
        String id = account.getString("account");
        long from = dayStart(c.now(), -1);
        long to = dayStart(c.now(), 0);
        BigDecimal rebate = BigDecimal.ZERO;
        for (JSONObject bill : BillRequests.bills(c, "account", id)) {
            for (JSONObject part : BillRequests.schedule(bill)) {
                long due = seconds(part, "due");
                if (due >= from && due < to) {
                    rebate = rebate.add(num(part.getString("price")));
                }
            }
        }
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal points = rebate;
        for (JSONObject l : c.store.findAll("ledger", "account", id)) {
            long when = seconds(l, "dates");
            BigDecimal v = num(l.getString("amount"));
            if (when >= from && when < to && v.signum() > 0) {
                if (l.getString("field").endsWith("points")) {
                    points = points.add(v);
                } else {
                    money = money.add(v);
                }
            }
        }
        BigDecimal w = num(account.getString("wpoints"));
        BigDecimal r = num(account.getString("rpoints"));
        BigDecimal i = num(account.getString("ipoints"));
        BigDecimal adv = num(account.getString("adv_pay"));
        BigDecimal rec = num(account.getString("rec_pay"));
        int[] n = new int[6];
        for (JSONObject o : c.store.findAll("orders", "account", id)) {
            n[OrderRequests.tab(o)]++;
        }
        JSONObject f = new JSONObject(true);
        f.put("yestoday", row("rebate_total", fmt(rebate), "yestoday_money_total", fmt(money), "yestoday_points_total", fmt(points)));
        f.put("points_acc", row("today_points_total", fmt(w.add(r).add(i)), "wpoints_total", fmt(w), "rpoints_total", fmt(r), "ipoints_total", fmt(i)));
        f.put("money_acc", row("money_acc_total", fmt(adv.add(rec)), "adv_pay", fmt(adv), "rec_pay", fmt(rec)));
        f.put("order", row("unpay", String.valueOf(n[1]), "goods", String.valueOf(n[2]), "signed", String.valueOf(n[3]),
                "comment", String.valueOf(n[4]), "service", String.valueOf(n[5])));
        return f;
    }
}
