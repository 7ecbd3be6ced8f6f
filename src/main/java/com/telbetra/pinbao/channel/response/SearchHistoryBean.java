package com.telbetra.pinbao.channel.response;

/**
 * One entry of the channel search history (a tag the user searched before).
 */
public class SearchHistoryBean {

    private String name;

    public String getName() {
        return name;
    }
}
