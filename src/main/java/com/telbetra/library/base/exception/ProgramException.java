/*
 * Unchecked exception with a caller-supplied message, outside the BaseError hierarchy, so it needs
 * no throws clause.
 */
package com.telbetra.library.base.exception;

public class ProgramException extends RuntimeException {
    public ProgramException(String message) {
        super(message);
    }
}
