// Part of the stand-in for the app's backend (see StubServer): recycling orders. A member orders
// from a priced quote, by courier pickup (status 10) or at a shop (status 20); the shop, courier and
// appraisal centre move it on through the back office (BackOffice); the member cancels, confirms
// the sale (the confirmed price goes to the wallet) or asks for the goods back. Status codes are
// those of the app's AppConstants.OrderConstants.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

public final class Orders {

    public static class Order {
        public final String orderId;
        public final String memberId;
        final Quotes.Quote quote;
        final int expressType;
        final long orderTime;
        int status;
        /** The back office's text for the current status, else null (the text follows the status). */
        String description;
        final String province;
        final String city;
        final String area;
        final String address;
        final String contacts;
        final String tel;
        final long expressTime;
        final JsonObject shop;
        String expressCompany;
        String expressNo;
        String returnExpressCompany;
        String returnExpressNo;
        Map<String, Object> returnAddress;
        double confirmPrice;
        String isValuable;
        long confirmTime;
        String confirmDescription;
        String confirmDegree;
        List<Map<String, Object>> confirmReport = new ArrayList<>();

        Order(String orderId, Quotes.Quote quote, int expressType, String province, String city, String area,
              String address, String contacts, String tel, long expressTime, JsonObject shop) {
            this.orderId = orderId;
            this.memberId = quote.memberId;
            this.quote = quote;
            this.expressType = expressType;
            this.orderTime = System.currentTimeMillis();
            this.status = expressType == 0 ? 10 : 20;
            this.province = province;
            this.city = city;
            this.area = area;
            this.address = address;
            this.contacts = contacts;
            this.tel = tel;
            this.expressTime = expressTime;
            this.shop = shop;
        }

        public int status() {
            return status;
        }

        public String statusDescription() {
            return description != null ? description : describe(status);
        }

        void move(int to) {
            status = to;
            description = null;
        }
    }

    /** The statuses of each tab of the app's order list (0 全部 holds all). */
    private static final int[][] TABS = {
            null,
            {10, 11, 20},       // 待寄出: waiting for the courier or to be taken to the shop
            {21, 22, 23, 30},   // 待鉴定: on the way to or at the appraisal centre
            {31, 33, 34},       // 待确认: appraised, the member's answer is due
            {4, 50, 51, 60},    // 已完成: closed or sold
    };
    private static final String[] SLOTS = {"09:00-11:00", "11:00-13:00", "13:00-15:00", "15:00-17:00", "17:00-19:00"};
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /** Courier traces by express number, oldest first. */
    static final Map<String, List<Map<String, Object>>> TRACES = new HashMap<>();
    private static int nextSeq = 1;
    private static Store store;

    private Orders() {
    }

    static void register(Store s) {
        store = s;
        StubServer.route("/app/customer/receivingAddress/selectByMemberId", call -> {
            List<Order> mine = of(call.member().id);
            if (mine.isEmpty()) {
                return null;
            }
            Order o = mine.get(0);
            return map("province", o.province, "city", o.city, "area", o.area, "address", o.address,
                    "tel", o.tel, "contacts", o.contacts);
        });
        StubServer.route("/app/customer/order/expressTimeList", call -> expressTimes(System.currentTimeMillis()));
        StubServer.route("/app/customer/order/submitOrder", call -> submit(call));
        StubServer.route("/app/customer/order/queryOrders", call -> {
            Store.Member m = call.member();
            int page = Math.max(1, call.num("curPage", 1));
            int size = Math.max(1, call.num("pageSize", 10));
            int tab = call.num("status", 0);
            int[] wanted = tab > 0 && tab < TABS.length ? TABS[tab] : null;
            List<Order> shown = new ArrayList<>();
            for (Order o : of(m.id)) {
                if (wanted == null || contains(wanted, o.status)) {
                    shown.add(o);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (int i = (page - 1) * size; i < shown.size() && rows.size() < size; i++) {
                Order o = shown.get(i);
                Quotes.Quote q = o.quote;
                rows.add(map("id", q.id, "orderId", o.orderId, "cname", q.categoryName, "bname", q.brandName,
                        "quotePrice", q.price, "confirmPrice", o.confirmPrice, "qnPhotoImagePath", firstPhoto(q),
                        "status", o.status, "statusDescription", o.statusDescription()));
            }
            return map("gainSum", Wallet.sum(m.id, Wallet.SETTLED).doubleValue(), "data", rows);
        });
        StubServer.route("/app/customer/order/orderDetail", call -> detail(own(call)));
        StubServer.route("/app/customer/order/consoleOrder", call -> {
            Order o = own(call);
            if (o.status != 10 && o.status != 11 && o.status != 20) {
                throw new StubServer.Reply(1, "当前订单状态不能取消");
            }
            o.move(4);
            return null;
        });
        StubServer.route("/app/customer/order/confirmSale", call -> {
            Order o = own(call);
            if (o.status != 31) {
                throw new StubServer.Reply(1, "当前订单状态不能确认成交");
            }
            o.move(60);
            Wallet.record(o.memberId, o.quote.categoryName + "-" + o.quote.brandName, o.confirmPrice, o.orderId, Wallet.SETTLED);
            return null;
        });
        StubServer.route("/app/customer/order/queryConfirmReport", call -> {
            Order o = own(call);
            if (o.confirmTime == 0) {
                throw new StubServer.Reply(1, "鉴定报告尚未生成，请耐心等待");
            }
            return confirmReport(o);
        });
        StubServer.route("/app/customer/order/applyReturnInfo", call -> {
            Order o = own(call);
            if (o.returnAddress != null) {
                return o.returnAddress;
            }
            return map("province", o.province, "city", o.city, "area", o.area, "address", o.address,
                    "contacts", o.contacts, "tel", o.tel);
        });
        StubServer.route("/app/customer/order/updateApplyReturnInfo", call -> {
            Order o = own(call);
            int to;
            if (o.status == 31) {
                to = 40;
            } else if (o.status == 33 || o.status == 34) {
                to = 34;
            } else {
                throw new StubServer.Reply(1, "当前订单状态不能申请退回");
            }
            String[] keys = {"returnProvince", "returnCity", "returnArea", "returnAddress", "returnContacts", "returnTel"};
            for (String key : keys) {
                if (blank(call.str(key))) {
                    throw new StubServer.Reply(1, "请完整填写退货地址");
                }
            }
            o.returnAddress = map("province", call.str("returnProvince"), "city", call.str("returnCity"),
                    "area", call.str("returnArea"), "address", call.str("returnAddress"),
                    "contacts", call.str("returnContacts"), "tel", call.str("returnTel"));
            if (o.status != to) {
                o.move(to);
            }
            return null;
        });
        StubServer.route("/app/customer/sfOrder/ExpressDetails", call -> {
            Store.Member m = call.member();
            String no = call.str("expressNo");
            boolean mine = false;
            for (Order o : of(m.id)) {
                mine |= no != null && (no.equals(o.expressNo) || no.equals(o.returnExpressNo));
            }
            if (!mine) {
                throw new StubServer.Reply(1, "未查询到该运单的物流信息");
            }
            return traces(no);
        });
    }

    private static Object submit(StubServer.Call call) {
        Store.Member m = call.member();
        Quotes.Quote q = Quotes.own(m, call.num("id", -1));
        if (q.status == Quotes.UNQUALIFIED) {
            throw new StubServer.Reply(1, "该商品估价不合格，暂不能回收");
        }
        if (q.status != Quotes.PRICED || q.price <= 0) {
            throw new StubServer.Reply(1, "估价尚未完成，请耐心等待");
        }
        if (q.order != null && q.order.status != 4) {
            throw new StubServer.Reply(1, "该估价已提交过订单，请勿重复提交");
        }
        String province = call.str("receivingProvince");
        String city = call.str("receivingCity");
        String area = call.str("receivingArea");
        String address = call.str("receivingAddress");
        if (blank(province) || blank(city) || blank(area) || blank(address)) {
            throw new StubServer.Reply(1, "请先填写位置信息");
        }
        int type = call.num("expressType", 0);
        Order o;
        if (type == 0) {
            String contacts = call.str("receivingContacts");
            String tel = call.str("receivingTel");
            if (blank(contacts)) {
                throw new StubServer.Reply(1, "请先填写联系人姓名");
            }
            if (tel == null || !tel.matches("1\\d{10}")) {
                throw new StubServer.Reply(1, "请正确填写手机号");
            }
            long time = blank(call.str("expressTime")) ? 0 : Long.parseLong(call.str("expressTime").trim());
            if (time <= System.currentTimeMillis()) {
                throw new StubServer.Reply(1, "请重新选择取件时间");
            }
            o = new Order(newOrderId(), q, 0, province, city, area, address, contacts, tel, time, null);
        } else {
            JsonObject shop = store.shop(call.num("shopId", 0));
            if (shop == null) {
                throw new StubServer.Reply(1, "未找到符合的门店，可选择快递回收方式");
            }
            o = new Order(newOrderId(), q, 1, province, city, area, address, null, null, 0, shop);
        }
        q.order = o;
        ORDERS.put(o.orderId, o);
        return o.orderId;
    }

    /** Pickup slots: today and the next two days, only slots still to come, only days with slots. */
    static List<Object> expressTimes(long now) {
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 3; d++) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(now);
            day.add(Calendar.DAY_OF_MONTH, d);
            List<Object> times = new ArrayList<>();
            for (String slot : SLOTS) {
                Calendar start = (Calendar) day.clone();
                start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(slot.substring(0, 2)));
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                if (start.getTimeInMillis() > now) {
                    times.add(map("time", slot, "timeStamp", start.getTimeInMillis()));
                }
            }
            if (!times.isEmpty()) {
                days.add(map("date", String.format("%tm月%<td日", day), "week", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1],
                        "times", times));
            }
        }
        return days;
    }

    /** The order's detail as the app reads it (OrderDetailBean.DataBean). */
    static Map<String, Object> detail(Order o) {
        Map<String, Object> d = map("status", o.status, "statusDescription", o.statusDescription(),
                "quotePriceAll", o.quote.price, "confirmPriceAll", o.confirmPrice, "orderTime", o.orderTime,
                "imagePath", firstPhoto(o.quote), "receivingContacts", o.contacts, "receivingProvince", o.province,
                "receivingCity", o.city, "receivingArea", o.area, "receivingAddress", o.address, "receivingTel", o.tel,
                "expressTime", o.expressTime, "expressCompany", o.expressCompany, "expressNo", o.expressNo,
                "returnExpressCompany", o.returnExpressCompany, "returnExpressNo", o.returnExpressNo);
        if (o.shop != null) {
            d.put("shopName", o.shop.get("name").getAsString());
            d.put("shopProvince", o.shop.get("province").getAsString());
            d.put("shopCity", o.shop.get("city").getAsString());
            d.put("shopArea", o.shop.get("area").getAsString());
            d.put("shopAddress", o.shop.get("address").getAsString());
            d.put("shopTel", o.shop.get("tel").getAsString());
        }
        return d;
    }

    /** The appraisal centre's report: the quote report's shape plus the confirmation. */
    static Map<String, Object> confirmReport(Order o) {
        Map<String, Object> r = Quotes.report(o.quote);
        if (!o.confirmReport.isEmpty()) {
            r.put("reportList", o.confirmReport);
        }
        r.put("confirmPriceAll", o.confirmPrice);
        r.put("isValuable", o.isValuable);
        r.put("confirmTime", o.confirmTime);
        r.put("confirmDescription", o.confirmDescription);
        r.put("confirmDegree", o.confirmDegree);
        return r;
    }

    /** The traces of an express number, newest first. */
    static List<Object> traces(String expressNo) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : TRACES.getOrDefault(expressNo, new ArrayList<>())) {
            out.add(0, t);
        }
        return out;
    }

    static String describe(int status) {
        switch (status) {
            case 4:
                return "交易关闭";
            case 10:
            case 11:
                return "待快递上门取件";
            case 20:
                return "待送至门店";
            case 21:
            case 22:
                return "门店已收货，待发往鉴定中心";
            case 23:
                return "送检中";
            case 30:
                return "待鉴定";
            case 31:
                return "鉴定完成，待确认成交";
            case 33:
                return "鉴定不合格，待填写退货地址";
            case 34:
                return "鉴定不合格，等待退回";
            case 40:
                return "已申请退回，等待审核";
            case 41:
                return "退回申请通过，等待寄回";
            case 43:
                return "宝贝已寄回，待签收";
            case 50:
            case 51:
                return "交易关闭";
            case 60:
                return "交易成功";
            default:
                return "未知状态";
        }
    }

    /** The order of that id, or null. */
    public static Order get(String orderId) {
        return orderId == null ? null : ORDERS.get(orderId);
    }

    /** A member's orders, newest first. */
    public static List<Order> of(String memberId) {
        List<Order> out = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            if (o.memberId.equals(memberId)) {
                out.add(0, o);
            }
        }
        return out;
    }

    private static Order own(StubServer.Call call) {
        Store.Member m = call.member();
        Order o = get(call.str("orderId"));
        if (o == null || !o.memberId.equals(m.id)) {
            throw new StubServer.Reply(1, "未找到该订单");
        }
        return o;
    }

    private static String newOrderId() {
        return String.format("%tY%<tm%<td%06d", System.currentTimeMillis(), nextSeq++);
    }

    private static String firstPhoto(Quotes.Quote q) {
        return q.photos.isEmpty() ? "" : q.photos.get(0);
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
