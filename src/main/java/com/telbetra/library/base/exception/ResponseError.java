/*
 * Abstract BaseError that adds a public status string, set only by its constructor.
 */
package com.telbetra.library.base.exception;

public abstract class ResponseError extends BaseError{
    public String mStatus = null;

    public ResponseError(String message, String status) {
        super(message);
        mStatus = status;
    }
}
