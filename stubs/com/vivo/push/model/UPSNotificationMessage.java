/*
 * Stand-in for the vivo push client's notification message (not the real SDK): the clicked
 * notification's id, title and content, shown by toString.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final long msgId;
    private final String title;
    private final String content;

    public UPSNotificationMessage(long msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + msgId + ", title=" + title + ", content=" + content + "}";
    }
}
