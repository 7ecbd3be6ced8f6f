package com.telbetra.stub.server;

/** A login session: the id sent back in the sessionid header, the secret behind its secretkey, whose it is. */
class Session {
    static final int TOKEN_FAILURE = -1;

    final String id;
    final String secret;
    final Accounts.Account account;

    Session(String id, String secret, Accounts.Account account) {
        this.id = id;
        this.secret = secret;
        this.account = account;
    }
}
