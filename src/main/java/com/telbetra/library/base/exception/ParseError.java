/*
 * Checked error whose message is always the PARSE_ERROR text.
 */
package com.telbetra.library.base.exception;

public class ParseError extends BaseError{
    public ParseError() {
        super(BaseError.PARSE_ERROR);
    }
}
