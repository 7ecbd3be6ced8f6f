package com.telbetra.stub.server;

/** pinbao-service channels, columns, subscriptions, articles, comments, likes, reports, history, industries: issue 8. */
public class Channels {

    Channels(BackendServer server) {
    }
}
