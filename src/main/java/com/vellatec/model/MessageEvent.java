package com.vellatec.model;

/**
 * An EventBus message between screens (type, with a flag and a list position), and the custom payload of a push
 * message.
 */
public class MessageEvent {
    public String type;
    public int flag;
    public int position;

    public MessageEvent() {
    }

    public MessageEvent(String type) {
        this.type = type;
    }

    public MessageEvent(String type, int flag, int position) {
        this.type = type;
        this.flag = flag;
        this.position = position;
    }
}
