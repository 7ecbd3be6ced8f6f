/*
 * Checked error whose message is always the NET_DISCONNECT_CHECK text.
 */
package com.telbetra.library.base.exception;

public class NetDisconnectError extends BaseError{
    public NetDisconnectError() {
        super(BaseError.NET_DISCONNECT_CHECK);
    }
}
