package com.telbetra.stub.server;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.BodyEncodeDecodeUtils;
import com.telbetra.library.network.utils.safety.Base64Util;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.library.network.utils.safety.RSAEncrypt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * user-service-v1 and push-service: accounts, logins and their sessions, registration, passwords,
 * the bound phone, and the SMS codes those steps ask for.
 */
public class Accounts {

    /** One member account; a phone may hold one personal account and company ones. */
    public static class Account {
        public final int tjid;
        public String mobile;
        /** 1 personal, 2 company */
        public final int type;
        /** MD5 of the login password; null until one is set */
        public String password;
        public String name = "";
        public String nickname;
        public String head = "";
        public String signature = "";
        public int sex;
        public String address = "";
        /** real-name state: 0 none, 1 passed, 2 under review, 3 refused */
        public int isnameauth;

        Account(int tjid, String mobile, int type) {
            this.tjid = tjid;
            this.mobile = mobile;
            this.type = type;
            this.nickname = "用户" + tjid;
        }

        /** The profile as the app's AccountInfoBean reads it. */
        public Map<String, Object> info() {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("tjid", String.valueOf(tjid));
            info.put("nickname", nickname);
            info.put("head", head);
            info.put("signature", signature);
            info.put("sex", sex);
            info.put("address", address);
            info.put("type", type);
            info.put("isnameauth", isnameauth);
            info.put("mobile", mobile);
            info.put("name", name);
            return info;
        }
    }

    private final BackendServer server;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextTjid = 100001;

    Accounts(BackendServer server) {
        this.server = server;
        server.route("push-service/sms/sendsms", call -> sendCode(call));
        server.route("push-service/sms/send2sms", call -> sendCode(call));
        server.route("push-service/sms/verify/validsms", call -> {
            if (!server.sms.verify(call.need("mobile"), call.need("type"), call.need("yzm"))) {
                throw new BackendServer.Refused("验证码错误或已失效");
            }
            return null;
        });
        server.route("user-service-v1/optmzd/app/login", this::login);
        server.route("user-service-v1/optmzd/unencrypt/reg", this::register);
        server.route("user-service-v1/user/unencrypt/queryIsPersons", call -> personal(call.need("mobile")) != null);
        server.route("user-service-v1/usermoblie/unencrypt/queryMobileByTjid", call -> {
            Account account = byTjid(call.need("tjid"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("tjid", String.valueOf(account.tjid));
            bean.put("mobile", account.mobile);
            return bean;
        });
        server.route("user-service-v1/userpwd/unencrypt/forgetPassword", call -> {
            Account account = byTjid(call.need("tjid"));
            if (!server.sms.useVerified(account.mobile, "6")) {
                throw new BackendServer.Refused("请先验证手机号码");
            }
            account.password = call.need("password");
            return null;
        });
        server.route("user-service-v1/userpwd/isfirstPassword", call -> call.me().password == null);
        server.route("user-service-v1/userpwd/updatepassword", call -> {
            Account me = call.me();
            if (me.password == null || !me.password.equals(call.need("oldpassword"))) {
                throw new BackendServer.Refused("旧密码错误");
            }
            me.password = call.need("password");
            return null;
        });
        server.route("user-service-v1/usermoblie/checkSelfMobile", call -> call.me().mobile.equals(call.need("mobile")));
        server.route("user-service-v1/usermoblie/addOrUpMobile", call -> {
            String mobile = call.need("mobile");
            if (!server.sms.useVerified(mobile, "8")) {
                throw new BackendServer.Refused("请先验证新手机号码");
            }
            for (Account account : byMobile(call.me().mobile)) {
                account.mobile = mobile;
            }
            return null;
        });
        server.route("user-service-v1/user/queryUserListByMobile", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account account : byMobile(call.need("mobile"))) {
                Map<String, Object> info = account.info();
                info.put("password", account.password == null ? "" : account.password);
                list.add(info);
            }
            return list;
        });
    }

    /** Creates an account as registering does (tests use it to set up users). */
    public synchronized Account create(String mobile, int type) {
        Account account = new Account(nextTjid++, mobile, type);
        accounts.put(account.tjid, account);
        return account;
    }

    public synchronized Account get(int tjid) {
        return accounts.get(tjid);
    }

    public synchronized List<Account> byMobile(String mobile) {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.mobile.equals(mobile)) {
                list.add(account);
            }
        }
        return list;
    }

    Account byTjid(String tjid) throws BackendServer.Refused {
        Account account = tjid.matches("\\d{1,9}") ? get(Integer.parseInt(tjid)) : null;
        if (account == null) {
            throw new BackendServer.Refused("会员号不存在");
        }
        return account;
    }

    private Account personal(String mobile) {
        for (Account account : byMobile(mobile)) {
            if (account.type == 1) {
                return account;
            }
        }
        return null;
    }

    private Object sendCode(Call call) throws BackendServer.Refused {
        String mobile = call.need("mobile");
        String type = call.need("type");
        if ("5".equals(type) && byMobile(mobile).isEmpty()) {
            throw new BackendServer.Refused("该手机号码未注册");
        }
        server.sms.send(mobile, type);
        return null;
    }

    /** logintype 1: member number and MD5 password; logintype 2: phone and the SMS code (type 5). */
    private Object login(Call call) throws Exception {
        String account = call.need("mobile");
        String password = call.need("password");
        Account found;
        if ("1".equals(call.need("logintype"))) {
            found = account.matches("\\d{1,9}") ? get(Integer.parseInt(account)) : null;
            if (found == null || found.password == null || !found.password.equals(password)) {
                throw new BackendServer.Refused("账号或密码错误");
            }
        } else {
            if (!server.sms.check(account, "5", password)) {
                throw new BackendServer.Refused("验证码错误或已失效");
            }
            List<Account> list = byMobile(account);
            found = personal(account) != null ? personal(account) : list.isEmpty() ? null : list.get(0);
            if (found == null) {
                throw new BackendServer.Refused("该手机号码未注册");
            }
        }
        return answerLogin(found, call.need("publickey"));
    }

    /** Registers a personal (type 1) or company (type 2) account on a phone checked by SMS (type 2). */
    private Object register(Call call) throws Exception {
        String mobile = call.need("mobile");
        int type = "2".equals(call.need("type")) ? 2 : 1;
        if (!server.sms.check(mobile, "2", call.need("yzm"))) {
            throw new BackendServer.Refused("验证码错误或已失效");
        }
        if (type == 1 && personal(mobile) != null) {
            throw new BackendServer.Refused("该手机号码已注册个人账号");
        }
        return answerLogin(create(mobile, type), call.need("publickey"));
    }

    /**
     * A new session: the secret travels RSA-encrypted, first with this server's private key, then
     * with the client's public key; the user info travels 3DES-encrypted under MD5(APP_KEY + secret).
     */
    private Object answerLogin(Account account, String clientPublicKey) throws Exception {
        String secret = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), secret, account);
        server.sessions.put(session.id, session);
        JsonObject info = new JsonObject();
        info.addProperty("sessionid", session.id);
        info.addProperty("sessionkey", MD5.md5(session.id + secret));
        info.addProperty("tjid", account.tjid);
        info.addProperty("name", account.name);
        info.addProperty("nickname", account.nickname);
        info.addProperty("mobile", account.mobile);
        info.addProperty("head", account.head);
        info.addProperty("idcard", "");
        info.addProperty("userrole", String.valueOf(account.type));
        byte[] signed = RSAEncrypt.encrypt(server.keys.getPrivate(), secret.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(clientPublicKey), signed);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("secretkey", new String(Base64Util.encode(sealed), StandardCharsets.UTF_8));
        data.put("info", BodyEncodeDecodeUtils.encodeData(MD5.md5(BackendServer.APP_KEY + secret), info.toString()));
        return data;
    }

    /** The session id of an account's newest login (tests end it to act out an expired token). */
    public synchronized String sessionOf(int tjid) {
        String last = null;
        for (Session session : server.sessions.values()) {
            if (session.account.tjid == tjid) {
                last = session.id;
            }
        }
        return last;
    }
}
