/*
 * Enumerates the kinds of chat message content, from plain text to announcements.
 */
package com.telbetra.pinbao.refactor.ui.chat.entity;

public enum MessageType {
    TXT, HINT_TXT, MASTER, IMAGE, VIDEO, LOCATION, VOICE, FILE, ANNOUNCEMENT
}
