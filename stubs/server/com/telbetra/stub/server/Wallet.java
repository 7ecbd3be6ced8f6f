package com.telbetra.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * pay2-service-v2: wallet account, pay password, bank cards, balance, recharge, withdraw, transfer,
 * trade records. Each member's wallet is a {@link Purse}; money moves between purses,
 * bound cards and recharge orders, and every move leaves a trade record. Steps that need an earlier
 * check (SMS code, pay password) hand out a one-time identify. Banks, which the app only reads, are
 * seeded from stubs/server/banks.json.
 */
public class Wallet {

    private static final String P = "pay2-service-v2/";
    private static final BigDecimal MIN = new BigDecimal("10");
    private static final BigDecimal MAX = new BigDecimal("50000");

    /** One member's wallet. */
    public static class Purse {
        /** MD5 of the pay password; null while the default one stands */
        public String payPass;
        public BigDecimal balance = BigDecimal.ZERO;
        public final List<Card> cards = new ArrayList<>();
        /** trade records, oldest first */
        public final List<Map<String, Object>> records = new ArrayList<>();
    }

    /** A card, as querybind sends it: being bound (step 2 pending) or bound. */
    public static class Card {
        public String accountno;
        public String mobile;
        public String bankname;
        public String accountname;
        public String identify;
        /** 1 SMS code to the card's phone, 2 micro-deposit (company accounts) */
        public int verifytype;
        public boolean bindSuccess;
        /** the micro-deposit made to the card: its holder reads it off the bank statement */
        public transient BigDecimal deposit;
        transient int wrong;
        transient long lockedUntil;
    }

    /**
     * A recharge order, recorded when registered and paid by the payment network's notice
     * ({@link #paid}) or by fast pay.
     */
    static class Order {
        int tjid;
        String orderid;
        String tn;
        BigDecimal amt;
        /** the phone fast pay sent its code to */
        String mobile;
        boolean paid;
        /** its trade record, "待支付" until paid */
        Map<String, Object> record;
    }

    private final BackendServer server;
    private final JsonArray banks;
    private final Map<Integer, Purse> purses = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** one-time identifies: "tjid:sms" (pay-password SMS passed) or "tjid:pass" (pay password passed) */
    private final Map<String, String> identifies = new HashMap<>();
    /** withdrawals and transfers waiting for their SMS code, by verifyno */
    private final Map<String, Map<String, String>> pending = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial;

    Wallet(BackendServer server) throws IOException {
        this.server = server;
        banks = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/banks.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        server.route(P + "account/self/query/info", call -> {
            Purse purse = purse(call);
            Card card = null;
            for (Card one : purse.cards) {
                card = card == null && one.bindSuccess ? one : card;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isbind", card != null ? 1 : 0);
            info.put("isdefaultpass", purse.payPass == null ? 1 : 0);
            if (card != null) {
                info.put("accountname", card.accountname);
                info.put("accountno", card.accountno);
                info.put("bankname", card.bankname);
            }
            return info;
        });
        server.route(P + "trade/self/balance", call -> Collections.singletonMap("balance", purse(call).balance.setScale(2).toPlainString()));

        // pay password: SMS -> identify -> set (type 1), or old password -> identify -> change (type 2)
        server.route(P + "account/self/sendverifycode", call -> {
            server.sms.send(call.me().mobile, "paypass");
            return null;
        });
        server.route(P + "account/self/verifysmscode", call -> {
            if (!server.sms.check(call.me().mobile, "paypass", call.need("smscode"))) {
                throw new BackendServer.Refused("验证码错误或已失效");
            }
            return identify(call, "sms");
        });
        server.route(P + "account/self/verifyPayPass", call -> {
            String pass = call.need("paypass");
            if (!pass.matches("\\d{6}")) {
                throw new BackendServer.Refused("支付密码须为6位数字");
            }
            if (pass.chars().distinct().count() == 1 || "0123456789".contains(pass) || "9876543210".contains(pass)) {
                throw new BackendServer.Refused("支付密码过于简单");
            }
            return null;
        });
        server.route(P + "account/self/verifyoldpass", call -> {
            Purse purse = purse(call);
            if (purse.payPass == null) {
                throw new BackendServer.Refused("请先设置支付密码");
            }
            if (!purse.payPass.equalsIgnoreCase(call.need("oldpass"))) {
                throw new BackendServer.Refused("支付密码错误");
            }
            return identify(call, "pass");
        });
        server.route(P + "account/self/modifynewpass", call -> {
            use(call, "1".equals(call.need("type")) ? "sms" : "pass");
            purse(call).payPass = call.need("newpass").toLowerCase();
            return null;
        });

        // cards: querybind type 0 all, 2 bound ones; step 1, then the SMS code or the micro-deposit
        server.route(P + "account/self/querybind", call -> {
            List<Card> list = new ArrayList<>();
            for (Card card : purse(call).cards) {
                if (card.bindSuccess || !"2".equals(call.get("type", "0"))) {
                    list.add(card);
                }
            }
            return list;
        });
        server.route(P + "account/self/bankinfo", call -> {
            JsonObject bank = bankOf(call.need("cardNo"));
            if (bank == null) {
                throw new BackendServer.Refused("未找到对应的银行卡信息");
            }
            return bank;
        });
        server.route(P + "account/self/allbankinfo", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement bank : banks) {
                if (bank.getAsJsonObject().get("bankname").getAsString().contains(call.get("bankname", ""))) {
                    list.add(bank);
                }
            }
            return list;
        });
        server.route(P + "account/self/bindstep1/automatic", call -> {
            Accounts.Account me = call.me();
            Purse purse = purse(me.tjid);
            Card card = card(purse, call.need("accountno"));
            if (card != null && card.bindSuccess) {
                throw new BackendServer.Refused("该银行卡已绑定");
            }
            if (card == null) {
                JsonObject bank = bankOf(call.need("accountno"));
                card = new Card();
                card.accountno = call.need("accountno");
                card.bankname = call.get("bankname", "").isEmpty() && bank != null
                        ? bank.get("bankname").getAsString() : call.need("bankname");
                card.accountname = me.name;
                card.verifytype = me.type == 2 ? 2 : 1;
                purse.cards.add(card);
            }
            card.mobile = call.need("mobile");
            card.identify = UUID.randomUUID().toString();
            if (card.verifytype == 1) {
                server.sms.send(card.mobile, "bindcard");
            } else if (card.deposit == null) {
                card.deposit = BigDecimal.valueOf(1 + random.nextInt(50), 2);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("identify", card.identify);
            answer.put("certtype", card.verifytype);
            return answer;
        });
        server.route(P + "account/self/bindstep2/sms", call -> {
            Card card = pendingCard(call);
            if (!server.sms.check(card.mobile, "bindcard", call.need("verifycode"))) {
                throw new BackendServer.Refused("验证码错误或已失效");
            }
            card.bindSuccess = true;
            return null;
        });
        server.route(P + "account/self/bindstep2/transfer", call -> {
            Card card = pendingCard(call);
            if (card.lockedUntil > System.currentTimeMillis()) {
                throw new BackendServer.Refused("确认金额输入错误5次，该银行账号24小时内无法继续验证");
            }
            if (new BigDecimal(call.need("yamt")).compareTo(card.deposit) != 0) {
                if (++card.wrong >= 5) {
                    card.wrong = 0;
                    card.lockedUntil = System.currentTimeMillis() + 24 * 3600 * 1000L;
                    throw new BackendServer.Refused("确认金额输入错误5次，该银行账号24小时内无法继续验证");
                }
                throw new BackendServer.Refused("确认金额错误，还可输入" + (5 - card.wrong) + "次");
            }
            card.bindSuccess = true;
            return null;
        });
        server.route(P + "account/self/unbind", call -> {
            Card card = card(purse(call), call.need("accountno"));
            if (card == null) {
                throw new BackendServer.Refused("银行卡不存在");
            }
            use(call, "pass");
            purse(call).cards.remove(card);
            return null;
        });

        // recharge: an order whose tn goes to the payment control; fast pay pays one by a bound card
        server.route(P + "trade/self/chargeininit", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Card card : purse(call).cards) {
                if (card.bindSuccess) {
                    Map<String, String> bean = new LinkedHashMap<>();
                    bean.put("bankname", card.bankname);
                    bean.put("cardtno", card.accountno);
                    list.add(bean);
                }
            }
            return list;
        });
        server.route(P + "trade/self/chargeinrecord", call -> {
            Order order = new Order();
            order.tjid = call.me().tjid;
            order.amt = amount(call.need("amt"), MIN);
            order.orderid = String.format("R%d%04d", System.currentTimeMillis(), ++serial);
            order.tn = UUID.randomUUID().toString().replace("-", "");
            orders.put(order.orderid, order);
            order.record = record(order.tjid, 2, "0", "充值（待支付）", "", order.orderid);
            order.record.put("amountstr", order.amt.toPlainString());
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("tn", order.tn);
            answer.put("orderid", order.orderid);
            return answer;
        });
        server.route(P + "fastpay/send/verifycode", call -> {
            Order order = order(call);
            Card card = card(purse(call), call.need("bindid"));
            if (card == null || !card.bindSuccess) {
                throw new BackendServer.Refused("银行卡未绑定");
            }
            order.mobile = card.mobile;
            server.sms.send(card.mobile, "fastpay");
            return Collections.singletonMap("orderid", order.orderid);
        });
        server.route(P + "fastpay/pay", call -> {
            Order order = order(call);
            if (order.mobile == null || !server.sms.check(order.mobile, "fastpay", call.need("verifycode"))) {
                throw new BackendServer.Refused("验证码错误或已失效");
            }
            pay(order, "快捷支付");
            return null;
        });

        // withdraw (type 2, to a bound card) and transfer (type 1, to a member): step 1 sends the SMS
        // code (a withdrawal's to the card's phone), step 2 takes it with the pay password's identify
        server.route(P + "trade/self/tradestep1", call -> {
            Accounts.Account me = call.me();
            Map<String, String> trade = new HashMap<>(call.params);
            BigDecimal amt = amount(call.need("amt"), "2".equals(call.need("type")) ? MIN : new BigDecimal("0.01"));
            String mobile = me.mobile;
            if (amt.compareTo(purse(me.tjid).balance) > 0) {
                throw new BackendServer.Refused("余额不足");
            }
            if ("2".equals(trade.get("type"))) {
                Card card = card(purse(me.tjid), call.need("bankCardNo"));
                if (card == null || !card.bindSuccess) {
                    throw new BackendServer.Refused("银行卡未绑定");
                }
                mobile = card.mobile;
            } else if (server.accounts.byTjid(call.need("tjid")).tjid == me.tjid) {
                throw new BackendServer.Refused("不能转账给自己");
            }
            String verifyno = UUID.randomUUID().toString();
            trade.put("from", String.valueOf(me.tjid));
            trade.put("mobile", mobile);
            pending.put(verifyno, trade);
            server.sms.send(mobile, "trade");
            return Collections.singletonMap("verifyno", verifyno);
        });
        server.route(P + "trade/self/chargeout", call -> {
            Map<String, String> trade = confirm(call, "2");
            Card card = card(purse(call), trade.get("bankCardNo"));
            String last4 = card.accountno.substring(Math.max(0, card.accountno.length() - 4));
            record(call.me().tjid, 1, trade.get("amt"), "提现", card.bankname + "(" + last4 + ")", "");
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("amt", trade.get("amt"));
            answer.put("fee", "0.00");
            return answer;
        });
        server.route(P + "trade/self/transfer", call -> {
            Map<String, String> trade = confirm(call, "1");
            Accounts.Account me = call.me();
            Accounts.Account to = server.accounts.byTjid(trade.get("tjid"));
            record(me.tjid, 1, trade.get("amt"), "转账", to.nickname, call.get("memo", ""));
            record(to.tjid, 2, trade.get("amt"), "转账收入", me.nickname, call.get("memo", ""));
            return Collections.singletonMap("amt", trade.get("amt"));
        });

        // records, newest first; symbol 1 spending, 2 income, 3 all
        server.route(P + "trade/self/tradelist", call -> {
            String symbol = call.get("symbol", "3");
            List<Map<String, Object>> records = purse(call).records;
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                if ("3".equals(symbol) || symbol.equals(String.valueOf(records.get(i).get("symbol")))) {
                    all.add(records.get(i));
                }
            }
            int size = Integer.parseInt(call.get("pagesize", "10"));
            int from = Math.min(all.size(), (Integer.parseInt(call.get("pagenum", "1")) - 1) * size);
            int to = Math.min(all.size(), from + size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", all.subList(from, to));
            page.put("hasNextPage", to < all.size());
            page.put("total", all.size());
            return page;
        });
    }

    /** A member's wallet (tests set up balances and cards through it). */
    public synchronized Purse purse(int tjid) {
        return purses.computeIfAbsent(tjid, id -> new Purse());
    }

    /** The payment network's notice that the order with this trade number was paid. */
    public void paid(String tn) {
        synchronized (server) {
            for (Order order : orders.values()) {
                if (order.tn.equals(tn) && !order.paid) {
                    pay(order, "银联云闪付");
                }
            }
        }
    }


    private Purse purse(Call call) throws BackendServer.Refused {
        return purse(call.me().tjid);
    }

    private JsonObject bankOf(String cardNo) {
        for (JsonElement bank : banks) {
            for (JsonElement bin : bank.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return bank.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Card card(Purse purse, String accountno) {
        for (Card card : purse.cards) {
            if (card.accountno.equals(accountno)) {
                return card;
            }
        }
        return null;
    }

    private Card pendingCard(Call call) throws BackendServer.Refused {
        for (Card card : purse(call).cards) {
            if (!card.bindSuccess && card.identify != null && card.identify.equals(call.need("identify"))) {
                return card;
            }
        }
        throw new BackendServer.Refused("绑卡信息已失效，请重新绑定");
    }

    private Object identify(Call call, String purpose) throws BackendServer.Refused {
        String identify = UUID.randomUUID().toString();
        identifies.put(identify, call.me().tjid + ":" + purpose);
        return Collections.singletonMap("identify", identify);
    }

    /** Uses up an identify handed out to this member for this purpose. */
    private void use(Call call, String purpose) throws BackendServer.Refused {
        if (!(call.me().tjid + ":" + purpose).equals(identifies.remove(call.need("identify")))) {
            throw new BackendServer.Refused("身份验证已失效，请重新验证");
        }
    }

    private static BigDecimal amount(String value, BigDecimal min) throws BackendServer.Refused {
        BigDecimal amt;
        try {
            amt = new BigDecimal(value).setScale(2, RoundingMode.UNNECESSARY);
        } catch (ArithmeticException | NumberFormatException e) {
            throw new BackendServer.Refused("金额格式有误");
        }
        if (amt.compareTo(min) < 0 || amt.compareTo(MAX) > 0) {
            throw new BackendServer.Refused("金额须在" + min.setScale(2) + "~" + MAX.setScale(2) + "元之间");
        }
        return amt;
    }

    private Order order(Call call) throws BackendServer.Refused {
        Order order = orders.get(call.need("orderid"));
        if (order == null || order.tjid != call.me().tjid || order.paid) {
            throw new BackendServer.Refused("订单不存在或已支付");
        }
        return order;
    }

    private void pay(Order order, String way) {
        order.paid = true;
        purse(order.tjid).balance = purse(order.tjid).balance.add(order.amt);
        order.record.put("tradename", "充值");
        order.record.put("tradeobjname", way);
    }

    /** Step 2 of a withdrawal or transfer: its SMS code, then the pay password's identify. */
    private Map<String, String> confirm(Call call, String type) throws BackendServer.Refused {
        Map<String, String> trade = pending.get(call.need("verifyno"));
        Accounts.Account me = call.me();
        if (trade == null || !trade.get("type").equals(type) || !trade.get("from").equals(String.valueOf(me.tjid))) {
            throw new BackendServer.Refused("请先获取验证码");
        }
        if (!server.sms.check(trade.get("mobile"), "trade", call.need("verifycode"))) {
            throw new BackendServer.Refused("验证码错误或已失效");
        }
        use(call, "pass");
        pending.remove(call.need("verifyno"));
        if (new BigDecimal(trade.get("amt")).compareTo(purse(me.tjid).balance) > 0) {
            throw new BackendServer.Refused("余额不足");
        }
        return trade;
    }

    /** Moves the amount into (symbol 2) or out of (symbol 1) a wallet and records it (tests set up history so). */
    public synchronized Map<String, Object> record(int tjid, int symbol, String amt, String name, String object, String memo) {
        Purse purse = purse(tjid);
        BigDecimal money = new BigDecimal(amt);
        purse.balance = symbol == 2 ? purse.balance.add(money) : purse.balance.subtract(money);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("transid", String.format("T%d%04d", System.currentTimeMillis(), ++serial));
        record.put("tradename", name);
        record.put("tradeobjname", object);
        record.put("amountstr", money.setScale(2).toPlainString());
        record.put("symbol", symbol);
        record.put("tradetime", System.currentTimeMillis());
        record.put("memo", memo);
        purse.records.add(record);
        return record;
    }
}
