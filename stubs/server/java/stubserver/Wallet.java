// Part of the stand-in for the app's backend (see StubServer): the wallet. Balances are computed
// from the member's transactions (credits from confirmed sales, withdrawals to bank cards); the
// banks come from data/banks.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

public final class Wallet {

    /** Transaction types as the app reads them: 0 pending, 1 settled, 2 withdrawn. */
    public static final int PENDING = 0;
    public static final int SETTLED = 1;
    public static final int WITHDRAWN = 2;

    static class Card {
        final int id;
        final String memberId;
        final String bankCode;
        final String bankNo;
        final String trueName;

        Card(int id, String memberId, String bankCode, String bankNo, String trueName) {
            this.id = id;
            this.memberId = memberId;
            this.bankCode = bankCode;
            this.bankNo = bankNo;
            this.trueName = trueName;
        }
    }

    static class Trans {
        final String transName;
        final BigDecimal amount;
        final String orderId;
        final long ctime;
        final int transType;

        Trans(String transName, BigDecimal amount, String orderId, long ctime, int transType) {
            this.transName = transName;
            this.amount = amount;
            this.orderId = orderId;
            this.ctime = ctime;
            this.transType = transType;
        }
    }

    private static final Map<String, List<Card>> CARDS = new HashMap<>();
    private static final Map<String, List<Trans>> TRANS = new HashMap<>();
    private static int nextCardId = 1;
    private static int nextWithdrawal = 1;
    private static Store store;

    private Wallet() {
    }

    static void register(Store s) {
        store = s;
        StubServer.route("/app/customer/mine/wallet", call -> {
            Store.Member m = call.member();
            BigDecimal amount = withdrawable(m.id);
            BigDecimal pre = sum(m.id, PENDING);
            boolean card = !cards(m.id).isEmpty();
            return map("amountTotle", amount.add(pre).doubleValue(), "amount", amount.doubleValue(), "amountPre", pre.doubleValue(),
                    "bandsCard", card, "isBandsCard", card);
        });
        StubServer.route("/app/customer/bank/getBankInfo", call -> banks());
        StubServer.route("/app/customer/bankcard/addBankCard", call -> {
            Store.Member m = call.member();
            String bankNo = call.str("bankNo") == null ? "" : call.str("bankNo").replace(" ", "");
            String trueName = call.str("trueName") == null ? "" : call.str("trueName").trim();
            if (bank(call.str("bankCode")) == null) {
                throw new StubServer.Reply(1, "请选择您的开户行");
            }
            if (!bankNo.matches("\\d{16,19}")) {
                throw new StubServer.Reply(1, "银行卡号格式错误，请检查");
            }
            if (m.isReal != 1) {
                throw new StubServer.Reply(1, "请先完成实名认证");
            }
            if (!trueName.equals(m.realName)) {
                throw new StubServer.Reply(1, "持卡人姓名须与实名认证姓名一致");
            }
            for (Card c : cards(m.id)) {
                if (c.bankNo.equals(bankNo)) {
                    throw new StubServer.Reply(1, "该银行卡已添加");
                }
            }
            cards(m.id).add(new Card(nextCardId++, m.id, call.str("bankCode"), bankNo, trueName));
            return "银行卡添加成功";
        });
        StubServer.route("/app/customer/bankcard/selectBankInfoByMemberId", call -> {
            List<Object> out = new ArrayList<>();
            for (Card c : cards(call.member().id)) {
                Map<String, Object> b = bank(c.bankCode);
                b.put("id", c.id);
                b.put("bankNo", c.bankNo);
                out.add(b);
            }
            return out;
        });
        StubServer.route("/app/customer/pay/payToBank", call -> {
            Store.Member m = call.member();
            String error = withdraw(m, call.num("id", -1), call.str("amount"));
            return error == null ? map("result", "1", "message", "提现申请已提交，请留意银行到账")
                    : map("result", "0", "message", error);
        });
        StubServer.route("/app/customer/mine/transRecord", call -> {
            Store.Member m = call.member();
            int page = call.num("currentPage", 0);
            int size = call.num("pageSize", 10);
            int type = call.num("transType", -1);
            List<Object> out = new ArrayList<>();
            List<Trans> list = trans(m.id);
            int skip = page * size;
            for (int i = list.size() - 1; i >= 0 && out.size() < size; i--) {
                Trans t = list.get(i);
                if (type != -1 && t.transType != type) {
                    continue;
                }
                if (skip > 0) {
                    skip--;
                    continue;
                }
                out.add(map("transName", t.transName, "amount", t.amount.doubleValue(), "orderId", t.orderId,
                        "ctime", t.ctime, "transType", t.transType));
            }
            return out;
        });
    }

    /** Records a transaction for a member (a credit of type 0 or 1, or a withdrawal of type 2). */
    public static void record(String memberId, String transName, double amount, String orderId, int transType) {
        trans(memberId).add(new Trans(transName, BigDecimal.valueOf(amount), orderId, System.currentTimeMillis(), transType));
    }

    /** Settled credits less withdrawals. */
    public static BigDecimal withdrawable(String memberId) {
        return sum(memberId, SETTLED).subtract(sum(memberId, WITHDRAWN));
    }

    /** Sum of a member's transactions of one type. */
    public static BigDecimal sum(String memberId, int transType) {
        BigDecimal total = BigDecimal.ZERO;
        for (Trans t : trans(memberId)) {
            if (t.transType == transType) {
                total = total.add(t.amount);
            }
        }
        return total;
    }

    /** Withdraws to one of the member's cards; answers null when done, else why not. */
    static String withdraw(Store.Member m, int cardId, String amountText) {
        Card card = null;
        for (Card c : cards(m.id)) {
            if (c.id == cardId) {
                card = c;
            }
        }
        if (card == null) {
            return "请选择您的银行卡";
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim());
        } catch (RuntimeException e) {
            return "请输入正确的提现金额";
        }
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            return "抱歉，金额不足1元，无法提现";
        }
        if (amount.compareTo(withdrawable(m.id)) > 0) {
            return "抱歉，超出可提现金额，无法提现";
        }
        String no = card.bankNo;
        String name = "提现-" + bank(card.bankCode).get("bankName") + "(" + no.substring(no.length() - 4) + ")";
        String serial = String.format("TX%tY%<tm%<td%04d", System.currentTimeMillis(), nextWithdrawal++);
        trans(m.id).add(new Trans(name, amount, serial, System.currentTimeMillis(), WITHDRAWN));
        return null;
    }

    private static List<Card> cards(String memberId) {
        return CARDS.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    private static List<Trans> trans(String memberId) {
        return TRANS.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** The banks of data/banks.json, their pictures as URLs on the server. */
    static List<Object> banks() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.array("banks")) {
            out.add(bank(e.getAsJsonObject().get("bankCode").getAsString()));
        }
        return out;
    }

    private static Map<String, Object> bank(String code) {
        for (JsonElement e : store.array("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bankCode").getAsString().equals(code)) {
                return map("bankName", str(b, "bankName"), "bankCode", code,
                        "bankImg", store.img(str(b, "bankImg")), "bankCardImg", store.img(str(b, "bankCardImg")));
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
