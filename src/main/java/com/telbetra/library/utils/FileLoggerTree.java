/*
 * Sends Timber log calls to an SLF4J logger as "tag: message", using the SLF4J level that matches
 * the Android priority.
 */
package com.telbetra.library.utils;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class FileLoggerTree extends Timber.DebugTree {

    static Logger mLogger = LoggerFactory.getLogger(FileLoggerTree.class);

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // VERBOSE, ASSERT and any other priority match no case and are dropped. The Throwable
        // argument is never passed on.
        switch (priority) {
            case Log.DEBUG:
                mLogger.debug(tag + ": " + message);
                break;
            case Log.INFO:
                mLogger.info(tag + ": " + message);
                break;

            case Log.WARN:
                mLogger.warn(tag + ": " + message);
                break;

            case Log.ERROR:
                mLogger.error(tag + ": " + message);
                break;
        }

    }

}
