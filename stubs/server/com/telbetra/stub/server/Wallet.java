package com.telbetra.stub.server;

/** pay2-service-v2: wallet account, pay password, bank cards, balance, recharge, withdraw, transfer, trade records: issue 10. */
public class Wallet {

    Wallet(BackendServer server) {
    }
}
