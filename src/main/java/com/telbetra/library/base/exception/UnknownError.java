/*
 * Checked error carrying UNKNOWN_ERROR; inside this package its name hides java.lang.UnknownError.
 */
package com.telbetra.library.base.exception;

public class UnknownError extends BaseError{
    public UnknownError() {
        super(BaseError.UNKNOWN_ERROR);
    }
}
