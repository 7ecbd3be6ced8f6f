package com.telbetra.pinbao.channel.response;

/**
 * Share page of an article, as returned by config/info/getArticleHtml.
 */
public class ShareBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
