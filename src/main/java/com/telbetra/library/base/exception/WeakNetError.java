/*
 * Checked error whose message is always the NETWORK_WEAK_RETRY text.
 */
package com.telbetra.library.base.exception;

public class WeakNetError extends BaseError{
    public WeakNetError() {
        super(BaseError.NETWORK_WEAK_RETRY);
    }
}
