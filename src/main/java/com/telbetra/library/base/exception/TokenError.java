/*
 * ResponseError with the fixed LOGIN_TIMEOUT message and a status supplied by the caller.
 */
package com.telbetra.library.base.exception;

public class TokenError extends ResponseError{
    public TokenError(String status) {
        super(BaseError.LOGIN_TIMEOUT, status);
    }
}
