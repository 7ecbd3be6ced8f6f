/*
 * Application class that supplies the wallet module's own Configuration to the shared BaseApp
 * setup.
 */
package com.telbetra.pinbao.wallet;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.BaseConfiguration;
import com.telbetra.pinbao.wallet.app.Configuration;

public class WalletApp extends BaseApp {
    @Override
    protected BaseConfiguration initConfiguration() {
        return new Configuration();
    }
}
