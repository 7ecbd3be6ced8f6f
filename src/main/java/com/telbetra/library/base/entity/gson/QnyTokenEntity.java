/*
 * An upload token with the domain that goes with it, read from a response.
 */
package com.telbetra.library.base.entity.gson;

/**
 * 七牛上传凭证
 */
public class QnyTokenEntity {

    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
