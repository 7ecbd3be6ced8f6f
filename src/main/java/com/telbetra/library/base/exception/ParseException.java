/*
 * Separate BaseError type carrying the same PARSE_ERROR message as ParseError.
 */
package com.telbetra.library.base.exception;

public class ParseException extends BaseError {
    public ParseException() {
        super(BaseError.PARSE_ERROR);
    }
}
