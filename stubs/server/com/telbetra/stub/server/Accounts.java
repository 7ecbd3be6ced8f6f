package com.telbetra.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** user-service-v1, push-service: accounts, their sessions and SMS codes. */
public class Accounts {

    /** One member account; a phone may hold a personal one and company ones. */
    public static class Account {
        public final int tjid;
        public final String mobile;
        /** 1 personal, 2 company */
        public final String type;
        /** MD5 of the login password; null until one is set */
        public String password;
        public String name = "";
        public String nickname;
        public String head = "";
        public String signature = "";

        Account(int tjid, String mobile, String type) {
            this.tjid = tjid;
            this.mobile = mobile;
            this.type = type;
            this.nickname = "用户" + tjid;
        }
    }

    private final BackendServer server;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextTjid = 100001;

    Accounts(BackendServer server) {
        this.server = server;
    }

    /** Creates an account as registering does (tests use it to set up a user). */
    public synchronized Account create(String mobile, String type) {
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
}
