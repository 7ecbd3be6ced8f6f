/*
 * Holds one lazily created helper that owns a single-thread executor for push work. The pool runs
 * one task at a time, queues up to 1024 more and rejects anything beyond that. shutdown stops the
 * pool for good, since the instance and its pool are never rebuilt.
 */
package com.telbetra.pinbao.push;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HMSPushHelper {

    private static HMSPushHelper instance;
    private ExecutorService singleThreadPool;

    public static HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    private HMSPushHelper() {
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat().build();
        // With AbortPolicy, a submit while the thread is busy and 1024 tasks are waiting throws
        // RejectedExecutionException.
        singleThreadPool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    public void getHMSToken(final Activity activity) {

    }

    private static class ThreadFactoryBuilder {
        private String mNameFormat;

        public ThreadFactoryBuilder() {
            super();
        }

        private ThreadFactoryBuilder setNameFormat() {
            mNameFormat = "push-pool-%d";
            return this;
        }

        public ThreadFactory build() {
            return new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    // The thread name is the format string plus "-Thread-", with %d left as
                    // literal text.
                    return new Thread(r, mNameFormat + "-Thread-");
                }
            };
        }
    }

    /**
     * Lets queued tasks finish but refuses new ones; the singleton keeps the stopped pool.
     */
    public void shutdown() {
        if (singleThreadPool != null) {

            singleThreadPool.shutdown();
        }
    }

}
