// Part of the stand-in for the app's backend (see StubServer): the shared state. Members and
// their tokens, the seed data read once from the data folder (StubServer.DATA), and the files it
// serves: pictures of the data folder at <baseUrl>img/NAME.png, stored uploads at
// <baseUrl>upload/file/NAME, pages at <baseUrl>page/NAME.html, the update at <baseUrl>download/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Store {

    public static class Member {
        public final String id;
        public final String mobile;
        public String token;
        public String realName;
        public String idcard;
        public int isReal;

        Member(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    /** The merchant picture, also served at the two fixed image paths the app names. */
    static final String MERCHANT_IMAGE = "merchant";
    private static final String[] MERCHANT_PATHS = {
            "/group1/M00/00/1C/wKgyF1sgz_SAXDjRAASzjm7J6J8092.png",
            "/g1/M00/00/00/CgEACFsvc8OAB1zAAATaRA8srZk595.png",
    };

    public final String baseUrl;
    final Map<String, Member> membersByMobile = new HashMap<>();
    final Map<String, Member> membersByToken = new HashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    private File uploads;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The member a token names, or null. */
    public Member memberOf(String token) {
        return token == null ? null : membersByToken.get(token);
    }

    /** The member a mobile names, or null. */
    public Member memberByMobile(String mobile) {
        return mobile == null ? null : membersByMobile.get(mobile);
    }

    /** Logs a mobile in (creating the member on first login) and gives it a fresh token. */
    public synchronized Member login(String mobile) {
        Member member = membersByMobile.get(mobile);
        if (member == null) {
            member = new Member(StubServer.newId(), mobile);
            membersByMobile.put(mobile, member);
        }
        member.token = StubServer.newId();
        membersByToken.put(member.token, member);
        return member;
    }

    /** Ends a token: requests carrying it no longer name a member. */
    public synchronized void logout(String token) {
        Member member = token == null ? null : membersByToken.remove(token);
        if (member != null && token.equals(member.token)) {
            member.token = null;
        }
    }

    /** The seed data file DATA/NAME.json, read once and then kept (and changed) in memory. */
    public synchronized JsonElement data(String name) {
        JsonElement value = data.get(name);
        if (value == null) {
            try {
                value = JsonParser.parseString(StubServer.read(new File(StubServer.DATA, name + ".json")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.put(name, value);
        }
        return value;
    }

    public JsonArray array(String name) {
        return data(name).getAsJsonArray();
    }

    /** The absolute URL of the picture DATA/img/NAME.png (data files name pictures this way). */
    public String img(String name) {
        return name == null || name.isEmpty() ? "" : baseUrl + "img/" + name + ".png";
    }

    /** The brand of that id (id, name, category, goodsName, priceHigh, hot, image), or null. */
    public JsonObject brand(int id) {
        return byId("brands", "id", id);
    }

    /** The category name of a brand's "category", e.g. 白酒, or null. */
    public String categoryName(int categoryId) {
        JsonObject category = byId("categories", "id", categoryId);
        return category == null ? null : category.get("name").getAsString();
    }

    /** The shop of that id (id, name, province, city, area, address, tel, latitude, longitude), or null. */
    public JsonObject shop(int id) {
        return byId("shops", "id", id);
    }

    private JsonObject byId(String file, String key, int id) {
        for (JsonElement e : array(file)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** Keeps uploaded bytes and answers the absolute URL they are served at. */
    public synchronized String storeUpload(byte[] fileBytes, String name) {
        try {
            if (uploads == null) {
                uploads = Files.createTempDirectory("stub-uploads").toFile();
                uploads.deleteOnExit();
            }
            String ext = "";
            int dot = name == null ? -1 : name.lastIndexOf('.');
            if (dot >= 0 && name.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
                ext = name.substring(dot).toLowerCase();
            }
            File file = new File(uploads, StubServer.newId() + ext);
            Files.write(file.toPath(), fileBytes);
            file.deleteOnExit();
            return baseUrl + "upload/file/" + file.getName();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file a served path names (pictures, pages and the update from the data folder, stored uploads), or null. */
    File file(String path) {
        for (String merchant : MERCHANT_PATHS) {
            if (merchant.equals(path)) {
                path = "/img/" + MERCHANT_IMAGE + ".png";
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.startsWith(".")) {
            return null;
        }
        File file = null;
        if (path.equals("/upload/file/" + name)) {
            file = uploads == null ? null : new File(uploads, name);
        } else if (path.equals("/img/" + name) || path.equals("/page/" + name) || path.equals("/download/" + name)) {
            file = new File(StubServer.DATA, path.substring(1));
        }
        return file != null && file.isFile() ? file : null;
    }
}
