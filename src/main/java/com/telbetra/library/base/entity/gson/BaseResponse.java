/*
 * Common status and message fields shared by every parsed response, with checks for the two known
 * status codes.
 */
package com.telbetra.library.base.entity.gson;

/**
 * 服务端响应的公共信封：status 为 1 表示成功，-1 表示 token 失效，messages 为提示信息
 */
public class BaseResponse {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_TOKEN_FAILURE = -1;

    /**
     * A missing status parses as 0, which is neither success nor token failure.
     */
    private int status;
    private String messages;

    public int getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean isTokenFailure() {
        return status == STATUS_TOKEN_FAILURE;
    }
}
