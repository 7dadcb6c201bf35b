package com.ls.rxproject.event;

/** An event of the red packet room; SCROLL: a packet arrived, scroll to it and save the room. */
public class RedPackageRoomEvent {
    public static final String SCROLL = "SCROLL";

    private final String type;

    public RedPackageRoomEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
