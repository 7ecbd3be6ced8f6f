/*
 * Reports a compression result: success with a file path, or failure with that path and its cause.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

public interface OnFileCompressListener {
    void onCompressSuccess(String filePath);
    void onCompressFailed(String filePath, Throwable throwable);
}
