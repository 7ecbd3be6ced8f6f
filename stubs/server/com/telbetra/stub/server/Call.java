package com.telbetra.stub.server;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** One decoded request: its path, parameters and (for encrypted calls) the session it came with. */
public class Call {
    public final BackendServer server;
    public final String path;
    public final Map<String, String> params;
    public final RecordedRequest request;
    final Session session;

    Call(BackendServer server, String path, Map<String, String> params, Session session, RecordedRequest request) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.session = session;
        this.request = request;
    }

    /** A parameter that must be present and not empty. */
    public String need(String name) throws BackendServer.Refused {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new BackendServer.Refused("缺少参数 " + name);
        }
        return value;
    }

    public String get(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    /** The logged-in account of an encrypted call. */
    public Accounts.Account me() throws BackendServer.Refused {
        if (session == null) {
            throw new BackendServer.Refused("未登录");
        }
        return session.account;
    }
}
