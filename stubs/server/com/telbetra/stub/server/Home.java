package com.telbetra.stub.server;

/** pinbao-service application grid and search, user-service profiles of other users, follows (userRel), feats: issue 4. */
public class Home {

    Home(BackendServer server) {
    }
}
