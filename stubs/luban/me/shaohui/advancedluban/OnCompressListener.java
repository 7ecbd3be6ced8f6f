// Stand-in for the Advanced Luban image compressor (not served by any registry); only the
// members this app calls. Callbacks of one compression, all delivered on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
