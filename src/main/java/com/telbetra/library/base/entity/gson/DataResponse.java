/*
 * Adds a typed payload to the common status fields.
 */
package com.telbetra.library.base.entity.gson;

/**
 * 带数据的响应信封
 */
public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
