// Part of the stand-in for the app's backend (see StubServer): login and account. A captcha
// picture per cookie, SMS codes "sent" by printing them, login/logout, real-name verification,
// and the app version (seeded from data/version.json).
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.StubServer.map;

public final class Account {

    private static final String COOKIE = "JSESSIONID";
    /** Captcha characters (no 0/O, 1/I look-alikes) and their 5x7 glyphs, one row a number. */
    private static final String CHARS = "23456789ACDEFHKMNPRTWXY";
    private static final int[][] GLYPHS = {
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C},
            {0x0E, 0x11, 0x11, 0x11, 0x1F, 0x11, 0x11}, {0x0E, 0x11, 0x10, 0x10, 0x10, 0x11, 0x0E},
            {0x1C, 0x12, 0x11, 0x11, 0x11, 0x12, 0x1C}, {0x1F, 0x10, 0x10, 0x1E, 0x10, 0x10, 0x1F},
            {0x1F, 0x10, 0x10, 0x1E, 0x10, 0x10, 0x10}, {0x11, 0x11, 0x11, 0x1F, 0x11, 0x11, 0x11},
            {0x11, 0x12, 0x14, 0x18, 0x14, 0x12, 0x11}, {0x11, 0x1B, 0x15, 0x15, 0x11, 0x11, 0x11},
            {0x11, 0x11, 0x19, 0x15, 0x13, 0x11, 0x11}, {0x1E, 0x11, 0x11, 0x1E, 0x10, 0x10, 0x10},
            {0x1E, 0x11, 0x11, 0x1E, 0x14, 0x12, 0x11}, {0x1F, 0x04, 0x04, 0x04, 0x04, 0x04, 0x04},
            {0x11, 0x11, 0x11, 0x15, 0x15, 0x15, 0x0A}, {0x11, 0x11, 0x0A, 0x04, 0x0A, 0x11, 0x11},
            {0x11, 0x11, 0x11, 0x0A, 0x04, 0x04, 0x04},
    };
    private static final int SCALE = 4;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CAPTCHAS = new HashMap<>();
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static String lastCaptcha;
    private static Integer version;
    private static String versionContent;

    private Account() {
    }

    static void register(final Store store) {
        StubServer.route("/scode/createpic", call -> {
            String session = StubServer.newId();
            String code = randomCode();
            synchronized (Account.class) {
                CAPTCHAS.put(session, code);
                lastCaptcha = code;
            }
            System.out.println("Captcha for " + COOKIE + "=" + session + ": " + code);
            call.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
            return captchaPng(code);
        });
        StubServer.route("/app/customer/login/getCode", call -> {
            String mobile = call.str("mobile");
            String scode = call.str("scode");
            String captcha = captchaOf(call.exchange.getRequestHeaders().getFirst("cookie"));
            if (captcha == null || scode == null || !captcha.equalsIgnoreCase(scode.trim())) {
                throw new StubServer.Reply(1, "图形验证码错误");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new StubServer.Reply(1, "请输入正确的手机号");
            }
            String sms = String.valueOf(1000 + RANDOM.nextInt(9000));
            synchronized (Account.class) {
                SMS_CODES.put(mobile, sms);
            }
            System.out.println("SMS to " + mobile + ": " + sms);
            return null;
        });
        StubServer.route("/app/customer/login/login", call -> {
            String mobile = call.str("mobile");
            String code = call.str("code");
            String sent = smsCodeOf(mobile);
            if (sent == null || code == null || !sent.equals(code.trim())) {
                return map("result", -1, "message", "验证码错误");
            }
            synchronized (Account.class) {
                SMS_CODES.remove(mobile);
            }
            boolean isNew = store.memberByMobile(mobile) == null;
            Store.Member member = store.login(mobile);
            return map("result", 1, "message", "登录成功", "token", member.token, "isReal", member.isReal,
                    "realName", member.realName, "isNewUser", isNew ? 1 : 0);
        });
        StubServer.route("/app/customer/login/logout", call -> {
            String token = call.str("token");
            store.logout(token != null ? token : call.exchange.getRequestHeaders().getFirst("token"));
            return null;
        });
        StubServer.route("/app/customer/user/updateUser", call -> {
            Store.Member member = call.member();
            String name = call.str("payRealName");
            String idcard = call.str("idcard");
            if (name == null || name.trim().isEmpty()) {
                throw new StubServer.Reply(1, "请输入真实姓名");
            }
            if (idcard == null || !idcard.trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new StubServer.Reply(1, "请输入正确的身份证号");
            }
            member.realName = name.trim();
            member.idcard = idcard.trim().toUpperCase();
            member.isReal = 1;
            return "认证成功";
        });
        StubServer.route("/app/customer/version/info", call -> {
            JsonObject seed = store.data("version").getAsJsonObject();
            synchronized (Account.class) {
                if (version == null) {
                    version = seed.get("version").getAsInt();
                    versionContent = seed.get("content").getAsString();
                }
                return map("version", String.valueOf(version), "content", versionContent,
                        "downloadUrl", store.baseUrl + "download/" + seed.get("file").getAsString());
            }
        });
    }

    /** The captcha shown to a cookie ("JSESSIONID=..." as the app sends it, or the bare id), or null. */
    public static synchronized String captchaOf(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) {
                return CAPTCHAS.get(p.substring(COOKIE.length() + 1));
            }
        }
        return CAPTCHAS.get(cookie.trim());
    }

    /** The code of the captcha picture served last, or null. */
    public static synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** The SMS code last sent to a mobile and not yet used, or null. */
    public static synchronized String smsCodeOf(String mobile) {
        return mobile == null ? null : SMS_CODES.get(mobile);
    }

    /** Publishes a new app version (compared with versionCode) and its notes. */
    public static synchronized void setVersion(int newVersion, String content) {
        version = newVersion;
        if (content != null) {
            versionContent = content;
        }
    }

    private static String randomCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** The code drawn as blocky glyphs, dark red on a pale background, as a PNG. */
    static byte[] captchaPng(String code) throws IOException {
        int pad = 2 * SCALE;
        int step = 6 * SCALE;
        int w = pad * 2 + step * code.length() - SCALE;
        int h = pad * 2 + 7 * SCALE + 2 * SCALE;
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, 0xF3EEE4);
        for (int c = 0; c < code.length(); c++) {
            int[] glyph = GLYPHS[CHARS.indexOf(code.charAt(c))];
            int x0 = pad + c * step;
            int y0 = pad + (c % 2) * 2 * SCALE;
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) != 0) {
                        for (int dy = 0; dy < SCALE; dy++) {
                            for (int dx = 0; dx < SCALE; dx++) {
                                pixels[(y0 + row * SCALE + dy) * w + x0 + col * SCALE + dx] = 0x9B1B1B;
                            }
                        }
                    }
                }
            }
        }
        return png(w, h, pixels);
    }

    /** An RGB PNG of w x h pixels (0xRRGGBB each). */
    static byte[] png(int w, int h, int[] pixels) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int p = pixels[y * w + x];
                    z.write(p >> 16 & 0xFF);
                    z.write(p >> 8 & 0xFF);
                    z.write(p & 0xFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
