package com.telbetra.stub.server;

/** im-service: the IM handshake and WebSocket, messages, friends and requests, groups, teams, notices: issues 5-7. */
public class Messaging {

    Messaging(BackendServer server) {
    }
}
