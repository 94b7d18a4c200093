// Part of the stand-in for the app's backend (see StubServer): the back office, for the people the
// app does not contain (the appraiser who prices a quote, the shop, the courier, the appraisal
// centre). POST /backoffice/<action> with a JSON body, answered in the usual envelope with code 0:
//   priceQuote  {id, price, degree, summary, report: {"瑕疵情况": {"酒标": ["..."], "存酒量": ["..."],
//                "生产日期": ["..."], "封口": ["..."]}, "附件情况": {"有": ["..."], "无": ["..."]}}}
//               or {id, qualified: false, summary}                        → the quote report
//   orderStatus {orderId, status, description (optional text for that status)} → the order detail
//   appraise    {orderId, confirmPrice, isValuable (true/false), description, degree, report (as
//               above)}: the appraisal centre's report; the order goes to 31, or 33 when not valuable
//   courier     {orderId, expressCompany, expressNo, returnExpressCompany, returnExpressNo} (given
//               fields only)                                              → the order detail
//   trace       {expressNo, acceptAddress, remark, acceptTime (optional ms)} → the traces, newest first
//   login       {mobile}: logs the member in as the app's login would  → {token} (for the start)
// The same operations are public static methods here, for tests.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

public final class BackOffice {

    private BackOffice() {
    }

    static void register(Store store) {
        StubServer.route("/backoffice/priceQuote", call -> priceQuote(call.body));
        StubServer.route("/backoffice/orderStatus", call -> orderStatus(call.body));
        StubServer.route("/backoffice/appraise", call -> appraise(call.body));
        StubServer.route("/backoffice/courier", call -> courier(call.body));
        StubServer.route("/backoffice/trace", call -> trace(call.body));
        StubServer.route("/backoffice/login", call -> map("token", store.login(call.str("mobile")).token));
    }

    /** Prices a quote (status 3) or, with qualified false, finds it not qualified (status 2, price 0). */
    public static Map<String, Object> priceQuote(JsonObject body) {
        synchronized (StubServer.store()) {
            Quotes.Quote q = Quotes.get(num(body, "id"));
            if (q == null) {
                throw new StubServer.Reply(1, "未找到该估价单");
            }
            if (q.order != null) {
                throw new StubServer.Reply(1, "该估价已下单，不能再修改");
            }
            boolean qualified = !body.has("qualified") || body.get("qualified").getAsBoolean();
            if (qualified && dbl(body, "price") <= 0) {
                throw new StubServer.Reply(1, "请填写估价金额");
            }
            q.status = qualified ? Quotes.PRICED : Quotes.UNQUALIFIED;
            q.price = qualified ? dbl(body, "price") : 0;
            q.quoteTime = System.currentTimeMillis();
            q.summary = str(body, "summary");
            q.degree = str(body, "degree");
            q.report = Quotes.reportList(obj(body, "report"));
            return Quotes.report(q);
        }
    }

    public static Map<String, Object> priceQuote(int quoteId, double price, String degree, String summary,
                                                 Map<String, Map<String, List<String>>> report) {
        return priceQuote(json("id", quoteId, "price", price, "degree", degree, "summary", summary, "report", report));
    }

    public static Map<String, Object> rejectQuote(int quoteId, String summary) {
        return priceQuote(json("id", quoteId, "qualified", false, "summary", summary));
    }

    /** Sets an order's status (and, optionally, the text shown for it). */
    public static Map<String, Object> orderStatus(JsonObject body) {
        synchronized (StubServer.store()) {
            Orders.Order o = order(body);
            o.move(num(body, "status"));
            o.description = str(body, "description");
            return Orders.detail(o);
        }
    }

    public static Map<String, Object> orderStatus(String orderId, int status, String description) {
        return orderStatus(json("orderId", orderId, "status", status, "description", description));
    }

    /** Enters the appraisal centre's report; the order waits for the member's answer (31, or 33). */
    public static Map<String, Object> appraise(JsonObject body) {
        synchronized (StubServer.store()) {
            Orders.Order o = order(body);
            int s = o.status;
            if (s == 4 || s == 50 || s == 51 || s == 60) {
                throw new StubServer.Reply(1, "订单已结束，不能鉴定");
            }
            JsonElement valuable = body.get("isValuable");
            boolean isValuable = valuable == null || valuable.isJsonNull()
                    || (valuable.getAsJsonPrimitive().isBoolean() ? valuable.getAsBoolean() : "1".equals(valuable.getAsString()));
            o.confirmPrice = dbl(body, "confirmPrice");
            o.isValuable = isValuable ? "1" : "0";
            o.confirmTime = System.currentTimeMillis();
            o.confirmDescription = str(body, "description");
            o.confirmDegree = str(body, "degree");
            o.confirmReport = Quotes.reportList(obj(body, "report"));
            o.move(isValuable ? 31 : 33);
            return Orders.confirmReport(o);
        }
    }

    public static Map<String, Object> appraise(String orderId, double confirmPrice, boolean valuable, String description,
                                               String degree, Map<String, Map<String, List<String>>> report) {
        return appraise(json("orderId", orderId, "confirmPrice", confirmPrice, "isValuable", valuable,
                "description", description, "degree", degree, "report", report));
    }

    /** Sets the courier companies and numbers given (the way in, and the way back). */
    public static Map<String, Object> courier(JsonObject body) {
        synchronized (StubServer.store()) {
            Orders.Order o = order(body);
            if (body.has("expressCompany")) {
                o.expressCompany = str(body, "expressCompany");
            }
            if (body.has("expressNo")) {
                o.expressNo = str(body, "expressNo");
            }
            if (body.has("returnExpressCompany")) {
                o.returnExpressCompany = str(body, "returnExpressCompany");
            }
            if (body.has("returnExpressNo")) {
                o.returnExpressNo = str(body, "returnExpressNo");
            }
            return Orders.detail(o);
        }
    }

    public static Map<String, Object> courier(String orderId, String expressCompany, String expressNo,
                                              String returnExpressCompany, String returnExpressNo) {
        JsonObject body = json("orderId", orderId, "expressCompany", expressCompany, "expressNo", expressNo,
                "returnExpressCompany", returnExpressCompany, "returnExpressNo", returnExpressNo);
        return courier(body);
    }

    /** Adds a courier trace to an express number (at acceptTime, else now). */
    public static List<Object> trace(JsonObject body) {
        synchronized (StubServer.store()) {
            String no = str(body, "expressNo");
            if (no == null || no.isEmpty()) {
                throw new StubServer.Reply(1, "请填写运单号");
            }
            long time = body.has("acceptTime") ? body.get("acceptTime").getAsLong() : System.currentTimeMillis();
            Orders.TRACES.computeIfAbsent(no, k -> new ArrayList<>())
                    .add(map("acceptTime", time, "acceptAddress", str(body, "acceptAddress"), "remark", str(body, "remark")));
            return Orders.traces(no);
        }
    }

    public static List<Object> trace(String expressNo, String acceptAddress, String remark) {
        return trace(json("expressNo", expressNo, "acceptAddress", acceptAddress, "remark", remark));
    }

    /** The id of the newest quote of the member with that mobile, or -1. */
    public static int lastQuoteId(String mobile) {
        synchronized (StubServer.store()) {
            Store.Member m = StubServer.store().memberByMobile(mobile);
            List<Quotes.Quote> quotes = m == null ? new ArrayList<>() : Quotes.of(m.id);
            return quotes.isEmpty() ? -1 : quotes.get(0).id;
        }
    }

    /** The id of the newest order of the member with that mobile, or null. */
    public static String lastOrderId(String mobile) {
        synchronized (StubServer.store()) {
            Store.Member m = StubServer.store().memberByMobile(mobile);
            List<Orders.Order> orders = m == null ? new ArrayList<>() : Orders.of(m.id);
            return orders.isEmpty() ? null : orders.get(0).orderId;
        }
    }

    /** The current status of an order, or -1 when there is no such order. */
    public static int orderStatusOf(String orderId) {
        synchronized (StubServer.store()) {
            Orders.Order o = Orders.get(orderId);
            return o == null ? -1 : o.status;
        }
    }

    private static Orders.Order order(JsonObject body) {
        Orders.Order o = Orders.get(str(body, "orderId"));
        if (o == null) {
            throw new StubServer.Reply(1, "未找到该订单");
        }
        return o;
    }

    /** A JSON body from key/value pairs (null values left out). */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? -1 : (int) Double.parseDouble(s);
    }

    private static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
