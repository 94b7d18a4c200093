// Part of the stand-in for the app's backend (see StubServer): the home page, brands and
// categories, cities and areas, shops, articles and the picture upload, all computed from the
// seed data (data/*.json) and the request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.map;

public final class Catalog {

    static final int SHOP_PAGE_SIZE = 10;
    /** How far away a shop still counts as near, in km. */
    static final double NEAR_KM = 20;

    private Catalog() {
    }

    static void register(final Store store) {
        StubServer.route("/app/customer/appIndex/appIndex", call -> home(store));
        StubServer.route("/app/customer/appIndex/queryBrandByName", call -> {
            String name = call.str("name");
            String keyword = name == null ? "" : name.trim();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : store.array("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "name").contains(keyword)) {
                    out.add(brandItem(store, b));
                }
            }
            return out;
        });
        StubServer.route("/app/customer/quoteTemplate/categoryAndBrand", call -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : store.array("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> brands = new ArrayList<>();
                for (JsonElement be : store.array("brands")) {
                    JsonObject b = be.getAsJsonObject();
                    if (b.get("category").getAsInt() == c.get("id").getAsInt()) {
                        brands.add(brandItem(store, b));
                    }
                }
                out.add(map("id", c.get("id").getAsInt(), "name", str(c, "name"), "brands", brands));
            }
            return out;
        });
        StubServer.route("/app/customer/mapCity/queryCityIndexDate", call -> {
            List<Object> hot = new ArrayList<>();
            Map<String, List<Object>> all = new TreeMap<>();
            for (JsonElement e : store.array("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("hot").getAsBoolean()) {
                    hot.add(city(c));
                }
                String letter = str(c, "firstCode");
                if (!all.containsKey(letter)) {
                    all.put(letter, new ArrayList<>());
                }
                all.get(letter).add(city(c));
            }
            return map("hotList", hot, "allList", all);
        });
        StubServer.route("/app/customer/mapCity/queryMapCityByName", call -> {
            String keyword = bareCity(call.str("cityName"));
            List<Object> out = new ArrayList<>();
            if (keyword.isEmpty()) {
                return out;
            }
            for (JsonElement e : store.array("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "cityName").contains(keyword) || str(c, "pinyin").startsWith(keyword.toLowerCase())) {
                    out.add(city(c));
                }
            }
            return out;
        });
        StubServer.route("/app/customer/mapCity/area", call -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : store.array("areas")) {
                JsonObject p = e.getAsJsonObject();
                List<Object> cities = new ArrayList<>();
                for (JsonElement ce : p.getAsJsonArray("mapCity")) {
                    JsonObject c = ce.getAsJsonObject();
                    List<Object> areas = new ArrayList<>();
                    for (JsonElement a : c.getAsJsonArray("mapArea")) {
                        areas.add(map("areaName", a.getAsString()));
                    }
                    cities.add(map("cityName", str(c, "cityName"), "mapArea", areas));
                }
                out.add(map("name", str(p, "name"), "mapCity", cities));
            }
            return out;
        });
        StubServer.route("/app/customer/appIndex/queryShop", call -> {
            String city = bareCity(call.str("cityName"));
            int page = Math.max(1, call.num("page", 1));
            List<Object> inCity = new ArrayList<>();
            for (JsonElement e : store.array("shops")) {
                JsonObject s = e.getAsJsonObject();
                if (!city.isEmpty() && bareCity(str(s, "city")).equals(city)) {
                    inCity.add(shop(s));
                }
            }
            int from = Math.min(inCity.size(), (page - 1) * SHOP_PAGE_SIZE);
            return new ArrayList<>(inCity.subList(from, Math.min(inCity.size(), from + SHOP_PAGE_SIZE)));
        });
        StubServer.route("/app/customer/shop/nearShopByAddress", call -> {
            String lat = call.str("latitude");
            String lng = call.str("longitude");
            if (lat == null || lng == null) {
                throw new StubServer.Reply(1, "缺少位置信息");
            }
            JsonObject nearest = null;
            double best = NEAR_KM;
            for (JsonElement e : store.array("shops")) {
                JsonObject s = e.getAsJsonObject();
                double km = distanceKm(Double.parseDouble(lat), Double.parseDouble(lng),
                        s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble());
                if (km <= best) {
                    best = km;
                    nearest = s;
                }
            }
            return nearest == null ? null : shop(nearest);
        });
        StubServer.route("/app/customer/article/recycling", call -> content(store, call.num("type", 0)));
        StubServer.route("/app/customer/article/recyclingRule", call -> content(store, call.num("type", 4)));
        StubServer.route("/app/customer/article/recyclingGuide", call -> {
            for (JsonElement e : store.array("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("titleImg")) {
                    return map("title", str(a, "title"), "titleImg", store.img(str(a, "titleImg")));
                }
            }
            throw new StubServer.Reply(1, "文章不存在");
        });
        StubServer.route("/upload/img", call -> {
            String multipart = call.str("__multipart");
            String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (multipart == null || at < 0) {
                throw new StubServer.Reply(1, "请选择要上传的图片");
            }
            String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
            for (String part : multipart.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String headers = part.substring(0, end);
                if (!headers.contains("name=\"uploadFile\"")) {
                    continue;
                }
                String body = part.substring(end + 4);
                if (body.endsWith("\r\n")) {
                    body = body.substring(0, body.length() - 2);
                }
                if (body.isEmpty()) {
                    break;
                }
                String fileName = null;
                int fn = headers.indexOf("filename=\"");
                if (fn >= 0) {
                    fileName = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                }
                return store.storeUpload(body.getBytes(StandardCharsets.ISO_8859_1), fileName);
            }
            throw new StubServer.Reply(1, "请选择要上传的图片");
        });
    }

    /** The home page's four rows, soft 1..4 in the order the home list shows them. */
    private static Map<String, Object> home(Store store) {
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : store.array("banners")) {
            JsonObject b = e.getAsJsonObject();
            String url = str(b, "bannerUrl");
            banners.add(map("imagePath", store.img(str(b, "image")), "bannerType", b.get("bannerType").getAsInt(),
                    "bannerUrl", url.isEmpty() || url.startsWith("http") ? url : store.baseUrl + url));
        }
        List<Object> hot = new ArrayList<>();
        for (JsonElement e : store.array("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("hot").getAsBoolean()) {
                hot.add(map("brandId", b.get("id").getAsInt(), "goodsName", str(b, "goodsName"),
                        "imagePath", store.img(str(b, "image")), "priceHigh", b.get("priceHigh").getAsDouble()));
            }
        }
        List<Object> categories = new ArrayList<>();
        for (JsonElement e : store.array("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(map("categoryId", c.get("id").getAsInt(), "name", str(c, "name")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banners", map("soft", 1, "isEnabled", banners.isEmpty() ? 0 : 1, "items", banners));
        data.put("checkIn", map("soft", 2, "isEnabled", 1, "url", store.img(Store.MERCHANT_IMAGE)));
        data.put("categoryAndBrands", map("soft", 3, "isEnabled", hot.isEmpty() ? 0 : 1, "items", hot));
        data.put("categorys", map("soft", 4, "isEnabled", categories.isEmpty() ? 0 : 1, "items", categories));
        return data;
    }

    private static Map<String, Object> content(Store store, int type) {
        for (JsonElement e : store.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsInt() == type && a.has("content")) {
                return map("title", str(a, "title"), "content", str(a, "content"));
            }
        }
        throw new StubServer.Reply(1, "文章不存在");
    }

    private static Map<String, Object> brandItem(Store store, JsonObject b) {
        return map("brandId", b.get("id").getAsInt(), "brandName", str(b, "name"), "imagePath", store.img(str(b, "image")));
    }

    private static Map<String, Object> city(JsonObject c) {
        return map("cityId", c.get("cityId").getAsInt(), "cityName", str(c, "cityName"),
                "provinceName", str(c, "provinceName"), "firstCode", str(c, "firstCode"));
    }

    private static Map<String, Object> shop(JsonObject s) {
        return map("id", s.get("id").getAsInt(), "name", str(s, "name"), "province", str(s, "province"),
                "city", str(s, "city"), "area", str(s, "area"), "address", str(s, "address"), "tel", str(s, "tel"),
                "latitude", s.get("latitude").getAsDouble(), "longitude", s.get("longitude").getAsDouble());
    }

    /** A city name without its trailing 市: "杭州市" and "杭州" both give "杭州". */
    static String bareCity(String name) {
        String n = name == null ? "" : name.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }

    /** Great-circle distance (haversine), in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
