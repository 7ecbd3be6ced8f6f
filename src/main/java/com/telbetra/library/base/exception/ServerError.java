/*
 * Checked error whose message is always the SERVER_AVAILABLE_RETRY text.
 */
package com.telbetra.library.base.exception;

public class ServerError extends BaseError{
    public ServerError() {
        super(BaseError.SERVER_AVAILABLE_RETRY);
    }
}
