// Stand-in for the AndroidAutoSize screen-adaptation library (not served by any registry);
// only the member this app calls. It does no screen-size adaptation: the init is a no-op-safe
// call that only records the application context, so layouts keep the system's own density.
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private static Context sContext;

    private AutoSize() {
    }

    /** Records the application context; nothing else is changed. */
    public static void initCompatMultiProcess(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }
}
