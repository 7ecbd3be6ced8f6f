package com.telbetra.stub.server;

/** profile edits, QR codes, real-name verification, about, feedback, member plan, meal card, app management: issue 9. */
public class Personal {

    Personal(BackendServer server) {
    }
}
