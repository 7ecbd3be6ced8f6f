/*
 * Application class of the channel module; it hands BaseApp the module's Configuration through
 * initConfiguration.
 */
package com.telbetra.pinbao.channel;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.BaseConfiguration;
import com.telbetra.pinbao.channel.app.Configuration;

public class ChannelApp extends BaseApp {

    @Override
    protected BaseConfiguration initConfiguration() {
        return new Configuration();
    }
}
