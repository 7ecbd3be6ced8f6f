/*
 * ResponseError that carries a status and, optionally, a JsonObject; jsonObject stays null with
 * the two-argument constructor.
 */
package com.telbetra.library.base.exception;

import com.google.gson.JsonObject;

public class BusinessError extends ResponseError {
    public JsonObject jsonObject;

    public BusinessError(String message, String status) {
        super(message, status);
    }

    public BusinessError(String message, String status, JsonObject jsonObject) {
        super(message, status);
        this.jsonObject = jsonObject;
    }
}
