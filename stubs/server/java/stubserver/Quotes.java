// Part of the stand-in for the app's backend (see StubServer): estimates (quotes). A member sends
// the photos a brand's template asks for (data/templates.json); an appraiser prices the quote or
// finds it not qualified through the back office (BackOffice.priceQuote / rejectQuote). Once an
// order goes on from a quote, the quote shows the order's status.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

public final class Quotes {

    /** Quote statuses before an order: waiting for the appraiser, not qualified, priced. */
    public static final int WAITING = 1;
    public static final int UNQUALIFIED = 2;
    public static final int PRICED = 3;

    public static class Quote {
        public final int id;
        public final String memberId;
        final int spuId;
        final String brandName;
        final String categoryName;
        final String description;
        final List<String> photos;
        int status = WAITING;
        double price;
        long quoteTime;
        String summary;
        String degree;
        List<Map<String, Object>> report = new ArrayList<>();
        /** The latest order placed from this quote, or null. */
        Orders.Order order;

        Quote(int id, String memberId, int spuId, String brandName, String categoryName, String description, List<String> photos) {
            this.id = id;
            this.memberId = memberId;
            this.spuId = spuId;
            this.brandName = brandName;
            this.categoryName = categoryName;
            this.description = description;
            this.photos = photos;
        }

        /** The status the app sees: the order's once there is one, else the quote's own. */
        public int status() {
            return order != null ? order.status : status;
        }

        public double price() {
            return price;
        }

        public String description() {
            return description;
        }

        public List<String> photos() {
            return photos;
        }
    }

    static final Map<Integer, Quote> QUOTES = new LinkedHashMap<>();
    private static int nextId = 1;
    private static Store store;

    private Quotes() {
    }

    static void register(Store s) {
        store = s;
        StubServer.route("/app/customer/quoteTemplate/selectByBrandId", call -> {
            JsonObject template = template("brandId", call.num("brandId", -1));
            if (template == null) {
                throw new StubServer.Reply(1, "该品牌暂不支持估价");
            }
            List<Object> photos = new ArrayList<>();
            for (JsonElement e : template.getAsJsonArray("photos")) {
                JsonObject p = e.getAsJsonObject();
                photos.add(map("qnId", p.get("qnId").getAsInt(), "imagePath", store.img(p.get("image").getAsString()),
                        "sort", p.get("sort").getAsInt(), "tip", p.get("tip").getAsString()));
            }
            return map("spuId", template.get("spuId").getAsInt(), "quoteTemplatePhoto", photos);
        });
        StubServer.route("/app/customer/quoteAnswer/addQuoteAnswer", call -> {
            Store.Member m = call.member();
            JsonObject template = template("spuId", call.num("spuId", -1));
            if (template == null) {
                throw new StubServer.Reply(1, "未找到该酒品，请重新选择");
            }
            List<JsonObject> sent = new ArrayList<>();
            if (call.body.has("photoList") && call.body.get("photoList").isJsonArray()) {
                for (JsonElement e : call.body.getAsJsonArray("photoList")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.has("imagePathUser") && !p.get("imagePathUser").getAsString().isEmpty()) {
                        sent.add(p);
                    }
                }
            }
            if (sent.size() < template.getAsJsonArray("photos").size()) {
                throw new StubServer.Reply(1, "请先拍摄并上传所有照片");
            }
            sent.sort(Comparator.comparingInt(p -> p.has("qnPhotoSort") ? p.get("qnPhotoSort").getAsInt() : 0));
            List<String> photos = new ArrayList<>();
            for (JsonObject p : sent) {
                photos.add(p.get("imagePathUser").getAsString());
            }
            add(m.id, template.get("brandId").getAsInt(), call.str("description"), photos);
            return null;
        });
        StubServer.route("/app/customer/quoteAnswer/queryQuoteList", call -> {
            Store.Member m = call.member();
            int page = Math.max(1, call.num("curPage", 1));
            List<Quote> mine = of(m.id);
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * 10; i < mine.size() && out.size() < 10; i++) {
                Quote q = mine.get(i);
                out.add(map("id", q.id, "status", q.status(), "brandName", q.brandName, "photos", photos(q)));
            }
            return out;
        });
        StubServer.route("/app/customer/quoteAnswer/queryQuoteReport", call ->
                report(own(call.member(), call.num("id", -1))));
    }

    /** Adds a quote request for a member (status 1, waiting for the appraiser) and answers it. */
    public static Quote add(String memberId, int brandId, String description, List<String> photoUrls) {
        JsonObject brand = store.brand(brandId);
        JsonObject template = template("brandId", brandId);
        if (brand == null || template == null) {
            throw new StubServer.Reply(1, "未找到该酒品，请重新选择");
        }
        Quote q = new Quote(nextId++, memberId, template.get("spuId").getAsInt(), brand.get("name").getAsString(),
                store.categoryName(brand.get("category").getAsInt()), description == null ? "" : description,
                new ArrayList<>(photoUrls));
        QUOTES.put(q.id, q);
        return q;
    }

    /** The quote of that id, or null. */
    public static Quote get(int id) {
        return QUOTES.get(id);
    }

    /** A member's quotes, newest first. */
    public static List<Quote> of(String memberId) {
        List<Quote> out = new ArrayList<>();
        for (Quote q : QUOTES.values()) {
            if (q.memberId.equals(memberId)) {
                out.add(0, q);
            }
        }
        return out;
    }

    /** The member's quote of that id, else an error answer. */
    static Quote own(Store.Member m, int id) {
        Quote q = QUOTES.get(id);
        if (q == null || !q.memberId.equals(m.id)) {
            throw new StubServer.Reply(1, "未找到该估价单");
        }
        return q;
    }

    /** The estimate report as the app reads it (ValuationDetailsBean.DataBean). */
    static Map<String, Object> report(Quote q) {
        return map("id", q.id, "status", q.status(), "quotePriceAll", q.price, "quoteTime", q.quoteTime,
                "quoteSummary", q.summary, "quoteDegree", q.degree, "cname", q.categoryName, "bname", q.brandName,
                "photos", photos(q), "reportList", q.report);
    }

    static List<Object> photos(Quote q) {
        List<Object> out = new ArrayList<>();
        for (String url : q.photos) {
            out.add(map("imagePathUser", url));
        }
        return out;
    }

    /**
     * A report list from {"瑕疵情况": {"酒标": ["轻微磨损"], "存酒量": ["满瓶"], ...}, "附件情况": {"有": [...],
     * "无": [...]}}: one row {groupName, name, answers:[{name}]} per item.
     */
    static List<Map<String, Object>> reportList(JsonObject groups) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (groups == null) {
            return out;
        }
        for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
            for (Map.Entry<String, JsonElement> item : group.getValue().getAsJsonObject().entrySet()) {
                List<Object> answers = new ArrayList<>();
                JsonElement value = item.getValue();
                if (value.isJsonArray()) {
                    for (JsonElement a : value.getAsJsonArray()) {
                        answers.add(map("name", a.getAsString()));
                    }
                } else {
                    answers.add(map("name", value.getAsString()));
                }
                out.add(map("groupName", group.getKey(), "name", item.getKey(), "answers", answers));
            }
        }
        return out;
    }

    /** The template of data/templates.json whose key (brandId or spuId) has that value, or null. */
    private static JsonObject template(String key, int value) {
        for (JsonElement e : store.array("templates")) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
